package oracle.bm.migration.xslt.extension;

/**
 * Utility class to handle multipart ID encoded in the payload Xml.
 */
public final class CIDUtil
{
    private static final String s_CID_DELIMITER = "::";

    private CIDUtil()
    {
    }

    /**
     * Splits a 3-part ID and returns the value per part.
     * @param cid The ID to parse
     * @return    The individual parts ordered from leading to trailing part,
     *            or null if the ID does not contain two separators.
     */
    public static String[] parseCID(String cid)
    {
        // If there is no separator, both calls return -1. If there is one, both return the same
        // index. Either way the check below returns null.
        int     firstSeparator = cid.indexOf(s_CID_DELIMITER);
        int     lastSeparator = cid.lastIndexOf(s_CID_DELIMITER);

        if (firstSeparator == lastSeparator)
            return null;

        String[]    split = new String[3];
        split[0] = cid.substring(0, firstSeparator);
        // For "x::y::z", firstSeparator is 1 and lastSeparator is 4, so this is substring(3, 4),
        // which gives "y". With more than two separators, the middle part keeps the inner ones:
        // "a::b::c::d" gives "b::c".
        split[1] = cid.substring(firstSeparator + s_CID_DELIMITER.length(), lastSeparator);
        split[2] = cid.substring(lastSeparator + s_CID_DELIMITER.length());

        return split;
    }

    /**
     * Creates the multi-part ID from individual parts.
     * @param parts   The part values, ordered from leading to trailing part.
     * @return        The multi-part ID
     */
    public static String buildCIDString(String[] parts)
    {
        // The capacity is the three part lengths plus 4 for the two separators. Only parts[0] to
        // parts[2] are used, and any further entries are ignored.
        StringBuffer    buf = new StringBuffer(parts[0].length() + parts[1].length() + parts[2].length() + 2  * s_CID_DELIMITER.length());

        buf.append(parts[0]);
        buf.append(s_CID_DELIMITER);
        buf.append(parts[1]);
        buf.append(s_CID_DELIMITER);
        buf.append(parts[2]);

        return buf.toString();
    }
}
