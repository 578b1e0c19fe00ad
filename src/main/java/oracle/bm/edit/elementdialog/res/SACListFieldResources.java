package oracle.bm.edit.elementdialog.res;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the SAC list field classes.
 *
 */
public class SACListFieldResources extends ListResourceBundle
{
	/**
	 * Each key here needs a counterpart in SACListFieldResources_ja, or that locale shows the base
	 * text instead.
	 */
	static final Object[][] contents= {
		{"deletebutton",                "Delete"},
		{"categorylabel",               "View"},
		{"newbutton",                   "New"},
	};
		
	/**
     * Gets the contents of the ResourceBundle.
     *
     * @return the names, values and optional comments in this ResourceBundle.
     */
    public Object[][] getContents() {
        return contents;
    }

}
