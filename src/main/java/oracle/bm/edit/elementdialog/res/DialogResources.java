package oracle.bm.edit.elementdialog.res;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the element dialog classes.
 *
 */
public class DialogResources extends ListResourceBundle
{

	/**
	 * {0} and {3} hold the same slots in both wizard title patterns, so one argument array serves
	 * the stepped and unstepped forms.
	 */
	static final Object[][] contents= {
		{"ElementWizard.unsteppedtitle",                 "{0} - {3}"},
		{"ElementDialog.title2",                         "{0}: {1} - Properties"},
    	{"ElementWizard.steppedtitle",                   "{0} - Step {1} of {2}: {3}"},
    	{"ElementDialog.title1",                         "{0} - Properties"},
    	{"ElementWizard.mnemonics",                      "HABNF"},
    	{"ValidationErrorDialog.title",                  "Validation Failed"},
    	{"ElementDialog.mnemonics",                      "HA"},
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
