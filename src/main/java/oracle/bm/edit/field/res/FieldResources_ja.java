/*
 * Supplies Japanese texts for the field-button keys. ListResourceBundle chooses this class for
 * Japanese locales by its _ja suffix and falls back to the base bundle for any missing key.
 */
package oracle.bm.edit.field.res;

import java.util.ListResourceBundle;

/**
 * Japanese Resources for oracle.bm.edit.field
 */
// ------------------------------------------------------------------------------
public class FieldResources_ja extends ListResourceBundle
{
	public Object[][] getContents() {
		return contents;
	}
    
    /**
     * The mnemonic keeps the Latin letter B, and only its first character is used by the browse
     * button.
     */
    static final Object[][] contents = {
  		/****************  Modeler Browser *******************/
  		{"select.tooltip","要素の選択"},
  		{"browsebutton", "参照..."},
  		{"new.tooltip","要素の作成"},
  		{"newbutton", "新規作成..."},
  		{"browsebutton.mnemonic", "B"},
  		{"remove.tooltip","消去"},
  		{"editbutton", "編集..."},

    };
}
