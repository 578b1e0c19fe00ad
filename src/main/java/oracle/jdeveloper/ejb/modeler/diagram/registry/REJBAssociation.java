/*
 * Creates and reads EJB relations between entity beans on the diagram. isValidSource and
 * isValidConnection admit only entity beans. createEdge writes a new ejb-relation with a unique
 * name and one role per bean into ejb-jar.xml, commits it, and wraps it in an edge.
 * fetchEndReferences reads the two beans back from the roles in the same order. Subclasses change
 * a relation only through getMultiplicity and isCascadeDelete, which role consults for each end.
 */
package oracle.jdeveloper.ejb.modeler.diagram.registry;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.EjbModuleEngine;
import oracle.jdeveloper.ejb.modeler.EJBConstants;
import oracle.jdeveloper.ejb.modeler.EJBUtil;
import oracle.jdeveloper.ejb.modeler.diagram.shape.TMEJBRelationship;
import oracle.jdeveloper.ejb.modeler.diagram.ui.EJBRelationshipOptionsPanel;
import oracle.jdeveloper.xml.j2ee.DescriptorNode;
import oracle.jdeveloper.xml.j2ee.ejb.EjbRelation;
import oracle.jdeveloper.xml.j2ee.ejb.EjbRelationshipRole;

import org.w3c.dom.Element;

/**
 * A container-managed relationship between two entity beans (EJB 2.0 and 2.1), kept in the
 * relationships of ejb-jar.xml, the source bean's role first. The plain kind is one to one; the
 * nested kinds of the palette are one to many (RAss1M, RAss1MS) and one to many whose many side is
 * deleted with its one (RAss1MD).
 */
public class REJBAssociation extends RBaseEdge
{
  public REJBAssociation()
  {
    super(TMEJBRelationship.class);
  }

  private static boolean isEntity(EdgeTargetElement e)
  {
    // False for a missing end or primary element, so such ends are rejected instead of failing.
    return e != null && e.getPrimaryElement() != null && EJBConstants.EJB_ENTITY_BEAN.equals(e.getPrimaryElement().getType());
  }

  public boolean isValidSource(EdgeTargetElement src)
  {
    return isEntity(src);
  }

  public boolean isValidConnection(EdgeTargetElement src, EdgeTargetElement dst)
  {
    return isEntity(src) && isEntity(dst);
  }

  /**
   * The multiplicity written into a role; isSource is true for the first role, the source bean's.
   */
  protected String getMultiplicity(boolean isSource)
  {
    return "One";
  }

  /**
   * Whether the destination role, the second one, gets cascade-delete.
   */
  protected boolean isCascadeDelete()
  {
    return false;
  }

  public DiagramEdge createEdge(boolean isMulti, RegisteredEdge.EdgeContext ctx) throws Exception
  {
    Diagram d = ctx.getParentContext().getDiagram();
    EjbEngine src = (EjbEngine)ctx.getSourceElement().getPrimaryElement().getElementReferenced(d.getApplicationContext());
    EjbEngine dst = (EjbEngine)ctx.getDestinationElement().getPrimaryElement().getElementReferenced(d.getApplicationContext());
    Element root = src.getEjbJar().getRoot();
    Element rels = DescriptorNode.child(root, "relationships");
    // The relationships element is created with the first relation of the descriptor.
    if (rels == null)
      rels = DescriptorNode.addChild(root, "relationships", null);
    Element rel = DescriptorNode.addChild(rels, "ejb-relation", null);
    String name = src.getEjbName() + " - " + dst.getEjbName();
    // Beans Dept and Emp give Dept - Emp; if a relation already has that name, Dept - Emp 2, then
    // 3 and so on.
    for (int n = 2; exists(src, name); n++)
      name = src.getEjbName() + " - " + dst.getEjbName() + " " + n;
    DescriptorNode.addChild(rel, "ejb-relation-name", name);
    // The source role must come first, because fetchEndReferences and the multiplicity hooks rely
    // on this order.
    role(rel, src, dst, true);
    role(rel, dst, src, false);
    src.getEjbModuleEngine().commitTrans();
    return new TMEJBRelationship(EJBUtil.makeER(new EjbRelation(rel)), ctx.getSourceElement(), ctx.getDestinationElement());
  }

  private static boolean exists(EjbEngine src, String name)
  {
    for (Object o : src.getEjbJar().getRelationships().getEjbRelations())
      if (name.equals(((EjbRelation)o).getEjbRelationName()))
        return true;
    return false;
  }

  private void role(Element rel, EjbEngine bean, EjbEngine other, boolean isSource)
  {
    Element role = DescriptorNode.addChild(rel, "ejb-relationship-role", null);
    // For source Dept and destination Emp, the roles are Dept-has-Emp and Emp-has-Dept.
    DescriptorNode.addChild(role, "ejb-relationship-role-name", bean.getEjbName() + "-has-" + other.getEjbName());
    DescriptorNode.addChild(role, "multiplicity", getMultiplicity(isSource));
    // Cascade-delete is only ever set on the destination role.
    if (!isSource && isCascadeDelete())
      DescriptorNode.addChild(role, "cascade-delete", null);
    DescriptorNode.addChild(DescriptorNode.addChild(role, "relationship-role-source", null), "ejb-name", bean.getEjbName());
  }

  /** The beans of the relation's two roles. */
  public ElementReference[] fetchEndReferences(ElementReference er, Diagram d)
  {
    // Any failure while resolving the relation or its beans yields null instead of ends.
    try
    {
      EjbRelation rel = (EjbRelation)er.getElementReferenced(d.getApplicationContext());
      EjbModuleEngine module = EJBUtil.getModuleContainer(d.getApplicationContext().getProject()).getEjbModuleEngine();
      ElementReference[] ends = new ElementReference[2];
      // End 0 is the bean of the first role (the source at creation) and end 1 the bean of the
      // second.
      for (int i = 0; i < 2; i++)
        ends[i] = EJBUtil.makeER(module.getEjbEngine(((EjbRelationshipRole)rel.getEjbRelationshipRoles().get(i)).getRelationshipRoleSource().getEjbName()));
      return ends;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public String getPresentationName()
  {
    return BundleLoader.getBundle("oracle.jdeveloper.ejb.modeler.diagram.res.DiagramResource").getString("EJBRelationship.presentationName");
  }

  public Object getPreferencesUI(RegisteredDiagram rd, String baseUniqueName, String elementNlsName)
  {
    return new TabbedPanelContentHandler(elementNlsName, getPresentationName(), new PanelContentHandler[] {
      new EJBRelationshipOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL), new ColorFontOptionsContentHandler() }, false);
  }

  public static class RAss1M extends REJBAssociation
  {
    protected String getMultiplicity(boolean isSource)
    {
      // Source role One, destination role Many: for Dept to Emp, one Dept has many Emp.
      return isSource ? "One" : "Many";
    }
  }

  /**
   * Same multiplicities as RAss1M; only the registered class differs.
   */
  public static class RAss1MS extends RAss1M
  {
  }

  public static class RAss1MD extends RAss1M
  {
    protected boolean isCascadeDelete()
    {
      // With this, the destination (Many) role gets cascade-delete, so its beans go with the One.
      return true;
    }
  }
}
