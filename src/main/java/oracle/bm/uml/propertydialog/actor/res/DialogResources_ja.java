/*
 * Gives Japanese page titles and hint texts for the actor pages and keeps the mnemonic "T"; the
 * help tags come from the English parent bundle because this array omits them.
 */
package oracle.bm.uml.propertydialog.actor.res;

import java.util.ListResourceBundle;

/**
 * Resources for use in Dialogs
 */
public class DialogResources_ja extends ListResourceBundle {
  /**
   * Readable property names
   */

  static final Object[][] contents = { 

    { "ScopePage.pagetitle", "スコープ"},
    { "ScopePage.hinttext", "アクターは、サブジェクトによるスコープが可能です。"},
    { "GeneralPage.pagetitle", "一般"},
    { "GeneralPage.hinttext", "アクターはロールを定義します。アクターの最小必須指定項目はネームスペースと名前です。"},
    { "GeneralPage.TEMPLATE.mnemonic", "T"}

  };

  /**
   * Return contents
   */
  public Object[][] getContents() {
    return contents;
  }
}
