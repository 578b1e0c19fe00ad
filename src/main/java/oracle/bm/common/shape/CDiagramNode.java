/*
 * Binds a diagram node to a model element and keeps its shapes (name, stereotype, package path,
 * icon) and its dependency connections in step with that element as found in the project cache.
 * notifyChange is the main refresh path: it clears the related references, resolves the primary
 * element, rebuilds its reference, runs the load steps in a fixed order and then always hands over
 * to the base class. Subclasses plug in through the empty hooks loadFromData, loadOtherData and
 * loadConnections, and through canEditNamespace. getName, getNameIncludingPackage and toString
 * read the text back from the shapes' display properties rather than from the model.
 */
package oracle.bm.common.shape;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaReference;
import oracle.bm.render.DrawingContext;
import oracle.bm.uml.metamodel.MMDependency;
import oracle.bm.uml.metamodel.MMDependencyClient;
import oracle.bm.uml.metamodel.MMDependencySupplier;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.ui.ObmMenuItem;
import oracle.javatools.util.BundleLoader;

public class CDiagramNode extends BaseDiagramNode {
    /**
     * Shape keys looked up with getShape; getNameIncludingPackage uses the literal "pathOfClass",
     * so it must stay equal to s_SHAPE_PATH.
     */
    public static final String s_SHAPE_STEREOTYPE = "stereotypeOfClass";
    public static final String s_SHAPE_PATH       = "pathOfClass";

    public static final String s_PROPVALUE_UNDEFINED = "---Error---";

    protected static final String m_DRILL_DOWN = "DrillDown";

    public CDiagramNode(ElementReference primaryElement) {
        super(primaryElement);
    }    

    public CDiagramNode(ElementReference primaryElement, int registrationID) {
        super(primaryElement, registrationID);
    }
    
    public CDiagramNode(InfoMap copyFrom) {
        super(copyFrom);
    }
    
    /**
     * Any unsaved edits are saved first. The node's registration then supplies the drill-down
     * targets, and for each target the diagram types interested in its type are collected, one row
     * per target.
     */
    public void doDrillDown() throws Exception {
        Diagram diagram = getDiagram();

        if (diagram.isModified())
            diagram.saveDiagram(false, false);

        diagram.getApplicationContext();
        
        ElementReference[] elRefs = getRegisteredNode().getDrillDownElements(diagram, getPrimaryElement());

        String[][] drillInterestedDiagrams = new String[elRefs.length][];
        for( int i = 0; i < elRefs.length; i ++) {
            drillInterestedDiagrams[i] = DiagramRoot.whoIsReallyInterested(elRefs[i].getType());
        }

        if ( drillInterestedDiagrams == null) return;

        if ( drillInterestedDiagrams.length > 1) {
        }

        for(int i = 0; i < elRefs.length; i ++) {
            for(int j = 0; j < drillInterestedDiagrams.length; j++) {
            }
        }
    }

    /**
     * Adds the drill-down action only when the registration allows it for this node; if that check
     * throws, an error item is added instead, so a failure shows up in the menu.
     */
    private void addDrillDown(List items) {
        Object newMenuItem = null;
        try {
            if (getRegisteredNode().canDrillDown(this)) {
                newMenuItem = DiagramConstants.ACT_DRILL_DOWN_DIAGRAM;
            }
        } catch (Exception e) {
            e.printStackTrace();
            newMenuItem = new ObmMenuItem("Check error!");
        }

        if (newMenuItem != null) items.add(newMenuItem);
    }
    
