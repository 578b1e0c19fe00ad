package oracle.bm.commonIde.node;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.URLPath;
import oracle.ide.util.FilePath;

public class NodeUtil {
	
	static final String s_ICON = ".icon";
	
	private static final String s_PACKAGE_URL_PROPERTY = "oracle.bm.commonIde.NodeUtil.ModeledPackage.urls";
	/**
	 * Holds extensions without a leading dot; NodeURLFilter accepts them when the registry does
	 * not know the suffix.
	 */
	private static final Set s_ADDITIONAL_RECOGNIZED_EXTENSIONS = new HashSet();
	
	/**
	 * ".xyz" and "xyz" register the same entry; repeats leave the set unchanged.
	 */
	public static void registerAdditionalArtifactFileExtension(final String extension) {
		final String ext = normalizeExtension(extension);
		s_ADDITIONAL_RECOGNIZED_EXTENSIONS.add(ext);
	}
	
	public final static class ArtifactInfo {
		private final URL m_url;
		private final CID m_id;
		
		/**
		 * The id is built from the type's name and the artifact's dotted full name; it is null
		 * when no type is registered for the extension.
		 */
		private ArtifactInfo(final URL url, final String pkgName, final MetaElement type) {
			m_url = url;
			if (type != null) {
				m_id = CID.createNameBased(type.getName(), pkgName);
			} else {
				m_id = null;
			}
		}
		
		public final URL getURL() {
			return m_url;
		}
		
		public final CID getId() {
			return m_id;
		}
	}
	
	private static final URLFilter s_FILTER = new NodeURLFilter();
	
	private static final URLFilter s_PACKAGE_FILTER = new PackageURLFilter();
	
	public static DataElement loadIntoCache(final Project project, final ArtifactNode aNode) {
		if (project == null || aNode == null) {
			return null;
		} else {
			final IModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
			return NodeUtil.loadIntoCache(ctx, aNode);
		}
	}
	
	/**
	 * The cache is tried first; the file is loaded only when that finds nothing. The id is read
	 * again after loading, because the first read may have been null.
	 */
	public static DataElement loadIntoCache(final IModelerProjectContext ctx, final ArtifactNode uNode) {
		final IProjectCache cache = ctx.getCache();
		final CID id = uNode.getCacheId();
		DataElement element = null;
		if (id != null) {
			// An unresolved element counts as not found, and the file is then loaded.
			try {
				element = cache.getDataElementById(id, IUnresolvedElementManager.s_NULL_OBJECT);
			} catch (final UnresolvedElementException e) {
			}
		}
		if (element == null) {
			cache.loadDataElementFromFile(uNode.getURL());
			final CID newId = uNode.getCacheId();
			if (newId != null) {
				try {
					element = cache.getDataElementById(newId, IUnresolvedElementManager.s_NULL_OBJECT);
				} catch (final UnresolvedElementException e) {
				}
			}
		}
		// Null when neither lookup finds the element.
		return element;
	}
	
	/**
	 * Returns the package path string for the given folder, using forward
	 * slashes regardless of platform.
	 */
	public static String getPackagePath(final RelativeDirectoryContextFolder folder) {
		return folder.getRelativePath().replace('\\', '/');
	}
	
	/**
	 * Returns the package name for the given folder.
	 */
	public static String getPackageName(final RelativeDirectoryContextFolder folder) {
		// Backslashes become slashes first, so both separators end up as dots: "com\acme/model"
		// gives "com.acme.model".
		return folder.getRelativePath().replace('\\', '/').replace('/', '.');
	}
	
