/*
 * Abstract PanelContentHandler that fixes a namespace name, a presentation name, an
 * initial-selection flag and an array of sub handlers at construction. Load, save, activate and
 * deactivate calls are passed to those sub handlers in array order. For load and save, each sub
 * handler's storage is resolved from the parent Namespace: a null namespace name shares the
 * parent, an InfoMap entry is wrapped in a BaseNamespace tied to the parent, and any other entry
 * is used directly as a Namespace.
 */
package oracle.bm.diagrammer.ui;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ui.shape.BaseNamespace;
import oracle.ide.util.Namespace;

/**
 * Default implementation of a PanelContentHandler. The loadFromStorage and saveToStorage methods delegate to the
 * sub handlers, using the namespace returned by each sub handler's getNamespace method. Doesn't hold reference on the content.
 */
public abstract class BasePanelContentHandler implements PanelContentHandler
{   
    
    /**
     * A shared empty array is used whenever no sub handlers are given, so the loops below never
     * see null.
     */
    final protected static PanelContentHandler[] s_NO_SUB_HANDLERS = new PanelContentHandler[0];
    
    final private String m_namespace;
    
    final private String m_presentationName;
    
    final private boolean m_isInitialSelection;
    
    final private PanelContentHandler[] m_subHandlers;
    
    public BasePanelContentHandler(String namespace, String presentationName)
    {
        // A handler built this way has no sub handlers and is not the initial selection.
        this(namespace, presentationName, null, false);
    }
        
    public BasePanelContentHandler(String namespace, String presentationName, PanelContentHandler[] subHandlers, boolean initialSelection)
    {
        m_namespace = namespace;
        m_presentationName = presentationName;
        m_subHandlers = subHandlers != null ? subHandlers : s_NO_SUB_HANDLERS;
        m_isInitialSelection = initialSelection;
    }
    
    /**
     * Returns the presentation name.
     */
    public String getPresentationName()
    {
        return m_presentationName;
    }
    
    public String getNamespace()
    {
        return m_namespace;
    }
    
    public boolean isInitialSelection()
    {
        return m_isInitialSelection;
    }
    
        
    public PanelContentHandler[] getSubHandlers()
    {
        // The internal array is returned as is, so changing its elements changes which handlers
        // get called.
        return m_subHandlers;
    }
    
    public void loadFromStorage(Namespace storage, String[] namespacePreffix, boolean isInitialLoading)
    {
        for(int i=0; i < m_subHandlers.length; i++) 
        {
            PanelContentHandler subHandler = m_subHandlers[i];
            Namespace subStorage = null;
            // With null storage, every sub handler is loaded with null storage too.
            if (storage != null)
            {
                String subNamespace = subHandler.getNamespace();
                if (subNamespace != null)
                {
                    Object nsObject = storage.get(subNamespace);
                    if (nsObject instanceof InfoMap)
                    {
                        subStorage = new BaseNamespace((InfoMap)nsObject, storage);
                    }
                    else
                    {
                        // A missing key also ends up here and gives null, while a value that is
                        // not a Namespace throws ClassCastException; loading never creates
                        // entries.
                        subStorage = (Namespace)nsObject;
                    }
                }
                else
                {
                    subStorage = storage;
                }
            }
            
            subHandler.loadFromStorage(subStorage, namespacePreffix, isInitialLoading);
        }
    }
    
    public void saveToStorage(Namespace storage, String[] namespacePreffix, boolean isSavingCustom)
    {
        for(int i=0; i < m_subHandlers.length; i++) 
        {
            PanelContentHandler subHandler = m_subHandlers[i];
            
            Namespace subStorage = null;
            if (storage != null)
            {
                String subNamespace = subHandler.getNamespace();
                if (subNamespace != null)
                {
                    Object nsObject = storage.get(subNamespace);
                    if (nsObject instanceof InfoMap)
                    {
                        subStorage = new BaseNamespace((InfoMap)nsObject, storage);
                    }
                    else if (nsObject == null)
                    {
                        // Unlike loading, saving creates a missing entry. The BaseNamespace
                        // wrapper itself is stored under the key, so a later lookup takes the
                        // Namespace branch instead of the InfoMap one.
                        subStorage = new BaseNamespace(new InfoMap(), storage);
                        storage.put(subNamespace, subStorage);
                    }
                    else
                    {
                        subStorage = (Namespace)nsObject;
                    }
                }
                else
                {
                    subStorage = storage;
                }
            }
            subHandler.saveToStorage(subStorage, namespacePreffix, isSavingCustom);
        }
    }
    
    /**
     * Activation and deactivation go to each sub handler in array order, and an exception from one
     * sub handler stops the rest.
     */
    public void onActivate()
    {
     for(int i=0; i < m_subHandlers.length; i++) 
     {
         m_subHandlers[i].onActivate();
     }   
    }
    
    public void onDeactivate()
    {
        for(int i=0; i < m_subHandlers.length; i++) 
        {
            m_subHandlers[i].onDeactivate();
        }
    }
    
}
