package oracle.bm.migration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Encapsulates a version string, allowing for comparison.
 * The version string must contain numbers separated by a dot (.)
 * and must have at least one part.
 * Every part of the string must contain a number.
 * Comparison of versions is a simple order comparison.
 * If component parts are equivalent, the longest version is greater.
 * Versions also have NO_VERSION, which is of format 0.0 and is used
 * as the pseudo version when Versionable items are first persisted.
 */
public class Version implements Comparable {

    /** Version of 0.0, used as dummy value for unversioned persisted items. */
    public static final Version s_NO_VERSION = new Version("0.0");

    // Normalised version string and its numeric parts.
    private final String m_version;
    /**
     * Parsed parts in order, e.g. "1.02.3" becomes {1, 2, 3}.
     */
    private final int[] m_cracked;

    /**
     * Construct a Version with a version String.
     * Wraps a String and allows comparison with other versions.
     * The version string, which must not be null, and may not be zero length, must
     * consist of number components separated by a '.'. Any of the components
     * in the version string may not be empty.
     */
    public Version(String version) {
        if (version == null)
            throw new IllegalArgumentException("version must not be null");

        List list = new ArrayList();
        StringBuffer sb = new StringBuffer(64);
        // StringTokenizer returns no empty tokens, so leading, trailing or doubled dots are
        // rejected before tokenizing.
        if (version.startsWith(".") || version.endsWith(".") || version.indexOf("..") >= 0) {
            throw new IllegalArgumentException("Version components must not be empty");
        }
        StringTokenizer st = new StringTokenizer(version, ".");
        while (st.hasMoreTokens()) {
            String tok = st.nextToken();
            if ("".equals(tok)) {
                throw new IllegalArgumentException("Version components must not be empty");
            }
            try {
                // Parsing accepts a sign and leading zeros, so "-1" and "007" parse. Values
                // outside the int range throw NumberFormatException, reported below as
                // IllegalArgumentException.
                Integer i = new Integer(tok);
                list.add(i);
                // The string is rebuilt from the parsed ints, so "1.01" and "1.1" give the same
                // m_version and are equal.
                sb.append(i);
                if (st.hasMoreTokens())
                    sb.append(".");
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(new StringBuffer().append(tok).append(" is not a number").toString());
            }
        }
        // Reached by "", which yields no tokens.
        if (list.size() == 0) {
            throw new IllegalArgumentException("A Version must have at least one part");
        }
        m_cracked = new int[list.size()];
        int i = 0;
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            m_cracked[i++] = ((Integer)it.next()).intValue();
        }
        m_version = sb.toString();
    }

    /**
     * Get the version as a String.
     */
    public String getVersionString() {
        return m_version;
    }

    public String toString() {
        return getVersionString();
    }

    /**
     * Hashes the normalised string, matching equals.
     */
    public int hashCode() {
        return m_version.hashCode();
    }

    /**
     * Answer true iff the argument is a Version with the same version string.
     */
    public boolean equals(Object o) {
        if (o instanceof Version) {
            return m_version.equals(((Version)o).m_version);
        }
        return false;
    }

    /**
     * Compare this instance with another.
     * If the argument is not a Version a IllegalArgumentException is thrown.
     */
    public int compareTo(Object o) {
        if (o instanceof Version) {
            int[] cracked = m_cracked;
            int[] oc = ((Version)o).m_cracked;
            int len = Math.min(cracked.length, oc.length);
            for (int i =0; i < len; i++) {
                if (cracked[i] < oc[i])
                    return -1;
                else if (cracked[i] > oc[i])
                    return 1;
            }
            // When all shared parts match, the shorter version is less, e.g. 1.2 orders before
            // 1.2.0.
            if (cracked.length < oc.length)
                return -1;
            return cracked.length > oc.length ? 1 : 0;
        }
        // Null also throws here, as it is not a Version.
        throw new IllegalArgumentException("Can only compare with another Version");
    }
}
