/*
 * English event-dialog resources for both pages. They cover page titles, hint texts, help tags and
 * field mnemonics, including the Parameter new and delete buttons and the signal browse button.
 */
package oracle.bm.uml.propertydialog.event.res;

import java.util.ListResourceBundle;

/**
 * Resources for EventDialog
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
   * Rows are looked up by key, so their order here doesn't matter. Mnemonic letters repeat only
   * across pages: N is used by GeneralPage.NAME and by the Parameters new button, and T by
   * GeneralPage.TYPE and ParametersPage.CLASSIFIER_REFERENCE. Within GeneralPage the letters O, N,
   * S, C, T, P, R and W are all distinct, as are V, D, N, T and K within ParametersPage.
   */
  static final Object[][] contents =
  {
    {"ParametersPage.DEFAULT_VALUE.mnemonic", "V"},
    {"ParametersPage.helptag", "f1_amodsetevntparmprop_html"},
    {"ParametersPage.Parameter.deletebutton.mnemonic", "D"},
    {"ParametersPage.Parameter.newbutton.mnemonic", "N"},
    {"GeneralPage.OPERATION_REFERENCE.mnemonic", "O"},
    {"GeneralPage.NAME.mnemonic", "N"},
    {"GeneralPage.SIGNAL_REFERENCE.mnemonic", "S"},
    {"GeneralPage.pagetitle", "General"},
    {"ParametersPage.CLASSIFIER_REFERENCE.mnemonic", "T"},
    {"GeneralPage.CHANGE_EXPRESSION.mnemonic", "C"},
    {"ParametersPage.pagetitle", "Parameters"},
    {"GeneralPage.TYPE.mnemonic", "T"},
    {"GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"},
    {"GeneralPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "R"},
    {"GeneralPage.hinttext", "An event characterizes an instantaneous observable occurrence. The minimum information you need to supply for an event is a name and one of operation, change expression, signal or when depending on the type."},
    {"ParametersPage.hinttext", "An event can have parameters, which are unbound variables that can be passed, changed or returned. The minimum information you need to supply for a parameter is a name and a type."},
    {"GeneralPage.WHEN.mnemonic", "W"},
    {"GeneralPage.helptag", "f1_amodseteventprops_html"},
    {"ParametersPage.KIND.mnemonic", "K"},
  };
}
