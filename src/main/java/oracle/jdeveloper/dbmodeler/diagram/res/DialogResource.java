/*
 * Holds the English labels, mnemonics, column headers, title and warning text for the foreign key
 * creation dialog, keyed by panel or message name plus a .text or .mnemonic suffix.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.util.ListResourceBundle;

public class DialogResource extends ListResourceBundle
{
  /**
   * ListResourceBundle reads this array on first lookup; since the shared static array is
   * returned, any change to it affects every instance.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Row order does not matter for lookup, each .mnemonic value is a single letter, and the two
   * column headers need their {0} slot filled before display.
   */
  static final Object[][] contents = 
  {
    {"ForeignKeyCreatePanel.AssocLabel.text",         "Foreign Key Associations:"},
    {"ForeignKeyCreatePanel.NotNullLabel.mnemonic",   "N"},
    {"ForeignKeyCreatePanel.NameLabel.text",          "Foreign Key Name:"},
    {"ForeignKeyMessage.Title.text",                  "No Primary Key In Reference Table"},
    {"ForeignKeyCreatePanel.ColumnHeaderJoin.text",   "Primary Key Column in {0}"},
    {"ForeignKeyCreatePanel.NameLabel.mnemonic",      "F"},
    {"ForeignKeyCreatePanel.ColumnHeaderThis.text",   "Column in {0}"},
    {"ForeignKeyCreatePanel.NotNullLabel.text",       "Set new columns to Not Null"},
    {"ForeignKeyMessage.Message.text",                "The reference table that you have chosen for your foreign key has no primary key. A default primary key will be created for you. Alternatively, you may cancel the dialog and create a primary key."},
    {"ForeignKeyCreatePanel.AssocLabel.mnemonic",     "A"},
    {"ForeignKeyCreatePanel.Title.text",              "Create Foreign Key"},
  };
}
