// Stand-in for the host IDE's Javadoc options; only the members this code base calls.
package oracle.jdeveloper.javadoc.gen;

import oracle.ide.panels.Navigable;

/** Takes extra pages for the Javadoc options. */
public interface JDGenOptions
{
  void registerNavigable(Navigable navigable);
}
