/*
 * Resolves an element type to a dialog class by building a class name from the package and the
 * type name, and caches the answer per type name. Both invoke methods create the dialog through
 * its no-argument constructor and pass the call on. isDialogDefined uses the same lookup without
 * creating anything.
 */
package oracle.bm.edit.dialoginvocation;

import java.awt.Component;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

/** Finds an element type's dialog by name: class <code>PACKAGE.typename.TypeNameDialog</code>
 * (for example <code>oracle.bm.uml.propertydialog.umlclass.UMLClassDialog</code>), else that of
 * its nearest supertype. A new dialog object is made for each invocation. */
public class ReflectiveDialogInvoker implements DialogInvoker
{
  private final String m_packageName;
  /**
   * Maps a type name to its dialog class, or to null when neither the type nor any supertype has
   * one. It is only touched inside the synchronized findClass.
   */
  private final Map m_classes = new HashMap();

  public ReflectiveDialogInvoker(String packageName)
  {
    m_packageName = packageName;
  }

  public boolean invoke(Component parent, IModelerProjectContext projectContext, DataElement element,
                        Map options, boolean modal) throws NoSuchPropertyDialog
  {
    return create(element.getMetaType()).invoke(parent, projectContext, element, options, modal);
  }

  public DataElement invoke(Component parent, IModelerProjectContext projectContext, MetaElement type,
                            Map options, boolean modal) throws NoSuchPropertyDialog
  {
    return create(type).invoke(parent, projectContext, type, options, modal);
  }

  public boolean isDialogDefined(MetaElement type)
  {
    return findClass(type) != null;
  }

  private IInvokable create(MetaElement type) throws NoSuchPropertyDialog
  {
    Class c = findClass(type);
    if (c == null)
      throw new NoSuchPropertyDialog("No dialog for " + type.getName() + " in " + m_packageName);
    try
    {
      return (IInvokable) c.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      // A missing, inaccessible or throwing no-argument constructor surfaces as
      // NoSuchPropertyDialog, with the cause kept.
      throw (NoSuchPropertyDialog) new NoSuchPropertyDialog(c.getName() + ": " + e).initCause(e);
    }
  }

  private synchronized Class findClass(MetaElement type)
  {
    String name = type.getName();
    if (m_classes.containsKey(name))
      return (Class) m_classes.get(name);
    Class found = null;
    try
    {
      // For example, package p and type UMLClass give p.umlclass.UMLClassDialog. The class counts
      // only if it implements IInvokable and is not abstract.
      Class c = Class.forName(m_packageName + "." + name.toLowerCase() + "." + name + "Dialog");
      if (IInvokable.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers()))
        found = c;
    }
    catch (ClassNotFoundException e)
    {
      // none of its own
    }
    // Supertypes are tried from last to first, each recursively through its own supertypes, and
    // the loop stops at the first one found.
    for (int i = type.getSupertypes().size() - 1; found == null && i >= 0; i--)
      found = findClass(type.getSupertypes().get(i));
    // The result is cached even when null, so a type without a dialog is looked up only once. The
    // cache key is the type name alone.
    m_classes.put(name, found);
    return found;
  }
}
