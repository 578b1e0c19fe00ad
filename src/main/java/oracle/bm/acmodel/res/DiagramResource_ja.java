/*
 * Japanese variant of the class diagram bundle. It holds translated names, descriptions and name
 * templates, and keeps the same placeholder layout as the base bundle.
 */
package oracle.bm.acmodel.res;

import java.util.ListResourceBundle;

/**
 *  Resources of the class diagram.
 *  This is the japanese version.
 *
 */
public class DiagramResource_ja
        extends ListResourceBundle {

  public Object[][] getContents () {
    return contents;
  }

  /**
   * It has no icon, image or TechnologyScope.id entries. When the bundle is loaded with
   * ResourceBundle.getBundle, those keys come from the English parent. FilePrefix.text and both
   * mnemonics keep the base values.
   */
  static final Object[][] contents = {
    {"GroupDescription.text",                     "システム要件を視覚的に定義するため、クラスとインタフェースを使用してクラス図を作成します。"},
    {"Realization.NameTemplate.text",             "{0}は{1}を実現します"},
    {"ClassifierGeneralization.NameTemplate.text", "{0}は{1}を汎化します"},
    {"ModelWizard.description.head",              "「クラス図の作成」ダイアログを開いて、新規ダイアグラムの名前とパッケージを定義します。"},
    {"ModelWizard.description.use",               "クラス図を使用してクラスとインタフェース、属性、操作、アソシエーション、継承関係および実装関係を視覚的に作成します。"},
    {"ModelWizard.description.enable",            "このオプションを有効にするには、アプリケーション・ナビゲータで、プロジェクトまたはプロジェクト内のファイルを選択します。"},
    {"ModelWizard.description",                   "{0}  {1}\n\n{2}"},
    {"ShortName.text",                            "クラス"},
    {"PluralName.text",                           "クラス図"},
    {"Name.text",                                 "クラス図"},
    {"OpenViewAs.text",                           "クラス図"},
    {"OpenViewAs.mnemonic",                       "J"},
    {"DefaultPalette.page",                       "クラス"},
    {"GroupName.text",                            "クラス・モデリング"},
    {"ConvertToAssociation.text",                 "アソシエーションに変換"},
    {"ConvertToAssociation.mnemonic",             "A"},
    {"FilePrefix.text",                           "Class Diagram"}
  }; // end of contents[]

} // end of class DiagramResource_ja
