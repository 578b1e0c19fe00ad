/*
 * Japanese strings for the object dialog, with the same keys as the base bundle and the same Latin
 * mnemonic letters.
 */
package oracle.bm.uml.propertydialog.object.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle {
  public Object[][] getContents() { return contents; }
  
  /**
   * Neither help tag is listed here, so when this bundle is loaded through
   * ResourceBundle.getBundle those lookups resolve from the parent DialogResources bundle.
   */
  static final Object[][] contents = {
    {"GeneralPage.pagetitle", "一般"},
    {"ClassifierInStatePage.ClassifierInState.listlabel.mnemonic","C"}, 
    {"GeneralPage.CLASSIFIER_REFERENCE.mnemonic","C"}, 
    {"GeneralPage.CLASSIFIER_REFERENCE.browsebutton.mnemonic","W"}, 
    {"ClassifierInStatePage.ClassifierInState.deletebutton.mnemonic","D"}, 
    {"GeneralPage.NAME.mnemonic","N"}, 
    {"GeneralPage.NAMESPACE_REFERENCE.mnemonic","P"}, 
    {"ClassifierInStatePage.pagetitle","状態の分類子"}, 
    {"GeneralPage.hinttext", "オブジェクトを使用することで、アクティビティ図に、分類子に対応するプレースホルダを作成することができます。オブジェクトに対する最小必須指定項目は、名前です。"},
    {"ClassifierInStatePage.hinttext", "それぞれのオブジェクト・インスタンスがおかれる状態は、状態の分類子によって特徴付けられます。状態の分類子に対しての最小必須指定項目は名前です。"},
    {"ClassifierInStatePage.ClassifierInState.newbutton.mnemonic","N"},
  };
}
