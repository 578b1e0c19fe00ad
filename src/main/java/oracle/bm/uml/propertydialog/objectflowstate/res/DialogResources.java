/*
 * English strings for the object flow state dialog, each keyed by GeneralPage plus a suffix. The
 * two mnemonic keys match the property names that page lays out.
 */
package oracle.bm.uml.propertydialog.objectflowstate.res;

import java.util.ListResourceBundle;

public class DialogResources extends ListResourceBundle {
  public Object[][] getContents() { return contents; }

  static final Object[][] contents = {        
  {"GeneralPage.helptag", "f1_amodsetobjfloprops_html" }, 
  {"GeneralPage.pagetitle", "General" },
  {"GeneralPage.CLASSIFIER_IN_STATE_REFERENCE.mnemonic","C"}, 
  {"GeneralPage.hinttext", "An object flow state represents the change of state of an object in an activity diagram."}, 
  {"GeneralPage.IS_SYNCH.mnemonic","S"}, 
  };
}
