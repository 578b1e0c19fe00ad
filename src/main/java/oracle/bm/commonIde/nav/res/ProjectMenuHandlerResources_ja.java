/*
 * Holds the Japanese labels for the project menu items under the same keys as the base bundle, so
 * lookups fall through consistently.
 */
package oracle.bm.commonIde.nav.res;

import java.util.ListResourceBundle;

/**
 * Japanese Localized resources for menu strings
 */
public class ProjectMenuHandlerResources_ja extends ListResourceBundle {
	public Object[][]  getContents(){
		return contents;
	}
	
	/**
	 * The labels are Unicode-escaped Japanese, while the mnemonics keep the base bundle's Latin
	 * letters. Both New entries share the same escaped string.
	 */
	static final Object[][] contents = {
		{"PackageProperties.label", "\u30d7\u30ed\u30d1\u30c6\u30a3..."},
		{"NewUMLModel.label", "\u65b0\u898f\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0..."},
		{"PackageProperties.mnemonic", "P"},
		{"UMLProperties.label", "UML\u30d7\u30ed\u30d1\u30c6\u30a3..."},
		{"NewUMLModel.mnemonic", "g"},
		{"NewUMLDiagram.label", "\u65b0\u898f\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0..."},
		{"UMLProperties.mnemonic", "P"},
		{"UMLDiagramsGroup.label", "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0"},
		{"NewUMLDiagram.mnemonic", "D"},
	};
}
