// Stand-in for the host IDE's property inspector group; only the members this code base calls.
package oracle.bali.inspector;

import java.util.Locale;

/** A named group of properties in the inspector. */
public interface PropertyGroup
{
  String getName(Locale locale);
}
