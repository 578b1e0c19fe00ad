/*
 * Base for browser tree entries that holds the required project context and gives subclasses
 * access to its cache.
 */
package oracle.bm.uml.browse;

import oracle.bm.browse.CompositeCreator;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.meta.MetaElement;

public abstract class AbstractMini
  implements MiniDataElement
{
  public AbstractMini(IModelerProjectContext context)
  {
    if (context == null) {
      throw new IllegalArgumentException("Missing context");
    }
    this.m_context = context;
  }

  /**
   * Composite creation is not supported at this level: every call throws CreationFailureException
   * carrying the requested type and name.
   */
  public void createComposite(MetaElement metaType, String initialName)
    throws CompositeCreator.CreationFailureException
  {
    throw new CompositeCreator.CreationFailureException(metaType, initialName);
  }

  protected IProjectCache getCache()
  {
    return getProjectContext().getCache();
  }

  protected IModelerProjectContext getProjectContext()
  {
    return this.m_context;
  }

  /**
   * Returns the text after the last '$', or after the last '.' when there is no '$': "a.b$C.d"
   * gives "C.d", "a.b.C" gives "C", a name containing neither is returned whole, and null gives an
   * empty string.
   */
  public static String extractLeafName(String fullName)
  {
    if (fullName != null) {
      int y = fullName.lastIndexOf('$');
      if (y == -1) {
        y = fullName.lastIndexOf('.');
      }
      return y == -1 ? fullName : fullName.substring(y + 1);
    }
    return "";
  }

  private IModelerProjectContext m_context = null;
}
