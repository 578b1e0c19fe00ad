// Stand-in for the host IDE's Override Methods wizard; only the members this code base calls.
package oracle.jdeveloper.wizard.method;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.jdeveloper.wizard.common.BaliWizard;
import oracle.jdeveloper.wizard.common.JavaSourceEdit;

/**
 * Lists the methods the selected Java class inherits and may override (public or protected,
 * neither static nor final, not declared in the class) and adds those the user picks, each
 * calling the inherited one.
 */
public class OverrideMethodWizard extends BaliWizard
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
      String superName = edit.getTypeDeclaration().getExtendedTypes().isEmpty() ? "java.lang.Object"
        : edit.getTypeDeclaration().getExtendedTypes(0).getNameWithScope();
      Class<?> superClass = edit.resolve(superName);
      if (superClass == null)
      {
        JOptionPane.showMessageDialog(Ide.getMainWindow(), "Cannot read the superclass " + superName,
          "Override Methods", JOptionPane.ERROR_MESSAGE);
        return false;
      }
      Map<String, Method> methods = new LinkedHashMap<String, Method>();
      for (Class<?> c = superClass; c != null; c = c.getSuperclass())
        for (Method m : c.getDeclaredMethods())
        {
          int mod = m.getModifiers();
          String key = m.getName() + java.util.Arrays.toString(m.getParameterTypes());
          if ((Modifier.isPublic(mod) || Modifier.isProtected(mod)) && !Modifier.isStatic(mod)
              && !m.isSynthetic() && !methods.containsKey(key))
            methods.put(key, m);
        }
      List<Method> choices = new ArrayList<Method>();
      for (Method m : methods.values())
        if (!Modifier.isFinal(m.getModifiers()) && !edit.declares(m))
          choices.add(m);
      JList<String> list = new JList<String>(choices.stream()
        .map(m -> m.getDeclaringClass().getSimpleName() + "." + m.getName() + "("
             + java.util.Arrays.stream(m.getParameterTypes()).map(Class::getSimpleName)
                 .collect(java.util.stream.Collectors.joining(", ")) + ")")
        .toArray(String[]::new));
      if (JOptionPane.showConfirmDialog(Ide.getMainWindow(), new JScrollPane(list), "Override Methods",
            JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION || list.isSelectionEmpty())
        return false;
      for (int i : list.getSelectedIndices())
        edit.addMethod(choices.get(i), !Modifier.isAbstract(choices.get(i).getModifiers()));
      edit.save();
      return true;
    }
    catch (Exception e)
    {
      JOptionPane.showMessageDialog(Ide.getMainWindow(), "Cannot override methods: " + e.getMessage(),
        "Override Methods", JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }
}
