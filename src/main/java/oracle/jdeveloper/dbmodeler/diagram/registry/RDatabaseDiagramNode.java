/*
 * Gives diagram shapes for database schema objects their registry behaviour: creation, editing,
 * deletion and in-place text editing. A new shape is backed by a schema object that a subclass
 * builds in the project's default schema; the object is then converted for the diagram and placed
 * in the container. Editing goes through a wizard supplied by the subclass, and the same wizard
 * decides whether the shape counts as editable. Removing a shape with isRemovable set first
 * deletes the backing object through the offline provider, then does the inherited removal. The
 * stored type key supplies the palette name and icon.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.awt.Frame;
import java.net.URL;

import javax.swing.Icon;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ProcessedVetoException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.redact.DBNameRedactor;
import oracle.jdeveloper.dbmodeler.diagram.redact.SchemaSignatureRedactor;
import oracle.jdeveloper.dbmodeler.util.DBPackageUtil;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.handler.DeleteHandler;
import oracle.jdeveloper.offlinedb.handler.HandlerFailedException;
import oracle.jdeveloper.offlinedb.wizard.AbstractSchemaObjectWizard;

/**
 * Subclasses supply the type key in the constructor and override createNewObject and getWizard to
 * fit one kind of schema object.
 */
abstract public class RDatabaseDiagramNode extends RBaseNode {
    /**
     * Metadata key used to look up the display name and icon; when null or unregistered, both
     * lookups return null.
     */
    private String m_type; 
    
    public RDatabaseDiagramNode(Class nodeClass, String type) {
        super(nodeClass);
        m_type = type;
    }
    
    public RDatabaseDiagramNode(Class nodeClass, String type, String levels) {
        super(nodeClass);
        m_type = type;
    }
    
    /**
     * Resolves the project from the diagram's application context and uses its provider. It finds
     * or creates the default schema, lets the subclass create the object there, and passes the
     * DBERMaker.makeER result to the inherited createNode.
     */
    public DiagramNode createNode(Frame f, boolean interactiveMode, DiagramElementContainer dec) throws Exception {
        DBObjectProvider provider = DBUtil.getProvider(((CmnAppContext) dec.getDiagram().getApplicationContext()).getProject());
        Schema schema = DBPackageUtil.findOrCreateDefaultSchema(provider);
        SchemaObject schemaObject = createNewObject(provider, schema);
        return createNode(DBERMaker.makeER(schemaObject), dec);
    }
    
    /**
     * Returns null unless overridden; subclasses build and return the new object inside the given
     * schema.
     */
    protected SchemaObject createNewObject(DBObjectProvider provider, Schema schema) throws Exception {
        return null;
    }
    
    @Override
    public String getPresentationName() {
        // The existence check runs before fetchMetaElement, so an unknown type yields null instead
        // of reaching the fetch.
        if(m_type != null && MetaElementFetcher.existsMetaElement(m_type)) {
            return MetaElementFetcher.fetchMetaElement(m_type).getNlsName();
        }
        return null;
    }
    
    @Override
    protected Icon fetchPresentationIcon(int index) {
        if(m_type != null && MetaElementFetcher.existsMetaElement(m_type)) {
            MetaElement symbol = MetaElementFetcher.fetchMetaElement(m_type);
            return IconFetcherRegistry.getInstance().fetchIcon(symbol);
        }
        return null;
    }
    
    /**
     * Returning null marks the element as not editable, because isEditable tests this same result.
     * editContents calls the wizard without a null check, so it depends on isEditable having been
     * true.
     */
    protected AbstractSchemaObjectWizard getWizard(DiagramElement element) {
        return null;
    }
    
    @Override
    public boolean isEditable(DiagramElement element) {
        return getWizard(element) != null;
    }
    
    @Override
    public void editContents(Frame f, DiagramElement element) throws Exception {
        CmnAppContext context = (CmnAppContext) element.getDiagram().getApplicationContext();
        // The cast requires the project's provider to be an OfflineDBObjectProvider, the kind the
        // wizard edits against.
        OfflineDBObjectProvider provider = (OfflineDBObjectProvider) DBUtil.getProvider(context.getProject());
        SchemaObject object = (SchemaObject) element.getPrimaryElement().getElementReferenced(context, context.getUnresolvedElementManager());
        getWizard(element).invokeEditWizard(provider, object);
    }
    
    @Override
    public boolean isRemovableFromContext(ShapeSet shapeSet, DiagramElement diagramElement, boolean isRemovable) {
        // Any non-null shape set permits removal; the element and isRemovable are not consulted
        // here.
        return shapeSet != null;
    }
    
    @Override
    public boolean isRemovableFromDiagram(ShapeSet shapeSet) {
        return shapeSet != null;
    }
    
    @Override
    public void removeElement(DiagramElement diagramElement, boolean isRemovable, boolean includeRefObjects) throws Exception {
        // Only with isRemovable set is the backing schema object deleted; otherwise only the
        // diagram-level removal below runs.
        if (isRemovable) {
            CmnAppContext context = (CmnAppContext)diagramElement.getDiagram().getApplicationContext();
            DBObjectProvider provider = DBUtil.getProvider(context.getProject());
            Object referenceElement = diagramElement.getPrimaryElement().getElementReferenced(context, context.getUnresolvedElementManager());
            if (referenceElement instanceof SchemaObject) {
                try {
                    DeleteHandler handler = new DeleteHandler();
                    handler.handleDelete(new SchemaObject[] {(SchemaObject) referenceElement}, (OfflineDBObjectProvider)provider, false);
                } catch (HandlerFailedException hfe) {
                    throw new ProcessedVetoException();
                } catch (DBException e) {
                    throw new DBModelerException(e);
                }
            }
        }
        super.removeElement(diagramElement, isRemovable, includeRefObjects);
    }
    
    @Override
    public Redactor getRedactor(DiagramView view, String modelProp, String attrProp){
        // The attribute being edited picks the redactor: the namespace reference gets a schema
        // signature editor, the name gets a database name editor, and any other attribute falls
        // back to the inherited choice.
        if (MMModelElement.NAMESPACE_REFERENCE.getName().equals(attrProp)) {
            return new SchemaSignatureRedactor((CmnAppContext)view.getDoc().getApplicationContext(), view);
        } else if (MMModelElement.NAME.getName().equals(attrProp)) {
            return new DBNameRedactor((CmnAppContext)view.getDoc().getApplicationContext(), view);
        }
        return super.getRedactor(view, modelProp, attrProp);
    }
    
    @Override
    public URL[] getRepresentedURLs(DiagramElement diagramElement)
    {
        // A null reference also passes the cast and yields an empty array; any exception,
        // including a failed cast, makes the method return null.
        try {
          // the cast fails for elements that do not reference a schema object
          SchemaObject refElem = (SchemaObject) diagramElement.getPrimaryElement().getElementReferenced(diagramElement.getDiagram().getApplicationContext());
          return new URL[0];
        }
        catch(Exception ex) { return null; }
    }
    
    public Object[] getShapeStates(Object modelObject) {
        // Offers the same two states for every model object; the argument is not read.
        return new Object[] { "iconic", "symbolic" };
    }
    
}
