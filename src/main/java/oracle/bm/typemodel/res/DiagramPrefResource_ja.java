/*
 * Supplies Japanese translations of the type model display option texts under the same keys as
 * DiagramPrefResource. Under ResourceBundle.getBundle lookup with a Japanese locale, this bundle
 * is searched first and DiagramPrefResource is its parent. Keys absent here therefore resolve to
 * the English table; these include the .help topic IDs and the numbered FilterByVisbility and
 * ShowParameters rows. Mnemonic values stay Latin letters. The "@>" values are the same as in the
 * English table and name keys whose text is translated here.
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

public class DiagramPrefResource_ja extends ListResourceBundle {
  /**
   * ResourceBundle.getBundle instantiates bundle classes by reflection through a public
   * no-argument constructor; this empty one provides it and needs no setup, since
   * ListResourceBundle fills its lookup from getContents on first use.
   */
  public DiagramPrefResource_ja() {
  }

  /**
   * Hands ListResourceBundle the static table itself; it is read once into the lookup, so later
   * changes to the array are not seen.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Rows may appear in any order, but keys must match the English table exactly, or a lookup on a
   * Japanese locale quietly returns the English text instead. For example,
   * PrefOperationSortAlpha.displayname holds "@>SortAlpha.text" and SortAlpha.text here holds the
   * Japanese caption, so both rows are needed for the translated label. Every key and value must
   * be non-null, since ListResourceBundle rejects null entries when it loads the table.
   */
  static final Object[][] contents = {

    { "PrefShowAssociationCardinality.displayname", "カーディナリティを表示" }, 
    { "DependencyOptionsPanel.HintText.text", "依存性のダイアグラム表示プロパティを指定します。" },
    { "AttributeOptionsPanel.ShowAttributeType.mnemonic", "T" },
    { "PrefOperationSortAlpha.displayname", "@>SortAlpha.text" },
    { "ShowPackage.mnemonic", "P" },
    { "AssociationOptionsPanel.ShowAssociationName.mnemonic", "A" },
    { "AttributeOptionsPanel.HintText.text", "クラス属性のダイアグラム表示プロパティを指定します。" }, 
    { "PrefAttributeShowStatic.displayname", "@>AttributeOptionsPanel.ShowStaticAttributes.text" },
    { "ShowAttributes.text", "属性を表示" }, 
    { "PrefShowAssociationStereotype.displayname","ステレオタイプを表示" }, 
    { "PrefAttributeFilterName.displayname", "@>AttributeOptionsPanel.FilterByTextLabel.text" },
    { "PrefGroupAttributes", "属性" }, 
    { "PrefShowAssociationName.displayname", "名前を表示" }, 
    { "PrefOperationShowParameters.displayname", "@>OperationOptionsPanel.ShowParametersLabel.text" }, 
    { "PrefOperationShowStatic.displayname", "@>OperationOptionsPanel.ShowStatic.text" }, 
    { "ShowVisibility.text", "可視性を表示" }, 
    { "ShowVisibility.mnemonic", "V" },
    { "PrefOperationShowVisibility.displayname", "@>ShowVisibility.text" }, 
    { "PrefOperationFilterName.displayname", "@>OperationOptionsPanel.FilterByTextLabel.text" }, 
    { "OperationOptionsPanel.ShowParametersLabel.text", "パラメータ設定の表示:" }, 
    { "ShowPackage.text", "パッケージを表示" }, 
    { "ShowRoleNames.text", "ロール名を表示" }, 
    { "ShowStereotype.text", "ステレオタイプを表示" }, 
    { "PrefShowDependencyName.displayname", "名前を表示" }, 
    { "PrefOperationShowReturnType.displayname", "@>OperationOptionsPanel.ShowReturnType.text" }, 
    { "ClassifierOptionsPanel.HintText.text", "クラスのダイアグラム表示プロパティを指定します。" }, 
    { "PrefAttributeShowType.displayname", "@>AttributeOptionsPanel.ShowAttributeType.text" }, 
    { "OperationOptionsPanel.ShowReturnType.text", "操作の戻り型を表示" }, 
    { "OperationOptionsPanel.FilterByTextLabel.mnemonic", "E" }, 
    { "OperationOptionsPanel.FilterByTextLabel.text", "対象外の操作フィルタ:" }, 
    { "OperationOptionsPanel.ShowStatic.text", "static操作を表示" }, 
    { "PrefShowAssociationRoleNames.displayname", "ロール名を表示" }, 
    { "AssociationOptionsPanel.HintText.text", "アソシエーションのダイアグラム表示プロパティを指定します。" }, 
    { "ClassifierOptionsPanel.ShowInnerClasses.mnemonic", "I" }, 
    { "OperationOptionsPanel.ShowStatic.mnemonic", "S" }, 
    { "OperationOptionsPanel.HintText.text", "クラス操作のダイアグラム表示プロパティを指定します。" }, 
    { "ShowStereotype.mnemonic", "S" },
    { "AttributeOptionsPanel.FilterByTextLabel.mnemonic", "E" }, 
    { "PrefShowStereotype.displayname", "@>ShowStereotype.text" }, 
    { "PrefAttributeFilterVisibility.displayname", "@>AttributeOptionsPanel.FilterByVisbilityLabel.text" }, 
    { "OperationOptionsPanel.ShowParametersLabel.mnemonic", "P" }, 
    { "ConstraintOptionsPanel.HintText.text", "制約のダイアグラム表示プロパティを指定します。" }, 
    { "ShowOperations.mnemonic", "o" }, 
    { "AttributeOptionsPanel.ShowAttributeType.text", "属性の型を表示" }, 
    { "PrefShowOther.displayname", "@>ClassifierOptionsPanel.ShowInnerClasses.text" }, 
    { "SortAlpha.mnemonic", "V"},
    { "PrefOperationFilterVisibility.displayname", "@>OperationOptionsPanel.FilterByVisbilityLabel.text" }, 
    { "DependencyOptionsPanel.ShowDependencyName.text", "依存性の名前を表示" }, 
    { "AssociationOptionsPanel.ShowAssociationName.text", "アソシエーション名を表示" }, 
    { "PrefAttributeSortAlpha.displayname", "@>SortAlpha.text" }, 
    { "ShowRoleNames.mnemonic", "R" }, 
    { "ClassifierOptionsPanel.ShowInnerClasses.text", "内部クラスを表示" }, 
    { "OperationOptionsPanel.ShowReturnType.mnemonic", "R" }, 
    { "OperationOptionsPanel.FilterByVisbilityLabel.mnemonic", "O" }, 
    { "DependencyOptionsPanel.ShowDependencyName.mnemonic", "N" }, 
    { "AttributeOptionsPanel.FilterByVisbilityLabel.text", "可視性による属性のフィルタ:" }, 
    { "OperationOptionsPanel.FilterByVisbilityLabel.text", "可視性による操作のフィルタ:" },
    { "PrefShowAttributes.displayname", "@>ShowAttributes.text" },
    { "ShowCardinality.text", "カーディナリティを表示" },
    { "PrefGroupOperations", "操作" },
    { "PrefAttributeShowVisibility.displayname", "@>ShowVisibility.text" },
    { "PrefShowOperations.displayname", "@>ShowOperations.text" },
    { "AttributeOptionsPanel.ShowStaticAttributes.mnemonic", "S" }, 
    { "AttributeOptionsPanel.FilterByVisbilityLabel.mnemonic", "A" }, 
    { "AttributeOptionsPanel.FilterByTextLabel.text", "対象外の属性フィルタ:" }, 
    { "WebServiceOptionsPanel.HintText.text", "Webサービスのダイアグラム表示プロパティを指定します。" }, 
    { "ShowAttributes.mnemonic", "A" },
    { "ShowOperations.text", "操作を表示" }, 
    { "SortAlpha.text", "アルファベット順でソート" }, 
    { "ShowCardinality.mnemonic", "C" }, 
    { "AttributeOptionsPanel.ShowStaticAttributes.text", "static属性を表示" } 
  };

}
