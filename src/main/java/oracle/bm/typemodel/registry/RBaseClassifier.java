/*
 * Shared diagram behaviour for classifier nodes: a tabbed preferences UI, a related-objects query
 * over generalization, realization, association and constraint links, adjustment of pasted
 * operations, deletion rules for nested classifiers, and a selection conversion framework.
 * Conversion is driven by three hooks (getConvertFromElement, getConvertToElement,
 * getConfirmStringLookup) that return null here. canConvertFrom2To calls getName() on the from
 * element, so a subclass must override that hook before the conversion path is used. All model
 * lookups go through the project cache obtained from the CmnAppContext of the diagram or view.
 */
package oracle.bm.typemodel.registry;

import java.awt.Frame;
import java.awt.dnd.DnDConstants;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.typemodel.redact.InnerClassSignatureRedactor;
import oracle.bm.typemodel.ui.AttributeOptionsPanel;
import oracle.bm.typemodel.ui.ClassifierOptionsPanel;
import oracle.bm.typemodel.ui.OperationOptionsPanel;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMConstraintUsage;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.util.alert.CWAlert;

public abstract class RBaseClassifier extends CRBaseNode
{
    public RBaseClassifier( Class clazz, String typeUri, String resourceName )
    {
        super(clazz, typeUri, resourceName );

    }

    public RBaseClassifier( Class clazz, String typeUri)
    {
        super(clazz, typeUri );

    }

    protected void middleCreateUpdate(IProjectCache modelerCache,
                                      DiagramElementContainer diagramContainer,
                                      DataElement de, MetaElement context, Frame frame)
        throws Exception
    {
        super.middleCreateUpdate(modelerCache, diagramContainer, de, context, frame);
    }

    public Object getPreferencesUI( RegisteredDiagram dgm, String baseUniqueName, String elementNlsName )
    {
        // Tabs appear in a fixed order: general, colour/font, attributes, operations. The last two
        // take their titles from the diagram properties Attributes.text and Operations.text, which
        // must be non-null because toString is called on them.
        return new TabbedPanelContentHandler(
            elementNlsName,
            getPresentationName(),
            new PanelContentHandler[]  {
                new ClassifierOptionsPanel.PanelContentHandler(
                    PanelConstants.s_NLS_GENERAL ),
                new ColorFontOptionsContentHandler( ),
                new AttributeOptionsPanel.PanelContentHandler(
                    dgm.getProperty( "Attributes.text" ).toString() ),
                new OperationOptionsPanel.PanelContentHandler(
                    dgm.getProperty( "Operations.text" ).toString() )
            },
            false );
    }

