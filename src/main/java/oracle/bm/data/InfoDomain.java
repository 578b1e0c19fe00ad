/*
 * Holds a domain's type, default value, current value and supported values as a serializable
 * read-only record. The supported list is copied into an array at construction, so later changes
 * to the caller's list are not seen. getValues and getValueCount read that array.
 */
package oracle.bm.data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Information associated with a domain.
 */
public class InfoDomain implements Serializable {
    public InfoDomain(String type, String defaultValue, String currentValue,
        List supportedValues) {
        m_type = type;
        m_default = defaultValue;
        m_value = currentValue;

        // A null list leaves m_supported null, which getValues and getValueCount treat as no
        // values.
        if (supportedValues != null) {
            m_supported = supportedValues.toArray(new Object[supportedValues.size()]);
        } else {
            System.err.println("!GMD no supported list");
        }
    }

    public final String getType() {
        return m_type;
    }

    public final String getDefault() {
        return m_default;
    }

    public final String getValue() {
        return m_value;
    }

    public final Iterator getValues() {
        if (m_supported == null) {
            return Collections.EMPTY_LIST.iterator();
        }
        return Arrays.asList(m_supported).iterator();
    }

    public final int getValueCount() {
        return (m_supported != null) ? m_supported.length : 0;
    }



    public final String toString() {
        StringBuffer sb = new StringBuffer("InfoDomain[");
        sb.append("type=");
        sb.append(m_type);
        sb.append(";default=");
        sb.append(m_default);
        sb.append(";value=");
        sb.append(m_value);
        sb.append(";supported=");
        // Only the count of supported values is printed. An empty list shows 0, and "empty"
        // appears only when no list was given.
        sb.append((m_supported != null) ? Integer.toString(m_supported.length)
                                        : "empty");
        sb.append("]");
        return sb.toString();
    }

    private String m_type;
    private String m_default;
    private String m_value;
    private Object[] m_supported;
}
