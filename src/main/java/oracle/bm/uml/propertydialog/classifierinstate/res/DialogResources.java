/*
 * English base resource bundle for the classifier-in-state property dialog. It supplies the
 * General page's title, hint text and help tag, plus mnemonic letters for its NAME and
 * OBJECT_REFERENCE fields, as key/value pairs.
 */
package oracle.bm.uml.propertydialog.classifierinstate.res;

import java.util.ListResourceBundle;

public class DialogResources extends ListResourceBundle //NO_UCD
{
  /**
   * A public no-argument constructor lets ResourceBundle.getBundle create the bundle by
   * reflection.
   */
  public DialogResources()
  {
    super();
  }

  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"GeneralPage.OBJECT_REFERENCE.mnemonic", "F"},
    {"GeneralPage.pagetitle", "General"},
    {"GeneralPage.NAME.mnemonic", "N"},
    {"GeneralPage.hinttext", "A classifier in state provides instance characterization for an object classifier. You need to supply all the information for a classifier in state."},
    {"GeneralPage.helptag", "f1_amodsetobjclasprops_html"},
  };
}
