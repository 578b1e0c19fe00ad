/*
 * Hooks diagram documentation into the IDE's Javadoc generation when the add-in is initialized. It
 * adds itself as a generation listener on the Javadoc add-in, and createJDGenHelperObject supplies
 * a JavaDocExtension bound to the given context, project Javadoc settings and writer. It also
 * registers an options page titled from the resource bundle. Class objects for the Javadoc add-in
 * and the options panel are resolved by name once and cached in static fields for later calls.
 */
package oracle.bm.javadoc;

import java.io.PrintWriter;

import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.panels.Navigable;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.javadoc.JProjectJavadoc;
import oracle.jdeveloper.javadoc.gen.JDGenHelper;
import oracle.jdeveloper.javadoc.gen.JDGenListener;
import oracle.jdeveloper.javadoc.gen.JDGenOptions;
import oracle.jdevimpl.javadoc.JavadocAddin;

/**
 * Javadoc Generation add-in.
 */
public class JavaDocAddin implements JDGenListener, Addin
{
  private static Class javadocAddinClass;

  private static Class configPanelClass;

  /**
   * Creates the JavaDocAddin instance.
   */
  public JavaDocAddin()
  {
  }

  public void initialize()
  {
    AddinManager addinManager = AddinManager.getAddinManager();
    Class addinClass = javadocAddinClass;

    // The first call resolves the class by name and caches it, and later calls reuse the cached
    // Class.
    if (addinClass == null)
    {
      addinClass = classForName("oracle.jdevimpl.javadoc.JavadocAddin");
      javadocAddinClass = addinClass;
    }

    JavadocAddin javaDocAddin = (JavadocAddin)addinManager.getAddin(addinClass);
    javaDocAddin.addJDGenListener(this);
    
    String title =
      BundleLoader.getBundle("oracle.bm.javadoc.res.JavaDocResource").getString("Diagrams.text");

    Class panelClass = configPanelClass;

    if (panelClass == null)
    {
      panelClass = classForName("oracle.bm.javadoc.ui.UmlJavadocConfigPanel");
      configPanelClass = panelClass;
    }

    Navigable n = new Navigable(title, panelClass);

    // The add-in is looked up again by class name. The options page is registered only when the
    // result implements JDGenOptions and is skipped otherwise.
    Addin addin = AddinManager.getAddinManager().getAddin(
                    "oracle.jdevimpl.javadoc.JavadocAddin");
    
    if (addin instanceof JDGenOptions)
      ((JDGenOptions) addin).registerNavigable(n);
    
  }

  public JDGenHelper createJDGenHelperObject(Context context,
                                             JProjectJavadoc jProjectJavadoc,
                                             PrintWriter printWriter)
  {
    return new JavaDocExtension(context, jProjectJavadoc, printWriter);
  }

  /**
   * Turns a missing class into an unchecked NoClassDefFoundError, so callers need no checked
   * handling and initialization stops at that point.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
