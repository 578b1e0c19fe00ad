/*
 * Japanese menu labels for the modeler, which ResourceBundle picks for a Japanese locale, with
 * MenuLabelResource as the parent. The bundle holds only .text and .mnemonic entries plus
 * File.NewProject. Every .icon key is absent here, so those lookups resolve from the English
 * bundle. For example, BusinessComponents.icon still gives bus_comp.gif and the others give an
 * empty string.
 */
package oracle.bm.addinUtil.res;

import java.util.ListResourceBundle;

public class MenuLabelResource_ja extends ListResourceBundle 
{
  public Object[][] getContents() 
  {
    return contents;
  }

  /**
   * Each mnemonic keeps the same Latin letter as in the English bundle, such as J for Java and b
   * for ThumbnailView, while the labels are translated. ModelMenu.text here has no ampersand.
   */
  static final Object[][] contents = 
  {
    { "TransformToBC4JNewDiag.text", "新規ダイアグラム" },
    { "Java.mnemonic", "J" },
    { "Model.text", "モデル" },
    { "JavaForDiagram.mnemonic", "D" },
    { "TransformToBC4JModelOnly.text", "モデルのみ" },
    { "WebService.mnemonic", "W" },
    { "File.NewProject", "新規プロジェクト" },
    { "LayoutShapes.text", "図形をレイアウト" },
    { "WebServiceStub.text", "スタブ/スケルトン..." },
    { "DiagramBusinessComponents.text", "デフォルト・データ・モデル・コンポーネント:ダイアグラム全体" },
    { "DatabaseObjects.mnemonic", "O" },
    { "Optimize.text", "図形サイズの最適化" },
    { "Zoom.mnemonic", "Z" },
    { "DiagramBusinessComponents.mnemonic", "G" },
    { "TransformToBC4JSameDiag.text", "同一ダイアグラム" },
    { "ThumbnailView.mnemonic", "b" },
    { "TransformToBC4JModelOnly.mnemonic", "M" },
    { "EdgeType.mnemonic", "s" },
    { "JavaAutomatic.text", "Javaソース生成を自動化" },
    { "LayoutShapes.mnemonic", "y" },
    { "WebServiceSimpleJavaClient.text", "サンプルJavaクライアント" },
    { "Java.text", "Java" },
    { "ThumbnailView.text", "サムネイル" },
    { "Zoom.text", "ズーム" },
    { "DatabaseObjects.text", "データベース・オブジェクト" },
    { "NodeView.text", "表示モード" },
    { "TransformToBC4JSameDiag.mnemonic", "S" },
    { "WebServiceStub.mnemonic", "S" },
    { "DiagramDatabaseObjects.text", "データベース・オブジェクト:ダイアグラム全体" },
    { "ModelMenu.text", "モデル" },
    { "JavaAutomatic.mnemonic", "A" },
    { "EdgeType.text", "行スタイル" },
    { "BusinessComponents.text", "デフォルト・データ・モデル・コンポーネント" },
    { "BusinessComponents.mnemonic", "M" },
    { "NodeView.mnemonic", "e" },
    { "Optimize.mnemonic", "m" },
    { "WebService.text", "Webサービス" },
    { "DiagramDatabaseObjects.mnemonic", "f" },
    { "TransformToBC4JNewDiag.mnemonic", "N" },
    { "WebServiceSimpleJavaClient.mnemonic", "l" },
    { "JavaForDiagram.text", "Javaソース:ダイアグラム全体" }
  };
}
