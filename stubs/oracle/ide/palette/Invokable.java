// Stand-in for the host IDE's invokable palette action; only the members this code base calls.
package oracle.ide.palette;

import oracle.ide.Context;

public interface Invokable
{
  boolean invoke(Context context, String[] args);
}
