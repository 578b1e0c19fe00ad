// Stand-in for the host IDE's unique id maker on java.util.UUID; only the members this code base calls.
package oracle.ide.util;

import java.util.UUID;

public final class GuidGen
{
  private GuidGen()
  {
  }

  public static UUID uuidCreate()
  {
    return UUID.randomUUID();
  }

  /** The id as 32 upper-case hex digits. */
  public static String toString(UUID uuid)
  {
    return uuid.toString().replace("-", "").toUpperCase();
  }
}
