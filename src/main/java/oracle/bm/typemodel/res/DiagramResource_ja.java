/*
 * Supplies Japanese strings for diagram commands, compartment tooltips, wizard text and
 * relationship name templates as a ListResourceBundle. A ResourceBundle lookup for this base name
 * under a Japanese locale reads keys from the contents table. ListResourceBundle calls getContents
 * when the bundle is first queried and builds its key map from the pairs it returns. Later
 * getString or getObject calls read only that map.
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle matches the "_ja" suffix against a Japanese locale, so renaming the
 * class breaks that match. The class must stay public with a public no-argument constructor, here
 * the implicit one, so the loader can create it.
 */
public class DiagramResource_ja extends ListResourceBundle
{
    /**
     * Returns the static table itself, not a copy. Each row must be a key/value pair, and a null
     * key or value in any row makes the first lookup fail with a NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Row order has no effect on lookup. Each key ending in ".mnemonic" holds one letter for the
     * entry that has the same prefix and ends in ".text". Values with numbered slots are templates
     * the caller fills. "{0}は{1}を含みます" takes two values, ClassifierSyncedFlagTooltip.text uses {0}
     * twice, and Dependency.NameTemplate.text yields only slot {2}. ModelWizard.description joins
     * three slots with two spaces and then a blank line.
     */
    static final Object[][] contents = 
    {
        {"GroupName.text", "モデリング"},
        {"TypeModel.jcmodel.text", "クラス・エディタ"},        
        {"Association.Aggregate.NameTemplate.text", "{0}は{1}を含みます"},
        {"DependsLite.NameTemplate.text", "{0}は{1}に依存します"},
        {"PluralName.text", "ダイアグラム"},
        {"Name.text", "ダイアグラム"},
        {"TransformModelOnly.mnemonic", "M"},        
        {"InterfaceToClass.text", "クラスに変換"},
        {"TransformDiagramName.text", "変換図 "},
        {"Constraint.Empty.text", "<<空の制約本体>>" },
        {"ShowImplFiles.text", "実装ファイル"},
        {"UsageCompartmentTooltip.text", "このコンパートメントにはエンティティ・オブジェクトの慣用名が表示されます"},
        {"OpenViewAs.text", "ダイアグラマ"},
        {"TransformModelOnly.text", "モデルのみ"},
        {"DbObjSelection.text", "データベース・オブジェクト"},
        {"ShortName.text", "UMLその他"},
        {"ClassToInterface.mnemonic", "I"},
        {"TransformSameDiagram.mnemonic", "S"},
        {"TransformSameDiagram.text", "同一ダイアグラム"},
        {"DefBODiagram.mnemonic", "G"},
        {"ModelWizard.description.enable", "このオプションを有効にするには、アプリケーション・ナビゲータで、プロジェクトまたはプロジェクト内のファイルを選択します。"},
        {"Association.NameTemplate.text", "{0}には{1}があります"},
        {"RunAppModule.text", "テスト..."},
        {"EJBPropertiesCompartmentTooltip.text", "新規プロパティを追加するにはこのコンパートメントを使用してください。"},
        {"DefBOSelection.text", "デフォルト・データ・モデル・コンポーネント"},
        {"DefBODiagram.text", "デフォルト・データ・モデル・コンポーネント:ダイアグラム全体"},
        {"Dependency.NameTemplate.text", "{2}"},
        {"EJBHomeMethodCompartmentTooltip.text", "新規のホーム操作またはローカル・ホーム操作を追加するには、このコンパートメントを使用してください。"},
        {"ClassToInterface.text", "インタフェースに変換"},
        {"Association.text", "アソシエーション"},
        {"UMLOperationCompartmentTooltip.text", "新規操作を追加するにはこのコンパートメントを使用してください。"},
        {"ConstraintUsage.NameTemplate.text", "{0}は{1}を制約します"},
        {"RunAppModule.mnemonic", "T"},
        {"GroupDescription.text", "システム構造を視覚的に定義するため、クラスとコンポーネントを使用してダイアグラムを定義します。"},
        {"OpenViewAs.mnemonic", "C"},
        {"Dependency.NewNameTemplate.text", "{0}は{1}に依存します"},
        {"ShowImplFiles.mnemonic", "I"},
        {"Dependency.Anonymous.text", "匿名"},
        {"DefBOSelection.mnemonic", "M"},
        {"EJBExternalMethodCompartmentTooltip.text", "新規のリモート操作またはローカル操作を追加するには、このコンパートメントを使用してください。"},
        {"UsageCompartmentTooltip", ""},
        {"ModelWizard.description", "{0}  {1}\n\n{2}"},
        {"TransformNewDiagram.mnemonic", "N"},        
        {"Operations.text", "操作"},
        {"InstanceCompartmentTooltip.text", "このコンパートメントにはビュー・オブジェクト・インスタンスとアプリケーション・モジュール・インスタンスが表示されます"},
        {"InterfaceToClass.mnemonic", "L"},
        {"ClassifierCompartmentTooltip.text", "新規の内部クラスまたは内部インタフェースを追加するには、このコンパートメントを使用してください。"},
        {"DbObjDiagram.mnemonic", "O"},
        {"DbObjSelection.mnemonic", "D"},
        {"DbObjDiagram.text", "データベース・オブジェクト:ダイアグラム全体"},
        {"Attributes.text", "属性"},
        {"EJBProgressBox.Title.text", "表からEJBを作成中"},
        {"UMLAttributeCompartmentTooltip.text", "新規属性を追加するにはこのコンパートメントを使用してください。"},
        {"Implements.text", "実現"},
        {"Association.Composite.NameTemplate.text", "{0}は{1}を所有します"},        
        {"Extends.text", "汎化"},
        {"TransformNewDiagram.text", "新規ダイアグラム"},
        {"ClassifierSyncedFlagTooltip.text", "{0}はソース・コード{0}.javaと同期化されています"},
        {"ModelWizard.description.use", ""},
        {"ModelWizard.description.head", "「新規ダイアグラム」ダイアログが開きます。このダイアログでは、新規ダイアグラムの名前とパッケージを定義します。"},
      
    };

}
