/*
 * Japanese texts for the UML Miscellaneous diagram type, found by ResourceBundle for the ja locale
 * under the same keys as the base DiagramResource bundle.
 */
package oracle.bm.umlmisc.res;

import java.util.ListResourceBundle;

public class DiagramResource_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * TechnologyScope.id is absent here, so a lookup for it falls through to the parent
   * DiagramResource. OpenViewAs.mnemonic keeps the key "c".
   */
  static final Object[][] contents =
  {
    { "GroupDescription.text", "UMLその他ダイアグラムを作成します。 " },
    { "ModelWizard.description.use", "UMLその他ダイアグラムを使用して、"
                 +"制約と依存関係を追加します。"},
    { "ModelWizard.description", "{0}  {1}\n\n{2}" },
    { "Name.text", "UMLその他ダイアグラム" },
    { "ShortName.text", "UMLその他" },
    { "ModelWizard.description.enable", "このオプションを有効にするには、"
                  +"アプリケーション・ナビゲータで、プロジェクトまたはプロジェクト内の"
                  +"ファイルを選択します。"},

    { "DefaultPalette.page", "UMLその他" },
    { "OpenViewAs.text", "その他ダイアグラム" },
    { "PluralName.text", "UMLその他ダイアグラム" },
    { "GroupName.text", "UMLその他モデリング" },
    { "OpenViewAs.mnemonic", "c" },
    { "ModelWizard.description.head", "「UMLその他ダイアグラムの作成」"
            +"ダイアログを開いて、新規ダイアグラムの名前とパッケージを定義します。"}
  };
}
