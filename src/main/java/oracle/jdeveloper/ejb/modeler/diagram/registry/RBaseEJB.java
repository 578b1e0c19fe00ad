/*
 * Registers a bean kind as a diagram node, and when one is placed, writes the new bean into the
 * module's ejb-jar.xml before building the node. The kind code given to the constructor decides
 * which descriptor elements createNode adds, together with the module's EJB version id (1 for 1.1
 * up to 4 for 3.0). The kind's meta element supplies the presentation name, the icon and the
 * default name prefix. The nested classes bind kind codes 1, 2 and 4 to session, entity and
 * message-driven beans and to their options panels.
 */
package oracle.jdeveloper.ejb.modeler.diagram.registry;

import java.awt.Frame;

import javax.swing.Icon;

import oracle.bm.common.CmnAppContext;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.Internationaliser;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbModuleContainer;
import oracle.jdeveloper.ejb.modeler.EJBConstants;
import oracle.jdeveloper.ejb.modeler.EJBUtil;
import oracle.jdeveloper.ejb.modeler.diagram.redact.EJBNameRedactor;
import oracle.jdeveloper.ejb.modeler.diagram.shape.TMEJB;
import oracle.jdeveloper.ejb.modeler.diagram.ui.EntityOptionsPanel;
import oracle.jdeveloper.ejb.modeler.diagram.ui.MessageDrivenOptionsPanel;
import oracle.jdeveloper.ejb.modeler.diagram.ui.SessionOptionsPanel;
import oracle.jdeveloper.xml.j2ee.DescriptorNode;
import oracle.jdeveloper.xml.j2ee.ejb.Ejb;
import oracle.jdeveloper.xml.j2ee.ejb.EjbJar;

import org.w3c.dom.Element;

/**
 * A session, entity or message-driven bean of the project's EJB module. Made on the diagram, a new
 * bean (named after the kind, "SessionBean1" ...) goes into ejb-jar.xml with local interfaces (remote
 * ones in an EJB 1.1 module).
 */
public abstract class RBaseEJB extends RBaseNode
{
  private final String m_type;
  private final int m_ejbType;

  /**
   * type is the meta element name and also the key of the default name prefix; ejbType is the
   * descriptor kind passed to addEjb.
   */
  protected RBaseEJB(String type, int ejbType)
  {
    super(TMEJB.class);
    m_type = type;
    m_ejbType = ejbType;
  }

  public DiagramNode createNode(Frame frame, boolean isMulti, DiagramElementContainer dec) throws Exception
  {
    EjbModuleContainer module = EjbAppManager.getEjbModuleContainer(dec.getDiagram().getApplicationContext().getProject());
    EjbJar jar = module.getEjbJar();
    String prefix = Internationaliser.getInstance().getString(getMetaElement().getModel(), m_type + ".defaultprefix");
    // Without a translated prefix, the meta element name itself is used.
    if (prefix == null)
      prefix = m_type;
    int n = 1;
    // Counts up from 1 until neither the bean name nor its class name is taken: with SessionBean1
    // or class SessionBean1Bean present, the new bean becomes SessionBean2.
    while (jar.findEjb(prefix + n) != null || jar.findEjbByClass(prefix + n + "Bean") != null)
      n++;
    String name = prefix + n;
    Ejb ejb = jar.addEjb(m_ejbType, name, name + "Bean");
    Element bean = ejb.getElement();
    // the interfaces go before ejb-class (EJB 1.1 has remote ones only), the elements the bean's kind requires after it
    Element ejbClass = DescriptorNode.child(bean, "ejb-class");
    boolean ejb11 = module.getEjbVersionId() == 1;
    // Message-driven beans (kind 4) get no interfaces.
    if (m_ejbType != 4)
    {
      // EJB 3.0 modules get no home interface, only the component one.
      if (module.getEjbVersionId() != 4)
        bean.insertBefore(DescriptorNode.addChild(bean, ejb11 ? "home" : "local-home", name + (ejb11 ? "Home" : "LocalHome")), ejbClass);
      bean.insertBefore(DescriptorNode.addChild(bean, ejb11 ? "remote" : "local", name + (ejb11 ? "" : "Local")), ejbClass);
    }
    // A new session bean starts out stateless.
    if (m_ejbType == 1)
      DescriptorNode.addChild(bean, "session-type", "Stateless");
    // Container-managed persistence elements go only to entity beans outside EJB 3.0; reentrant is
    // capitalised for version ids 1 and 2.
    if (m_ejbType == 2 && module.getEjbVersionId() != 4)
    {
      DescriptorNode.addChild(bean, "persistence-type", "Container");
      DescriptorNode.addChild(bean, "prim-key-class", "java.lang.Object");
      DescriptorNode.addChild(bean, "reentrant", module.getEjbVersionId() < 3 ? "False" : "false");
    }
    // Session and message-driven beans declare container-managed transactions; entity beans get no
    // transaction type here.
    if (m_ejbType != 2)
      DescriptorNode.addChild(bean, "transaction-type", "Container");
    // The descriptor changes are committed before the bean's engine is fetched by name for the
    // node's reference.
    module.getEjbModuleEngine().commitTrans();
    return createNode(EJBUtil.makeER(module.getEjbModuleEngine().getEjbEngine(name)), dec);
  }

  private MetaElement getMetaElement()
  {
    return MetaElementFetcher.fetchMetaElement(m_type);
  }

  public String getPresentationName()
  {
    return getMetaElement().getNlsName();
  }

  protected Icon fetchPresentationIcon(int index)
  {
    return IconFetcherRegistry.getInstance().fetchIcon(getMetaElement());
  }

  public Redactor getRedactor(DiagramView view, String name, String property)
  {
    // Every in-place edit of this node goes to the name editor, whatever the property.
    return new EJBNameRedactor((CmnAppContext)view.getDoc().getApplicationContext(), view);
  }

  /**
   * The kind's own options, shown as the first preferences tab.
   */
  protected abstract PanelContentHandler getOptionsPanel();

  public Object getPreferencesUI(RegisteredDiagram rd, String baseUniqueName, String elementNlsName)
  {
    // Two tabs: the kind's options first, then colour and font settings.
    return new TabbedPanelContentHandler(elementNlsName, getPresentationName(),
      new PanelContentHandler[] { getOptionsPanel(), new ColorFontOptionsContentHandler() }, false);
  }

  public static class Session extends RBaseEJB
  {
    public Session()
    {
      super(EJBConstants.EJB_SESSION_BEAN, 1);
    }

    protected PanelContentHandler getOptionsPanel()
    {
      return new SessionOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL);
    }
  }

  public static class Entity extends RBaseEJB
  {
    public Entity()
    {
      super(EJBConstants.EJB_ENTITY_BEAN, 2);
    }

    protected PanelContentHandler getOptionsPanel()
    {
      return new EntityOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL);
    }
  }

  public static class Message extends RBaseEJB
  {
    public Message()
    {
      super(EJBConstants.EJB_MESSAGE_BEAN, 4);
    }

    protected PanelContentHandler getOptionsPanel()
    {
      return new MessageDrivenOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL);
    }
  }
}
