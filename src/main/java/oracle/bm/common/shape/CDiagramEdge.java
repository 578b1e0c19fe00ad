/*
 * A diagram edge that refreshes its labels from the model element it stands for. notifyChange
 * resolves the primary element: if that fails, the edge removes itself from its parent container.
 * Otherwise it fills the "starbordName" label with the element name and the "portName" label with
 * its metatype, runs the loadOtherData hook, then hands over to the base class. isNameUnderlined,
 * loadOtherData and verifyConnectionsUsage are hooks for subclasses.
 */
package oracle.bm.common.shape;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;

public class CDiagramEdge extends BaseDiagramEdge
{
	public CDiagramEdge(ElementReference id, EdgeTargetElement source, EdgeTargetElement target)
	{
		super(id, source, target);
	}

	public CDiagramEdge(ElementReference id, int elementFlags, EdgeTargetElement source, EdgeTargetElement target)
	{
		super(id, elementFlags, source, target);
	}

	public CDiagramEdge( InfoMap data)
	{
		super(data);
	}

	public CDiagramEdge(InfoMap data, int elementFlags)
	{
		super(data, elementFlags);
	}

	/**
	 * Connecting needs a primary element; without one, or on any exception, the result is false.
	 */
	public boolean connect()
	{
		try
		{
			if (getPrimaryElement() == null)
				return false;

			return super.connect();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return false;
	}

	protected void fetchReferencesFromMetaData()
	{
		super.fetchReferencesFromMetaData();
	}

	public void notifyChange() throws Exception
	{
		if (getDiagram() == null)
			return;

		getRelatedElementReferences().doEmpty();

		// The cast sits outside the try block, so an application context that is not a
		// CmnAppContext makes notifyChange throw.
		IProjectCache cache = ((CmnAppContext) getDiagram().getApplicationContext()).getModelerCache();
		try
		{
			DataElement elem = null;
			try
			{
				elem = (DataElement) getPrimaryElement().getElementReferenced(getDocument().getApplicationContext());
			}
			catch (UnresolvedElementException uee)
			{
			}
			// An unresolved element, or one that resolves to null, removes this edge and returns
			// without calling the base notifyChange.
			if (elem == null)
			{
				((DiagramElementContainer) getParentDiagramElement()).removeShape(this);
				return;
			}

			loadNameFrom(cache, elem);
			loadStereotypeFrom(cache, elem);

			loadOtherData(cache, elem);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Reached after a load error too, because those exceptions are only printed.
		super.notifyChange();
	}

	protected void loadNameFrom(IProjectCache cache, DataElement elem) throws Exception
	{
		DiagramShape naming = getShape("starbordName");
		if (naming != null)
		{
			// The label tuple holds the primary reference, the name property and the underline
			// flag.
			naming.setDisplayProperty("textShape", new InfoTuple(getPrimaryElement(), elem.getProperty(MMModelElement.NAME), isNameUnderlined(cache, elem)));
		}
	}

	/**
	 * Returns false here, so names are never underlined unless a subclass overrides this.
	 */
	protected boolean isNameUnderlined(IProjectCache cache, DataElement elem) throws Exception
	{
		return false;
	}

	protected void loadStereotypeFrom(IProjectCache cache, DataElement elem) throws Exception
	{
		DiagramShape stereotypeTS = getShape("portName");
		if (stereotypeTS != null)
		{
			StringBuffer text = new StringBuffer();
			// The lowercased metatype name is wrapped in guillemets, so the NLS name "Association"
			// becomes «association».
			text.append('\u00ab');
			text.append(elem.getMetaType().getNlsName().toLowerCase());
			text.append('\u00bb');
			stereotypeTS.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, text.toString()));
		}
	}

	protected void loadOtherData(IProjectCache cache, DataElement elem) throws Exception
	{
	}

	public void verifyConnectionsUsage(String type, MetaReference metaRefToType, MetaReference ownerRef, boolean notifyUse) throws Exception
	{
	}

	/**
	 * Gives the metatype NLS name followed by the quoted edge name, for example Association
	 * "owns"; a null name, or a metatype that cannot be fetched, falls back to the base text.
	 */
	public String toString()
	{
		String name = getName();
		if (name == null)
			return super.toString();

		MetaElement me = null;
		try
		{
			me = MetaElementFetcher.fetchMetaElement(getPrimaryElement().getType());
		}
		catch (Throwable ex)
		{
		}
		if (me == null)
			return super.toString();

		return (new StringBuffer()).append(me.getNlsName()).append(" \"").append(name).append("\"").toString();
	}
}
