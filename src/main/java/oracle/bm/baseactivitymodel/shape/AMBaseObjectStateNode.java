/*
 * Draws and manages a diagram node for an object-in-state element, and most drawing,
 * shape-building, customizing and data-loading hooks pass the work to the registered element when
 * it is an IExtension, otherwise doing their own default. By default the symbolic form is two text
 * shapes, "nameOfShape" and the state shape, placed by AMBaseObjectStateNodeLayoutManager, and the
 * iconic form is one image shape that uses a shared default image reference built on first use.
 * Default drawing underlines the name text. The public load methods call the superclass loaders
 * directly, and store and restore run the superclass first and then the extension.
 */
package oracle.bm.baseactivitymodel.shape;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.baseactivitymodel.extension.IExtension;
import oracle.bm.baseactivitymodel.shape.layout.AMBaseObjectStateNodeLayoutManager;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.render.DrawingContext;

public class AMBaseObjectStateNode extends CDiagramNode {
    /**
     * Shared by every instance; stays null until the first default icon customization builds it,
     * after which it is reused.
     */
    public static ElementReference s_defaultImage = null;
    /**
     * Key of the state text shape, used both when the symbolic shapes are created and when getName
     * reads the state text.
     */
    public static final String s_SHAPE_STATE = "stateForObject";

    public AMBaseObjectStateNode(ElementReference sourceRef) {
        super(sourceRef);
    }

    public AMBaseObjectStateNode(InfoMap iMap) {
        super(iMap);
    }

    public void draw(DrawingContext context, ViewContext vContext) {
        // If there is an extension to use, then use it, otherwise the default
        // behavior
        RegisteredElement re = getRegisteredElement();
        // On the extension path the object returned by predraw is handed unchanged to postdraw,
        // with the normal drawing between them; no underline is drawn on this path.
        if (re instanceof IExtension) {
            Object passData = ((IExtension)re).predraw(this, context, vContext.getSelection());
            super.draw(context, vContext);
            ((IExtension)re).postdraw(this, context, vContext.getSelection(), passData);
        } else {
            underlineObjectName(context, vContext);
        }
    }

    /**
     * Draws the node normally first so the underline lands on top of the name text.
     */
    private void underlineObjectName(DrawingContext context, ViewContext vContext) {
        super.draw(context, vContext);

        underlineObjectName(context);
    }

    /**
     * Draws a line along the bottom edge of the name shape under the text, centered when it fits;
     * for example bounds.x 10, box width 100, text width 40 gives 44 < 100, so xstart is 10 + 30 +
     * 1 = 41 and the line ends at min(81, 141) = 81.
     */
    public void underlineObjectName(DrawingContext context) {
        // fetch the name's bounding box and underline nameText
        DiagramShape name = getShape("nameOfShape");
        Rectangle2D.Float bounds = name.getExtent(new Rectangle2D.Float());
        InfoTuple textShapeInfo = (InfoTuple)name.getDisplayProperty("textShape");
        String strName = null;
        if (textShapeInfo != null) {
            strName = (String)textShapeInfo.getObject();
        }

        float width = 0.0F;
        float xstart = 0.0F;
        // Empty or missing text leaves width at 0, which the check below uses to skip drawing
        // entirely.
        if ((strName != null) && (strName.length() > 0)) {

            // Center horizontally
            width = context.getFont().getFontMetrics().stringWidth(strName);
            xstart = bounds.x;
            // Text within 4 units of the box width is not centered and starts at the box's left
            // edge.
            if (width + 4 < bounds.width) {
                xstart += (bounds.width - width) / 2;
                xstart++;
            }
            // From here width holds the end x coordinate, not a width; taking the minimum clips a
            // too-wide text's line to the right edge of the box.
            width = Math.min(xstart + width, xstart + bounds.width);
        }

        // The line color is swapped to the font color only for this line and restored afterwards,
        // so later drawing keeps its color.
        Color oldColor = context.getLineColor();
        Color fontColor = this.getFontColor();
        context.setLineColor(fontColor);
        if (width != 0.0F) {
            context.draw(new Line2D.Float(xstart, bounds.y + bounds.height, width, bounds.y + bounds.height));
        }
        context.setLineColor(oldColor);
    }

