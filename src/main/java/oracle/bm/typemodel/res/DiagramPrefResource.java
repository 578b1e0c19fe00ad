/*
 * Supplies the English text for the type model diagram display options as a ListResourceBundle:
 * label and checkbox captions (.text), single-letter keyboard mnemonics (.mnemonic), hint texts,
 * help topic IDs (.help) and preference display names (Pref….displayname). Callers ask for a key
 * through the standard ResourceBundle API, which reads the table returned by getContents.
 * DiagramPrefResource_ja is its Japanese sibling, and under ResourceBundle.getBundle lookup this
 * class is that bundle's parent, so any key the Japanese table lacks resolves here. Keys match
 * exactly, including the spelling FilterByVisbility, so a renamed key must change wherever it is
 * looked up and in the Japanese table too.
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

/**
 * Resource bundle for type model option categories.
 */
public class DiagramPrefResource extends ListResourceBundle {
  /**
   * Returns the static table itself, not a copy; ListResourceBundle reads it into its own key
   * lookup the first time a key is requested, so changing the array afterwards has no effect, and
   * every key and value must be non-null because null entries are rejected while that lookup is
   * built.
   */
  public Object[][] getContents(){
    return contents;
  }

  /**
   * Row order does not matter, since lookup is by key. Values beginning with "@>" carry the name
   * of another key in this same table: for example PrefAttributeSortAlpha.displayname holds
   * "@>SortAlpha.text", whose row reads "Sort Alphabetically", so the named key must stay present.
   * The numbered FilterByVisbility rows run from widest to narrowest visibility set, with .0
   * listing all four levels and .3 only PUBLIC. The ShowParameters rows run from fullest to
   * shortest signature, from .0 "foo(bar int) : int" down to .2 "foo(...) : int".
   */
  static final Object[][] contents = {
    {"ClassifierOptionsPanel.help","f1_cmdclassdisplayprops_html"},
    {"ShowAttributes.mnemonic","A"},
    {"PrefGroupAttributes","Attributes"},
    {"ShowCardinality.text","Show Cardinality"},
    {"AttributeOptionsPanel.HintText.text","Specify diagram display properties for class attributes."},
    {"ClassifierOptionsPanel.ShowInnerClasses.mnemonic","I"},
    {"PrefShowAssociationName.displayname","Show Name"},
    {"AssociationOptionsPanel.ShowAssociationName.mnemonic","A"},
    {"PrefOperationShowReturnType.displayname","@>OperationOptionsPanel.ShowReturnType.text"},
    {"PrefShowAssociationCardinality.displayname","Show Cardinality"},
    {"ShowStereotype.mnemonic","S"},
    {"PrefAttributeSortAlpha.displayname","@>SortAlpha.text"},
    {"OperationOptionsPanel.FilterByVisbility.3","PUBLIC"},
    {"OperationOptionsPanel.FilterByVisbility.2","PUBLIC PROTECTED"},
    {"OperationOptionsPanel.FilterByVisbility.1","PUBLIC PROTECTED PACKAGE"},
    {"OperationOptionsPanel.FilterByVisbility.0","PUBLIC PROTECTED PACKAGE PRIVATE"},
    {"WebServiceOptionsPanel.HintText.text","Specify diagram display properties for web services."},
    {"PrefOperationShowStatic.displayname","@>OperationOptionsPanel.ShowStatic.text"},
    {"PrefOperationFilterVisibility.displayname","@>OperationOptionsPanel.FilterByVisbilityLabel.text"},
    {"SortAlpha.text","Sort Alphabetically"},
    {"AttributeOptionsPanel.help","f1_cmdclassattrdisplayprops_html"},
    {"AssociationOptionsPanel.HintText.text","Specify diagram display properties for associations."},
    {"AttributeOptionsPanel.ShowAttributeType.mnemonic","T"},
    {"ShowOperations.mnemonic","o"},
    {"DependencyOptionsPanel.help","f1_cmddependencydisplayprops_html"},
    {"PrefShowStereotype.displayname","@>ShowStereotype.text"},
    {"PrefGroupOperations","Operations"},
    {"PrefOperationShowParameters.displayname","@>OperationOptionsPanel.ShowParametersLabel.text"},
    {"ClassifierOptionsPanel.HintText.text","Specify diagram display properties for classes."},
    {"AttributeOptionsPanel.ShowAttributeType.text","Show Types of the Attributes"},
    {"ClassifierOptionsPanel.ShowInnerClasses.text","Show Inner Classes"},
    {"OperationOptionsPanel.help","f1_cmdclassopdisplayprops_html"},
    {"PrefOperationShowVisibility.displayname","@>ShowVisibility.text"},
    {"OperationOptionsPanel.FilterByVisbilityLabel.mnemonic","O"},
    {"PrefAttributeShowStatic.displayname","@>AttributeOptionsPanel.ShowStaticAttributes.text"},
    {"ShowVisibility.text", "Show Visibility"},
    {"DependencyOptionsPanel.ShowDependencyName.text","Show Dependency Name"},
    {"OperationOptionsPanel.ShowStatic.mnemonic","S"},
    {"ShowAttributes.text","Show Attributes"},
    {"PrefShowOperations.displayname","@>ShowOperations.text"},
    {"ShowRoleNames.text","Show Role Names"},
    {"PrefShowAssociationStereotype.displayname","Show Stereotype"},
    {"ShowStereotype.text","Show Stereotype"},
    {"AttributeOptionsPanel.FilterByVisbilityLabel.text", "Filter Attributes by Visibility:"},
    {"OperationOptionsPanel.FilterByTextLabel.mnemonic","E"},
    {"ShowPackage.text","Show Package"},
    {"PrefShowDependencyName.displayname","Show Name"},
    {"OperationOptionsPanel.HintText.text","Specify diagram display properties for class operations."},
    {"ShowVisibility.mnemonic", "V"},
    {"OperationOptionsPanel.FilterByTextLabel.text","Exclude Operations Filter:"},
    {"OperationOptionsPanel.FilterByVisbilityLabel.text", "Filter Operations by Visibility:"},
    {"DependencyOptionsPanel.HintText.text","Specify diagram display properties for Dependencies."},
    {"PrefAttributeShowType.displayname","@>AttributeOptionsPanel.ShowAttributeType.text"},
    {"OperationOptionsPanel.ShowParameters.2", "foo(...) : int"},
    {"OperationOptionsPanel.ShowParameters.1", "foo(int) : int"},
    {"OperationOptionsPanel.ShowParameters.0", "foo(bar int) : int"},
    {"OperationOptionsPanel.ShowStatic.text","Show Static Operations"},
    {"ShowRoleNames.mnemonic","R"},
    {"WebServiceOptionsPanel.help","f1_cmdwsvisualproperties_html"},
    {"AttributeOptionsPanel.ShowStaticAttributes.text","Show Static Attributes"},
    {"AttributeOptionsPanel.FilterByVisbility.3","PUBLIC"},
    {"AttributeOptionsPanel.FilterByVisbility.2","PUBLIC PROTECTED"},
    {"AttributeOptionsPanel.FilterByVisbilityLabel.mnemonic","A"},
    {"PrefOperationFilterName.displayname","@>OperationOptionsPanel.FilterByTextLabel.text"},
    {"AttributeOptionsPanel.FilterByVisbility.1","PUBLIC PROTECTED PACKAGE"},
    {"AttributeOptionsPanel.ShowStaticAttributes.mnemonic","S"},
    {"SortAlpha.mnemonic","V"},
    {"AttributeOptionsPanel.FilterByVisbility.0","PUBLIC PROTECTED PACKAGE PRIVATE"},
    {"PrefOperationSortAlpha.displayname","@>SortAlpha.text"},
    {"PrefAttributeFilterVisibility.displayname","@>AttributeOptionsPanel.FilterByVisbilityLabel.text"},
    {"AssociationOptionsPanel.ShowAssociationName.text","Show Association Name"},
    {"AssociationOptionsPanel.help","f1_cmdassocdisplayprops_html"},
    {"OperationOptionsPanel.ShowParametersLabel.mnemonic","P"},
    {"OperationOptionsPanel.ShowReturnType.mnemonic","R"},
    {"PrefAttributeShowVisibility.displayname","@>ShowVisibility.text"},
    {"PrefShowAssociationRoleNames.displayname","Show Role Names"},
    {"AttributeOptionsPanel.FilterByTextLabel.text","Exclude Attributes Filter:"},
    {"ConstraintOptionsPanel.HintText.text","Specify diagram display properties for constraints."},
    {"PrefShowAttributes.displayname","@>ShowAttributes.text"},
    {"ShowPackage.mnemonic","P"},
    {"PrefShowOther.displayname","@>ClassifierOptionsPanel.ShowInnerClasses.text"},
    {"OperationOptionsPanel.ShowReturnType.text","Show Return Type of Operation"},
    {"AttributeOptionsPanel.FilterByTextLabel.mnemonic","E"},
    {"DependencyOptionsPanel.ShowDependencyName.mnemonic","N"},
    {"OperationOptionsPanel.ShowParametersLabel.text","Show Parameters Preference:"},
    {"ShowOperations.text","Show Operations"},
    {"PrefAttributeFilterName.displayname","@>AttributeOptionsPanel.FilterByTextLabel.text"},
    {"ShowCardinality.mnemonic","C"},
  };
}
