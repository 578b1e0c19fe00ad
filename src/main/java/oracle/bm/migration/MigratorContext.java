package oracle.bm.migration;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the state of one migration as named properties; migrators and their helpers share it.
 */
public class MigratorContext {
    private final Map m_properties = new HashMap();

    public Object getProperty(Object key) {
        return m_properties.get(key);
    }

    public void setProperty(Object key, Object value) {
        m_properties.put(key, value);
    }
}
