/*
 * Holds the English text for the database diagram display-preference pages. It covers checkbox
 * labels, their keyboard mnemonics, hint text for each options panel, display names for the
 * preference settings, group headings and the help identifier for each panel. Keys follow the
 * pattern panel name, a dot, the control name, then a suffix such as text or mnemonic; preference
 * keys start with Pref and end in displayname, or name a group. Lookups go through the standard
 * ResourceBundle mechanism. For example, getString on TableOptionsPanel.ShowColumns.text returns
 * Show Columns, and its companion key TableOptionsPanel.ShowColumns.mnemonic returns C.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so ResourceBundle uses it as the base bundle. Locales that
 * have no bundle of their own fall back to it. A key that is missing here and in every parent
 * bundle makes getString throw MissingResourceException.
 */
public class DiagramPrefResource extends ListResourceBundle {
    /**
     * Each row is a key and its value. Row order does not matter for lookup, because
     * ListResourceBundle loads the rows into a map on first use. Mnemonic values are single
     * letters that each appear in the matching label: SequenceOptionsPanel.ShowSchema.mnemonic is
     * H, a letter in Show Schema, while S is also in use, for instance by
     * ConstraintOptionsPanel.ShowUniqueConstraintDefinition. Values under keys ending in .help are
     * identifiers, not display text, and several panels share one. ColumnOptionsPanel,
     * SequenceOptionsPanel, RelationUsageOptionsPanel and ViewColumnOptionsPanel all map to the
     * same value, so they open the same help topic. A null key or value in any row would make
     * ListResourceBundle throw when it loads.
     */
    static final Object[][] contents = {

        {"ViewOptionsPanel.ShowColumns.text", "Show Columns"},
        {"ViewOptionsPanel.ShowSchema.text", "Show Schema"},
        {"PrefExcludeColumnsFilter.displayname", "Exclude Columns Filter"},
        {"SequenceOptionsPanel.ShowIncrement.mnemonic", "I"},
        {"ColumnOptionsPanel.HintText.text", "Specify diagram display properties for the columns compartment of diagram tables."},
        {"TableOptionsPanel.ShowConstraints.text", "Show Constraints"},
        {"SynonymOptionsPanel.ShowBaseObjects.mnemonic", "B"},
        {"ViewColumnOptionsPanel.HintText.text", "Specify diagram display properties for view columns."},
        {"ViewOptionsPanel.ShowDependencies.text", "Show Dependencies on Base Relations"},
        {"PrefShowForeignKeys.displayname", "Show Foreign Keys"},
        {"SequenceOptionsPanel.ShowStartWith.mnemonic", "W"},
        {"ConstraintOptionsPanel.UniqueConstraintFilterByTextLabel.mnemonic", "E"},
        {"SequenceOptionsPanel.ShowSchema.text", "Show Schema"},
        {"ConstraintOptionsPanel.ShowCheckConstraintDefinition.mnemonic", "O"},
        {"PrefShowFKColumns.displayname", "Show Columns of Foreign Keys"},
        {"ConstraintOptionsPanel.CheckConstraintFilterByTextLabel.text", "Exclude Check Constraints Filter:"},
        {"PrefShowCheckCondition.displayname", "Show Condition of Check Constraints"},
        {"ConstraintOptionsPanel.ShowCheckConstraints.text", "Show Check Constraints"},
        {"ColumnOptionsPanel.FilterByTextLabel.mnemonic", "E"},
        {"ConstraintOptionsPanel.ShowUniqueConstraintDefinition.text", "Show Columns of Primary Key and Unique Keys"},
        {"SequenceOptionsPanel.ShowSchema.mnemonic", "H"},
        {"SequenceOptionsPanel.HintText.text", "Specify diagram display properties for sequences."},
        {"WhereJoinOptionsPanel.ShowForeignKeyName.text", "Show Name of Base Foreign Key"},
        {"TableOptionsPanel.ShowColumns.text", "Show Columns"},
        {"PrefShowColumnDatatype.displayname", "Show Column Datatype"},
        {"PrefShowConstraints.displayname", "Show Constraints"},
        {"ColumnOptionsPanel.ShowColumnType.mnemonic", "D"},
        {"PrefShowPrimaryKey.displayname", "Show Primary Key"},
        {"PrefShowStereotype.displayname", "Show Stereotype"},
        {"WhereJoinOptionsPanel.HintText.text", "Specify diagram display properties for where clause joins of a view."},
        {"SequenceOptionsPanel.ShowMaxValue.mnemonic", "X"},
        {"ConstraintOptionsPanel.ShowForeignKeys.mnemonic", "F"},
        {"ConstraintOptionsPanel.ShowCheckConstraints.mnemonic", "C"},
        {"ForeignKeyOptionsPanel.ShowForeignKeyName.text", "Show Foreign Key Name"},
        {"ConstraintOptionsPanel.ForeignKeyFilterByTextLabel.mnemonic", "X"},
        {"PrefConstraintsGroup", "Constraints"},
        {"TableOptionsPanel.ShowSchema.mnemonic", "H"},
        {"RelationUsageOptionsPanel.ShowColumns.text", "Show Columns"},
        {"TableOptionsPanel.help", "f1_cmdtabledisplayprops_html"},
        {"ViewOptionsPanel.ShowSchema.mnemonic", "H"},
        {"RelationDependencyOptionsPanel.ShowDependencyName.mnemonic", "D"},
        {"ConstraintOptionsPanel.ShowForeignKeyDefinition.mnemonic", "H"},
        {"ColumnOptionsPanel.help", "f1_cmdcolumnsdisplayprops_html"},
        {"ForeignKeyOptionsPanel.ShowForeignKeyName.mnemonic", "K"},
        {"ColumnOptionsPanel.FilterByTextLabel.text", "Exclude Columns Filter:"},
        {"ConstraintOptionsPanel.CheckConstraintFilterByTextLabel.mnemonic", "L"},
        {"PrefShowMinValue.displayname", "Show Min Value"},
        {"ViewOptionsPanel.ShowRelationUsages.mnemonic", "R"},
        {"RelationUsageOptionsPanel.HintText.text", "Specify diagram display properties for base relations of views."},
        {"TableOptionsPanel.ShowSchema.text", "Show Schema"},
        {"SequenceOptionsPanel.ShowStartWith.text", "Show Start With Property"},
        {"PrefShowCardinality.displayname", "Show Cardinality"},
        {"PrefShowFKName.displayname", "Show Name"},
        {"PrefViewColumnsGroup", "View Columns"},
        {"SequenceOptionsPanel.help", "f1_cmdcolumnsdisplayprops_html"},
        {"PrefShowRelationUsages.displayname", "Show Relation Usages"},
        {"ConstraintOptionsPanel.ShowPrimaryKey.text", "Show Primary Key"},
        {"SynonymOptionsPanel.ShowSchema.text", "Show Schema"},
        {"ViewOptionsPanel.ShowColumns.mnemonic", "C"},
        {"ConstraintOptionsPanel.ShowUniqueConstraintDefinition.mnemonic", "S"},
        {"SynonymOptionsPanel.HintText.text", "Specify diagram display properties for synonyms."},
        {"TableOptionsPanel.ShowColumns.mnemonic", "C"},
        {"PrefShowPKUKColumns.displayname", "Show Columns of Primary and Unique Keys"},
        {"ConstraintOptionsPanel.ShowForeignKeyDefinition.text", "Show Columns of Foreign Keys"},
        {"PrefShowBaseFKName.displayname", "Show Base Foreign Key Name"},
        {"ViewOptionsPanel.ShowDependencies.mnemonic", "D"},
        {"PrefSequencePropertiesGroup", "Sequence Properties"},
        {"ViewOptionsPanel.ShowRelationUsages.text", "Show Relation Usages (Standard Mode only)"},
        {"PrefFKFilter.displayname", "Exclude Foreign Key Filter"},
        {"PrefCheckFilter.displayname", "Exclude Check Constraint Filter"},
        {"PrefShowDependenciesOnBaseRelations.displayname", "Show Dependencies on Base Relations"},
        {"PrefShowStartWith.displayname", "Show Start With"},
        {"RelationUsageOptionsPanel.help", "f1_cmdcolumnsdisplayprops_html"},
        {"PrefShowCheckConstraints.displayname", "Show Check Constraints"},
        {"PrefShowSchema.displayname", "Show Schema"},
        {"ConstraintOptionsPanel.ShowUniqueKeys.mnemonic", "U"},
        {"PrefShowRoleNames.displayname", "Show Role Names"},
        {"ConstraintOptionsPanel.ShowForeignKeys.text", "Show Foreign Keys"},
        {"SequenceOptionsPanel.ShowIncrement.text", "Show Increment Property"},
        {"PrefPKUKFilter.displayname", "Exclude Primary and Unique Key Filter"},
        {"PrefColumnsGroup", "Columns"},
        {"WhereJoinOptionsPanel.ShowForeignKeyName.mnemonic", "F"},
        {"SequenceOptionsPanel.ShowMinValue.text", "Show Min Value Property"},
        {"ConstraintOptionsPanel.UniqueConstraintFilterByTextLabel.text", "Exclude Primary Key and Unique Keys Filter:"},
        {"ViewOptionsPanel.help", "f1_cmdtabledisplayprops_html"},
        {"ViewColumnOptionsPanel.ShowViewColumnExpression.mnemonic", "S"},
        {"ConstraintOptionsPanel.ShowCheckConstraintDefinition.text", "Show Condition of Check Constraints"},
        {"SynonymOptionsPanel.ShowBaseObjects.text", "Show Base Objects"},
        {"SequenceOptionsPanel.ShowMaxValue.text", "Show Max Value Property"},
        {"PrefShowSQLExpression.displayname", "Show SQL Expression of View Column"},
        {"ColumnOptionsPanel.ShowColumnType.text", "Show Datatype of the Column"},
        {"SynonymOptionsPanel.ShowSchema.mnemonic", "H"},
        {"ConstraintOptionsPanel.ForeignKeyFilterByTextLabel.text", "Exclude Foreign Keys Filter:"},
        {"RelationUsageOptionsPanel.ShowColumns.mnemonic", "C"},
        {"ViewOptionsPanel.HintText.text", "Specify diagram display properties for views."},
        {"ConstraintOptionsPanel.ShowUniqueKeys.text", "Show Unique Keys"},
        {"ViewColumnOptionsPanel.ShowViewColumnExpression.text", "Show SQL Expression of the Column"},
        {"PrefShowUniqueKeys.displayname", "Show Unique Keys"},
        {"TableOptionsPanel.HintText.text", "Specify diagram display properties for tables."},
        {"SequenceOptionsPanel.ShowMinValue.mnemonic", "M"},
        {"ConstraintOptionsPanel.help", "f1_cmdtableconstdisplayprops_html"},
        {"ConstraintOptionsPanel.ShowPrimaryKey.mnemonic", "P"},
        {"RelationDependencyOptionsPanel.ShowDependencyName.text", "Show Dependency Name"},
        {"ConstraintOptionsPanel.HintText.text", "Specify diagram display properties for the primary key, unique key, foreign key and check constraints in the constraints compartment of diagram tables."},
        {"PrefShowIncrement.displayname", "Show Increment"},
        {"ForeignKeyOptionsPanel.HintText.text", "Specify diagram display properties for foreign key relationships."},
        {"TableOptionsPanel.ShowConstraints.mnemonic", "T"},
        {"PrefShowColumns.displayname", "Show Columns"},
        {"ViewColumnOptionsPanel.help", "f1_cmdcolumnsdisplayprops_html"},
        {"PrefShowMaxValue.displayname", "Show Max Value"},
        {"ForeignKeyOptionsPanel.help", "f1_cmdfkdisplayprops_html"},
        {"PrefFilterViewColumnName.displayname", "Exclude View Column Filter"},
        {"RelationDependencyOptionsPanel.HintText.text", "Specify diagram display properties for dependencies between views and their base relations."}

    };

    /**
     * ListResourceBundle calls this once when it first needs the table and builds its lookup map
     * from the result. Rows added to the array after that first load are not seen by the bundle.
     */
    @Override
    public Object[][] getContents() {
      // Returns the static table itself, so every bundle instance of this class reads the same
      // rows.
      return contents;
    }
  
}
