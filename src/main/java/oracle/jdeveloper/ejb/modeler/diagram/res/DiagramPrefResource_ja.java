/*
 * Holds the Japanese counterpart of the display-preference bundle, which ResourceBundle chooses
 * for a Japanese locale. Its keys match the base bundle's, so callers look up the same names. The
 * three panel .help keys are absent here, so those lookups resolve through the parent base bundle.
 */
package oracle.jdeveloper.ejb.modeler.diagram.res;

import java.util.ListResourceBundle;

public class DiagramPrefResource_ja extends ListResourceBundle
{
  /**
   * Returns the shared row array that ListResourceBundle turns into its lookup map on first use.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Mnemonic values keep the same Latin letters as the English bundle, so the access keys stay the
   * same when the labels are translated.
   */
  static final Object[][] contents =
  {


    {"ShowProperties.mnemonic", "P"},
    {"PrefShowRoleNames.displayname", "ロール名を表示"},
    {"ShowHomeOperations.text", "ホームとローカル・ホームの操作を表示"},
    {"PrefShowStereotype.displayname", "ステレオタイプを表示"},
    {"PrefShowCardinality.displayname", "カーディナリティを表示"},
    {"ShowExternalOperations.text", "ローカルとリモートの操作を表示"},
    {"PrefShowReferenceName.displayname", "名前を表示"},
    {"SessionOptionsPanel.HintText.text", "Session Beanのダイアグラム表示プロパティを指定します。"},
    {"MessageDrivenOptionsPanel.HintText.text", "メッセージドリブンBeanのダイアグラム表示プロパティを指定します。"},
    {"PrefShowExternalOperations.displayname", "ローカルとリモートの操作を表示"},
    {"PrefShowHomeOperations.displayname", "ホームとローカル・ホームの操作を表示"},
    {"EJBRefOptionsPanel.ShowReferenceName.text", "参照名の表示"},
    {"ShowExternalOperations.mnemonic", "L"},
    {"PrefShowProperties.displayname", "プロパティを表示"},
    {"EJBRelationshipOptionsPanel.HintText.text", "EJB関連のダイアグラム表示プロパティを指定します。"},
    {"ShowExtras.mnemonic", "T"},
    {"ShowHomeOperations.mnemonic", "H"},
    {"EntityOptionsPanel.HintText.text", "エンティティBeanのダイアグラム表示プロパティを指定します。"},
    {"EJBRelationshipOptionsPanel.ShowRelationshipName.mnemonic", "e"},
    {"ShowExtras.text", "タグ値の表示"},
    {"EJBRefOptionsPanel.ShowReferenceName.mnemonic", "R"},
    {"PrefShowTagValues.displayname", "タグ値の表示"},
    {"PrefShowRelationshipName.displayname", "名前を表示"},
    {"ShowProperties.text", "プロパティを表示"},
    {"EJBRelationshipOptionsPanel.ShowRelationshipName.text", "関係名を表示"},
    {"EJBRefOptionsPanel.HintText.text", "EJB参照のダイアグラム表示プロパティを指定します。"}
  };
}
