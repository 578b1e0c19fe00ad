package oracle.bm.typemodel.registry;

import oracle.bm.common.registry.CRNWayEdge;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.typemodel.shape.TMAssociation;
import oracle.bm.typemodel.ui.AssociationOptionsPanel;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMD_AggregationKind;
import oracle.bm.uml.metamodel.MMD_AssociationEndMultiplicity;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;

/**
 * A binary association between two classifiers: an Association element with two AssociationEnd
 * elements, the source end first. The nested kinds are the palette's variants: one to many
 * (RAss1M), shared aggregation (RAss1MS) and composition (RAss1MD); the source end is the one, or
 * the whole.
 */
public class RAssociation extends CRNWayEdge
{
    public RAssociation()
    {
        super(TMAssociation.class, MMAssociation.TYPE$, MMAssociation.NAME, null, null, false,
              MMAssociationEnd.TYPE$, null, MMAssociationEnd.ASSOCIATION_REFERENCE,
              MMAssociationEnd.CLASSIFIER_REFERENCE, MMAssociationEnd.SEQUENCE, true);
    }

    public boolean isValidSource(EdgeTargetElement source)
    {
        return isA(source, MMClassifier.ME$);
    }

    public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement target)
    {
        return isA(source, MMClassifier.ME$) && isA(target, MMClassifier.ME$);
    }

    /** Whether the end's element is of the model kind given (or of a kind below it). */
    static boolean isA(EdgeTargetElement e, MetaElement kind)
    {
        if (e == null || e.getPrimaryElement() == null)
            return false;
        String type = e.getPrimaryElement().getType();
        return MetaElementFetcher.existsMetaElement(type)
            && MetaElementFetcher.fetchMetaElement(type).isTypeOf(kind);
    }

    /** The multiplicity and aggregation of a new end (the model has no defaults; validation reads both). */
    protected String getMultiplicity(boolean isSource)
    {
        return MMD_AssociationEndMultiplicity.ONE;
    }

    protected String getAggregation(boolean isSource)
    {
        return MMD_AggregationKind.NONE;
    }

    protected void postCreateEndyThing(IProjectCache cache, DataElement end, boolean isSource) throws Exception
    {
        end.setProperty(MMAssociationEnd.NAME, "");
        end.setProperty(MMAssociationEnd.IS_NAVIGABLE, isSource ? MMD_Boolean.FALSE : MMD_Boolean.TRUE);
        end.setProperty(MMAssociationEnd.VISIBILITY, MMD_VisibilityKind.PUBLIC);
        end.setProperty(MMAssociationEnd.MULTIPLICITY, getMultiplicity(isSource));
        end.setProperty(MMAssociationEnd.AGGREGATION, getAggregation(isSource));
    }

    public Object getPreferencesUI(RegisteredDiagram dgm, String baseUniqueName, String elementNlsName)
    {
        return new TabbedPanelContentHandler(elementNlsName, getPresentationName(),
            new PanelContentHandler[] {
                new AssociationOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                new ColorFontOptionsContentHandler() },
            false);
    }

    public boolean isDuplicatable()
    {
        return true;
    }

    /** One to many: the source end is 1, the target end *. */
    public static class RAss1M extends RAssociation
    {
        protected String getMultiplicity(boolean isSource)
        {
            return isSource ? MMD_AssociationEndMultiplicity.ONE : MMD_AssociationEndMultiplicity.MANY;
        }
    }

    /** Shared aggregation: the source end is the whole. */
    public static class RAss1MS extends RAss1M
    {
        protected String getAggregation(boolean isSource)
        {
            return isSource ? MMD_AggregationKind.AGGREGATE : MMD_AggregationKind.NONE;
        }
    }

    /** Composition: the source end is the whole, which owns the parts. */
    public static class RAss1MD extends RAss1M
    {
        protected String getAggregation(boolean isSource)
        {
            return isSource ? MMD_AggregationKind.COMPOSITE : MMD_AggregationKind.NONE;
        }
    }
}
