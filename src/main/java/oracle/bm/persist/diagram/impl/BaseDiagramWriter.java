/*
 * Serializes a Diagram into a UTF-8 XML file. write builds the whole DOM in memory, with
 * processing instructions, a structure section listing shapes and their primary element
 * references, and a data section with the diagram's properties and layers, and then pretty-prints
 * it to the target URL. buildObject is the dispatcher: each buildX method writes one element,
 * usually with a name attribute, and the container types (InfoMap, InfoSet, InfoTuple,
 * GraphicalProperties, arrays) call back into buildObject for their members. Shapes and map keys
 * are sorted so the output order is stable. Subclasses can add content through the two protected
 * hooks. PersistenceRecogniserRegistry supplies the class tags for element references.
 */
package oracle.bm.persist.diagram.impl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTransient;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.BaseShapeMap;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.persist.PrettyPrintDriver;
import oracle.bm.persist.Util;
import oracle.bm.persist.diagram.DiagramConstants;
import oracle.bm.persist.diagram.DiagramWriter;
import oracle.bm.render.MRFont;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.util.alert.CWException;
import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BaseDiagramWriter implements DiagramConstants, DiagramWriter {
    /**
     * Shared comparator used by buildShapes to order sibling shapes by name; it is created in the
     * static initializer below.
     */
    protected static final Comparator s_SHAPE_NAME_COMPARATOR;

    // This is the main driver for writing out a diagram file.
    public void write(final Diagram diagram, final URL diagramURL) throws Exception {
        // The whole DOM is built in memory before the target is touched, so a failure while
        // building leaves an existing file unchanged; directory creation and the writability check
        // come only afterwards.
        try {
            final XMLDocument doc = new XMLDocument();
            doc.setEncoding("UTF-8"); // Allows us to support non 7 bit ASCII.
            doc.setVersion("1.0");

            // Mark this as a standard JDeveloper modeler file
            doc.appendChild(
                doc.createProcessingInstruction("Oracle-JDeveloper",
                                                DiagramConstants.s_PI_DATA_VERSION_CURRENT));

            // Allow for additional processing instructions.
            addAdditionalProcessingInstructions(doc);

            // One extra processing instruction is emitted per component version registered for
            // this diagram type, after the current data-version instruction and any added by
            // subclasses; a null array adds none.
            final ComponentVersion[] version = diagram.getRegisteredDiagram().getDiagramVersionData();
            if (version != null) {
                for (int i = 0; i < version.length; i++) {
                    doc.appendChild(
                        doc.createProcessingInstruction("Oracle-JDeveloper",
                                                        Util.makeStandardVersionAttribute(version[i].getComponentType(),
                                                                                          version[i].getVersion().getVersionString())));
                }
            }

            buildDocument(doc, diagram);

            final URL dir = URLFileSystem.getParent(diagramURL);
            URLFileSystem.mkdirs(dir);

            // Saving fails with a read-only error if the file exists but can't be written, or if
            // its directory can't be written, even when the file is new.
            if (((URLFileSystem.exists(diagramURL)) && (!URLFileSystem.canWrite(diagramURL)))
                || (!URLFileSystem.canWrite(dir))) {
                throw new CWException("oracle.bm.persist", "SaveReadOnly",
                                      URLFileSystem.getPlatformPathName(diagramURL));
            }

            OutputStream os = URLFileSystem.openOutputStream(diagramURL);
            PrettyPrintDriver ppd = null;
            try {
                final PrintWriter pw =
                    new PrintWriter(new BufferedWriter(new OutputStreamWriter(os, "UTF-8")));
                ppd =
new PrettyPrintDriver(pw);
                doc.print(ppd);
                ppd.flush();
                ppd.close();
                // Clearing ppd here, and os after its close, keeps the catch block from closing
                // either of them a second time.
                ppd = null;
                // PrintWriter never throws IOException itself, so checkError is the only way a
                // failed write surfaces; it is turned into an IOException naming the file.
                if (pw.checkError())
                    throw new IOException("Error writing " +
                                          URLFileSystem.getPlatformPathName(diagramURL));
                os.close();
                os = null;
            } catch (Exception ex) {
                if (ppd != null)
                    ppd.close();
                if (os != null)
                    os.close();
                throw ex; // Propagate the exception.
            }
        } catch (Exception e) {
            throw e; // Propagate the exception.
        }
    }

    // Hook for derived classes to add their own structural information (or modify existing structural information).
    protected void postStructural(final Document doc, final Element parent,
                                  final Diagram diagram) throws Exception {
    }

    // Hook for derived classes to add their own processing instructions.
    protected void addAdditionalProcessingInstructions(final Document doc) {
    }

    private void addAttribute(final Document doc, Element parent, final String name,
                              final String value) {
        parent.setAttribute(name, value);
    }

    // Creates a child element and appends it to the parent.
    private Element addElement(final Document doc, final Node parent, final String name) {
        final Element element = doc.createElement(name);
        parent.appendChild(element);
        return element;
    }

    private void buildDocument(final Document doc,
                               final Diagram diagram) throws UnresolvedElementException, Exception {
        // The root is created in the diagram namespace, and the default namespace is also declared
        // explicitly as an xmlns attribute on it.
        final Element parent =
            doc.createElementNS("http://xmlns.oracle.com/jdeveloper/modeler/diagram", "diagram");
        doc.appendChild(parent);
        parent.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns",
                              "http://xmlns.oracle.com/jdeveloper/modeler/diagram");

        parent.appendChild(doc.createComment("This is redundant information provided by the diagrammer for the structure pane"));
        // The order is fixed: the structure section, then any subclass structure from
        // postStructural, then the shape data, so subclass elements sit between the two
        // comment-marked sections.
        buildStructure(doc, parent, diagram);
        postStructural(doc, parent, diagram); // Allow for derived classes to build their own structural elements

        parent.appendChild(doc.createComment("This is the information that is used to build up the shapes. Top level shapes can be found by searching for shapeMap elements"));
        buildDiagram(doc, parent, diagram);
    }

    private void buildStructure(final Document doc, final Element parent, final Diagram diagram) {
        Element structureAttr = addElement(doc, parent, "structure");
        buildShapes(doc, structureAttr, diagram);
    }

    /**
     * Writes one shape element per diagram shape in the container and recurses into container
     * shapes, nesting their shape elements inside their own, so the XML mirrors the shape
     * hierarchy.
     */
    private void buildShapes(final Document doc, final Element structureAttr,
                             final DiagramElementContainer dec) {
        // A Diagram exposes its shapes through its content map, which must be a BaseShapeMap; any
        // other container is read through its shape set. The size is used only as the list's
        // initial capacity.
        final Iterator it =
            dec instanceof Diagram ? ((BaseShapeMap)((Diagram)dec).getContentMap()).shapes() :
            dec.getShapeSet().shapes();
        final int size =
            dec instanceof Diagram ? ((BaseShapeMap)((Diagram)dec).getContentMap()).size() :
            dec.getShapeSet().size();

        // Shapes are sorted by name so that the output order is stable.
        final List slist = new ArrayList(size);
        DiagramElement de;
        while (it.hasNext()) {
            de = (DiagramElement)it.next();
            // Elements that are not shapes are left out of the structure section entirely.
            if (de.isDiagramShape()) {
                slist.add(de);
            }
        }
        Collections.sort(slist, s_SHAPE_NAME_COMPARATOR);

        final Iterator lit = slist.iterator();
        DiagramShape shape;
        Element childShapeAttr; // This isn't a shape but an element that defines a shape.
        while (lit.hasNext()) {
            shape = (DiagramShape)lit.next();
            childShapeAttr = addElement(doc, structureAttr, "shape");
            childShapeAttr.setAttribute("name", shape.getName());
            // Each shape records its primary element as an elemRef with an empty name; the primary
            // element must not be null, because buildElementReference dereferences it.
            buildElementReference(doc, childShapeAttr, "", shape.getPrimaryElement());
            if (shape instanceof DiagramElementContainer) {
                buildShapes(doc, childShapeAttr, (DiagramElementContainer)shape);
            }
        }
    }

    private void buildDiagram(final Document doc, final Element parent,
                              final Diagram diagram) {
        // Preferences and properties are stored into the same map, so they come out as one
        // diagramProperty element; the empty name means that element gets no name attribute.
        InfoMap o = new InfoMap();
        diagram.storeDiagrammerPreferences(o);
        diagram.storeDiagrammerProperties(o);
        buildInfoMap(doc, parent, "diagramProperty", "", o);
        // The layer tree is written from its root map; nested values go through buildObject, where
        // a RootMap becomes a shapeMap element.
        buildInfoMap(doc, parent, "layer", "", diagram.getRootInLayers());
    }

    /**
     * Chooses an element writer by the value's runtime type, testing in the order shown, so the
     * first matching test wins. Transient values write nothing, and null writes a null element
     * carrying only the name. RootMap is tested before the general InfoMap, so it is written as
     * shapeMap rather than infoMap. An AWT Dimension is first converted to an MRDimension, so
     * 40x20 becomes width 40.0 and height 20.0. Arrays are tested last, and a value of any other
     * type produces only a stderr message.
     */
    public void buildObject(final Document doc, final Element parent, final String name,
                            final Object o) {

        if ((o instanceof InfoTransient) && (((InfoTransient)o).isTransient()))
            return;
        if (o == null) {
            Element c = addElement(doc, parent, "null");
            c.setAttribute("name", name);
        } else if (o instanceof InfoMap.RootMap) {
            InfoMap.RootMap im = (InfoMap.RootMap)o;
            buildInfoMap(doc, parent, "shapeMap", name, im);
        } else if (o instanceof InfoMap)
            buildInfoMap(doc, parent, "infoMap", name, (InfoMap)o);
        else if (o instanceof InfoSet)
            buildInfoSet(doc, parent, name, (InfoSet)o);
        else if (o instanceof InfoTuple)
            buildInfoTuple(doc, parent, name, (InfoTuple)o);
        else if (o instanceof MRDimension)
            buildMRDimension(doc, parent, name, (MRDimension)o);
        else if (o instanceof Dimension) {
            Dimension d = (Dimension)o;
            buildMRDimension(doc, parent, name, new MRDimension(d.width, d.height));
        } else if (o instanceof MRInsets)
            buildMRInsets(doc, parent, name, (MRInsets)o);
        else if (o instanceof Point2D.Float)
            buildMRPoint(doc, parent, name, (Point2D.Float)o);
        else if (o instanceof Rectangle2D.Float)
            buildMRRect(doc, parent, name, (Rectangle2D.Float)o);
        else if (o instanceof MRFont)
            buildMRFont(doc, parent, name, (MRFont)o);
        else if (o instanceof String)
            buildString(doc, parent, name, (String)o);
        else if (o instanceof Integer)
            buildInteger(doc, parent, name, (Integer)o);
        else if (o instanceof Long)
            buildLong(doc, parent, name, (Long)o);
        else if (o instanceof Float)
            buildFloat(doc, parent, name, (Float)o);
        else if (o instanceof Boolean)
            buildBoolean(doc, parent, name, (Boolean)o);
        else if (o instanceof Color)
            buildColor(doc, parent, name, (Color)o);
        else if (o instanceof ElementReference)
            buildElementReference(doc, parent, name, (ElementReference)o);
        else if (o instanceof GraphicalProperties)
            buildGraphicalProperties(doc, parent, name, (GraphicalProperties)o);
        else if (o.getClass().isArray())
            buildArray(doc, parent, name, o);
        else
            System.err.println("--------- type not found " +
                (o != null ? o.getClass() : null));
    }

    /**
     * elementType lets the same code write diagramProperty, layer, shapeMap and infoMap elements.
     * Unlike the other writers, this one sets the name attribute only when the name is non-empty.
     */
    private void buildInfoMap(final Document doc, final Node parent, final String elementType,
                              final String name, final InfoMap hm) {
        // Keys are sorted by name so that objects always get written in the same order.

        Element infoMapAttr = addElement(doc, parent, elementType);
        if (name != null && name.length() > 0)
            infoMapAttr.setAttribute("name", name);
        Object value;
        // Every key must be a String, since each is cast to String below and the sort needs
        // mutually comparable keys; an empty map writes an empty element.
        final List _mapKeys = new ArrayList(hm.keySet());
        Collections.sort(_mapKeys);
        final Iterator it = _mapKeys.iterator();
        String mapKeyStr;
        while (it.hasNext()) {
            mapKeyStr = (String)it.next();
            value = hm.get(mapKeyStr);
            buildObject(doc, infoMapAttr, mapKeyStr, value);
        }

    }

    /**
     * List items are written in index order, each through buildObject with an empty name, so a
     * null item still yields a null element.
     */
    private void buildInfoSet(final Document doc, final Element parent, final String name,
                              final InfoSet val) {
        Element listAttr = addElement(doc, parent, "infoList");
        listAttr.setAttribute("name", name);
        Object value;
        for (int i = 0; i < val.size(); i++) {
            value = val.get(i);
            buildObject(doc, listAttr, "", value);
        }
    }

    private void buildInfoTuple(final Document doc, final Element parent, final String name,
                                final InfoTuple val) {
        Element tupleAttr = addElement(doc, parent, "infoTuple");
        tupleAttr.setAttribute("name", name);

        // The reference is optional, and the flag is always written as a scalar boolean named
        // flag. The object is written only when it is non-null, so a null object leaves no element
        // rather than a null element.
        ElementReference objRef = val.getElementReference();
        if (objRef != null)
            buildElementReference(doc, tupleAttr, "elementReference", objRef);
        buildBoolean(doc, tupleAttr, "flag", val.getFlag(), true);
        final Object val_Object = val.getObject();
        if (val_Object != null)
            buildObject(doc, tupleAttr, "object", val_Object);
    }

    private void buildMRDimension(final Document doc, final Element parent, final String name,
                                  final MRDimension val) {
        Element dimensionAttr = addElement(doc, parent, "dimension");
        dimensionAttr.setAttribute("name", name);
        dimensionAttr.setAttribute("width", Float.toString(val.width));
        dimensionAttr.setAttribute("height", Float.toString(val.height));
    }

    private void buildMRInsets(final Document doc, final Element parent, final String name,
                               final MRInsets val) {
        Element insetsAttr = addElement(doc, parent, "insets");
        insetsAttr.setAttribute("name", name);
        insetsAttr.setAttribute("top", Float.toString(val.top));
        insetsAttr.setAttribute("left", Float.toString(val.left));
        insetsAttr.setAttribute("bottom", Float.toString(val.bottom));
        insetsAttr.setAttribute("right", Float.toString(val.right));
    }

    private void buildMRPoint(final Document doc, final Element parent, final String name,
                              final Point2D.Float val) {
        Element pointAttr = addElement(doc, parent, "point");
        pointAttr.setAttribute("name", name);
        pointAttr.setAttribute("x", Float.toString(val.x));
        pointAttr.setAttribute("y", Float.toString(val.y));
    }

    private void buildMRRect(final Document doc, final Element parent, final String name,
                             final Rectangle2D.Float val) {
        Element rectAttr = addElement(doc, parent, "rect");
        rectAttr.setAttribute("name", name);
        rectAttr.setAttribute("x", Float.toString(val.x));
        rectAttr.setAttribute("y", Float.toString(val.y));
        rectAttr.setAttribute("width", Float.toString(val.width));
        rectAttr.setAttribute("height", Float.toString(val.height));
    }

    private void buildMRFont(final Document doc, final Element parent, final String name,
                             final MRFont val) {
        Element fontAttr = addElement(doc, parent, "font");
        fontAttr.setAttribute("name", name);
        fontAttr.setAttribute("fontFamily", val.getName());
        fontAttr.setAttribute("fontSize", Float.toString(val.getSize()));

        // The style bits are tested separately: BOLD|ITALIC gives bold and italic, while PLAIN
        // gives normal for both attributes.
        final int fontStyle = val.getStyle();
        fontAttr.setAttribute("fontWeight", ((fontStyle & Font.BOLD) == Font.BOLD) ? "bold" : "normal");
        fontAttr.setAttribute("fontStyle", ((fontStyle & Font.ITALIC) == Font.ITALIC) ? "italic" :
                              "normal");
    }

    private void buildString(final Document doc, final Element parent, final String name,
                             final String val) {
        Element stringAttr = addElement(doc, parent, "string");
        stringAttr.setAttribute("name", name);
        // Unlike the other scalars, a string is stored as the element's text content, not in a
        // value attribute.
        stringAttr.appendChild(doc.createTextNode(val));
    }

    private void buildInteger(final Document doc, final Element parent, final String name,
                              final Integer val) {
        buildInteger(doc, parent, name, val.intValue(), false);
    }

    /**
     * The scalar flag marks values written from primitive int array elements; wrapped Integer
     * values coming from maps omit it.
     */
    private void buildInteger(final Document doc, final Element parent, final String name,
                              final int val, final boolean aAtt) {
        Element integerAttr = addElement(doc, parent, "integer");
        integerAttr.setAttribute("name", name);
        integerAttr.setAttribute("value", Integer.toString(val));
        if (aAtt) {
            integerAttr.setAttribute("scalar", "true");
        }
    }

    private void buildLong(final Document doc, final Element parent, final String name,
                           final Long val) {
        Element longAttr = addElement(doc, parent, "long");
        longAttr.setAttribute("name", name);
        longAttr.setAttribute("value", val.toString());
    }

    private void buildFloat(final Document doc, final Element parent, final String name,
                            final Float val) {
        Element floatAttr = addElement(doc, parent, "float");
        floatAttr.setAttribute("name", name);
        floatAttr.setAttribute("value", Float.toString(((Float)val).floatValue()));
    }

    private void buildBoolean(final Document doc, final Element parent, final String name,
                              final Boolean val) {
        buildBoolean(doc, parent, name, val.booleanValue(), false);
    }

    /**
     * scalar is set for primitive booleans, namely InfoTuple flags and boolean[] elements; Boolean
     * objects written through buildObject leave it off.
     */
    private void buildBoolean(final Document doc, final Element parent, final String name,
                              final boolean val, final boolean scalar) {
        Element booleanAttr = addElement(doc, parent, "boolean");
        booleanAttr.setAttribute("name", name);
        booleanAttr.setAttribute("value", val ? "true" : "false");
        if (scalar) {
            booleanAttr.setAttribute("scalar", "true");
        }
    }

    private void buildColor(final Document doc, final Element parent, final String name,
                            final Color val) {
        Element colorAttr = addElement(doc, parent, "color");
        colorAttr.setAttribute("name", name);
        int color_mask;
        // Packs the channels as 0xRRGGBB, so red 255, green 128, blue 0 gives 0xff8000.
        // toHexString drops leading zeros, so pure blue is written as 0xff, and alpha 255 is also
        // written as 0xff.
        color_mask = (val.getRed() << 16) | (val.getGreen() << 8) | (val.getBlue());
        colorAttr.setAttribute("rgb", "0x" + Integer.toHexString(color_mask));
        colorAttr.setAttribute("alpha", "0x" + Integer.toHexString(val.getAlpha()));
    }

    private void buildElementReference(final Document doc, final Element parent,
                                       final String name, final ElementReference val) {
        // The class tag is looked up by the ID's runtime object, so a URL ID gets the URL
        // recogniser's tag and an unrecognised ID gets the registry's default tag; the ID itself
        // is written through toString.
        final Object ref= val.getReferenceID();
        Element elemRefAttr = addElement(doc, parent, "elemRef");
        elemRefAttr.setAttribute("name", name);
        elemRefAttr.setAttribute("value", ref.toString());
        elemRefAttr.setAttribute("type", val.getType());
        final String classTag = PersistenceRecogniserRegistry.getInstance().getClassTag(ref);

        // The secondary reference is optional; sValue and sType are written only when it exists.
        final ElementReference s_val = val.getSecondary();
        if (s_val != null) {
            elemRefAttr.setAttribute("sValue", s_val.getReferenceID().toString());
            elemRefAttr.setAttribute("sType", s_val.getType());
        }
        elemRefAttr.setAttribute("class", classTag);
    }

    private void buildGraphicalProperties(final Document doc, final Element parent,
                                          final String name, final GraphicalProperties val) {
        final Element graphicalPropertiesAttr = addElement(doc, parent, "graphicalProperties");
        graphicalPropertiesAttr.setAttribute("name", name);
        // Bit i of the mask selects PROPERTY_NAMES entry i. For example, mask 5 (binary 101)
        // writes the properties at indexes 0 and 2, each named by its entry and dispatched through
        // buildObject.
        final int mask = val.getPropertyMask();

        for (int i = 0; i < GraphicalProperties.PROPERTY_NAMES.size(); i++) {
            final int bit = 1 << i;
            if ((bit & mask) == bit) {
                buildObject(doc, graphicalPropertiesAttr,
                            (String)GraphicalProperties.PROPERTY_NAMES.get(i),
                            val.getPropertyObject(bit));
            }
        }
    }

    private void buildArray(final Document doc, final Element parent, final String name,
                            final Object val_Array) {
        final Element arrayAttr = addElement(doc, parent, "array");
        arrayAttr.setAttribute("name", name);

        final int length = Array.getLength(val_Array);
        // The component type is read once. Boolean and int elements are written as scalar elements
        // with empty names, object elements (nested arrays included) go through buildObject, and
        // other primitive component types add no child.
        final Class c = val_Array.getClass().getComponentType();
        for (int i = 0; i < length; i++) {
            if (c.equals(Boolean.TYPE)) {
                buildBoolean(doc, arrayAttr, "", Array.getBoolean(val_Array, i), true);
            } else if (c.equals(Integer.TYPE)) {
                buildInteger(doc, arrayAttr, "", Array.getInt(val_Array, i), true);
            } else if (!c.isPrimitive()) {
                Object obj = Array.get(val_Array, i);

                buildObject(doc, arrayAttr, "", obj);

            } else
                System.err.println("Not dealing with primitive type " + c);
        }
    }

    static {
        // A single comparator instance is shared by this class and its subclasses.
        s_SHAPE_NAME_COMPARATOR = new ShapeNameComparator();
    }

    /**
     * Compares shapes by name; shapes with no name (a start state, a subject) come first. equals
     * treats any two instances of the same class as equal.
     */
    protected static class ShapeNameComparator implements Comparator {
        /**
         * Names compare lexicographically when both exist; otherwise the result is the difference
         * of the null indicators. For example, (null, "A") gives 0 - 1 = -1, ("A", null) gives 1,
         * and two nulls give 0.
         */
        public int compare(Object o1, Object o2) {
            final String n1 = ((DiagramShape)o1).getName();
            final String n2 = ((DiagramShape)o2).getName();
            return n1 == null || n2 == null ? (n1 == null ? 0 : 1) - (n2 == null ? 0 : 1) : n1.compareTo(n2);
        }

        public boolean equals(Object obj) {
            return obj.getClass().equals(getClass());
        }
    }
}
