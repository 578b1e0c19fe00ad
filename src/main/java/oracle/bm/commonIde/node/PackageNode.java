package oracle.bm.commonIde.node;

import java.net.URL;

/**
 * An ArtifactNode that corresponds to an BusinessModel Package.
 */
public class PackageNode extends ArtifactNode {
	
	/**
	 * The label comes from getURL(), so a node made this way needs its URL set before its label is
	 * asked for.
	 */
	public PackageNode() {
	}
	
	public PackageNode(URL url) {
		super(url);
	}
	
	/**
	 * Returns the short label for this node. This method overrides the corresponding method in
	 * <code>ArtifactNode</code>. Unlike <code>ArtifactNode</code>, we display the file extension
	 * for packages.
	 */
	public String getShortLabel() {
		// We won't call the super class getShortLabel method from here.
		return NodeUtil.getShortLabelWithExtension(getURL());
	}
	
}
