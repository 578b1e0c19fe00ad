package oracle.bm.browse.meta;

import oracle.bm.meta.MetaReference;

/**
 * Represents an edge to a TypeInfo by the reference to this type.
 */
public class WalkInfo {
	/** The reference to the owning types */
	private MetaReference m_reference;

	/** The type info */
	private TypeInfo m_node;

	/**
	 * New Edge to reference and info
	 * 
	 * @param paReference the composite reference
	 * @param paNode the owned node
	 */
	public WalkInfo(MetaReference paReference, TypeInfo paNode) {
		// Both parts are required, so every edge names its reference and its owned node.
		if (paReference == null)
			throw new IllegalArgumentException("Missing reference");
		if (paNode == null)
			throw new IllegalArgumentException("Missing type info");
		
		m_reference = paReference;
		m_node = paNode;
	}
	
	/** 
	 * The reference.
	 * 
	 * @return the reference to the owning type info
	 */
	public MetaReference getReference() {
		return m_reference;
	}
	
	/** 
	 * The owned type info.
	 * 
	 * @return the owned type info
	 */
	public TypeInfo getTypeInfo() {
		return m_node;
	}
}
