package oracle.bm.commonIde.node;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * An ArtifactNode that corresponds to an BusinessModel Package.
 */
public class PackageNode extends ArtifactNode implements Folder {
	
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
	
	/** The nodes of the files in the package's folder (the package file's path without its suffix). */
	public Iterator getChildren() {
		List l = new ArrayList();
		String s = getURL().toString();
		URL[] urls = URLFileSystem.list(URLFactory.newURL(s.substring(0, s.lastIndexOf('.')) + "/"));
		try {
			for (int i = 0; i < urls.length; i++)
				if (!URLFileSystem.isDirectory(urls[i]))
					l.add(NodeFactory.findOrCreate(urls[i]));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return l.iterator();
	}

	public boolean add(Element element) {
		return false;
	}

	public boolean remove(Element element) {
		return false;
	}

	public boolean containsChild(Element element) {
		for (Iterator it = getChildren(); it.hasNext(); )
			if (it.next() == element)
				return true;
		return false;
	}
}
