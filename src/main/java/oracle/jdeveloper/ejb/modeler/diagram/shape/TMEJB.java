/*
 * Draws a bean as a box made of up to five sub-shapes, chosen by a bit mask and filled from the
 * bean's engine on each notifyChange. createIconShapes and createSymbolicShapes pick the mask, and
 * createCompartments builds the shapes. notifyChange resolves the bean, then writes the
 * stereotype, the name and the rows of fields and methods. Its call to connect then adds edges for
 * the bean's references and relationships to shapes already on the diagram. The related element
 * references are emptied at the start of each refresh, so afterwards they hold only what that
 * refresh found.
 */
package oracle.jdeveloper.ejb.modeler.diagram.shape;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.EjbFieldInfo;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.ejb.EjbUtils;
import oracle.jdeveloper.ejb.modeler.EJBConstants;
import oracle.jdeveloper.ejb.modeler.EJBUtil;
import oracle.jdeveloper.ejb.modeler.diagram.util.EJBAttributeHelper;
import oracle.jdeveloper.ejb.modeler.diagram.util.EJBMethodHelper;
import oracle.jdeveloper.xml.j2ee.BaseEjbRef;
import oracle.jdeveloper.xml.j2ee.ejb.Ejb;

/**
 * A bean box: stereotype and name, then the compartments of its fields, of its local and remote
 * methods and of its home methods, read from the bean's entry in ejb-jar.xml. Each compartment
 * is shown unless the display preference of its name is false ("extraValues" false hides the
 * interface tags of the rows). Its references and relationships to beans on the diagram are
 * drawn as edges.
 */
public class TMEJB extends BaseDiagramNode
{
  /**
   * Parallel arrays: index i gives the sub-shape name, its kind and its bit in the mask, so all
   * three must keep the same length and order.
   */
  private static final String[] s_SHAPES = { "stereotypeOfClass", "nameOfShape", "propertiesOfClass",
                                             "externalOperations", "homeOperations" };
  private static final String[] s_TYPES = { "TEXT", "TEXT", "LIST", "LIST", "LIST" };
  private static final int[] s_MASKS = { 1, 2, 4, 8, 16 };

  public TMEJB(ElementReference er)
  {
    super(er);
  }

  public TMEJB(InfoMap map)
  {
    super(map);
  }

  protected void createIconShapes()
  {
    // The icon form shows only the name, bit 2.
    createCompartments(2);
  }

  protected void createSymbolicShapes()
  {
    // 31 sets all five bits; each shape except the name at index 1 whose preference is false loses
    // its bit, e.g. hiding propertiesOfClass gives 31 & ~4 = 27.
    int mask = 31;
    for (int i = 0; i < s_SHAPES.length; i++)
      if (i != 1 && !isShown(s_SHAPES[i]))
        mask &= ~s_MASKS[i];
    // Message beans never show method compartments: clearing 8 and 16 turns 31 into 7.
    if (EJBConstants.EJB_MESSAGE_BEAN.equals(getPrimaryElement().getType()))
      mask &= ~(8 | 16);
    createCompartments(mask);
  }

  private void createCompartments(int mask)
  {
    setExtentShown(true);
    // A stored layout constraint is reused when present; otherwise a fresh column layout is made.
    InfoMap lc = getLayoutConstraintObject();
    createShapes(s_SHAPES, s_TYPES,
                 lc == null ? new ColumnShapeLayout(this, false, true) : new ColumnShapeLayout(lc, this, false, true),
                 mask, s_MASKS);
  }

  private boolean isShown(String key)
  {
    // Only an explicit Boolean.FALSE hides an item; a missing or any other value shows it.
    return !Boolean.FALSE.equals(getDisplayPreference().getProperty(key));
  }

