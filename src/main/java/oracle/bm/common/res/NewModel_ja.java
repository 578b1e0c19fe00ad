/*
 * Gives Japanese texts for the same NewModelPanel.* keys as NewModel, and ResourceBundle.getBundle
 * chooses this class over NewModel when the requested locale is Japanese.
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

public class NewModel_ja extends ListResourceBundle
    {
        public Object[][] getContents()
        {
            return contents;
        }

        /**
         * The title puts {0} first to fit Japanese word order, so "Class Diagram" gives "Class
         * Diagramの作成". The mnemonics stay the Latin letters P and N, as in the English table,
         * although neither Japanese label contains that letter.
         */
        static final Object[][] contents = {
                                             // Begin Japanese language strings
                                             { "NewModelPanel.PackageLabel.text", "パッケージ:" },
                                             { "NewModelPanel.Header.title", "ダイアグラム" },
                                             { "NewModelPanel.Package.tooltip", "新規作成するダイアグラムのパッケージ名を入力してください。" },
                                             { "NewModelPanel.Header.description", "新規ダイアグラムの詳細を入力します。" },
                                             { "NewModelPanel.NameLabel.text", "名前:" },
                                             { "NewModelPanel.Entry.tooltip", "新規作成するダイアグラムの名前を入力してください。" },
                                             { "NewModelPanel.PackageLabel.mnemonic", "P" },
                                             { "NewModelPanel.title", "{0}の作成" },
                                             { "NewModelPanel.NameLabel.mnemonic", "N" }
        };
        // End of Japanese language strings
}