    /**
     * In symbolic mode the name and state texts are joined with nothing between them; in iconic
     * mode only the name text is returned, and in any other mode the result is null.
     */
    public String getName() {
        // in symbolic mode the name is the object name followed by its state
        DiagramShape dShape = getShape("nameOfShape");
        InfoTuple textShapeInfo;
        InfoTuple stateTextShapeInfo;
        String objectName = null;
        if (isSymbolic()) {
            DiagramShape dShape2 = getShape(s_SHAPE_STATE);

            // Either shape being absent yields the placeholder text rather than null.
            if ((dShape == null) || (dShape2 == null)) {
                return "name unitialized";
            }
            textShapeInfo = (InfoTuple)dShape.getDisplayProperty("textShape");
            stateTextShapeInfo = (InfoTuple)dShape2.getDisplayProperty("textShape");
            objectName = ((String)textShapeInfo.getObject()) + ((String)stateTextShapeInfo.getObject());
        } else if (isIconic()) {
            if (dShape == null) {
                return "name unitialized";
            }
            textShapeInfo = (InfoTuple)dShape.getDisplayProperty("textShape");
            objectName = (String)textShapeInfo.getObject();
        }
        return objectName;
    }

    /**
     * Opens the edit dialog for the primary element of this node.
     * 
     * @param dView
     * @param iUIContext
     */
    public void invokeAction(DiagramView dView, int iUIContext) {
        // Both arguments are ignored; only the primary element is used.
        editNode(getPrimaryElement());
    }

    private void editNode(ElementReference sourceRef) {
        // Any failure while resolving the element or opening the dialog is printed and not passed
        // on, so the caller cannot tell whether a dialog opened.
        try {

            DialogInvokerRegistry reg = DialogInvokerRegistry.getInstance();
            // The reference is resolved through the document's application context and cast to
            // DataElement, and that context's parent frame and modeler project context are passed
            // along.
            reg.invoke(getDocument().getApplicationContext().getParentFrame(),
                ((CmnAppContext)getDocument().getApplicationContext()).getModelerProjectContext(),
                (DataElement)sourceRef
                    .getElementReferenced(getDocument().getApplicationContext()),
                null, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void createSymbolicShapes() {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension) {
            ((IExtension)re).createSymbolicShapes(this);
        } else {
            // Default path: the extent is shown and the two text shapes are created with types in
            // the same order as the names.
            setExtentShown(true);

            this.getLayoutConstraintObject();

            createShapes(new String[] { "nameOfShape", s_SHAPE_STATE },
                new String[] { "TEXT", "TEXT" }, new AMBaseObjectStateNodeLayoutManager(this));
        }
    }

    protected void createIconShapes() {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension) {
            ((IExtension)re).createIconShapes(this);
        } else {
            getShape("iconOfShape");
            createShapes(new String[] { "iconOfShape" }, new String[] { "IMAGE" }, null);
        }
        // Runs after either branch, so the superclass icon setup happens whether or not an
        // extension built the shapes.
        super.createIconShapes();
    }

    /**
     * Final, so subclasses cannot replace this dispatch.
     */
    protected final void createExpandedSymbolicShapes() {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension) {
            ((IExtension)re).createExpandedSymbolicShapes(this);
        } else {
            super.createExpandedSymbolicShapes();
        }
    }

    /**
     * The int argument is ignored; this only forwards to the three-argument form.
     */
    public void createShapes(String[] names, String[] types, ShapeLayoutManager lm, int an) {
        createShapes(names, types, lm);
    }