    @Override
    public InfoMap[] getRelatedObjects(DiagramShape ds)
    {
        IProjectCache modelerCache =
            ((CmnAppContext) ds.getDiagram().getApplicationContext()).getModelerCache();
        IUnresolvedElementManager unresolvedElementManager =
            ((CmnAppContext) ds.getDiagram().getApplicationContext()).getUnresolvedElementManager();
        DataElement de = null;
        try
        {
            // If the shape's primary element cannot be resolved, the method returns null, which is
            // the same result as when no related element is found.
            de =
                (DataElement) ds.getPrimaryElement().getElementReferenced(
                    ds.getDiagram().getApplicationContext(), unresolvedElementManager);
        }
        catch (UnresolvedElementException uee)
        {
            // it is unresolved, do not return anything.
            return null;
        }

        // Holds ElementReferences. Each generalization or realization link contributes two
        // entries, the element at its far end and the link itself, through the three-argument
        // processList.
        ArrayList relatedElems = new ArrayList();
        // Generalizations that name this classifier as subtype yield its supertypes; the next call
        // does the reverse and yields its subtypes.
        processList(
            relatedElems,
            modelerCache.getReferencingElements(
                de, MMClassifierGeneralization.SUBTYPE_REFERENCE),
            MMClassifierGeneralization.SUPERTYPE_REFERENCE);
        processList(
            relatedElems,
            modelerCache.getReferencingElements(
                de, MMClassifierGeneralization.SUPERTYPE_REFERENCE),
            MMClassifierGeneralization.SUBTYPE_REFERENCE);

        // A non-interface sits on the class side of a realization, so the interfaces it realizes
        // are gathered; an interface instead gathers the classes that realize it.
        if( !de.getMetaType().isTypeOf( MMUMLInterface.ME$ ) )
        {

            processList(
                relatedElems,
                modelerCache.getReferencingElements(
                    de, MMRealization.CLASS_REFERENCE),
                MMRealization.INTERFACE_REFERENCE);
        }
        else
        {
            processList(
                relatedElems,
                modelerCache.getReferencingElements(
                    de, MMRealization.INTERFACE_REFERENCE),
                MMRealization.CLASS_REFERENCE);
        }

        // connected classifiers
        List assEndRefs =
            modelerCache.getReferencingElements(
                de, MMAssociationEnd.CLASSIFIER_REFERENCE);
        // For each association end that points at this classifier, this list receives the
        // association and then the classifier at the opposite end, in that order.
        List cls = new ArrayList();
        for (int i = 0; i < assEndRefs.size(); i++)
        {
            DataElement assEndRef = (DataElement) assEndRefs.get(i);
            // An unresolved reference skips the rest of this end only; if it is thrown after
            // cls.add(assoc), that association stays in the list.
            try
            {
                DataElement assoc =
                    modelerCache.getReferencedElement(
                        assEndRef, MMAssociationEnd.ASSOCIATION_REFERENCE);
                cls.add(assoc);
                List allEndRefs =
                    modelerCache.getReferencingElements(
                        assoc, MMAssociationEnd.ASSOCIATION_REFERENCE);
                DataElement otherEnd = null;
                // The other end is whichever of the association's first two ends is not this one.
                // For example, ends [A, B] with assEndRef B gives otherEnd A. Ends beyond index 1
                // are never examined.
                if (allEndRefs.get(0).equals(assEndRef))
                    otherEnd = (DataElement) allEndRefs.get(1);
                else
                    otherEnd = (DataElement) allEndRefs.get(0);
                DataElement otherSide =
                    modelerCache.getReferencedElement(
                        otherEnd, MMAssociationEnd.CLASSIFIER_REFERENCE,
                        IUnresolvedElementManager.s_NULL_OBJECT);
                // With the null-object manager an unresolved opposite classifier comes back as
                // null. In that case the association added just before is removed again, so no
                // association is listed without its partner.
                if (otherSide != null)
                    cls.add(otherSide);
                else
                    cls.remove(assoc);
            }
            catch (UnresolvedElementException uee)
            {
            }
        }
        processList(relatedElems, cls);

        // Constraints reference this classifier
        processList(
            relatedElems,
            modelerCache.getReferencingElements(
                de, MMConstraintUsage.ELEMENT_REFERENCE));

        // An empty result is reported as null, not as a zero-length array.
        if (relatedElems.size() == 0)
            return null;
        InfoMap[] infoMap = new InfoMap[relatedElems.size()];
        for (int i = 0; i < infoMap.length; i++)
            infoMap[i] = new InfoMap((ElementReference)relatedElems.get(i));
        return infoMap;
    }

    @Override
    public boolean hasRelatedObjects(DiagramShape shape)
    {
        // Answers true without querying the cache, so callers learn that there is nothing related
        // only when getRelatedObjects returns null.
        return true;
    }

    /**
     * Appends one ElementReference per DataElement, built with Util.makeER, keeping the order of
     * the source list.
     */
    protected static void processList(List relatedElemFinal, List relatedElemsTmp)
    {
        for (int i = 0; i < relatedElemsTmp.size(); i++)
            relatedElemFinal.add(Util.makeER( (DataElement) relatedElemsTmp.get(i)));
    }

    /**
     * First appends the element that each link's superSubType property names, then appends the
     * links themselves. For example, links [g1, g2] give [far(g1), far(g2), g1, g2].
     */
    private static void processList(
        List relatedElemFinal,
        List relatedElemsTmp,
        MetaReference superSubType)
    {
        for (int i = 0; i < relatedElemsTmp.size(); i++)
            relatedElemFinal.add(Util.makeER((CID)((DataElement) relatedElemsTmp.get(i)).getProperty(superSubType)));
        processList(relatedElemFinal, relatedElemsTmp);
    }

