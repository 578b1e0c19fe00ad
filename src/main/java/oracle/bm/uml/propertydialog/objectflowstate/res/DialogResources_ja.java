/*
 * Japanese strings for the object flow state dialog. The help tag is not listed, so it resolves
 * from the base bundle when loaded through getBundle.
 */
package oracle.bm.uml.propertydialog.objectflowstate.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle {
  public Object[][] getContents() { return contents; }

  static final Object[][] contents = {        
  {"GeneralPage.pagetitle", "一般" },
  {"GeneralPage.CLASSIFIER_IN_STATE_REFERENCE.mnemonic","C"}, 
  {"GeneralPage.hinttext", "オブジェクト・フロー状態は、アクティビティ図にあるオブジェクトの状態の変化を表します。"}, 
  {"GeneralPage.IS_SYNCH.mnemonic","S"}, 
  };
}
