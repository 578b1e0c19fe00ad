package oracle.bm.browse.meta;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * An edge from one owning type to one owned type containing the reference
 * between them.
 */
public class OwningEdge {
	/** The owning type */
	private MetaElement m_owningType;

	/** The owning reference */
	private MetaReference m_owningReference;

	/** The owned type */
	private MetaElement m_ownedType;

	/**
	 * New owning edge.
	 * 
	 * @param paOwningType
	 *            the owning type
	 * @param paOwningReference
	 *            the owning reference
	 * @param paOwnedType
	 *            the owned type
	 */
	public OwningEdge(MetaElement paOwningType,
			MetaReference paOwningReference, MetaElement paOwnedType) {
		// A null owning type is allowed, but a non-null owning type must come with its reference.
		// The owned type is always required.
		if (paOwningType != null && paOwningReference == null)
			throw new IllegalArgumentException("Missing reference");
		if (paOwnedType == null)
			throw new IllegalArgumentException("Missing owned type");

		m_owningType = paOwningType;
		m_owningReference = paOwningReference;
		m_ownedType = paOwnedType;
	}

	/**
	 * The owning type
	 * 
	 * @return null if no owning type else a MetaElement
	 */
	public MetaElement getOwningType() {
		return m_owningType;
	}

	/**
	 * The owning reference.
	 * 
	 * @return null if no owning type else a MetaReference
	 */
	public MetaReference getOwningReference() {
		return m_owningReference;
	}

	/**
	 * The owned type
	 * 
	 * @return a MetaElement
	 */
	public MetaElement getOwnedType() {
		return m_ownedType;
	}
}
