/*
 * Supplies the English strings for the EJB diagram display-preference panels, as key/value rows
 * that ResourceBundle lookups resolve by key: hint texts, checkbox labels with their mnemonic
 * letters, preference display names and help topic ids. Localized variants such as the Japanese
 * one fall back to this base bundle for any key they omit.
 */
package oracle.jdeveloper.ejb.modeler.diagram.res;

import java.util.ListResourceBundle;

public class DiagramPrefResource extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this the first time it needs a lookup and builds its key map from the
   * rows, so the array is read once per loaded bundle rather than on every lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row must be a non-null String key followed by a non-null value, or loading the bundle
   * fails. Mnemonic values are single characters, and the .help values are topic ids that the
   * Japanese bundle does not override.
   */
  static final Object[][] contents =
  {


    {"SessionOptionsPanel.help", "f1_cmdsessionejbdisplayprops_html"},
    {"ShowProperties.mnemonic", "P"},
    {"PrefShowRoleNames.displayname", "Show Role Names"},
    {"ShowHomeOperations.text", "Show Home and Local Home Operations"},
    {"PrefShowStereotype.displayname", "Show Stereotype"},
    {"PrefShowCardinality.displayname", "Show Cardinality"},
    {"ShowExternalOperations.text", "Show Local and Remote Operations"},
    {"PrefShowReferenceName.displayname", "Show Name"},
    {"SessionOptionsPanel.HintText.text", "Specify diagram display properties for session beans."},
    {"MessageDrivenOptionsPanel.HintText.text", "Specify diagram display properties for message driven beans."},
    {"PrefShowExternalOperations.displayname", "Show Local and Remote Operations"},
    {"MessageDrivenOptionsPanel.help", "f1_cmdmessageejbdisplayprops_html"},
    {"PrefShowHomeOperations.displayname", "Show Home and Local Home Operations"},
    {"EJBRefOptionsPanel.ShowReferenceName.text", "Show Reference Name"},
    {"ShowExternalOperations.mnemonic", "L"},
    {"PrefShowProperties.displayname", "Show Properties"},
    {"EJBRelationshipOptionsPanel.HintText.text", "Specify diagram display properties for EJB relationships."},
    {"ShowExtras.mnemonic", "T"},
    {"ShowHomeOperations.mnemonic", "H"},
    {"EntityOptionsPanel.HintText.text", "Specify diagram display properties for entity beans."},
    {"EntityOptionsPanel.help", "f1_cmdentityejbdisplayprops_html"},
    {"EJBRelationshipOptionsPanel.ShowRelationshipName.mnemonic", "e"},
    {"EJBRefOptionsPanel.ShowReferenceName.mnemonic", "R"},
    {"ShowExtras.text", "Show Tag Values"},
    {"PrefShowTagValues.displayname", "Show Tag Values"},
    {"PrefShowRelationshipName.displayname", "Show Name"},
    {"ShowProperties.text", "Show Properties"},
    {"EJBRelationshipOptionsPanel.ShowRelationshipName.text", "Show Relationship Name"},
    {"EJBRefOptionsPanel.HintText.text", "Specify diagram display properties for EJB references."}
  };
}