    /**
     * A node whose primary element cannot be resolved in the application context does not connect,
     * and neither does one whose lookup throws; only resolvable elements reach the base connect.
     */
    public boolean connect() {
        try {
            ElementReference er = getPrimaryElement();
            if (er.getElementReferenced(getDiagram().getApplicationContext()) == null) {
                return false;
            } else
                return super.connect();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * An unresolved element yields null rather than an exception, which notifyChange treats as
     * "nothing to load".
     */
    protected DataElement getDataElement() {
        try {
            return (DataElement) getPrimaryElement().getElementReferenced(getDiagram().getApplicationContext(), 
                                                                          IUnresolvedElementManager.s_NULL_OBJECT);
        } catch (UnresolvedElementException e) {
            return null;
        }
    }

    /**
     * The related references are emptied first because loadPathFrom adds to them again on each
     * refresh. With no diagram the method returns before the try, so super.notifyChange is not
     * reached in that case.
     */
    public void notifyChange() throws Exception{
        getRelatedElementReferences().doEmpty();
        final Diagram diagram = getDiagram();
        if (diagram == null) return;

        IProjectCache modelerCache = ((CmnAppContext) diagram.getApplicationContext()).getModelerCache();

        ElementReference er = null;

        try {
            DataElement de = getDataElement();
            if (de != null) {
                // The reference is rebuilt from the resolved element, so the node follows it even
                // when it now has a different type; such a type change also re-runs the first-add
                // handling and marks the diagram modified.
                er = oracle.bm.common.Util.makeER(de);
                boolean bChangedOb = !(de.getType().equals(getPrimaryElement().getType()));

                internalSetPrimaryElement(er);
                if (bChangedOb) {
                    notifyChangeFirstAdd();
                    getDiagram().markModified(true);
                }

                // Load node's standard properties
                loadNameFrom(modelerCache, de);
                // Order matters: the iconic data loads only for iconic nodes, and the dependency
                // step runs after the subclass hooks, on the same cache and element.
                loadStereotypeFrom(modelerCache, de);
                loadPathFrom(modelerCache, de);
                if (isIconic()) loadIconicData(modelerCache, de);
                loadFromData(modelerCache, de);
                loadOtherData(modelerCache, de);
                loadConnections(modelerCache, de, false);
                loadDependencies(modelerCache, de);
            }
        } catch(Exception e) {
            // Any load failure stops the remaining steps silently; the finally block still lets
            // the base class handle the change.
            return;
        } finally {
            super.notifyChange();
        } 
    }

    /**
     * The property key depends on the shape class: text shapes use "textShape", others "text". The
     * tuple pairs the primary element with its name; getName reads the same key back.
     */
    protected void loadNameFrom(IProjectCache modelerCache, DataElement de) throws Exception{
        DiagramShape shape = getShape("nameOfShape");
        if(shape != null) {
            String name = (String)de.getProperty(MMModelElement.NAME);
            shape.setDisplayProperty( (shape instanceof TextShape) ? "textShape" : "text"
                                     , new InfoTuple(getPrimaryElement(), name));
        }
    }

    /**
     * The stereotype is the meta type's NLS name in lower case inside guillemets, e.g. "Class"
     * gives «class»; it is stored as a plain label, not tied to an element.
     */
    protected void loadStereotypeFrom(IProjectCache modelerCache, DataElement de) throws Exception{
        DiagramShape shape = getShape(s_SHAPE_STEREOTYPE);
        if (shape != null) {
            StringBuffer str = new StringBuffer();
            str.append('\u00AB');
            str.append(de.getMetaType().getNlsName().toLowerCase());
            str.append('\u00BB');
            shape.setDisplayProperty("textShape"
                                     , new InfoTuple(DataSlot.s_LABEL, str.toString()));
        }
    }
    
    /**
     * If the package path cannot be computed (a throw or null), a fixed fallback text is shown
     * instead, so the shape is never left without text.
     */
    protected void loadPathFrom(IProjectCache modelerCache, DataElement de) throws Exception{
        DiagramShape shape = getShape(s_SHAPE_PATH);
        if (shape != null) {
            String path = null;
            try {
                path = PackageUtil.getPackagePath(modelerCache, de, PackageUtil.s_UML_SEPARATORS_RENDER);
            }
            catch (Throwable t) { t.printStackTrace();}
            if (path == null) {
                path = "!NLS naming service";
            }
            ResourceBundle rsc = BundleLoader.getBundle("oracle.bm.common.res.ShapeResource");
            {
                Object[] msgParams = { path };
                MessageFormat.format(rsc.getString("PathString.text"), msgParams);
            }
            // Without namespace editing the path is a static label. Otherwise the tuple is tied to
            // the element's reference and the data slot names the namespace reference property, so
            // editing the shape targets that property.
            if (! canEditNamespace() ) {
                shape.setDisplayProperty("textShape"
                                         , new InfoTuple(DataSlot.s_LABEL, path));
            }
            else {
                ElementReference pathVE = oracle.bm.common.Util.makeER(de);
                shape.setDisplayProperty("textShape"
                                         , new InfoTuple(pathVE, path));
                shape.setDisplayProperty("dataSlotProperty"
                                         , MMModelElement.NAMESPACE_REFERENCE.getName());
            }
            // The namespace element is recorded as related, so the node is linked to the package
            // its path comes from; an element without a namespace adds nothing.
            CID pathReference = ((CID)
                                  de.getProperty(MMModelElement.NAMESPACE_REFERENCE));
            if ( pathReference != null) {
                ElementReference er = oracle.bm.common.Util.makeER(pathReference);
                getRelatedElementReferences().add(er);
            }
        }
    }

    protected void loadOtherData(IProjectCache modelerCache, DataElement de) throws Exception{}

    protected void loadFromData(IProjectCache modelerCache, DataElement de) throws Exception{}

    /**
     * The image tuple pairs a reference built from the element's type name with that same type
     * name.
     */
    protected void loadIconicData(IProjectCache modelerCache, DataElement de) throws Exception{
        DiagramShape shape = getShape("iconOfShape");
        if(shape != null) {
            ElementReference er = ElementReference.createElementReference(de.getType(), "_METAIMG");
            shape.setDisplayProperty("image"
                                     , new InfoTuple(er, de.getType()));
        }
    }

    protected void loadConnections(IProjectCache modelerCache, DataElement de, boolean bVerifyNlsName ) throws Exception{}
    
    /**
     * The registered diagram must have an entry for the dependency type, otherwise no dependency
     * links are checked. The supplier side (false) runs first, then the client side (true).
     */
    protected void loadDependencies(IProjectCache modelerCache, DataElement de) throws Exception{
        if ( getDiagram().getRegisteredDiagram().getRegisteredElement(MMDependency.TYPE$) == null) return; // check if DependencyConnector is available
        verifyDependencyConnections(modelerCache, de, false);
        verifyDependencyConnections(modelerCache, de, true);
    }

    /**
     * Same as the full overload with sourceIsCallEntry set to false.
     */
    public void verifyConnectionsUsage( IProjectCache modelerCache, DataElement de
                                        , String showLinkTypes, MetaReference referencingType
                                        , MetaReference targetType, boolean bVerifyNlsName) throws Exception{
        verifyConnectionsUsage( modelerCache, de, showLinkTypes, referencingType, targetType, bVerifyNlsName, false);
    }
    
    public void verifyConnectionsUsage( IProjectCache modelerCache, DataElement de
                                        , String showLinkTypes, MetaReference referencingType
                                        , MetaReference targetType, boolean bVerifyNlsName, boolean sourceIsCallEntry) throws Exception{
        // Each element that refers to de through referencingType gives one pair, matched by index:
        // elRefs holds the referring element itself, and usages holds the element named by its
        // targetType property. A null list skips verification entirely.
        List refers = null;
        refers = modelerCache.getReferencingElements(de, referencingType, showLinkTypes);

        if ( refers != null ) {
            ElementReference[] usages = new ElementReference[refers.size()];
            ElementReference[] elRefs = new ElementReference[refers.size()];
            for( int i =0; i < refers.size();  i++) {
                DataElement er = (DataElement)refers.get(i);
                CID targetEl = ((CID) er.getProperty(targetType));
                elRefs[i] = oracle.bm.common.Util.makeER(er);
                usages[i] = oracle.bm.common.Util.makeER(targetEl);
            }

            verifyConnections(usages, elRefs, new String[] {showLinkTypes}
                              , bVerifyNlsName, sourceIsCallEntry); 
        }
    }

    // The flag selects the client side (true) or the supplier side (false) of the dependencies
    public void verifyDependencyConnections( IProjectCache modelerCache, DataElement de, boolean bVerifyNlsName) throws Exception{
        List refers =null;
        // The flag picks the reference property and the link type searched for, client or
        // supplier.
        refers = modelerCache.getReferencingElements(de                                                       
                                                     , bVerifyNlsName 
                                                     ? MMDependencyClient.CLIENT_ELEMENT_TYPE_REFERENCE 
                                                     : MMDependencySupplier.SUPPLIER_ELEMENT_TYPE_REFERENCE
                                                     , bVerifyNlsName 
                                                     ? MMDependencyClient.TYPE$ 
                                                     : MMDependencySupplier.TYPE$);
        if (refers != null && refers.size() > 0) {
            ElementReference[] usages = new ElementReference[refers.size()];
            ElementReference[] elRefs = new ElementReference[refers.size()];
            int nActualPairs = 0;
            for( int i =0; i < refers.size();  i++) {
                DataElement dependencyEl = (DataElement) refers.get(i);
                // the dependency that this client or supplier link belongs to
                DataElement parentClassifier =
                    modelerCache.getReferencedElement(dependencyEl
                                                      , bVerifyNlsName 
                                                      ? MMDependencyClient.DEPENDENCY_REFERENCE 
                                                      : MMDependencySupplier.DEPENDENCY_REFERENCE);

                // the link on the opposite side of the dependency
                DataElement link = (DataElement)                                       
                    modelerCache.getReferencingElements(parentClassifier, 
                                                        bVerifyNlsName
                                                        ? MMDependencySupplier.DEPENDENCY_REFERENCE 
                                                        : MMDependencyClient.DEPENDENCY_REFERENCE).get(0);
                // The target is read from the opposite link: the supplier element when this node
                // is the client, and the client element when this node is the supplier.
                CID targetCID = (CID)
                    link.getProperty(bVerifyNlsName 
                                ? MMDependencySupplier.SUPPLIER_ELEMENT_TYPE_REFERENCE
                                : MMDependencyClient.CLIENT_ELEMENT_TYPE_REFERENCE);
                // elRefs holds the dependency itself and usages its other end, matched by index,
                // so verifyConnections gets one dependency connector per pair.
                elRefs[nActualPairs] = oracle.bm.common.Util.makeER(parentClassifier);
                usages[nActualPairs] = oracle.bm.common.Util.makeER(targetCID);
                nActualPairs += 1;
            }

            // The arrays are cut to the count of pairs filled, then verified under the single
            // dependency link type.
            ElementReference[] usagesF = new ElementReference[nActualPairs];
            ElementReference[] elRefsF = new ElementReference[nActualPairs];
            System.arraycopy(usages, 0, usagesF, 0, nActualPairs);
            System.arraycopy(elRefs, 0, elRefsF, 0, nActualPairs);

            verifyConnections(usagesF, elRefsF, new String[]{MMDependency.TYPE$}, bVerifyNlsName, false);
        }
    }

    /**
     * Reads the name back from the name shape's display tuple, not from the model, so it reflects
     * the last notifyChange; null when the shape or its tuple is missing.
     */
    public String getName(){

     DiagramShape nameShape = getShape("nameOfShape"); 
     if (nameShape != null) {
            InfoTuple t  = (InfoTuple)nameShape.getDisplayProperty((nameShape instanceof TextShape) ? "textShape" : "text");
            if (t != null) return (String)t.getObject();
         }
         return null;
    }

    /**
     * Joins path and name with "::", e.g. path "pkg::sub" and name "Order" give "pkg::sub::Order".
     * With only a path the result ends in "::"; with neither it is null, not an empty string.
     */
    public String getNameIncludingPackage(){

        String type = "";
        DiagramShape nameShape = getShape("nameOfShape"); 

        final DiagramShape pathShape = getShape("pathOfClass"); 
        if (pathShape != null) {
            InfoTuple t  = (InfoTuple)pathShape.getDisplayProperty("textShape");
            if (t != null) type = ((String)t.getObject()) + "::";
        }

        if (nameShape != null) {
            InfoTuple t  = (InfoTuple)nameShape.getDisplayProperty((nameShape instanceof TextShape)
                                                                   ? "textShape"
                                                                   : "text");
           if (t != null) type = type + (String)t.getObject();
        }
        return type.length() > 0 ? type : null;
    }
    

    /**
     * Falls back to the base text when the node has no name or its meta type cannot be fetched;
     * otherwise it gives e.g. Class "Order" for a class named Order.
     */
    public String toString() {
        String id = getName();
        if ( id == null)  return super.toString();

        MetaElement type = null;
        try {
            type = MetaElementFetcher.fetchMetaElement(getPrimaryElement().getType());
        } 
        catch (Throwable ignore) {type = null; }
        if (type == null) return super.toString();

        return new StringBuffer().append(type.getNlsName()) 
            .append(" \"") 
            .append(id) 
            .append("\"") 
            .toString(); 
    }

    public void drawSimpleHighlight(DrawingContext dc) {
        super.drawSimpleHighlight(dc);
    }
    
    /**
     * Subclasses return false to show the package path as a read-only label instead of an editable
     * namespace slot.
     */
    protected boolean canEditNamespace() {return true;};
}
