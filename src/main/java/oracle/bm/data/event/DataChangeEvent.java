package oracle.bm.data.event;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.data.ElementReference;

/**
 * Used by the TransactionManager to pass information to the
 * ProjectChangeListener about the current changes.
 * 
 * @see ProjectChangeListener
 */
public class DataChangeEvent 
{
    private  ElementReference[]   m_createdElements;
    
    /**
     * Shared zero-length array returned for any list never set, so the getters never return null.
     */
    private static final ElementReference[] s_empty = new ElementReference[0];  
    
    private  ElementReference[] m_updatedElements;
    
    private  ElementReference[] m_deletedElements;
    
    private  Map               m_movedElements;

    /**
     * Will set the m_createdElements from the given ElementReference
     */
    
    public void setCreatedElements(ElementReference[] createdElements) 
    {   
        // The caller's array is stored as is. Passing null makes the getter return the empty array
        // again.
        m_createdElements = null;
        m_createdElements = createdElements;

    }
    
    /**
     * Will return all the created ElementReference for the current changes
     *
     * @return all created ElementReference
     */
    public ElementReference[]  getCreatedElements() 
    { 
        if(m_createdElements != null)
            return m_createdElements;
        else
            return s_empty;
    
    }

    /**
     * Will set the m_updatedElements from the given ElementReference
     */
    public void setUpdatedElements(ElementReference[] updatedElements) 
    {   
        m_updatedElements = null;
        m_updatedElements = updatedElements;

    }


    /**
     * Will return all the updated ElementReference for the current changes
     *
     * @return all updated ElementReference
     */
    public ElementReference[] getUpdatedElements() 
    {   
        if(m_updatedElements != null)
            return m_updatedElements;
        else
            return s_empty; 
    
    }
/**
     * Will set the m_deletedElements from the given ElementReference
     */
    public void setDeletedElements(ElementReference[] deletedElements) 
    {   
        m_deletedElements = null;
        m_deletedElements = deletedElements;

    }


    /**
     * Will return all the deleted ElementReference for the current changes
     *
     * @return all deleted ElementReference
     */
    public ElementReference[] getDeletedElements() 
    {   
        if(m_deletedElements != null)
            return m_deletedElements;
        else
            return s_empty; 
    
    }
    /**
     * Will set the m_movedElements from the given HashMap
     */
     
    public void setMovedRenamedElements(Map  movedElements )
    {
        m_movedElements = null;
        m_movedElements = movedElements;    
    }
    
    /**
     * Will return the map of moved or renamed elements for the current changes
     *
     * @return all moved or renamed elements
     */
    public Map getMovedRenamedElements() 
    { 
        // A new empty map is built on each call while unset, so entries added to it are not kept.
        if(m_movedElements != null)
            return m_movedElements;
        else
            return new HashMap(); 
   }
   
   
   

}
