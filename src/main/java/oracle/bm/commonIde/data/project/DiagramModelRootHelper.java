/*
 * Finds the model root folder for a diagram file, which the registry recognizes by its suffix. The
 * diagram is parsed, the first defined element's UML path (dots turned into slashes) is cut from
 * the end of the file path without its extension, and the rest becomes the URL path. Returns null
 * on a parse failure, when no elements are defined, or when the path does not match.
 */
package oracle.bm.commonIde.data.project;

import java.net.URL;

import oracle.bm.data.DataElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.persist.diagram.impl.BaseDiagramReader;
import oracle.bm.persist.diagram.impl.CacheBasedDiagramReader;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

public class DiagramModelRootHelper
	implements ModelRootHelper
{
	public boolean isRecognizedURL(URL url) {
		PersistedTypesRegistry registry = PersistedTypesRegistry.getInstance();
		String suffix = URLFileSystem.getSuffix(url);
		if (registry.isDiagram(suffix)) return true;

		return false;
	}

	public URL getModelRoot(URL url) {
		URL modelURL = null;
		
		CacheBasedDiagramReader reader = new CacheBasedDiagramReader();
		BaseDiagramReader.DiagramHandler handler = null;
		
		try {
			// Any parse failure returns null; ModelerContentSetHelper.extractModelRoot then falls
			// back to the diagram's parent folder.
			handler = reader.parseDiagram(url);
		}
		catch (Exception e) { return null; }
		
		DataElement[] elements = handler.getDefinedDataElements();
		
		if (elements == null || elements.length == 0)
			return null;

		DataElement element = elements[0];
		String umlPath = element.getId().getUMLPath();
		umlPath = umlPath.replace('.', '/');
		
		String filePath = URLFileSystem.getPath(url);	
		
		// .../oxm_ext/a/b/c/d/diaFile.oxm_dgm
		int idx = filePath.lastIndexOf('.');
				
		// .../oxm_ext/a/b/c/d/diaFile
		filePath = filePath.substring(0, idx);

		// Example: ".../oxm_ext/a/b/diaFile" with UML path "a.b.diaFile" keeps ".../oxm_ext/" as
		// the new path.
		if (filePath.substring(filePath.length()-umlPath.length()).equals(umlPath)) {

			String endingStr = filePath.substring(0, filePath.length()-umlPath.length());
			modelURL = URLFactory.replacePathPart(url, endingStr);  // .../oxm_ext			
		}

		return modelURL;
	}
}
