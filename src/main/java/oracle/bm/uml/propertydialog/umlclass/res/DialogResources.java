/*
 * Default-language resource bundle for the class property dialog's General page, supplying its
 * help tag, generalization label, hint text and page title.
 */
package oracle.bm.uml.propertydialog.umlclass.res;

import java.util.ListResourceBundle;

public class DialogResources extends ListResourceBundle
{
  public DialogResources()
  {
  }

  public Object[][] getContents()
  {
    // Returns the shared static table, from which ListResourceBundle builds its key lookup.
    return contents;
  }  static final Object[][] contents =
  {
    {"GeneralPage.helptag", "f1_cmdclassnameprops_html"},
    { "GeneralPage.generalizationlabel", "Specializes" },
    { "GeneralPage.hinttext",
      "A class defines any real or abstract thing about which we store data. " +
      "The minimum information you need to supply for a class is a namespace and a name."},
    {"GeneralPage.pagetitle", "General"}
  };
}
