// Stand-in for the host IDE's class and package browser; only the members this code base calls.
package oracle.jdeveloper.dialogs;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.lang.model.SourceVersion;

import oracle.jdeveloper.java.JavaManager;

/** Asks for the fully qualified name of a class or package. */
public class ClassPackageBrowserV2
{
  /** Mode bits of browseClassOrPackage. */
  public static final int BROWSE_PACKAGES = 1;
  public static final int BROWSE_CLASSES = 2;

  private Component m_parent;

  public void setHostParent(Component parent)
  {
    m_parent = parent;
  }

  /**
   * Lets the user name a class or package (several, comma-separated, when multiple).
   * @param manager the Java model of the project the names are for
   * @param mode BROWSE_CLASSES, BROWSE_PACKAGES or both
   * @param initial the name shown at first, or null
   * @return the names chosen, none when the user cancelled
   */
  public String[] browseClassOrPackage(JavaManager manager, int mode, boolean multiple, String initial)
  {
    String what = (mode & BROWSE_CLASSES) != 0
      ? ((mode & BROWSE_PACKAGES) != 0 ? "class or package" : "class") : "package";
    String text = initial;
    while (true)
    {
      text = (String) JOptionPane.showInputDialog(m_parent, "Fully qualified " + what + " name"
        + (multiple ? "s, separated by commas" : "") + ":", "Browse", JOptionPane.QUESTION_MESSAGE,
        null, null, text);
      if (text == null)
        return new String[0];
      List<String> names = new ArrayList<String>();
      boolean valid = true;
      for (String name : multiple ? text.split(",") : new String[] { text })
      {
        name = name.trim();
        if (name.isEmpty())
          continue;
        valid &= SourceVersion.isName(name);
        names.add(name);
      }
      if (valid)
        return names.toArray(new String[names.size()]);
      JOptionPane.showMessageDialog(m_parent, "Not a Java name: " + text, "Browse", JOptionPane.ERROR_MESSAGE);
    }
  }
}
