/*
 * Finds the model root folder for an artifact file, which the registry recognizes by the file's
 * suffix. The first artifact's UML path, with dots turned into slashes, is cut from the end of a
 * folder-like path built from the URL, and what remains becomes the new URL path. It returns null
 * when the node is not an artifact node, has no artifacts or the path does not end with the UML
 * path; any exception is printed and also gives null.
 */
package oracle.bm.commonIde.data.project;

import java.net.URL;

import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.commonIde.node.PackageNode;
import oracle.bm.data.DataElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

public class ArtifactModelRootHelper
	implements ModelRootHelper
{
	public boolean isRecognizedURL(URL url) {
		PersistedTypesRegistry registry = PersistedTypesRegistry.getInstance();
		String suffix = URLFileSystem.getSuffix(url);
		
		if (registry.isArtifact(suffix)) return true;
		return false;
	}
	
	public URL getModelRoot(URL url) {
		URL modelURL = null;
		
		try {
			Node node = NodeFactory.findOrCreate(url);
			
			if (node != null && node instanceof ArtifactNode) {
				boolean isPackage = node instanceof PackageNode;
				ArtifactNode anode = (ArtifactNode) node;
				DataElement[] artifacts = anode.getArtifacts();
				
				if (artifacts != null && artifacts.length > 0) {
						
					DataElement element = artifacts[0];
					String umlPath = element.getId().getUMLPath();
					umlPath = umlPath.replace('.', '/');
					
					String folderURLStr = "";
					
					// A package uses its parent's path with the last segment removed, while any
					// other artifact uses the file path without its extension.
					if (isPackage) {
						// oxm_ext/a/b/c
						URL parent = URLFileSystem.getParent(url);
						folderURLStr = URLFileSystem.getPath(parent);
						
						// oxm_ext/a/b
						int idx = folderURLStr.lastIndexOf('/');
						if (idx != -1)
							folderURLStr = folderURLStr.substring(0, idx);	
					}
					else {
						// .../oxm_ext/a/b/c/d/artFile.oxm_artifact
						String filePath = URLFileSystem.getPath(url);
						// A file path without a dot gives -1 here, and substring then throws into
						// the catch, so null is returned.
						int idx = filePath.lastIndexOf('.');
						// .../oxm_ext/a/b/c/d/artFile
						folderURLStr = filePath.substring(0, idx);
					}
					
					
					// Example: ".../oxm_ext/a/b/c/d/artFile" with UML path "a.b.c.d.artFile"
					// leaves ".../oxm_ext/". A UML path longer than the folder string makes
					// substring throw, so the result is null.
					if (folderURLStr.substring(
							folderURLStr.length()-umlPath.length())
							.equals(umlPath)) {
						
						String endingStr = folderURLStr.substring(0,
								folderURLStr.length()-umlPath.length());
						modelURL = URLFactory.replacePathPart(url, endingStr);  // .../oxm_ext												
					}
				}				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return modelURL;
	}
	


}
