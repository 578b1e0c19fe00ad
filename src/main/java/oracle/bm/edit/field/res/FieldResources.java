/*
 * Holds the English labels, tooltips and mnemonic for the field buttons, looked up by key through
 * ListResourceBundle; the Japanese bundle uses the same keys.
 */
package oracle.bm.edit.field.res;

import java.util.ListResourceBundle;

/**
 * Resources for oracle.bm.edit.field
 */
// ------------------------------------------------------------------------------
public class FieldResources extends ListResourceBundle
{
	public Object[][] getContents() {
		return contents;
	}
    
    /**
     * The browse mnemonic is read by its first character only, so that entry must stay non-empty.
     */
    static final Object[][] contents = {
  		/****************  Modeler Browser *******************/
  		{"select.tooltip","Select element"},
  		{"browsebutton", "Browse..."},
  		{"new.tooltip","Create element"},
  		{"newbutton", "New..."},
  		{"browsebutton.mnemonic", "B"},
  		{"remove.tooltip","Clear"},
  		{"editbutton", "Edit..."},
    };
}
