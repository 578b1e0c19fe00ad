// Stand-in for the host IDE's Implement Interface wizard; only the members this code base calls.
package oracle.jdevimpl.wizard.iface;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.swing.JOptionPane;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.wizard.common.BaliWizard;
import oracle.jdeveloper.wizard.common.JavaSourceEdit;

/**
 * Makes the selected Java class implement an interface the user names, adding a method that
 * throws UnsupportedOperationException for each abstract method of the interface that the
 * class does not declare (when the interface can be loaded).
 */
public class ImplementIfaceWizard extends BaliWizard
{
  public boolean isAvailable(Context context)
  {
    return JavaSourceEdit.findJavaNode(context) != null;
  }

  public boolean invoke(Context context)
  {
    try
    {
      JavaSourceEdit edit = JavaSourceEdit.open(context);
      if (edit == null || edit.getTypeDeclaration().isInterface())
        return false;
      ClassPackageBrowserV2 browser = new ClassPackageBrowserV2();
      browser.setHostParent(Ide.getMainWindow());
      String[] names = browser.browseClassOrPackage(null, ClassPackageBrowserV2.BROWSE_CLASSES, false, null);
      if (names.length == 0)
        return false;
      edit.getTypeDeclaration().addImplementedType(names[0]);
      Class<?> iface = edit.resolve(names[0]);
      if (iface != null && iface.isInterface())
        for (Method m : iface.getMethods())
          if (Modifier.isAbstract(m.getModifiers()) && !edit.declares(m))
            edit.addMethod(m, false);
      edit.save();
      return true;
    }
    catch (Exception e)
    {
      JOptionPane.showMessageDialog(Ide.getMainWindow(), "Cannot implement the interface: " + e.getMessage(),
        "Implement Interface", JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }
}