	/**
	 * Returns true if there is a modeled package node corresponding to the
	 * given folder. Otherwise, returns false.
	 */
	public static boolean hasRelatedModeledPackage(final RelativeDirectoryContextFolder folder) {
		final URL[] modeledPkgURLs = getRelatedModeledPackageURLs(folder, true);
		
		if (modeledPkgURLs == null || modeledPkgURLs.length == 0) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns the modeled package node url corresponding to the given folder.
	 * If no modeled package node exists, then an empty array is returned.
	 */
	public static URL[] getRelatedModeledPackageURLs(final RelativeDirectoryContextFolder folder) {
		return getRelatedModeledPackageURLs(folder, false);
	}
	

	/**
	 * Lists the package files that sit beside the package directory, in its parent, under every
	 * root. E.g. roots /r1 and /r2 with the relative path a/b are searched in /r1/a and /r2/a.
	 */
	protected static URL[] getRelatedModeledPackageURLs(
			final RelativeDirectoryContextFolder folder, boolean checkForExistence) {
		final URL[] fullPaths = folder.getRootDirectories().getEntries();
		final String relativePath = folder.getRelativePath();
		
		// A folder at the root has no package file beside it, so the result is empty.
		if (relativePath == null || relativePath.length() == 0) {
			return new URL[0];
		}
		String name = relativePath.replace('\\', '/');
		if (name.endsWith("/")) {
			name = name.substring(0, name.length() - 1);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		final List ts = new ArrayList(fullPaths.length);
		for (int i = 0; i < fullPaths.length; i++) {
			final URL fullPath = fullPaths[i];
			final URL pkgURL = URLFactory.newDirURL(fullPath, relativePath);
			
			final URL parentURL = URLFileSystem.getParent(pkgURL);
			if (parentURL == null) {
				continue;
			}
			final URL[] urls = URLFileSystem.list(parentURL, s_PACKAGE_FILTER);
			if (urls != null && urls.length != 0) {
				for (int j = 0; j < urls.length; j++) {
					if ((name + URLFileSystem.getSuffix(urls[j])).equals(getShortLabelWithExtension(urls[j]))) {
						ts.add(urls[j]);
					}
				}
			}
		}
		final URL[] urls = (URL[]) ts.toArray(new URL[ts.size()]);
		
		return urls;
	}
	
	/**
	 * Returns the icon for the given node. The node must be an artifact node.
	 * 
	 * @param url
	 *            the URL of the corresponding artifact node
	 */
	public static Icon getArtifactIcon(URL url) {
		if (ModelersServices.isInstalled()) {
			// The registry is keyed by the suffix without its dot.
			final String pr = URLFileSystem.getSuffix(url).substring(1);
			return PersistedTypesRegistry.getInstance().getIcon(pr);
		} else {
			return null;
		}
	}
	
	/**
	 * Returns a short label for the given URL. The label includes the filename
	 * but not the extension.
	 * 
	 * @param url
	 *            the URL of interest
	 */
	public static String getShortLabel(URL url) {
		return getShortLabel(url, false);
	}
	
	/**
	 * Returns a short label for the given URL. The label includes the filename
	 * and the extension.
	 * 
	 * @param url
	 *            the URL of interest
	 */
	public static String getShortLabelWithExtension(URL url) {
		return getShortLabel(url, true);
	}
	
	private static String getShortLabel(URL url, boolean withExtension) {
		String file = FilePath.getFilename(url.getFile());
		
		// Cuts at the first dot, so "Foo.v1.ext" gives "Foo".
		if (!withExtension) {
			final int index = file.indexOf('.');
			if (index != -1) {
				file = file.substring(0, index);
			}
		}
		
		return file;
	}
	
	/**
	 * Returns the artifacts contained in the given package. Returns an empty
	 * array if there are no artifacts or there is no corresponding folder.
	 * 
	 * @param pkgName
	 *            the fully qualified name of the package
	 * @param path
	 *            the root urls
	 */
	public static ArtifactInfo[] getArtifactsInNamedPackage(final URLPath path, String pkgName) {
		if (pkgName == null) {
			pkgName = "";
		}
		
		// A dotted name becomes a directory path, "a.b" gives "a/b"; null stands for the root
		// package.
		return getArtifactsImpl(path, pkgName.replace('.', '/'));
	}
	
	/**
	 * Returns the artifacts contained in the given package. Returns an empty
	 * array if there are no artifacts or there is no corresponding folder.
	 * 
	 * @param pkg
	 *            the package
	 */
	public static ArtifactInfo[] getArtifacts(final URLPath path, final URL pkg) {
		String pkgPath;
		
		if (pkg == null) {
			pkgPath = "";
		} else {
			pkgPath = path.toRelativePath(pkg);
		}
		
		if (pkgPath == null) {
			return new ArtifactInfo[0];
		}
		
		// A package file path like "a/b.pkg" names the directory "a/b/"; a path without a dot only
		// gets a trailing slash.
		int index = pkgPath.lastIndexOf('.');
		
		if (index != -1) {
			pkgPath = pkgPath.substring(0, index) + '/';
		} else if (!pkgPath.endsWith("/")) {
			pkgPath += '/';
		}
		
		return getArtifactsImpl(path, pkgPath);
	}
	
	/**
	 * Returns the artifact urls for the given package node
	 * 
	 * @param pkg
	 *            The package node
	 */
	public static URL[] getArtifactURLs(final URLPath path, final URL pkg) {
		
		final ArtifactInfo[] items = getArtifacts(path, pkg);
		final URL[] urls = new URL[items.length];
		for (int i = 0; i < items.length; i++) {
			urls[i] = items[i].getURL();
		}
		return urls;
	}
	
	
	/**
	 * Normalizes the passed in file extension string by ensuring that a
	 * leading period is dropped.
	 * 
	 * @param fileExtension
	 *            the file extension string to be normalized
	 *            
	 * @return normalized File Extension String
	 */
	protected static final String normalizeExtension(final String fileExtension) {
		
		if (fileExtension.startsWith(".")) {
			return fileExtension.substring(1);
		} else {
			return fileExtension;
		}
	}
	
	/**
	 * Merges unsaved nodes from the node cache with the files listed in the package directory
	 * under each root. The first entry for each qualified name wins, so earlier roots shadow later
	 * ones, and within one root an unsaved node comes before the file on disk.
	 */
	private static ArtifactInfo[] getArtifactsImpl(final URLPath namesSpDirs, String pkgPath) {
		if (pkgPath == null) {
			pkgPath = "";
		}
		
		final URL[] baseURLs = namesSpDirs.getEntries();
		final Map newArtifactsByBaseURL = new HashMap();
		
		final Iterator iterator = NodeFactory.getCachedNodes();
		while (iterator.hasNext()) {
			final Node node = (Node) iterator.next();
			final URL url = node.getURL();
			// Only unsaved nodes come from the cache; saved ones are found by listing the
			// directory below.
			if (node.isDirty() && s_FILTER.accept(url)) {
				// Are we inside one of the base URL's?
				for (int i = 0; i < baseURLs.length; i++) {
					
					if (URLFileSystem.isBaseURLFor(baseURLs[i], url)) {
						final URL dirURL = URLFactory.newDirURL(baseURLs[i], pkgPath);
						
						final String filenamePlusExtension = URLFileSystem.toRelativeSpec(url, dirURL, true);
						
						// Null means the node is outside this package directory, and a '/' means
						// it sits in a subpackage; both are skipped.
						if (filenamePlusExtension != null && filenamePlusExtension.indexOf('/') == -1) {
							List artifactsSp = (List) newArtifactsByBaseURL.get(baseURLs[i]);
							
							if (artifactsSp == null) {
								artifactsSp = new ArrayList();
								newArtifactsByBaseURL.put(baseURLs[i], artifactsSp);
							}
							artifactsSp.add(url);
						}
						// A node is filed under the first root that contains it, never under more
						// than one.
						break;
					}
				}
			}
		}
		
		//qualified names already collected, each is added only once
		final Set set = new HashSet();
		final List artifactNodes = new ArrayList();
		
		for (int i = 0; i < baseURLs.length; i++) {
			final URL dirURL = URLFactory.newDirURL(baseURLs[i], pkgPath);
			final List artifactsSp = (List) newArtifactsByBaseURL.get(baseURLs[i]);
			URL[] artifacts = URLFileSystem.list(dirURL, s_FILTER);
			
			//make sure we don't modify the original array
			URL[] all = new URL[(artifactsSp == null ? 0 : artifactsSp.size())
					+ (artifacts == null ? 0 : artifacts.length)];
			
			//copy over dirty nodes
			if (artifactsSp != null) {
				System.arraycopy(artifactsSp.toArray(), 0, all, 0, artifactsSp.size());
			}
			//copy over static elements
			if (artifacts != null) {
				System.arraycopy(artifacts, 0, all, artifactsSp == null ? 0 : artifactsSp.size(), artifacts.length);
			}
			
			//the merged nodes are in all
			artifacts = all;
			if (artifacts != null) {
				for (int j = 0; j < artifacts.length; j++) {
					final URL url = artifacts[j];
					
					final String filenamePlusExtension = URLFileSystem.toRelativeSpec(url, baseURLs[i], true);
					// E.g. "a/b/Foo.ext" gives the full name "a.b.Foo" and the extension "ext".
					final int index = filenamePlusExtension.lastIndexOf('.');
					
					// Prevent from processed elements merged twice
					final String fullName = filenamePlusExtension.substring(0, index).replace('/', '.');
					if (!set.contains(fullName)) {
						final String ext = filenamePlusExtension.substring(index + 1);
						final MetaElement type = PersistedTypesRegistry.getInstance().getType(ext);
						artifactNodes.add(new ArtifactInfo(artifacts[j], fullName, type));
						set.add(fullName);
					}
				}
			}
		}
		
		return (ArtifactInfo[]) artifactNodes.toArray(new ArtifactInfo[artifactNodes.size()]);
	}
	
	public static class NodeURLFilter implements URLFilter {
		public boolean accept(URL url) {
			
			String ext = URLFileSystem.getSuffix(url);
			
			if (ext != null) {
				if (!PersistedTypesRegistry.getInstance().isRecognizedExtension(ext)) {
					// The registry is asked with the raw suffix, the extra set with the suffix
					// minus its dot.
					return s_ADDITIONAL_RECOGNIZED_EXTENSIONS.contains(normalizeExtension(ext));
				}
				return true;
			}
			return false;
		}
		
		public boolean equals(Object o) {
			// Identity equality: two separate filter instances are never equal.
			return this == o;
		}
		
		/**
		 * Walks only the superclass chain, so interfaces never match.
		 */
		protected static boolean isTypeOf(Class type, Class check) {
			if (type == null) {
				return false;
			} else if (type.equals(check)) {
				return true;
			} else {
				return isTypeOf(type.getSuperclass(), check);
			}
		}
		
		protected static boolean isTypeOf(Class type, Class check[]) {
			if (type == null) {
				return false;
			}
			for (int i = 0; i < check.length; i++) {
				if (type.equals(check[i])) {
					return true;
				}
			}
			return isTypeOf(type.getSuperclass(), check);
		}
	}
	
	public static class PackageURLFilter extends NodeURLFilter {
		public boolean accept(URL url) {
			String ext = URLFileSystem.getSuffix(url);
			if (ext != null) {
				// Packages match on the registry's type specifier alone; additionally registered
				// extensions do not count here.
				return PersistedTypesRegistry.s_PACKAGE.equals(PersistedTypesRegistry.getInstance()
						.getTypeSpecifier(ext));
			}
			return false;
		}
	}
	
}