    /**
     * In addition to base class functionality, this method supports
     * being able to copy and paste operations into different classes
     * or interfaces.
     * Basically, if the classifier got dropped into has different 'ness' than the source,
     * the operation's abstract flag is adjusted accordingly.
     * @param src
     * @param dest
     */
    protected void tweakDroppedObject(DataElement src, DataElement dest)
    {
        DataElement sD_elem = null, dD_elem = null;
        boolean sourceIsInterface = false,
            destIsInterface = false,
            contextNamesEqual = false;

        IDataElementView sD = src.getCacheUser();
        IDataElementView dD = dest.getCacheUser();

        // Only operations are adjusted; any other dropped element is left exactly as copied.
        if (dest.getMetaType().isTypeOf(
                MMUMLOperation.ME$))
        {
            // Both owning classifiers are looked up before any setProperty call. If either one is
            // unresolved, the caught exception leaves dest unchanged.
            try
            {
                // two objects in comparison
                sD_elem =
                    (DataElement) sD.getReferencedElement(
                        src, MMUMLOperation.CLASSIFIER_REFERENCE);
                sourceIsInterface =
                    sD_elem.getMetaType().isTypeOf(MMUMLInterface.ME$);

                dD_elem =
                    (DataElement) dD.getReferencedElement(
                        dest, MMUMLOperation.CLASSIFIER_REFERENCE);
                destIsInterface =
                    dD_elem.getMetaType().isTypeOf(MMUMLInterface.ME$);

                // determine if the contexts have the same name
                // (for property propagation)
                contextNamesEqual =
                    src.getProperty(MMUMLOperation.NAME).equals(
                        sD_elem.getProperty(MMUMLOperation.NAME));

                // setting the 'abstract' flag
                if ( sourceIsInterface && !destIsInterface )
                {
                    // A paste from an interface into a class clears the abstract flag, and the
                    // next branch sets it for a paste from a class into an interface. Between two
                    // classes or two interfaces the flag keeps its copied value.
                    dest.setProperty(
                        MMUMLOperation.IS_ABSTRACT,
                        MMD_Boolean.FALSE);
                }
                else if ( !sourceIsInterface && destIsInterface )
                {
                    dest.setProperty(
                        MMUMLOperation.IS_ABSTRACT,
                        MMD_Boolean.TRUE);
                }
                // An operation named after its own classifier, as a constructor is, takes the
                // destination classifier's name. For example, Foo.Foo() pasted into Bar becomes
                // Bar.Bar().
                if ( contextNamesEqual )
                {
                    dest.setProperty(
                        MMUMLOperation.NAME, dD_elem.getProperty(MMUMLOperation.NAME) );
                }
            }
            catch (UnresolvedElementException uee)
            {
                // nothing to do
            }
        }
    }


