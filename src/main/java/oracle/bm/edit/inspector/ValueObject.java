package oracle.bm.edit.inspector;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.meta.MetaDomain;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;

/**
 * A value object for contents and relationship elements.
 *
 */
final class ValueObject {

    private final DataElement m_de; // DE containing property value
    private MetaProperty m_property; // Property to get value from

    /**
     * Creates a new value object.  The value object compares its own property value with
     * the one in another object depending on the passed in property.
     *
     * @param de The DataElement containing the property value represented by this object
     * @param property The property of the DataElement whose value will be used for comparison.
     */
    public ValueObject(DataElement de, MetaProperty property) {
        m_de = de;
        m_property = property;
    }

    /**
     * Only the property values are compared, so two different elements holding equal values are
     * equal. Two null values are also equal.
     */
    public boolean equals(final Object o) {
        if (o instanceof ValueObject) {
            final ValueObject vo = (ValueObject) o;
            if (getValue() == null) {
                // return false if the other object value is not null, true otherwise
                return vo.getValue() == null ? true : false;
            } else {
                return getValue().equals(vo.getValue());
            }
            
        }
        return false;
    }

    /**
     * @return The Property value of this object
     */
    public Object getValue() {
        // The value is read on every call, so it reflects the element's current state.
        return m_de.getProperty(m_property);
    }

    /**
     * Gets the DataElement stored
     *
     * @return The DataElemeent
     */
    public DataElement getDataElement() {
        return m_de;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        Object oObject = getValue();
        if(oObject == null) return "";
        // LOV values are stored as strings. A value outside the domain of an extensible LOV is
        // shown as it is; all others map to their NLS display text through the domain position.
        if(m_property instanceof MetaLOV) {
            MetaLOV metaLOV = (MetaLOV) m_property;
            MetaDomain domain = metaLOV.getDomain();
            String strValue = (String) oObject;
            if (metaLOV.isExtensible() && !domain.hasStrValue(strValue))
                return strValue;
            return domain.getNlsValue(domain.getPosByStrValue(strValue));
        }else if(m_property instanceof MetaReference){
            // A reference displays the referenced element's path rather than its CID.
            return getFullyQualifiedName((MetaReference)m_property);
        }
        
        return oObject.toString();
    }
    
    /**
     * Returns the fully qualified path of the referenced element. If the referenced element can't be resolved,
     * its UML path with "::" separators is returned; if there is no reference, an empty string.
     */
    protected String getFullyQualifiedName(MetaReference metaRef) {
        CID cid = (CID) m_de.getProperty(metaRef);
        String fullPath = "";
        if(cid != null) {
            try {
                // If either the element lookup or the path lookup fails, this falls through to the
                // CID's UML path.
                DataElement content = m_de.getCacheUser().getDataElementById(cid, 15, null);
                if(content != null) {
                    try {
                       return PackageUtil.getFullPath(m_de.getCacheUser(), content, ICacheConstants.s_UML_SEPARATORS_RENDER);
                    } catch (UnresolvedElementException e) {                      
                    }
                }
            } catch (UnresolvedElementException e) {
            }
        
            fullPath = cid.getUMLPath();
            // replaceAll takes a regex, so the dot is escaped. For example, "a.b.C" becomes
            // "a::b::C".
            return fullPath.replaceAll("\\.", "::");        
        }
        // This is the empty string when no reference is set.
        return fullPath;
    }
}