    protected void customizeIconShapes(int zoom) {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension) {
            ((IExtension)re).customizeIconShapes(this);
        } else {
            DiagramShape iconShape = getShape("iconOfShape");

            // The default image reference is a class-relative path of the form "<constants class
            // name>:images/LargeObjectFlowState.gif" with kind "_CLASSIMG", built once and then
            // shared.
            if (s_defaultImage == null) {
                // the default image is resolved relative to the data constants class
                if (s_AMBaseDataConstantsClass == null) {
                    s_AMBaseDataConstantsClass = classForName("oracle.bm.baseactivitymodel.AMBaseDataConstants");
                }
                Class dataClass = s_AMBaseDataConstantsClass;

                s_defaultImage = ElementReference.createElementReference(dataClass.getName() + ":" + "images/LargeObjectFlowState.gif", "_CLASSIMG");
            }

            // Every default icon shape gets the same shared reference with a null second tuple
            // part.
            iconShape.setDisplayProperty("image", new InfoTuple(s_defaultImage, (Object)null));
        }
    }

    protected void customizeSymbolicShapes(int zoom) {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension) {
            ((IExtension)re).customizeSymbolicShapes(this);
        } else {
            ((TextShape)getShape("nameOfShape")).setIsDragable(false);
            ((TextShape)getShape(s_SHAPE_STATE)).setIsDragable(false);
        }
    }

    protected void customizeExpandedSymbolicShapes(int zoom) {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension) {
            ((IExtension)re).customizeExpandedSymbolicShapes(this);
        } else {
            super.customizeExpandedSymbolicShapes(zoom);
        }
    }

    public void integrateCore(Diagram importDoc, InfoMap importRegistry) {

        // The primary element is saved before integration and put back afterwards, so an import
        // keeps the node's own primary element; if it was null, whatever integration set stays.
        ElementReference backup = getPrimaryElement();
        super.integrateCore(importDoc, importRegistry);
        if (backup != null) {
            setPrimaryElement(backup); // back to old primary element
        }
    }

    /**
     * Delegates to the registered extension, if any.
     */
    protected final void loadNameFrom(IProjectCache cache, DataElement data) throws Exception {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension) {
            ((IExtension)re).loadNameFrom(this, cache, data);
        } else {
            // Default name loading goes through loadTypeFrom, which runs the superclass name
            // loader.
            loadTypeFrom(cache, data);
        }
    }

    public void loadTypeFrom(IProjectCache cache, DataElement data) throws Exception {
        super.loadNameFrom(cache, data);
    }

    protected void loadStereotypeFrom(IProjectCache cache, DataElement data) throws Exception {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension) {
            ((IExtension)re).loadStereotypeFrom(this, cache, data);
        } else {
            loadStereotype(cache, data);
        }
    }

    public void loadStereotype(IProjectCache cache, DataElement data) throws Exception {
        super.loadStereotypeFrom(cache, data);
    }

    protected void loadOtherData(IProjectCache cache, DataElement data) throws Exception {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension) {
            ((IExtension)re).loadOtherData(this, cache, data);
        } else {
            loadOther(cache, data);
        }
    }

    public void loadOther(IProjectCache cache, DataElement data) throws Exception {
        super.loadOtherData(cache, data);
    }

    protected void loadIconicData(IProjectCache cache, DataElement data) throws Exception {
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension) {
            ((IExtension)re).loadIconicData(this, cache, data);
        } else {
            loadIconic(cache, data);
        }
    }

    public void loadIconic(IProjectCache cache, DataElement data) throws Exception {
        super.loadIconicData(cache, data);
    }

    public void storeGraphicalData() {
        // Superclass data is stored first, then the extension's, and restore below keeps the same
        // order.
        super.storeGraphicalData();

        // store extension graphical data
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension) {
            ((IExtension)re).storeGraphicalData(this);
        }

    }

    public void restoreGraphicalData() {
        super.restoreGraphicalData();

        // restore extension graphical data
        RegisteredElement re = getRegisteredElement();
        if (re instanceof IExtension) {
            ((IExtension)re).restoreGraphicalData(this);
        }

    }

    public boolean isOverlayImageShown() {

        // This node never shows an overlay image.
        return false;
    }

    /**
     * Cached on first use by customizeIconShapes so the reflective lookup runs at most once while
     * the cache is set.
     */
    private static Class s_AMBaseDataConstantsClass;

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException err) {
            // The checked ClassNotFoundException becomes a NoClassDefFoundError with the same
            // message, so callers need no throws clause.
            throw new NoClassDefFoundError(err.getMessage());
        }
    }

}