  public void notifyChange() throws Exception
  {
    // Emptied first so references from an earlier refresh cannot linger, even when the bean no
    // longer resolves below.
    getRelatedElementReferences().doEmpty();
    EjbEngine engine;
    try
    {
      engine = (EjbEngine)getPrimaryElement().getElementReferenced(getDiagram().getApplicationContext());
    }
    catch (UnresolvedElementException e)
    {
      // An unresolved bean leaves the shape and its compartments as they were.
      return;
    }
    // A null engine means the bean is gone, so the box removes itself from its parent, which is
    // taken to be a DiagramElementContainer.
    if (engine == null)
    {
      ((DiagramElementContainer)getParentDiagramElement()).removeShape(this);
      return;
    }
    String type = getPrimaryElement().getType();
    setText("stereotypeOfClass", "\u00ab" + type + "\u00bb");
    setText("nameOfShape", engine.getEjbName());
    // Row IDs are always built with tags on, so they do not change with the preference; only the
    // shown text follows it.
    boolean tags = isShown("extraValues");
    boolean ejb30 = EjbUtils.isEjb30(engine.getEjbVersion());

    InfoSet fields = new InfoSet();
    // Fields of entity beans become entity property rows, and fields of every other bean type
    // become session property rows.
    String fieldType = EJBConstants.EJB_ENTITY_BEAN.equals(type) ? EJBConstants.EJB_ENTITY_PROPERTY : EJBConstants.EJB_SESSION_PROPERTY;
    EjbFieldInfo[] fs = engine.getFields();
    for (int i = 0; i < fs.length; i++)
      fields.addObject(row(fieldType, EJBAttributeHelper.getSignatureText(fs[i], true), EJBAttributeHelper.getSignatureText(fs[i], tags)));
    fill("propertiesOfClass", fields, fieldType, "EJBPropertiesCompartmentTooltip.text");

    InfoSet external = new InfoSet();
    InfoSet home = new InfoSet();
    EjbMethodInfo[] ms = engine.getEjbMethods();
    for (int i = 0; i < ms.length; i++)
    {
      // A method goes to the home compartment only for beans before EJB 3.0 whose class mask has
      // either bit of 0x14 set; in 3.0 beans every method is external.
      boolean isHome = !ejb30 && (ms[i].getClassMask() & 0x14) != 0;
      (isHome ? home : external).addObject(row(isHome ? EJBConstants.EJB_HOME_METHOD : EJBConstants.EJB_IF_METHOD,
                                               EJBMethodHelper.getSignatureText(ms[i], true, ejb30),
                                               EJBMethodHelper.getSignatureText(ms[i], tags, ejb30)));
    }
    fill("externalOperations", external, EJBConstants.EJB_IF_METHOD, "EJBExternalMethodCompartmentTooltip.text");
    fill("homeOperations", home, EJBConstants.EJB_HOME_METHOD, "EJBHomeMethodCompartmentTooltip.text");

    // Edges are added after the compartments are filled and before the base refresh runs.
    connect(engine);
    super.notifyChange();
  }

  /** Draws the references of the bean, and the relationships it is the source of, to beans on the diagram. */
  private void connect(EjbEngine engine) throws Exception
  {
    // Parallel lists: edges holds each edge's reference, and ends holds the reference of the bean
    // at its far end at the same index.
    List edges = new ArrayList();
    List ends = new ArrayList();
    if (engine.getEjbVersionId() != 4)
    {
      List refs = new ArrayList(engine.getEjb().getEjbLocalRefs());
      refs.addAll(engine.getEjb().getEjbRefs());
      for (Iterator it = refs.iterator(); it.hasNext();)
      {
        BaseEjbRef ref = (BaseEjbRef)it.next();
        Ejb target = engine.getEjbJar().findEjbByRef(ref);
        // A reference whose target is not in the ejb-jar yields no edge.
        if (target != null)
        {
          edges.add(EJBUtil.makeER(engine.getEjbName(), ref));
          ends.add(EJBUtil.makeER(engine.getEjbModuleEngine().getEjbEngine(target.getEjbName())));
        }
      }
    }
    // Relationships are gathered only for type code 2, the code REJBRef writes as Entity, and only
    // when the ejb-jar declares relationships; the helper appends to the same two lists.
    if (engine.getEjbType() == 2 && engine.getEjbJar().getRelationships() != null)
      EJBUtil.indentifyRelationships(engine, true, new ArrayList(), edges, ends);
    Diagram diagram = getDiagram();
    for (int i = 0; i < edges.size(); i++)
    {
      ElementReference er = (ElementReference)edges.get(i);
      // Every reference is recorded as related, even when no edge is drawn for it below.
      getRelatedElementReferences().addObject(er);
      DiagramShape other = diagram.getShapeByReference((ElementReference)ends.get(i));
      // An edge is skipped when the diagram already holds it or when its far end is not drawn as
      // an edge target, including when no shape is found.
      if (diagram.contains(er) || !(other instanceof EdgeTargetElement))
        continue;
      // Relationship references get a relationship edge and all others a reference edge, always
      // with this box as the source.
      BaseDiagramEdge edge = EJBConstants.EJB_RELATIONSHIP.equals(er.getType())
        ? new TMEJBRelationship(er, this, (EdgeTargetElement)other)
        : new TMEJBRef(er, this, (EdgeTargetElement)other);
      diagram.addShape(edge);
      // The edge is connected only after it has been added to the diagram.
      edge.connect();
    }
  }

  private static InfoTuple row(String type, String id, String text)
  {
    // Both the ID and the text are trimmed, and the ID becomes an element reference of the given
    // row type.
    return new InfoTuple(ElementReference.createElementReference(id.trim(), type), new String[] { text.trim() }, false);
  }

  private void setText(String name, String text)
  {
    DiagramShape shape = getShape(name);
    if (shape != null)
      shape.setDisplayProperty("textShape", new InfoTuple(name.equals("nameOfShape") ? getPrimaryElement() : DataSlot.s_LABEL, text));
  }

  private void fill(String name, InfoSet rows, String slotType, String tooltip) throws Exception
  {
    DiagramShape list = getShape(name);
    // A compartment left out by the mask has no shape and is skipped.
    if (list == null)
      return;
    list.setDisplayProperty("List Shape Entries", rows);
    list.setDisplayProperty("dataSlotType", slotType);
    list.setDisplayProperty("dataSlotOwner", getPrimaryElement());
    list.setDisplayProperty("Compartment text", tooltip);
    // The list refreshes itself so that its new entries are drawn.
    list.notifyChange();
  }
}
