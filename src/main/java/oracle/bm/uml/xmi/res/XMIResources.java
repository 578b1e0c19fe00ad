/*
 * Supplies the default English texts for the XMI import and export dialogs, wizards, progress
 * messages and log entries as a ListResourceBundle. The bundle machinery calls getContents, reads
 * the static key/value table into its lookup map and answers getString requests from it. Locale
 * variants such as XMIResources_ja are chosen first when the locale matches, and any key they lack
 * falls back to this table.
 */
package oracle.bm.uml.xmi.res;

import java.util.ListResourceBundle;

/**
 * Key strings must match exactly across this class and its locale variants, since lookup compares
 * them as-is; a key found in none of them throws MissingResourceException.
 */
public class XMIResources extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates the class by reflection, so this public no-argument
   * constructor must stay.
   */
  public XMIResources()
  {
  }

  /**
   * Returns the shared static array itself, not a copy; ListResourceBundle reads it once, when it
   * first builds its lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key followed by its value; row order has no effect on lookup, a null key or
   * value makes loading fail, and a key listed twice keeps only one value. In a placeholder such
   * as {0}, the number picks the argument by position: the error pattern filled with 12, 5 and
   * "bad tag" reads "Error(12,5): bad tag". Mnemonic values are single letters, the item.N keys
   * count up from 0 without gaps, and the help values are ids, not display text. The succeeded and
   * failed progress texts carry a trailing newline as part of the value.
   */
  static final Object[][] contents =
  {
    { "Location.mnemonic", "L" }
  , { "URLIsDirectory.title", "Location Is Directory" }
  , { "ProjectNotEmpty.title", "Project Not Empty" }
  , { "XMIImportTopDiagram.text", "XMI Import" }
  , { "XMIImportDialog.DiagramPerPackage.mnemonic", "D" }
  , { "XMIExportDialog.XMIVersion.item.0", "1.1" }
  , { "XMIExportDialog.UMLVersion.item.2", "1.5" }
  , { "XMIExportDialog.UMLVersion.item.1", "1.4" }
  , { "XMIExportDialog.UMLVersion.item.0", "1.3" }
  , { "XMIExportDialog.WithWhitespace.text", "With Whitespace" }
  , { "XMILogMessage.error", "Error({0},{1}): {2}" }
  , { "ConfirmOverwriteDirty.message", "The selected location, {0}, is open in the IDE with unsaved changes. Do you want to overwrite it?" }
  , { "XMIExportDialog.Version.item.3", "UML 1.5 XMI 1.1" }
  , { "XMIExportDialog.Version.item.2", "UML 1.4 XMI 1.1" }
  , { "XMIExportDialog.Version.item.1", "UML 1.3 XMI 1.1" }
  , { "XMIExportDialog.Version.item.0", "Custom" }
  , { "XMIImportProgress.failed", "{0} failed to import\n" }
  , { "Location.text", "Location:" }
  , { "XMIImportWizard.tooltip", "UML model into selected project from XMI" }
  , { "Browse.text", "Browse..." }
  , { "XMIImportDialog.LogUnsupported.text", "Log Unsupported UML" }
  , { "XMIExportProgress.succeeded", "{0} successfully exported\n" }
  , { "XMIImportProgress.title", "Importing XMI" }
  , { "XMIExportDialog.XMIVersion.text", "XMI:" }
  , { "XMIExportProgress.failed", "{0} failed to export\n" }
  , { "XMIImportProgress.creatingdiagram", "Creating Diagram..." }
  , { "ReadOnlyURLDialog.message", "The selected location, {0}, is read only. Either choose a new location or make the selected location writable." }
  , { "Browse.xmifiles", "XMI Files" }
  , { "XMILogMessage.warning", "Warning({0},{1}): {2}" }
  , { "XMIImportDialog.SingleDiagram.text", "Single Diagram" }
  , { "CannotCreatePathDialog.message", "The path to the selected location, {0}, cannot be created. Either choose a new location or enable path creation." }
  , { "XMIExportDialog.Version.mnemonic", "V" }
  , { "XMIImportProgress.creatingdiagrams", "Creating Diagrams..." }
  , { "XMIExportProgress.title", "Exporting XMI" }
  , { "XMIImportProgress.parsing", "Parsing..." }
  , { "XMIImportProgress.parseposition", "<Line {0}, Column {1}> {2}" }
  , { "XMIImportDialog.SingleDiagram.mnemonic", "S" }
  , { "XMIExportDialog.help", "f1_mcomdexportxmi_html" }
  , { "XMIExportProgress.initialising", "Initializing..." }
  , { "XMIExportDialog.XMIVersion.mnemonic", "X" }
  , { "XMIExportWizard.tooltip", "UML model from selected project as XMI" }
  , { "XMIImportProgress.succeeded", "{0} successfully imported\n" }
  , { "NoSuchURLDialog.title", "No Such Location" }
  , { "XMIImportDialog.ModelOnly.mnemonic", "M" }
  , { "ReadOnlyURLDialog.title", "Read Only Location" }
  , { "XMILogPage.title", "XMI Import" }
  , { "URLIsDirectory.message", "The selected location, {0}, is a directory. Select a file location." }
  , { "XMIImportDialog.LogUnsupported.mnemonic", "U" }
  , { "XMIExportDialog.title", "Export UML As XMI" }
  , { "XMIExportWizard.name", "UML as XMI" }
  , { "Browse.mnemonic", "B" }
  , { "XMIExportDialog.Version.text", "Version:" }
  , { "XMIImportDialog.help", "f1_mcomdimportxmi_html" }
  , { "ProjectNotEmpty.message", "The selected project is not empty. Models can only be imported into an empty project. Select an empty project." }
  , { "ConfirmOverwrite.message", "The selected location, {0}, already exists. Do you want to overwrite it?" }
  , { "XMIImportDialog.DiagramPerPackage.text", "Diagram per Package" }
  , { "XMIImportDialog.DiagramFormat.text", "Diagram Creation:" }
  , { "XMIExportDialog.UMLVersion.mnemonic", "U" }
  , { "NoSuchURLDialog.message", "The selected location, {0}, does not exist. Select an extant location." }
  , { "ConfirmOverwrite.title", "Confirm Overwrite Location" }
  , { "XMILogPage.projectNode", "Project: {0}" }
  , { "XMIExportDialog.WithWhitespace.mnemonic", "W" }
  , { "XMIImport.noelementsfound", "No imported elements recognized" }
  , { "XMIImportDiagram.text", "Class Diagram " }
  , { "CannotCreatePathDialog.title", "Cannot Create Path" }
  , { "XMIImportWizard.name", "UML from XMI" }
  , { "XMIImportProgress.validating", "Validating..." }
  , { "XMIImportDialog.ModelOnly.text", "Model Only" }
  , { "XMILogMessage.errornolocation", "Error: {0}" }
  , { "XMILogMessage.warningnolocation", "Warning: {0}" }
  , { "XMIImportProgress.initialising", "Initializing..." }
  , { "XMIExportDialog.UMLVersion.text", "UML:" }
  , { "XMIExportProgress.exporting", "Exporting..." }
  , { "XMIImportDialog.title", "Import UML from XMI" }
  , { "UML1XXMInterchange.abstractclass", "Cannot create instance of abstract class {0}" }
  , { "XMILogPage.tooltip", "Importing: {0}" }
  };
}
