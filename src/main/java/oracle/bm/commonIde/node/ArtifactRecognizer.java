/*
 * Decides whether a URL should become an ArtifactNode. It takes the URL's suffix, drops the first
 * character and lowercases the rest, then asks the persisted types registry for its type
 * specifier. Only the artifact specifier yields the ArtifactNode class, which is looked up by name
 * once and then cached.
 */
package oracle.bm.commonIde.node;

import java.net.URL;

import oracle.bm.persist.PersistedTypesRegistry;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFileSystem;

/**
 * Recognizes that an artifact should be represented by an ArtifactNode
 */
public class ArtifactRecognizer extends Recognizer {
	/**
	 * @see Recognizer#recognize(URL)
	 */
	public Class recognize(final URL url) {
		if (url == null) {
			return null;
		} else {
			final String suffix = URLFileSystem.getSuffix(url);
			// The first character is dropped before the lookup, so a suffix shorter than two
			// characters leaves nothing to look up. For example, ".XML" becomes "xml".
			if (suffix.length() < 2) {
				return null;
			} else {
				final String typeSpecifier = PersistedTypesRegistry.getInstance()
						.getTypeSpecifier(suffix.substring(1).toLowerCase());
				
				return typeSpecifier != null
						&& PersistedTypesRegistry.s_ARTIFACT.equals(typeSpecifier) ? artifactNodeClass()
						: null;
			}
		}
	}
	
	private static Class artifactNodeClass;
	
	/**
	 * The class is resolved on first need and reused on later calls.
	 */
	private static Class artifactNodeClass() {
		if (artifactNodeClass == null) {
			artifactNodeClass = classForName("oracle.bm.commonIde.node.ArtifactNode");
		}
		return artifactNodeClass;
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
