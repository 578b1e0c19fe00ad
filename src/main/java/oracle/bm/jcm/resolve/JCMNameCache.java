/*
 * Hands out one shared instance through getNameCache, and from it a further instance per
 * AppContext, created on first request and kept until removeCache drops it.
 */
package oracle.bm.jcm.resolve;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.diagrammer.AppContext;

public final class JCMNameCache 
{
    private static final JCMNameCache s_INSTANCE = new JCMNameCache();

    private Map m_diagramToNameMap = new HashMap();
    
    private JCMNameCache() { }

    public static final JCMNameCache getNameCache()
    {
        return s_INSTANCE;
    }
    
    public JCMNameCache getNameMap(AppContext a_app)
    {
        // A later call with an equal context returns the instance stored here, since the map is
        // keyed on the context.
        JCMNameCache nameCache = (JCMNameCache) m_diagramToNameMap.get(a_app);
        
        if (nameCache == null)
        {
            nameCache = new JCMNameCache();
            m_diagramToNameMap.put(a_app, nameCache);
        }
        
        return nameCache;
    }
    
    public void removeCache(AppContext a_app)
    {
        m_diagramToNameMap.remove(a_app);
    }
}
