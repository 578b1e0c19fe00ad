/*
 * Registers the diagram edge for a reference from one bean to another. It checks which bean shapes
 * may be ends. When the user draws the edge, it writes a new ejb-local-ref or ejb-ref entry into
 * the source bean's descriptor. Later it maps the edge's element reference back to its two bean
 * ends. createEdge builds that reference with EJBUtil.makeER from the source bean name and the new
 * entry. fetchEndReferences rebuilds the reference the same way for each declared ref of the
 * source bean and compares, so both methods must build it alike.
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
import oracle.jdeveloper.ejb.modeler.EJBConstants;
import oracle.jdeveloper.ejb.modeler.EJBUtil;
import oracle.jdeveloper.ejb.modeler.diagram.shape.TMEJBRef;
import oracle.jdeveloper.ejb.modeler.diagram.ui.EJBRefOptionsPanel;
import oracle.jdeveloper.xml.j2ee.DescriptorNode;
import oracle.jdeveloper.xml.j2ee.EjbLocalRef;
import oracle.jdeveloper.xml.j2ee.EjbRef;

import org.w3c.dom.Element;

/**
 * A remote (EJBRef) or local (EJBLocalRef) reference of one bean to a session or entity bean;
 * drawn on the diagram, it is added to the source bean in ejb-jar.xml as "ejb/Target", linked to
 * the target. Its reference names the source bean before a ':' (EJBUtil.makeER).
 */
public class REJBRef extends RBaseEdge
{
  /**
   * Fixed for the life of the registration; true picks the ejb-local-ref and local element names
   * and the EjbLocalRef wrapper, false picks ejb-ref, remote and EjbRef.
   */
  private final boolean m_local;

  public REJBRef(boolean local)
  {
    // TMEJBRef is the shape class drawn for edges of this registration.
    super(TMEJBRef.class);
    m_local = local;
  }

  /**
   * Session and entity beans may be either end, while a message bean may only be a source, because
   * target set to true excludes it; a null element or primary element gives a null type and so
   * false.
   */
  private static boolean isBean(EdgeTargetElement e, boolean target)
  {
    String type = e == null || e.getPrimaryElement() == null ? null : e.getPrimaryElement().getType();
    return EJBConstants.EJB_SESSION_BEAN.equals(type) || EJBConstants.EJB_ENTITY_BEAN.equals(type)
      || (!target && EJBConstants.EJB_MESSAGE_BEAN.equals(type));
  }

  public boolean isValidSource(EdgeTargetElement src)
  {
    return isBean(src, false);
  }

  public boolean isValidConnection(EdgeTargetElement src, EdgeTargetElement dst)
  {
    return isBean(src, false) && isBean(dst, true);
  }

  /**
   * Both ends are resolved to their bean engines through the diagram's application context before
   * anything is written, so the descriptor is touched only once both are found.
   */
  public DiagramEdge createEdge(boolean isMulti, RegisteredEdge.EdgeContext ctx) throws Exception
  {
    Diagram d = ctx.getParentContext().getDiagram();
    EjbEngine src = (EjbEngine)ctx.getSourceElement().getPrimaryElement().getElementReferenced(d.getApplicationContext());
    EjbEngine dst = (EjbEngine)ctx.getDestinationElement().getPrimaryElement().getElementReferenced(d.getApplicationContext());
    // The new reference element is appended as a child of the source bean's own descriptor
    // element.
    Element ref = DescriptorNode.addChild(src.getEjb().getElement(), m_local ? "ejb-local-ref" : "ejb-ref", null);
    // The reference name is "ejb/" plus the target's ejb-name, e.g. a target named Order gives
    // "ejb/Order".
    DescriptorNode.addChild(ref, "ejb-ref-name", "ejb/" + dst.getEjbName());
    // Type code 2 is written as Entity and any other code as Session.
    DescriptorNode.addChild(ref, "ejb-ref-type", dst.getEjbType() == 2 ? "Entity" : "Session");
    // The interface element is added only when the target declares the matching interface, its
    // local one for local refs and its remote one otherwise.
    String iface = m_local ? dst.getLocal() : dst.getRemote();
    if (iface != null)
      DescriptorNode.addChild(ref, m_local ? "local" : "remote", iface);
    DescriptorNode.addChild(ref, "ejb-link", dst.getEjbName());
    // The transaction is committed only after every child element is added, so the descriptor
    // holds the complete reference before the shape is made.
    src.getEjbModuleEngine().commitTrans();
    // The cast to BaseEjbRef gives both branches of the conditional one type, so either wrapper
    // can be passed to makeER.
    return new TMEJBRef(EJBUtil.makeER(src.getEjbName(), m_local ? (oracle.jdeveloper.xml.j2ee.BaseEjbRef)new EjbLocalRef(ref) : new EjbRef(ref)),
                        ctx.getSourceElement(), ctx.getDestinationElement());
  }

  /** The source bean named in the reference, and the bean its declaration points at. */
  public ElementReference[] fetchEndReferences(ElementReference er, Diagram d)
  {
    // The text before the first ':' of the reference ID is the source bean's name, e.g. an ID
    // beginning "Order:" looks up bean Order; with no colon, src stays null and no ends are
    // returned.
    String id = er.getReferenceID().toString();
    int colon = id.indexOf(':');
    EjbEngine src = colon < 0 ? null : EJBUtil.getModuleContainer(d.getApplicationContext().getProject()).getEjbModuleEngine().getEjbEngine(id.substring(0, colon));
    if (src == null)
      return null;
    // Local refs are scanned first, then remote ones, and the first ref whose rebuilt reference
    // equals er decides the ends.
    java.util.List refs = new java.util.ArrayList(src.getEjb().getEjbLocalRefs());
    refs.addAll(src.getEjb().getEjbRefs());
    for (Object o : refs)
    {
      oracle.jdeveloper.xml.j2ee.BaseEjbRef ref = (oracle.jdeveloper.xml.j2ee.BaseEjbRef)o;
      // Refs whose target bean cannot be found in the ejb-jar are skipped rather than matched.
      oracle.jdeveloper.xml.j2ee.ejb.Ejb target = src.getEjbJar().findEjbByRef(ref);
      if (target != null && EJBUtil.makeER(src.getEjbName(), ref).equals(er))
        return new ElementReference[] { EJBUtil.makeER(src), EJBUtil.makeER(src.getEjbModuleEngine().getEjbEngine(target.getEjbName())) };
    }
    // Null when no declared ref of the source bean rebuilds to er, e.g. after the ref was removed
    // from the descriptor.
    return null;
  }

  public String getPresentationName()
  {
    return BundleLoader.getBundle("oracle.jdeveloper.ejb.modeler.diagram.res.DiagramResource").getString("EJBRef.presentationName");
  }

  public Object getPreferencesUI(RegisteredDiagram rd, String baseUniqueName, String elementNlsName)
  {
    // The preferences show two tabs: the reference options panel under the general name, then
    // color and font.
    return new TabbedPanelContentHandler(elementNlsName, getPresentationName(), new PanelContentHandler[] {
      new EJBRefOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL), new ColorFontOptionsContentHandler() }, false);
  }
}
