/*
 * Supplies the default labels and mnemonics for the project menu's package, UML properties and
 * diagram items, which ListResourceBundle looks up by key.
 */
package oracle.bm.commonIde.nav.res;

import java.util.ListResourceBundle;

/**
 * Localized resources for menu strings
 */
public class ProjectMenuHandlerResources extends ListResourceBundle {
	public Object[][]  getContents(){
		return contents;
	}
	
	/**
	 * Each ".label" key is paired with a ".mnemonic" key. The NewUMLModel and NewUMLDiagram labels
	 * both read "New Diagram...".
	 */
	static final Object[][] contents = {
		{"PackageProperties.label", "Properties..."},
		{"NewUMLModel.label", "New Diagram..."},
		{"PackageProperties.mnemonic", "P"},
		{"UMLProperties.label", "UML Properties..."},
		{"NewUMLModel.mnemonic", "g"},
		{"NewUMLDiagram.label", "New Diagram..."},
		{"UMLProperties.mnemonic", "P"},
		{"UMLDiagramsGroup.label", "Diagrams"},
		{"NewUMLDiagram.mnemonic", "D"},
	};
}
