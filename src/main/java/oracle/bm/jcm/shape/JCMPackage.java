/*
 * Draws a Java package as a diagram node: a folder outline with a tab, around a column of text and
 * list sub-shapes. It has three variants: symbolic, which adds a contents list; expanded, with
 * stereotype and name only; and icon, with stereotype, package path and name. The node's identity
 * is the JID held as the reference ID of its primary element, and the name, package and qualified
 * name are all read from it. Each change notification first ensures a source directory exists for
 * the package, then refreshes the label texts, then defers to the base class. Drilling down opens
 * the package's own diagram file, or builds it first from the package's classes and subpackages.
 */
package oracle.bm.jcm.shape;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.bm.addinUtil.DiagramAddInUtil;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.render.geom.MRDimension;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * This is a super standard shape.
 */
public class JCMPackage
       extends BaseDiagramNode
       implements IJCMShape
{
    /**
     * Sub-shape IDs used as keys to getShape and createShapes; the options panel registers its
     * toggles against the stereotype key and the literal "pathOfClass", so changing these values
     * breaks that link.
     */
    public static final String      s_SHAPE_STEREOTYPE = "stereotypeOfClass";
    public static final String      s_SHAPE_PATH = "pathOfClass";
    public static final String      s_SHAPE_CONTENTS = "o.p.s.p.c";

    /**
     * Largest tab size: descShape narrows the width to a third of the node width when that is
     * smaller, while the height is a fixed band always reserved above the body.
     */
    static final MRDimension s_TABSIZE = new MRDimension(35.0f, 15.0f);

    /**
     * Divisor for the tab width: a node 90 wide gets a tab of min(90 / 3, 35) = 30, while a node
     * 150 wide gets the full 35.
     */
    private static final int         s_CONTENTS_COLUMNS = 3;

    private static final boolean     s_RENDER3D = false;

    /** 
     * Constructor.
     *
     * @param el  The element reference.
     */
    public JCMPackage(ElementReference el)
    {
        super(el);
    }

    public JCMPackage(InfoMap properties)
    {
        super(properties);
    }


    /**
     * The ID and property arrays are parallel, matched by index, so both must keep the same
     * length; stored layout constraints are reused when present, so a saved arrangement survives
     * recreation.
     */
    protected final void createSymbolicShapes()
    {
        setExtentShown(true);
        InfoMap layoutConstraintObject = getLayoutConstraintObject();
        ColumnShapeLayout layout;
        if(layoutConstraintObject == null)
        {
            layout = new ColumnShapeLayout(this, s_RENDER3D, false);
        }
        else
        {
            layout = new ColumnShapeLayout(layoutConstraintObject, this, s_RENDER3D, false);
        }
        String[] shapeIDs = {
            s_SHAPE_STEREOTYPE,
            "nameOfShape",
            s_SHAPE_CONTENTS };
        String[] properties = {
            "TEXT",
            "TEXT",
            "LIST"   };

        createShapes(shapeIDs, properties, layout);
    }

    /**
     * Same layout choice as the symbolic variant but without the contents list, so no contents
     * shape exists in this mode.
     */
    protected
    void createExpandedSymbolicShapes()
    {
        InfoMap layoutConstraintObject = getLayoutConstraintObject();
        ColumnShapeLayout layout;
        if(layoutConstraintObject == null)
        {
            layout = new ColumnShapeLayout(this, s_RENDER3D, false);
        }
        else
        {
            layout = new ColumnShapeLayout(layoutConstraintObject, this, s_RENDER3D, false);
        }
        String[] shapeIDs = {
            s_SHAPE_STEREOTYPE,
            "nameOfShape" };
        String[] properties = {
            "TEXT",
            "TEXT"};

        createShapes(shapeIDs, properties, layout);
    }

    /**
     * The only variant that creates the package path shape, which is why notifyChangeFirstAdd
     * null-checks it.
     */
    protected
    void createIconShapes()
    {
        InfoMap layoutConstraintObject = getLayoutConstraintObject();
        ColumnShapeLayout layout;
        if(layoutConstraintObject == null)
        {
            layout = new ColumnShapeLayout(this, s_RENDER3D, false);
        }
        else
        {
            layout = new ColumnShapeLayout(layoutConstraintObject, this, s_RENDER3D, false);
        }
        String[] shapeIDs = { s_SHAPE_STEREOTYPE, s_SHAPE_PATH, "nameOfShape" };
        String[] properties = {
            "TEXT",
            "TEXT",
            "TEXT"};

        createShapes(shapeIDs, properties, layout);
    }

    /**
     * Create the outer shape.
     *
     * @param extentRect The extent.
     */
    protected
    void descShape(
        Rectangle2D.Float extentRect)
    {
        // for the tab shape
        float t = Math.min(extentRect.width * 1.0f / s_CONTENTS_COLUMNS, s_TABSIZE.width);

        // Outline with corners rounded by 4: it starts at the left edge at the bottom of the tab
        // band, runs along and up the tab, across the top and down the left side, around the
        // bottom, and up the right side to the band. closePath then draws the body's top edge back
        // to the start; for extent (0,0,90,60), the tab spans x 0..30, y 0..15 and the body spans
        // y 15..60.
        GeneralPath path = new GeneralPath();
        path.moveTo(extentRect.x, extentRect.y + s_TABSIZE.height);
        path.lineTo(extentRect.x + t, extentRect.y + s_TABSIZE.height);
        path.lineTo(extentRect.x + t, extentRect.y + 4);
        path.quadTo(extentRect.x + t, extentRect.y,
                        extentRect.x + t - 4 ,extentRect.y);
        path.lineTo(extentRect.x + 4, extentRect.y);
        path.quadTo(extentRect.x, extentRect.y,
                        extentRect.x, extentRect.y + 4);
        path.lineTo(extentRect.x, extentRect.y + extentRect.height - 4);
        path.quadTo(extentRect.x, extentRect.y + extentRect.height,
                        extentRect.x + 4, extentRect.y + extentRect.height);
        path.lineTo(extentRect.x + extentRect.width - 4, extentRect.y + extentRect.height);
        path.quadTo(extentRect.x + extentRect.width,
                        extentRect.y + extentRect.height, extentRect.x + extentRect.width,
                        extentRect.y + extentRect.height - 4);
        path.lineTo(extentRect.x + extentRect.width, extentRect.y + s_TABSIZE.height + 4);
        path.quadTo(extentRect.x + extentRect.width,
                        extentRect.y + s_TABSIZE.height,
                        extentRect.x + extentRect.width - 4,
                        extentRect.y + s_TABSIZE.height);
        path.closePath();

        setOuterShape(path);

        // The internal area excludes the tab band, so contents are laid out below the tab and not
        // inside it.
        setInternalShape(new Rectangle2D.Float(
                    extentRect.x, extentRect.y + s_TABSIZE.height,
                    extentRect.width, extentRect.height - s_TABSIZE.height));

        // Adds the tab height to the minimum size so a shrunk node still has room for the tab
        // above its body.
        setMinSizeFixedExtraDim(new MRDimension(0.0f, s_TABSIZE.height));
    }


    // On the first add to the graph notify method, set the display properties for name shape.
    public
    void notifyChangeFirstAdd()
            throws Exception
    {
        // Get the name shape.
        DiagramShape s = getShape("nameOfShape");
        // Each shape is null-checked because the variants create different sets; for example, only
        // the icon variant has the path shape.
        if (s != null)
            s.setDisplayProperty(
                    "textShape",
                    new InfoTuple(getPrimaryElement(), getJID().getName()));

        // update the path
        DiagramShape pathShape = getShape(s_SHAPE_PATH);
        if (pathShape != null)
        {
            pathShape.setDisplayProperty(
                    "textShape",
                    new InfoTuple(DataSlot.s_LABEL, getJID().getPackage()));
        }

        // Set the type to "Java Package".
        DiagramShape s2 = getShape(s_SHAPE_STEREOTYPE);
        if (s2 != null)
        {
            s2.setDisplayProperty(
                    "textShape",
                    new InfoTuple(DataSlot.s_LABEL, "Java Package"));
        }
    }


    /**
     * Order matters: the directory check runs before the labels are refreshed, and the base
     * notification runs last with the updated labels.
     */
    public
    void notifyChange()
            throws Exception
    {
        // Make sure we have a data model, if so, set the name.
        ensureDataModel();
        notifyChangeFirstAdd(); // so we do not have to do all of this again in the overide method
        super.notifyChange();
    }

    /**
     * Ensure that there is a corresponding data model shape and update the name.
     */
    protected
    void ensureDataModel()
            throws Exception
    {
        // Has the package been called anything?
        Project p = getDiagram().getApplicationContext().getProject();
        // Resolves the package's location including the base path; when it cannot be resolved, a
        // URL is built from the first project source path entry, the raw package and the name.
        URL fileURL = JCMResolveUtil.getURLFromName(getDiagram().getApplicationContext(), getQualifiedName(), true);  // include base path
        if ( fileURL == null )  // needs to be put in a place we can put it
        {
            // The pieces are concatenated as strings, the path and raw package with no separator
            // added between them; an empty source path makes the [0] index throw.
            String path = PathsConfiguration.getInstance(p).getProjectSourcePath().getEntries()[0].toString();  // todo fix this
            String packNamePath = getJID().getRawPackage();
            String newpath = path + packNamePath + "/" + getJID().getName();
            fileURL = new URL(newpath) ;
        }
        // A directory is created only for a valid JID and only when nothing already exists at that
        // URL.
        if (getJID().isValid() && !URLFileSystem.exists(fileURL)  && !URLFileSystem.isDirectory(fileURL) )
            URLFileSystem.mkdir(fileURL);
    }

    public String getName() { return getJID().getName(); }
    /**
     * Returns false without change when the name is unchanged and the JID is already valid; it
     * splits at the last dot, so "a.b.c" gives package "a.b" and name "c", and "c" alone gives an
     * empty package. The new element reference keeps the old element's type.
     */
    public boolean setQualifiedName(String name)
    {
        if (name.equals(getQualifiedName()) && getJID().isValid())
            return false;
        String aPackage= "";
        String aName = "";
        int lastDot = name.lastIndexOf('.');
        if (lastDot > -1)
        {
            aName = name.substring(lastDot+1);
            aPackage = name.substring(0, lastDot);
        } else
        {
            aName = name;
        }
        JID newJID = new JID(aPackage, aName);
        newJID.setValid(true);
        internalSetPrimaryElement(JCMResolveUtil.makeER(newJID, getPrimaryElement().getType()));
        return true;
    }
    public String getQualifiedName() { return getJID().getQualifiedName(); }
    
    public String getPackage() { return getJID().getPackage(); }
    public JID getJID() { return (JID)getPrimaryElement().getReferenceID(); }
    public boolean isInnerClass() { return false; }
    public String getInnerClassOwningFileName() { return null; }
    /**
     * An unresolvable location counts as writable; with correctIfPossible, it tries to clear a
     * read-only flag and reports writable only if that succeeded.
     */
    public boolean isWriteable(boolean correctIfPossible)
    {
        URL fileURL = JCMResolveUtil.getURLFromName(getDiagram().getApplicationContext(), getQualifiedName(), true);  // include base path
        if (fileURL == null)
            return true;
        boolean isRO = URLFileSystem.isReadOnly(fileURL);
        if (correctIfPossible && isRO)
            isRO = !URLFileSystem.setReadOnly(fileURL, false);
        return !isRO;
    }


    /**
     * Opens the per-package diagram in an editor, building the diagram first when no node for its
     * file exists.
     */
    public void doDrillDown() throws Exception {

        Project p = getDiagram().getApplicationContext().getProject();

        // let's see if the modeler context is kosher

        ModelerProjectSettings settings = ModelerProjectSettings.ensureSettings(p);

        URL newDiagramURL;
        URL f = null;
        if ( settings != null )
        {
            f = settings.getModelersPath().getFirstEntry();
        }

        // Diagram file is <raw package>/<name>/<name>.oxd_java under the first modelers path
        // entry (a path relative to it: one that starts with "/" would be taken from the root).
        String fname = (getJID().getRawPackage().length() == 0 ? "" : getJID().getRawPackage() + "/") + getName() + "/" + getName() + "." + "oxd_java" ;
        // For raw package "p" and name "n", this resolves "p/n/n.oxd_java" against the modelers
        // path entry, or "n/n.oxd_java" for an empty package.
        newDiagramURL = URLFactory.newURL(f, fname);


        // A node already known is reused; failing that, an existing file is loaded; only when
        // neither exists is a new diagram built.
        ModelNode modelNode = (ModelNode) NodeFactory.find(newDiagramURL);
        if ( modelNode == null && URLFileSystem.exists(newDiagramURL) )
            modelNode = (ModelNode) NodeFactory.findOrCreate(newDiagramURL);
        if(modelNode == null)
        {
            JavaPackage jp = JavaManager.getJavaManager(p).getPackage(getQualifiedName());
            JCMResolveUtil.getURLFromName(getDiagram().getApplicationContext(), getQualifiedName(), true);
            // The new diagram is seeded with one element per declared class, plus one per
            // subpackage built from its owning package's qualified name and its simple name.
            ArrayList<ElementReference> elms = new ArrayList<ElementReference>();
            for (Iterator iterator = jp.getDeclaredClasses().iterator(); iterator.hasNext();) {
                elms.add(JCMResolveUtil.makeER((JavaClass)iterator.next()));
            }
            for (Iterator iterator = jp.getPackages().iterator(); iterator.hasNext();) {
                JavaPackage subPack = (JavaPackage) iterator.next();
                ElementReference er = JCMResolveUtil.makeERForPackage(subPack.getOwningPackage().getQualifiedName(), subPack.getName());
                elms.add(er);
            }
            ElementReference[] newTuple = new ElementReference[elms.size()];
            elms.toArray(newTuple);
            // Any failure while creating or opening is printed and swallowed, so the caller sees
            // no exception and no editor opens.
            try
            {
                IModelerProjectContext modelerProjectContext = IDEModelerProjectContext.getContextFor( p );
                modelNode = (ModelNode) NodeFactory.findOrCreate(newDiagramURL);
                modelNode.markDirty(true);
                DiagramAddInUtil.createNewDiagramWithProgressUI(
                        modelerProjectContext,
                        newDiagramURL,
                        newTuple);
                Editor e = EditorManager.getEditorManager().openDefaultEditorInFrame(Context.newIdeContext(modelNode));
                EditorManager.getEditorManager().setExplicit(e, true);
            }
            catch (ExceptionInInitializerError eee)
            {
                eee.printStackTrace();
                eee.getException().printStackTrace();
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
        else
        {
            // Opens the existing diagram; the editor can be null, in which case nothing more is
            // done.
            Editor e = EditorUtil.openDefaultEditorInFrame(modelNode);
            if ( e != null )
            {
                EditorManager.getEditorManager().setExplicit(e, true);
            }
        }
    }
}
