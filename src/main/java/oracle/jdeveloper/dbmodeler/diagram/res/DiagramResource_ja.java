/*
 * Supplies Japanese display strings for the database diagram: group and type names, DDL menu
 * labels with their mnemonics, key and constraint labels, wizard and error text, and compartment
 * tooltips. ResourceBundle.getBundle picks this class for a Japanese locale by its _ja suffix,
 * then calls getContents once and caches the pairs, so lookups by key read that cache rather than
 * this array.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.util.ListResourceBundle;

public class DiagramResource_ja extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates the bundle by reflection, so this public no-argument
   * constructor must stay.
   */
  public DiagramResource_ja()
  {
  }
  /**
   * Returns the static array itself rather than a copy, so every instance shares the same pairs;
   * each row is a key followed by its value.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * A key must not be null and neither may its value, since ListResourceBundle throws
   * NullPointerException when it loads such a row, and a repeated key lets the later row replace
   * the earlier one. Values holding {0}, {1} or {2} expect the caller to fill those slots before
   * display.
   */
  static final Object[][] contents = 
  {
    {"GroupName.text",      "データベース・モデリング"              },
    {"GroupDescription.text",  "システム要件を視覚的に関連付けるため、クラスとコンポーネントを使用してデータベース・ダイアグラムを定義します。" },

    {"ShortName.text",      "データベース"                      },
    {"PluralName.text",     "データベース・ダイアグラム"            },

    {"GenerateDDLDiagram.text",  "ダイアグラムのデータ定義言語"              },

    {"GenerateDDLSelection.text",   "データ定義言語"            },

    {"GenerateDDLSelection.mnemonic",   "A"                        },
    {"GenerateDDLDiagram.mnemonic",  "I"                },

    {"Name.text", "データベース・ダイアグラム"},
    {"Columns.text", "列"},
    {"RelationUsages.text", "リレーションの使用方法"},
    {"Primary.text", "主キー"},
    {"Unique.text", "一意キー"},
    {"ForeignKey.text", "外部キー"},
    {"Constraints.text", "制約"},
    {"Check.text", "チェック"},
    {"CantFindColumns.text", "表内に次の列が見つかりません: {0}"},
    {"ModelWizard.description.head", "「データベース・ダイアグラムの作成」ダイアログを開いて、新規ダイアグラムの名前とパッケージを定義します。"},
    {"ModelWizard.description.use", ""},
    {"ModelWizard.description.enable", "このオプションを有効にするには、アプリケーション・ナビゲータで、プロジェクトまたはプロジェクト内のファイルを選択します。"},
    {"ModelWizard.description", "{0}  {1}\n\n{2}"},

    {"DropCantHaveTableFromOtherSchema.action", "1つのスキーマのみに属すオブジェクト・セットを選択して、再試行します。"},
    {"DropCantHaveTableFromOtherSchema.cause", "オフライン・データベース・オブジェクトは、別のオフライン・スキーマにある場合は生成できません。"},
    {"DropCantHaveTableFromOtherSchema.message", "スキーマ・オブジェクト{0}はスキーマ{1}に存在しません"},

    {"InvalidUniqueConstraintSignature.text", "制約シグネチャを解析できません。<NAME> : <COL1>, <COL2>, ...の形式であることを確認してください。 "},
    {"InvalidCheckConstraintSignature.text", "チェック制約シグネチャを解析できません。<NAME> : <CONDITION>の形式であることを確認してください。 "},

    {"ColumnDefaultRedactorString.text", "COL : CHAR"},
    {"DefaultAliasFragmentString.text", "ALIAS(EXPR)"},
    
    {"FilePrefix.text",    "Database Diagram"},
    
    {"ViewColumns.text", "列を表示"},

    {"ColumnsCompartmentTooltip.text",  "新規列の追加にこのコンパートメントを使用"    },
    {"SelectObjectsCompartmentTooltip.text",  "このコンパートメントを使用してビューのSELECT句に追加します"    },
    {"FromObjectsCompartmentTooltip.text",  "このコンパートメントは、ビューのFROM句のコンポーネントを表示します"    },
    {"SequencePropertiesCompartmentTooltip.text",  "このコンパートメントを使用して、順序のプロパティを編集します"    },
    {"ConstraintsCompartmentTooltip.text",  "このコンパートメントには表の主キー、一意キー、外部キーとチェック制約が表示されます。" }

  };

}
