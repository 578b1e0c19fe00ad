package oracle.bm.data;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.bm.data.resolve.ResolveHelper;
import oracle.javatools.util.BundleLoader;

/**
 * Front controller for loading the resolver list and providing a single point
 * to attempt to resolve ElementReferences.
 */
class ResolveController {
    //
    // controller data
    //
    private static final String s_LOC_DEFS =
        "oracle.bm.data.res.DefaultResolvers"; // entries: index-0=ClassName
    /**
     * Loaded in preference to the default list. The defaults are used only when this bundle cannot
     * be found.
     */
    private static final String s_LOC_RULES =
        "oracle.bm.data.res.Resolvers"; // entries: index-0=ClassName
    /**
     * Keys "0" to "19" are read, so at most 20 helpers are loaded.
     */
    private static final int s_MAX = 20; // list capacity
    private static ResolveHelper[] m_list = new ResolveHelper[s_MAX]; // list of helpers to invoke
    private static int m_listSize = 0; // list size

    /**
     * Static initializer; invoked only once.
     * 
     */
    static {
        try {
            //
            // Locate the 'Resolve' configuration resource and extract the
            //  resolver class names
            //
            ResourceBundle res = null;

            try {
                res = BundleLoader.getBundle(s_LOC_RULES);
            } catch (MissingResourceException x1) {
                res = BundleLoader.getBundle(s_LOC_DEFS);  // try to locate
            }                                              //  default file

            String className = null;
            StringBuffer key = new StringBuffer();

            // Keys are read in order. The first missing key ends the list, so entries after a gap
            // are ignored.
            for (int i = 0; i < s_MAX; ++i) {
                key.setLength(0);       // prepare key for bundle
                key.append(i);

                try {
                    className = res.getString(key.toString());
                } catch (MissingResourceException x2) {
                    className = null;   // reset className flag
                }

                if (className == null) {
                    break;              // end of list
                }

                //
                // Produce the resolve helper instance from className
                //
                try {
                    Class resolveClass = Class.forName(className);

                    ResolveHelper helper = (ResolveHelper)resolveClass.newInstance();
                    m_list[m_listSize++] = helper;
                } catch (Exception x3) {
                    x3.printStackTrace();
                }
            }
        } catch (Exception problem) {
            problem.printStackTrace();
        }
    }

    /**
     * Resolve an ElementReference.
     * 
     * @param refer - the referral to attempt resolution
     * 
     * @return resolved object or null for unresolvable
     */
    public static Object resolveElementReference(ElementReference refer) {
        // Walks from the last loaded helper back to the first, so higher-numbered keys take
        // precedence. The first helper that claims the reference decides the result, even when it
        // returns null.
        for (int i = m_listSize - 1; i >= 0; --i) {
            if (m_list[i].canResolveElementReference(refer)) {
                return m_list[i].resolveElementReference(refer);
            }
        }

        return null;
    }
}
