/*
 * Resolve helper for references whose type equals s_URL_TYPE. It turns the String ID into a URL
 * through URLFactory. Text before the first colon becomes a context only when that colon sits past
 * index 2.
 */
package oracle.bm.data.resolve;

import oracle.bm.data.ElementReference;
import oracle.ide.net.URLFactory;

public class URLHelper implements ResolveHelper {
	
	public static final String s_URL_TYPE = "URLxxURL";
	
	public boolean canCreateElementRefence(Object object) { return true; }

	public ElementReference createElementReference(Object object) { return null; }

	public boolean canResolveElementReference(ElementReference elementReference) {
		return elementReference.getType().equals(s_URL_TYPE);
	}

	public Object resolveElementReference(ElementReference elementReference) {
		try {
			String url = (String)elementReference.getReferenceID();
			int slashIdx = url.indexOf(':');
			String context = null;
			// For example, "C:/a.txt" has its colon at index 1, so it stays whole and goes to
			// newFileURL. "http:x" has its colon at index 4, so it splits into context "http" and
			// url "x".
			if (slashIdx > 2) {
				context = url.substring(0,slashIdx);
				url = url.substring(slashIdx + 1);
			}
			if (context == null) {
				return URLFactory.newFileURL(url);
			} else {
				return URLFactory.newURL(context,url);
			}
		} catch (Exception exception) {
			// A non-String ID (ClassCastException), a null ID, or a URLFactory failure ends here
			// and yields null.
			exception.printStackTrace();
			return null;
		}
	}
	
}
