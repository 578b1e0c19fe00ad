/*
 * Holds the English labels, tooltips, header texts and mnemonics for the panel that creates a new
 * diagram, under NewModelPanel.* keys that NewModel_ja repeats key for key.
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

public class NewModel extends ListResourceBundle
    {
        /**
         * Returns the static table directly, and ResourceBundle builds its key lookup from it.
         */
        public Object[][] getContents()
        {
            return contents;
        }

        /**
         * NewModelPanel.title fills {0} when shown, so an argument of "Class Diagram" reads
         * "Create Class Diagram". Mnemonic values are single letters.
         */
        static final Object[][] contents = {
                                             // Begin English language strings
                                             { "NewModelPanel.PackageLabel.text", "Package:" },
                                             { "NewModelPanel.Header.title", "Diagram" },
                                             { "NewModelPanel.Package.tooltip", "Enter a package for the new diagram" },
                                             { "NewModelPanel.Header.description", "Enter the details of your new diagram." },
                                             { "NewModelPanel.NameLabel.text", "Name:" },
                                             { "NewModelPanel.Entry.tooltip", "Enter a name for the new diagram" },
                                             { "NewModelPanel.PackageLabel.mnemonic", "P" },
                                             { "NewModelPanel.title", "Create {0}" },
                                             { "NewModelPanel.NameLabel.mnemonic", "N" }

                                             // End of English language strings

        };
}
