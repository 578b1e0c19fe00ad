/*
 * Maps an element type to a new instance of its logic class by loading PACKAGE.NameLogic or,
 * failing that, searching the supertypes. findClass caches each type name's result under a lock,
 * including a null result. createEditorLogic builds the instance through the no-argument
 * constructor and falls back on NULL_LOGIC when no class is found or construction fails.
 */
package oracle.bm.edit.editor;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.meta.MetaElement;

/** Finds an element type's logic by name: class <code>PACKAGE.TypeNameLogic</code> (for example
 * <code>oracle.bm.uml.logic.UMLClassLogic</code>), else that of its nearest supertype. */
public class ReflectiveEditorLogicFactory implements EditorLogicFactory
{
  private final String m_packageName;
  private final Map m_classes = new HashMap();

  public ReflectiveEditorLogicFactory(String packageName)
  {
    m_packageName = packageName;
  }

  public IEditorLogic createEditorLogic(MetaElement metaElem)
  {
    Class c = findClass(metaElem);
    if (c == null)
      return NULL_LOGIC;
    try
    {
      return (IEditorLogic) c.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      e.printStackTrace();
      return NULL_LOGIC;
    }
  }

  private synchronized Class findClass(MetaElement type)
  {
    if (m_classes.containsKey(type.getName()))
      return (Class) m_classes.get(type.getName());
    Class found = null;
    try
    {
      Class c = Class.forName(m_packageName + "." + type.getName() + "Logic");
      // A class that is abstract or not an IEditorLogic counts as absent, so the search moves on
      // to the supertypes.
      if (IEditorLogic.class.isAssignableFrom(c) && !java.lang.reflect.Modifier.isAbstract(c.getModifiers()))
        found = c;
    }
    catch (ClassNotFoundException e)
    {
      // none of its own
    }
    // Supertypes are tried from last to first, each fully before the next.
    for (int i = type.getSupertypes().size() - 1; found == null && i >= 0; i--)
      found = findClass(type.getSupertypes().get(i));
    m_classes.put(type.getName(), found);
    return found;
  }
}
