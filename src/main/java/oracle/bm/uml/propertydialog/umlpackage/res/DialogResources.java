/*
 * English bundle for the package dialog's General page: help tag, title, hint text, and keyboard
 * mnemonics N and P for the name and namespace fields.
 */
package oracle.bm.uml.propertydialog.umlpackage.res;

import java.util.ListResourceBundle;

public class DialogResources extends ListResourceBundle
{
  public DialogResources()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }
  static final Object[][] contents =
  {
    // Package General Page 
    {"GeneralPage.helptag", "f1_mcomdpackageproperties_html"},
    { "GeneralPage.NAME.mnemonic", "N" },
    { "GeneralPage.pagetitle", "General"},
    { "GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P" },
    { "GeneralPage.hinttext",
      "A package is a general-purpose mechanism for organizing elements into groups. " +
      "The minimum information you need to supply for a package is a name."}
  };
}
