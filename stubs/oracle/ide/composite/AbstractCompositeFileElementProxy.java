// Stand-in for the host IDE's proxy that names the files behind a composite element; only the members this code base calls.
package oracle.ide.composite;

import java.net.URL;

import oracle.ide.model.Element;

/** For elements of one class (a folder, say), the files that together make it up. */
public abstract class AbstractCompositeFileElementProxy
{
  public abstract Class getCompositeElementClass();

  /** The files of the element, or null when there are none. */
  public abstract URL[] getCompositeFileURLs(Element element);
}
