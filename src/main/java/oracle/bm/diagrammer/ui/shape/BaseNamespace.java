package oracle.bm.diagrammer.ui.shape;

import oracle.bm.data.InfoMap;
import oracle.ide.util.Namespace;

public class BaseNamespace extends Namespace
{

    public BaseNamespace(InfoMap infomap, Namespace namespace)
    {
        super(infomap, namespace);
        m_infoMap = infomap;
    }

    /**
     * A stored InfoMap is wrapped on every read as a child namespace whose parent is this one.
     * Each call builds a new wrapper.
     */
    public Object get(String s)
    {
        Object obj = getData().get(s);
        if(obj instanceof InfoMap)
            obj = new BaseNamespace((InfoMap)obj, this);
        return obj;
    }

    /**
     * A BaseNamespace is unwrapped before storing, so the data underneath holds plain InfoMaps.
     */
    public void put(String s, Namespace namespace)
    {
        if(namespace instanceof BaseNamespace)
            super.put(s, ((BaseNamespace)namespace).m_infoMap);
        else
            super.put(s, namespace);
    }

    public InfoMap getMap()
    {
        return m_infoMap;
    }

    private InfoMap m_infoMap;
}
