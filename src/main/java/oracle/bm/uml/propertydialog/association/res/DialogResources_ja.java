/*
 * Japanese counterpart of the association bundle, with translated page titles and hint texts and
 * the same mnemonic letters. It keeps "static" and "final" untranslated and has no help tag keys,
 * so those lookups fall through to the English parent bundle.
 */
package oracle.bm.uml.propertydialog.association.res;

import java.util.ListResourceBundle;

/**
 * Resources for use in Dialogs
 */
public class DialogResources_ja extends ListResourceBundle {

  /**
   * The order differs from the English array, which does not matter because lookups go by key.
   */
  static final Object[][] contents = { 

    { "EndsPage.java.lang.JavaCollection.mnemonic", "L"},
    { "GeneralPage.pagetitle", "一般"},
    { "EndsPage.scope", "static"},
    { "EndsPage.IS_NAVIGABLE.mnemonic", "N"},
    { "EndsPage.MULTIPLICITY.mnemonic", "M"},
    { "GeneralPage.IS_LEAF.mnemonic", "F"},
    { "EndsPage.CHANGEABILITY.mnemonic", "F"},
    { "EndsPage.hinttext", "アソシエーションには、関係付けされている分類子に対応する2つの端があります。アソシエーションの端に対する最小必須指定項目は分類子と、(誘導可能な場合)一意な名前です。"},
    { "GeneralPage.NAME.mnemonic", "N"},
    { "EndsPage.AssociationEnd.listlabel.mnemonic", "T"},
    { "EndsPage.VISIBILITY.mnemonic", "V"},
    { "EndsPage.COMMENT.mnemonic", "E"},
    { "EndsPage.SCOPE.mnemonic", "S"},
    { "EndsPage.pagetitle", "アソシエーションの端"},
    { "EndsPage.AGGREGATION.mnemonic", "G"},
    { "GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"},
    { "GeneralPage.IS_ROOT.mnemonic", "R"},
    { "EndsPage.changeability", "final"},
    { "GeneralPage.hinttext", "アソシエーションは、2つの分類子間の関係を示しています。アソシエーションに対しての最小必須指定項目は名前です。"},
    { "EndsPage.CLASSIFIER_REFERENCE.mnemonic", "C"},
    { "GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic", "W"},
    { "GeneralPage.IS_ABSTRACT.mnemonic", "B"}

  };

  /**
   * Return contents
   */
  public Object[][] getContents() {
    return contents;
  }
}
