package oracle.bm.browse.meta;

import java.util.ArrayList;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.PartialInheritanceGraph;

/**
 * Creates a directed graph of walk info from a given partial inheritance graph.
 */
public final class WalkGraphBuilder {
	/**
	 * New one. Call createRootInfo() to get the root info.
	 * 
	 * @param paSelectableTypes
	 *            the selectable types
	 */
	public WalkGraphBuilder(PartialInheritanceGraph paSelectableTypes) {
		// A null or empty graph is rejected, so the root always has at least one selectable type
		// below it.
		if (paSelectableTypes == null
				|| paSelectableTypes.members().size() == 0)
			throw new IllegalArgumentException("No types to select");

		m_selectableTypes = paSelectableTypes;
	}

	/**
	 * Creates the root info. The root info represents the top level of the
	 * selectable types.
	 * 
	 * @return the root info
	 */
	public TypeInfo createRootInfo() {
		// The initial list must exist before edges are built, since buildDirectedGraph walks it.
		// Each call replaces the root, so a repeat call yields a fresh graph.
		createInitialTypeInfoList();

		buildDirectedGraph();

		return m_rootInfo;
	}

	/**
	 * Creates the initial directed graph.
	 */
	private void createInitialTypeInfoList() {
		MetaElementList aTypes = m_selectableTypes.members();
		/** The number of child nodes for an average node. */
		int aGuessedChildrenPerNode = aTypes.size() * 2;

		m_rootInfo = new TypeInfo(aGuessedChildrenPerNode * 2);
		m_typeInfoList = new ArrayList(aGuessedChildrenPerNode);

		/**
		 * Add the selectable types as TypeInfo to the list of types.
		 */
		for (int i = aTypes.size() - 1; i >= 0; i--)
			addTypeInfo(aTypes.get(i), true);
	}

	/**
	 * Builds a directed graph based on the edges to ri types.
	 */
	private void buildDirectedGraph() {
		/** Now add all edges to ri types */
		for (int i = 0; i < m_typeInfoList.size(); i++)
			addEdges((TypeInfo)m_typeInfoList.get(i));
	}

	/**
	 * Adds the edges of the given node to ri elements. Changes the size of m_typeInfoList in case of added nodes.
	 * 
	 * @param paAddedInfo
	 *            the info to add children for
	 */
	private void addEdges(TypeInfo paAddedInfo) {
		/** The owning reference type */
		MetaReference aRI = CompositeReferenceFactoryRegistry.getInstance()
				.findCompositeReference(paAddedInfo.getType());
		
		if (aRI != null) {
			/** All types valid for the ri */
			PartialInheritanceGraph aValidTypes = aRI
					.getValidTypes(paAddedInfo.getType());
			
			// Without valid types the node gets no edge at all, not even one to the root.
			if (aValidTypes==null)
				return;

			/** The valid types for the ri */
			MetaElementList aRITypes = aValidTypes.members();

			// An empty set of valid types hangs the node under the root through the reference; the
			// loop below then does nothing.
			if (aRITypes.size() == 0)
				m_rootInfo.addWalkInfo(aRI, paAddedInfo);

			/** For each concrete type valid for the ri */
			for (int j = aRITypes.size() - 1; j >= 0; j--) {
				MetaElement aRIType = aRITypes.get(j);

				// Abstract owners are skipped. Concrete owners are added as non-instantiable,
				// unless already present, and get an edge to the owned info.
				if (!aRIType.isAbstract())
					addTypeInfo(aRIType, false).addWalkInfo(aRI, paAddedInfo);
			}
		}
		// add the  edge to the root of null
		else 
			m_rootInfo.addWalkInfo(null, paAddedInfo);
	}

	/**
	 * Adds a type info to the type list if it is not already in there.
	 * 
	 * @param paType
	 *            the type to add
	 * @param paInstantiable
	 *            marks the type as an instantiable
	 * @return the added type info
	 */
	private TypeInfo addTypeInfo(MetaElement paType, boolean paInstantiable) {
		/** The info */
		TypeInfo aTypeInfo = m_rootInfo.getTypeInfo(paType);

		// An existing info is returned unchanged, so paInstantiable only counts on first creation.
		// Selectable types, added first, keep their instantiable mark.
		if (aTypeInfo == null) {
			aTypeInfo = m_rootInfo.createTypeInfo(paType, paInstantiable);

			m_typeInfoList.add(aTypeInfo);
		}

		return aTypeInfo;
	}

	/** The types */
	private final PartialInheritanceGraph m_selectableTypes;

	/** The root */
	private TypeInfo m_rootInfo;

	/** The list of type infos */
	private ArrayList m_typeInfoList;
}
