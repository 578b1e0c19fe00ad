package oracle.bm.data.resolve;

import java.awt.MediaTracker;
import java.awt.Panel;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

import oracle.bm.data.ElementReference;
import oracle.bm.render.MRImage;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/** Helper class for loading images.
 *  Supports the following ImageHelper specific types -
 *  o _CLASSIMG  (ID must be a string, Contains the
 *				  full url of the classloader "full.class.name:path/to/resource.file")
 *  o _METAIMG   (The default implementation resolves this like _CLASSIMG. Developers
 * 				   may extend this class and overide the methods to support
 *					resolution within the metadata specific context).
 *  o _URLIMG    (ID is a URL string)
 *
 */
public class ImageHelper implements ResolveHelper {


	public final static String s_METADATA_IMAGE  = "_METAIMG";
	public final static String s_CLASSPATH_IMAGE = "_CLASSIMG";
	//support for URI and URL defined images.
	public final static String s_URL_IMAGE = "_URLIMG";

	public final static String s_CLASSPATH_DIV = ":";

	public static MRImage s_defaultImage;
	private static final Panel s_referencePanel = new Panel();
	/**
	 * Maps reference ID to a WeakReference of the loaded MRImage. If the image behind an entry has
	 * been collected, the next lookup reloads it.
	 */
	private static final HashMap s_imageCache = new HashMap();
	
	static {
		// Loaded once at class initialisation, from a resource beside ElementReference. It is the
		// fallback for every failed load.
		URL url = ElementReference.class.getResource("res/DefaultImage.gif");
		s_defaultImage = new MRImage.AWTMRImage(new ImageIcon(url).getImage());
	}

	/**
	 * @see oracle.bm.data.resolve.ResolveHelper#canCreateElementRefence(Object)
	 */
	public boolean canCreateElementRefence(Object object) {
		if (object instanceof MRImage) {
			return true;
		}
		return false;
	}

	/**
	 * @see oracle.bm.data.resolve.ResolveHelper#createElementReference(Object)
	 */
	public ElementReference createElementReference(Object object) {

		return null;

	}

	/**
	 * @see oracle.bm.data.resolve.ResolveHelper#canResolveElementReference(ElementReference)
	 */
	public boolean canResolveElementReference(ElementReference elementReference) {
		// Only the three image types above are accepted. getType() must be non-null.
		if (  (!elementReference.getType().equals(s_METADATA_IMAGE))
			&&	(!elementReference.getType().equals(s_CLASSPATH_IMAGE))
			&& (!elementReference.getType().equals((s_URL_IMAGE)))) {
			return false;
		}
		return true;
	}


	/**
	 * @see oracle.bm.data.resolve.ResolveHelper#resolveElementReference(ElementReference)
	 */
	public synchronized Object resolveElementReference(ElementReference elementReference) {

		// Access to the static cache is synchronized on the cache because it is a plain HashMap
		// shared by all instances.
		Object id = elementReference.getReferenceID();
		//first check the cache if the image has already been loaded once
		WeakReference ref;
		synchronized (s_imageCache) {
			ref = (WeakReference) s_imageCache.get(id);
		}
		if (ref != null) {
			Object result = ref.get();
			if (result != null) {
				return (MRImage)result;
			}
		}
		// Any failure below leaves this default image, which is then cached under the same ID.
		// Failures include a non-String ID, an unknown loader class, a missing resource or an
		// incomplete load.
		MRImage image = s_defaultImage;
		try {
			String source = (String) id;
			URL url = null;
			if (elementReference.getType().equals(s_URL_IMAGE)) {
				url = URLFactory.newURL(source);
			} else {
				//if a classpath delimiter is found the loader class is in the front of the str.
				int classPathPos = source.indexOf(s_CLASSPATH_DIV);
				Class loaderClass;
				String resourceName;
				if (classPathPos != -1) {
					String loaderName = source.substring(0,classPathPos);
					loaderClass =	Class.forName(loaderName);
					resourceName = source.substring(classPathPos + 1,source.length());
				} else {
					loaderClass = this.getClass();
					resourceName = source;
				}
				url = loaderClass.getResource(resourceName);
			}
			// A suffix containing "svg" selects the SVG image. Everything else goes through
			// ImageIcon.
			if (URLFileSystem.getSuffix(url).indexOf("svg") != -1) {
				image = new MRImage.SVGMRImage(url);
			} else {
				ImageIcon ii = new ImageIcon(url);

				// A partly loaded or failed icon is not used, so the default image remains.
				if (ii.getImageLoadStatus() == MediaTracker.COMPLETE) {
					image = new MRImage.AWTMRImage(ii.getImage());
				}
			}
		} catch (Exception exception) {
		}
		synchronized (s_imageCache) {
			s_imageCache.put(id, new WeakReference(image));
		}
		return image;
	}

	public static void xmain(String[] args) throws Exception {
		ImageHelper ih = new ImageHelper();
		System.err.println(ih.resolveElementReference(ElementReference.createElementReference("oracle.bm.data.ElementReference:res/DefaultImage.gif",s_CLASSPATH_IMAGE)));
	}
}
