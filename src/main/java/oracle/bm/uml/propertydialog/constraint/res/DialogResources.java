/*
 * English base resources for the constraint dialog. Keys combine the page class name, a property
 * constant and a role, such as GeneralPage.BODY.mnemonic for the BODY field that GeneralPage adds.
 */
package oracle.bm.uml.propertydialog.constraint.res;

import java.util.ListResourceBundle;

/**
 * Resources for ConstraintDialog
 */
public class DialogResources extends ListResourceBundle //NO_UCD
{
  public DialogResources()
  {
    super();
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key/value pair, and ListResourceBundle builds its lookup table from this array
   * on first access. The mnemonic letters N, P, B and W don't repeat within the General page.
   */
  static final Object[][] contents =
  {
    {"GeneralPage.NAME.mnemonic", "N"},
    {"GeneralPage.pagetitle", "General"},
    {"GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"},
    {"GeneralPage.hinttext", "A constraint specifies restrictions for the model elements to which it is applied. The minimum information you need to supply for a constraint is the name."},
    {"GeneralPage.BODY.mnemonic", "B"},
    {"GeneralPage.helptag", "f1_cmdconstprops_html"},
    {"GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic", "W"},
  };
}