    /**
     * Only classifiers whose namespace is itself a classifier are restricted. Any exception while
     * resolving the element or its namespace falls through to the catch and yields true.
     */
    public boolean isRemovableFromContext(ShapeSet ss, DiagramElement de,
            boolean deleteConfirmed)
    {
        try
        {
            DiagramElement diagramEl = de;
            DataElement el =
                (DataElement)diagramEl.getPrimaryElement().
                getElementReferenced(diagramEl.getDiagram().getApplicationContext(),
                       IUnresolvedElementManager.s_NULL_OBJECT);
            Object parentCid =
                el.getCacheUser().getReferencedElement(el, MMClassifier.NAMESPACE_REFERENCE);
            if (((DataElement)parentCid).getMetaType().isTypeOf(MMClassifier.ME$))
            {
                // A nested classifier shown as a data slot needs confirmation before it can be
                // removed.
                if ( (de instanceof DataSlot) && (!deleteConfirmed) )
                {
                    // nested classifier shown as a data slot.  Do not allow deletion without delete confirmed.
                    return false;
                }
                // A nested classifier placed directly on the diagram is removable without
                // confirmation; inside any other parent shape it is not.
                DiagramElement parDiaEl = de.getParentDiagramElement();
                if ( !parDiaEl.isDiagram() )
                {
                    if (!deleteConfirmed)
                    {
                        return false;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            return true;
        }
        return true;
    }


    protected boolean isValidDropType(MetaElement me)
    {
        // Uses exact metatype equality, so subtypes of these four metatypes are not accepted as
        // drops.
        return
            me.equals( MMUMLAttribute.ME$ ) ||
            me.equals( MMUMLOperation.ME$ ) ||
            me.equals( MMUMLClass.ME$ ) ||
            me.equals( MMUMLInterface.ME$ );
    }

    public RBaseNode.DropOperationHelper getDropOperations()
    {
        return new RBaseNode.DropOperationHelper( DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE );
    }

    /**
     * The three hooks return null, which means this level defines no conversion.
     */
    protected MetaElement getConvertFromElement()
    {
        return null;
    }

    protected MetaElement getConvertToElement()
    {
        return null;
    }

    protected String getConfirmStringLookup()
    {
        return null;
    }

    @SuppressWarnings("unchecked")
    protected boolean canConvertFrom2To( DiagramView diagramView )
    {
        // Every selected element must pass, and the loop stops at the first failure. An empty
        // selection yields true.
        boolean result = true;
        CmnAppContext ctx = (CmnAppContext) diagramView.getDoc().getApplicationContext();
        ElementReference[] eRefs = diagramView.getSelection().getElementReferences();
        for ( ElementReference eRef : eRefs )
        {
            result = canConvertFrom2To(ctx, eRef);
            if ( ! result )
                break;
        }
        return result;
    }

    protected boolean canConvertFrom2To( CmnAppContext ctx, ElementReference eRef )
    {
        IProjectCache modelerCache = (IProjectCache)
            ctx.getModelerProjectContext().getCache();

        // Yields true only when the reference's type name equals the convert-from metatype name
        // and the element is not in a library. An unresolved element yields false. A resolved
        // object that is not a DataElement counts as outside any library.
        String type = eRef.getType();
        boolean isInLibrary = false;
        try
        {
            Object elem = eRef.getElementReferenced(ctx, ctx.getUnresolvedElementManager());
            if ( elem != null && elem instanceof DataElement )
            {
                isInLibrary = PackageUtil.isInLibrary(
                    modelerCache,
                    (DataElement)elem);
            }
        }
        catch (UnresolvedElementException e)
        {
            return false;
        }
        return
            type.equals(getConvertFromElement().getName()) &&
            !isInLibrary;
    }

    protected void convertFrom2To( DiagramView diagramView )
    {
        ElementReference[] eRefs = diagramView.getSelection().getElementReferences();
        CWAlert alert = new CWAlert(
            "oracle.bm.common",
            getConfirmStringLookup(),
            null);
        // Conversion runs only when the confirmation alert returns 1.
        if (alert.showAlert(diagramView.getDoc().getApplicationContext().getParentFrame()) ==
            1)
        {
            try
            {
                CmnAppContext ctx = (CmnAppContext) diagramView.getDoc().getApplicationContext();
                IDataElementManager dataElementManager = (IDataElementManager)
                    ctx.getModelerProjectContext().getCache();
                // Each element is checked again and skipped if it is not convertible. An
                // unresolved element or a ValidationException ends the whole loop, and conversions
                // already done are kept; a validation failure is also shown to the user.
                for ( int i = 0, n = eRefs.length; i < n; i ++ )
                {
                    if (!canConvertFrom2To(ctx, eRefs[i]))
                        continue;

                    DataElement elem = (DataElement) eRefs[i].getElementReferenced(
                        ctx,
                        ctx.getUnresolvedElementManager() );
                    if (elem != null)
                        dataElementManager.convertDataElement( elem,
                                                               getConvertToElement() );
                }
            }
            catch (UnresolvedElementException uee)
            {
                // nothing to do
            }
            catch( ValidationException vex )
            {
                ValidationDisplay.showException( vex );
            }
        }
    }

    @Override
    public Redactor getRedactor(DiagramView diagramView, String uniqueName, String structurePath)
    {
        // This literal structure path selects the inner-class signature redactor; every other path
        // goes to the superclass.
        if ( structurePath.equals("GroovyInnerClassSigRedactProperty"))
        {
            return new InnerClassSignatureRedactor((CmnAppContext) diagramView.getDoc().getApplicationContext(), diagramView);
        }
        return super.getRedactor(diagramView, uniqueName, structurePath);
    }

    public boolean hasPopupItems(DiagramElement de)
    {
        // A data slot gets popup items only when its parent is a list shape; every element that is
        // not a data slot always gets them.
        if (de.isDataSlot())
        {
            DiagramElement parentEl = de.getParentDiagramElement();
            if (parentEl instanceof ListShape)
                return true;
            return false;
        }
        return true;
    }

    @Override
    public boolean isDuplicatableAtOtherLevels()
    {
        return true;
    }
}
