package oracle.bm.commonIde.data.project;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.dialogs.ProgressBar;
import oracle.ide.model.ContentSet;
import oracle.ide.model.ContentSetHelper;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

public class ModelerContentSetHelper
	extends ContentSetHelper
{
	/**
	 * Helpers are asked in list order and the first that recognizes a URL decides, so the two
	 * built-in helpers take priority.
	 */
	private static final List s_HELPERS;
	
	static {
		s_HELPERS = new ArrayList();
		s_HELPERS.add(new ArtifactModelRootHelper());
		s_HELPERS.add(new DiagramModelRootHelper());
	}

	/**
	 * Added helpers go after the built-ins and are asked only for URLs that neither built-in
	 * recognizes.
	 */
	public static void registerModelRootHelper(ModelRootHelper helper) {
		s_HELPERS.add(helper);
	}

	public ModelerContentSetHelper(String contentSetKey) {
		super(contentSetKey);
	}

	
    /**
     * Add content to a content set. For a directory with a sibling oxm_upk
     * file, the content set's path is set to the model root of that file.
     */
	protected void addContentImpl(URL url, ContentSet set,
			boolean addDescendants, ProgressBar progressBar) {
		
		if (URLFileSystem.isDirectory(url) ) {

			String dirName = URLFileSystem.getName(url);
			URL parent = URLFileSystem.getParent(url);
			String urlPath = URLFileSystem.getPath(parent);
			// Example: directory ".../src/pkg" is paired with the file ".../src/pkg.oxm_upk" next
			// to it.
			String upkPath = urlPath + "/" + dirName + ".oxm_upk" ;
			URL upkURL = URLFactory.replacePathPart(parent, upkPath);
			
			// With a sibling oxm_upk file the set is rooted at that file's model root; otherwise
			// the directory itself is the root.
			if (URLFileSystem.exists(upkURL)) {
				URL modelURL = extractModelRoot(upkURL);
				URL[] upkURLs = new URL[] { modelURL };
				set.getURLPath().setEntries(upkURLs);
			}
			else {
				URL[] upkURLs = new URL[] { url };
				set.getURLPath().setEntries(upkURLs);
			}
			
			if (!addDescendants) {
				set.getPatternFilters().addInclude("*");
			}
			
		} else {

			// For a file, the model root becomes the set's only path entry, and just this file is
			// included, by its path relative to that root.
			URL modelURL = extractModelRoot(url);	
			URL[] upkURLs = new URL[] { modelURL }; 
			set.getURLPath().setEntries(upkURLs);
			String relPath = set.getURLPath().toRelativePath(url);  // remove model path
			set.getPatternFilters().addInclude(relPath);
		}
	}

	/**
	 * Get the model root from a file or directory. If no helper recognizes the URL,
	 * the URL itself is returned; if the recognizing helper finds no root, the
	 * directory itself or the file's containing folder is returned.
	 * @param url The URL the file or directory
	 * @return The model root path
	 */
	protected URL extractModelRoot(URL url) {		
		boolean found = false;
		Iterator iterator = s_HELPERS.iterator();
		URL modelURL = url;
		
		while (iterator.hasNext() && found == false) {
			ModelRootHelper helper = (ModelRootHelper) iterator.next();
			
			if (helper.isRecognizedURL(url)) {
				modelURL = helper.getModelRoot(url);
				found = true;
				break;
			}
		}
		
		if (!found)
			return url;
		
		if (found && modelURL != null)
			return modelURL;
		
		if (URLFileSystem.isDirectory(url))
			return url;

		// return parent folder
		return URLFileSystem.getParent(url);
	}

}
