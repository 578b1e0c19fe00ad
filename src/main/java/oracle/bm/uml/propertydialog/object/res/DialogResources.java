/*
 * Supplies the English strings for the object dialog's two pages. Each key is the page class name
 * plus a suffix. Property-level keys reuse the MetaProperty names those pages lay out, such as
 * GeneralPage.NAMESPACE_REFERENCE.mnemonic.
 */
package oracle.bm.uml.propertydialog.object.res;

import java.util.ListResourceBundle;

public class DialogResources extends ListResourceBundle {
  public Object[][] getContents() { return contents; }
  
  /**
   * Entry order does not matter, because ListResourceBundle loads these pairs into a lookup map. A
   * mnemonic letter only has to be unique within its own page, so C on both pages and N on both
   * pages do not clash.
   */
  static final Object[][] contents = {
    {"GeneralPage.pagetitle", "General"},
    {"ClassifierInStatePage.ClassifierInState.listlabel.mnemonic","C"}, 
    {"GeneralPage.CLASSIFIER_REFERENCE.mnemonic","C"}, 
    {"GeneralPage.CLASSIFIER_REFERENCE.browsebutton.mnemonic","W"}, 
    {"ClassifierInStatePage.helptag","f1_amodobjclassinstate_html"}, 
    {"GeneralPage.helptag", "f1_amodsetobjprops_html"},
    {"ClassifierInStatePage.ClassifierInState.deletebutton.mnemonic","D"}, 
    {"GeneralPage.NAME.mnemonic","N"}, 
    {"GeneralPage.NAMESPACE_REFERENCE.mnemonic","P"}, 
    {"ClassifierInStatePage.pagetitle","Classifier In State"}, 
    {"GeneralPage.hinttext", "An object is an indirection mechanism which allows the activity diagrammer to create placeholders for classifiers. The minimum information you need to supply for an object is a name."},
    {"ClassifierInStatePage.hinttext", "An object instance can be in a state, which is characterized by a classifier in state. The minimum information you need to supply for a classifier in state is a name."},
    {"ClassifierInStatePage.ClassifierInState.newbutton.mnemonic","N"},
  };
}
