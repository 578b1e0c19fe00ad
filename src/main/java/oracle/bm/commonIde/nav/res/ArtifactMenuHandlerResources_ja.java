/*
 * Holds the Japanese strings for the artifact Properties item and uses the same keys as the base
 * bundle; the mnemonic stays "P".
 */
package oracle.bm.commonIde.nav.res;

import java.util.ListResourceBundle;

/**
 * Japanese Localized resources for menu strings
 */
public class ArtifactMenuHandlerResources_ja extends ListResourceBundle {
	public Object[][]  getContents(){
		return contents;
	}
	
	static final Object[][] contents = {
		{"Properties.mnemonic", "P"},
		{"Properties.text", "\u30d7\u30ed\u30d1\u30c6\u30a3..."},
	};
}
