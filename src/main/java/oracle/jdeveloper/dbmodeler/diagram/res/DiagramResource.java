/*
 * Supplies the display strings, mnemonics and icon paths of the database diagram feature as a Java
 * resource bundle. ResourceBundle lookups reach the table through getContents, and the
 * ListResourceBundle base class turns its rows into key lookups. Keys share a prefix and differ by
 * suffix, so one feature's label, mnemonic and icon sit under related names.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.util.ListResourceBundle;

public class DiagramResource extends ListResourceBundle {
    /**
     * Hands back the static table itself rather than a copy; ListResourceBundle calls this to read
     * its entries, so every key must be present in the array.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a two-element {key, value} pair, and order within the table has no effect on
     * lookup. The five DropCantHaveTableFromOtherSchema entries (message, type, code, cause,
     * action) together describe one error. Braced numbers are MessageFormat placeholders, so
     * formatting the message with "EMP" and "HR" gives "The schema object EMP does not exist in
     * the schema HR". ModelWizard.description joins three parts, with two spaces between the first
     * two and a blank line before the third.
     */
    static final Object[][] contents = {
       {"DropCantHaveTableFromOtherSchema.message", "The schema object {0} does not exist in the schema {1}"},
       {"GroupName.text", "Database Modeling"},
       {"PluralName.text", "Database Diagrams"},
       {"DropCantHaveTableFromOtherSchema.type", "E"},
       {"Name.text", "Database Diagram"},
       {"GenerateDDLDiagram.mnemonic", "I"},
       {"OpenViewAs.text", "Database Diagram"},
       {"DropCantHaveTableFromOtherSchema.code", "typemodel.DropCantHaveTableFromOtherConnection"},
       {"DropCantHaveTableFromOtherSchema.action", "Select sets of objects belonging to only one schema and try again."},
       {"ShortName.text", "Database"},
       {"FilePrefix.text", "Database Diagram"},
       {"ColumnsCompartmentTooltip.text", "Use this compartment to add a new column"},
       {"ModelWizard.description.enable", "To enable this option, you must select a project or a file within a project in the Application Navigator."},
       {"Primary.text", "PK"},
       {"ConstraintsCompartmentTooltip.text", "This compartment displays the primary key, unique key, foreign key and check constraints of the table"},
       {"SequencePropertiesCompartmentTooltip.text", "Use this compartment to edit the properties of the Sequence"},
       {"RelationUsages.text", "Relation Usages"},
       {"Constraints.text", "Constraints"},
       {"InvalidUniqueConstraintSignature.text", "Unable to parse constraint signature. Ensure it is of the form: <NAME> : <COL1>, <COL2>, ..."},
       {"FromObjectsCompartmentTooltip.text", "This compartment displays the components of the FROM clause of the View"},
       {"GenerateDDLDiagram.text", "Data Definition Language for Diagram"},
       {"Check.text", "Check"},
       {"GroupDescription.text", "Define database diagrams with classes and components to visually relate the requirements of your system."},
       {"OpenViewAs.mnemonic", "D"},
       {"DropCantHaveTableFromOtherSchema.cause", "Offline database objects cannot be generated if they exist in different offline schemas."},
       {"DefaultPalette.page", "Database"},
       {"DefaultAliasFragmentString.text", "ALIAS(EXPR)"},
       {"ModelWizard.description", "{0}  {1}\n\n{2}"},
       {"ColumnDefaultRedactorString.text" , "COL : CHAR"},
       {"ForeignKey.text", "FK"},
       {"SmallIcon.image", "images/dbdiagram.png"},
       {"GenerateDDLSelection.text", "Data Definition Language"},
       {"InvalidCheckConstraintSignature.text", "Unable to parse check constraint signature. Ensure it is of the form: <NAME> : <CONDITION>" },
       {"LargeIcon.image", "images/dbdiagram.png"},
       {"SelectObjectsCompartmentTooltip.text", "Use this compartment to add to the SELECT clause of the View"},
       {"GenerateDDLSelection.mnemonic", "A"},
       {"CantFindColumns.text", "Unable to find the following columns in the table: {0}"},
       {"Unique.text", "UK"},
       {"ViewColumns.text", "View Columns"},
       {"OpenViewAs.icon", "images/dbdiagram.png"},
       {"Columns.text", "Columns"},
       {"ModelWizard.description.use", ""},
       {"ModelWizard.description.head", "Opens the Create Database Diagram dialog, in which you define the name and package for a new diagram."},
       {"TechnologyScope.id", "Database"}
    };
}
