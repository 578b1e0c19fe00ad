/*
 * Decides whether a URL should become a PackageNode. It takes the URL's suffix, drops the first
 * character and lowercases the rest, then asks the persisted types registry for its type
 * specifier. Only the package specifier yields the PackageNode class, which is looked up by name
 * once and then cached.
 */
package oracle.bm.commonIde.node;

import java.net.URL;

import oracle.bm.persist.PersistedTypesRegistry;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFileSystem;

/**
 * Recognizes that a modeled package artifact should be represented by a PackageNode
 */
public class PackageRecognizer extends Recognizer {
	/**
	 * @see Recognizer#recognize(URL)
	 */
	public Class recognize(final URL url) {
		if (url == null) {
			return null;
		} else {
			final String suffix = URLFileSystem.getSuffix(url);
			// The first character is dropped before the lookup, so a suffix shorter than two
			// characters leaves nothing to look up. For example, ".PKG" becomes "pkg".
			if (suffix.length() < 2) {
				return null;
			} else {
				final String typeSpecifier = PersistedTypesRegistry.getInstance()
						.getTypeSpecifier(suffix.substring(1).toLowerCase());
				
				return typeSpecifier != null
						&& PersistedTypesRegistry.s_PACKAGE.equals(typeSpecifier) ? packageNodeClass()
						: null;
			}
		}
	}
	
	private static Class packageNodeClass;
	
	/**
	 * The class is resolved on first need and reused on later calls.
	 */
	private static Class packageNodeClass() {
		if (packageNodeClass == null) {
			packageNodeClass = classForName("oracle.bm.commonIde.node.PackageNode");
		}
		return packageNodeClass;
	}
	
	static Class classForName(String n) {
		try {
			return Class.forName(n);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as an Error, so recognize declares no checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
