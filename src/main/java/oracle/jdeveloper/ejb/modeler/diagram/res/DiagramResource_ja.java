/*
 * Holds the Japanese texts for the EJB diagram type, which ResourceBundle picks for a Japanese
 * locale, with the English bundle as the fallback for keys not listed here.
 */
package oracle.jdeveloper.ejb.modeler.diagram.res;

import java.util.ListResourceBundle;

public class DiagramResource_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * FilePrefix.text stays in English, and ModelWizard.description keeps the same three-placeholder
   * layout, so the combined text is arranged as in the English bundle.
   */
  static final Object[][] contents =
  {


    {"ShortName.text", "EJB"},
    {"PluralName.text", "EJBダイアグラム"},
    {"ModelWizard.description", "{0}  {1}\n\n{2}"},
    {"ModelWizard.ejb20Name", "EJB 2.0ダイアグラム"},
    {"GenerateDTO.text", "データ転送オブジェクト"},
    {"GenerateDTO.mnemonic", "T"},
    {"DefaultPalette.page", "EJB"},
    {"ModelWizard.description.head", "「EJBダイアグラムの作成」ダイアログを開いて、新規ダイアグラムの名前とパッケージを定義します。"},
    {"ModelWizard.description.use", "EJBダイアグラムを使用してエンティティBean、セッションBeanとメッセージドリブンBeanを視覚的に作成します。"},
    {"ModelWizard.description.enable", "このオプションを有効にするには、アプリケーション・ナビゲータで、プロジェクトまたはプロジェクト内のファイルを選択します。"},
    {"GroupDescription.text", "システム要件を視覚的に定義するため、エンティティBean、セッションBeanとメッセージドリブンBeanを使用してEJBダイアグラムを作成します。"},
    {"OpenViewAs.text", "EJBダイアグラム"},
    {"Name.text", "EJBダイアグラム"},
    {"GroupName.text", "EJBモデリング"},
    {"ModelWizard.ejb11Name", "EJB 1.1ダイアグラム"},
    {"OpenViewAs.mnemonic", "E"},
    {"FilePrefix.text", "EJB Diagram"},
    {"ModelWizard.ejb21Name", "EJB 2.1ダイアグラム"}
  };
}
