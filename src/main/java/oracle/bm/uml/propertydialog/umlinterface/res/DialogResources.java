/*
 * Default English bundle for the interface dialog's General page, giving its help tag, hint text
 * and page title under page-prefixed keys; getContents returns the static table.
 */
package oracle.bm.uml.propertydialog.umlinterface.res;

import java.util.ListResourceBundle;

public class DialogResources extends ListResourceBundle
{
  public DialogResources()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }  static final Object[][] contents =
  {
    {"GeneralPage.helptag", "f1_cmdinterfacegenprops_html"},
    {"GeneralPage.hinttext",
     "An interface defines a set of services that classes could provide. "
     + "The minimum information you need to supply for an interface is "
     + "a namespace and a name."},
    {"GeneralPage.pagetitle", "General"}
  };
}
