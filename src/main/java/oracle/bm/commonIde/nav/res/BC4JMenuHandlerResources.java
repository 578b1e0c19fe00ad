/*
 * Supplies the default menu strings for the BC4J Properties item, which ListResourceBundle looks
 * up by key.
 */
package oracle.bm.commonIde.nav.res;

import java.util.ListResourceBundle;

/**
 * Localized resources for menu strings
 */
public class BC4JMenuHandlerResources extends ListResourceBundle {
	public Object[][]  getContents(){
		return contents;
	}
	
	static final Object[][] contents = {
		{"Properties.mnemonic", "P"},
		{"Properties.text", "Properties..."},
	};
}
