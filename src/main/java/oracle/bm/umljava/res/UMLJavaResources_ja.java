/*
 * Japanese strings for the transformation titles, descriptions, phases and messages, chosen by the
 * ResourceBundle locale lookup over UMLJavaResources for a Japanese locale.
 */
package oracle.bm.umljava.res;

import java.util.ListResourceBundle;

public class UMLJavaResources_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Holds the same fifteen keys as UMLJavaResources, so under a Japanese locale none of these
   * lookups falls back to the base bundle. Each message keeps the same {0} placeholder as its
   * English form.
   */
  static final Object[][] contents =
  {
   // Java to UML
   { "JavatoUML.title", "JavaからUML"},
   { "JavatoUML.description", "Javaクラスごとに、UMLクラスを同じ名前で作成または更新します。更新は通常は付加的で、たとえば属性が追加されることはあっても削除されることはありません。ただし、修飾子、タイプおよび拡張子はJavaに一致するように更新されます。Javaインタフェースについても同様です。"},
   
   // UML to Java
   { "UMLtoJava.title", "UMLからJava"},
   { "UMLtoJava.description", "UMLクラスごとに、Javaクラスを同じ名前で作成または更新します。更新は通常は付加的で、たとえば属性が追加されることはあっても削除されることはありません。ただし、修飾子、タイプおよび拡張子はUMLに一致するように更新されます。UMLインタフェースについても同様です。"},
   
   // transform task
   { "UMLJavaTransform.TransformationFailed.title", "変換は失敗しました"},
   { "UMLTransformationModel.ValidationFailed.title", "検証に失敗しました"},
   
   // Phases
   { "UMLJavaTransform.phase1", "構造を作成中"},
   { "UMLJavaTransform.phase2", "プロパティを移入中"},
   { "UMLJavaTransform.phase3", "検証中"},
   
   //  messages
   { "UMLJavaTransform.InvalidSourceName.message", "{0}は変換に対する名前が無効なため、無視されました"},
   { "JavaTransformationModel.LibraryClass.message", "{0}はライブラリ・クラスであり、変換のターゲットにはできません。"},
   { "JavaTransformationModel.FileReadOnly.message", "{0}は読取り専用であり更新できません。"},
   { "JavaTransformationModel.FileNotCreated.message", "変換は{0}を作成できませんでした。"},
   { "JavaTransformationModel.GenericsNotSupported.message", "変換は現在、汎用をサポートしていません。汎用を使用するクラスを削除するか、汎用を使用するクラスへ選択からマップしてください。"},
   { "JavaTransformationModel.GenericsNotSupported.title", "汎用はサポートされていません"},
  };
}
