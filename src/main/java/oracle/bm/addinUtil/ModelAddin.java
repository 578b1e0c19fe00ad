package oracle.bm.addinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.common.util.MetaElementMap;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RCompositeDiagram;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;
import oracle.ide.gallery.Gallery;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.model.Recognizer;
import oracle.ide.wizard.Wizard;
import oracle.ideimpl.palette.PaletteImpl;
import oracle.ideimpl.palette.PaletteItemImpl;
import oracle.ideimpl.palette.model.Item;

/**
 * Base of the modeller add-ins. An add-in either brings a whole diagram type (a composite
 * diagram), or one component. A component with its own node and application context classes
 * makes a diagram type of its own (named by the component's type) that also holds the components
 * of the base type; a component without them joins the base type. On initialize the diagram type
 * is registered with the diagrammer, its file extension with the IDE's recognizer, its editor,
 * its New gallery wizard and its palette page.
 */
public class ModelAddin implements Addin
{
  /** Add-ins waiting for the base type to be registered, by base type. */
  private static final Map s_waiting = new HashMap();

  private final String m_baseType;
  private final RegisteredDiagram m_component;
  private RegisteredDiagramAddin m_addin;

  public ModelAddin(RegisteredDiagramAddin addin)
  {
    m_baseType = null;
    m_component = null;
    m_addin = addin;
  }

  public ModelAddin(String baseType, RegisteredDiagram component)
  {
    m_baseType = baseType;
    m_component = component;
  }

  public ModelAddin(String baseType, RegisteredDiagram component, Class nodeClass, Class appContextClass)
  {
    this(baseType, component);
    m_addin = new ComponentDiagram(component, nodeClass, appContextClass);
  }

  public RegisteredDiagramAddin getRegisteredDiagramAddin()
  {
    return m_addin != null ? m_addin : DiagramRoot.getRegisteredDiagramAddin(m_baseType);
  }

  public void initialize()
  {
    if (m_addin == null)
    {
      // a component of the base type: joins it now or when it comes
      RegisteredDiagramAddin base = DiagramRoot.getRegisteredDiagramAddin(m_baseType);
      if (base != null)
        base.registerDiagramComponent(m_component);
      else
        waiting(m_baseType).add(m_component);
      return;
    }
    if (m_baseType != null)
    {
      RegisteredDiagramAddin base = DiagramRoot.getRegisteredDiagramAddin(m_baseType);
      if (base != null)
        ((ComponentDiagram)m_addin).addBase(base);
      else
        waiting(m_baseType).add(m_addin);
    }
    registerDiagramType(m_addin);
    for (Iterator it = waiting(m_addin.getType()).iterator(); it.hasNext();)
    {
      Object o = it.next();
      if (o instanceof ComponentDiagram)
        ((ComponentDiagram)o).addBase(m_addin);
      else
        m_addin.registerDiagramComponent((RegisteredDiagram)o);
    }
    s_waiting.remove(m_addin.getType());
  }

  private static List waiting(String type)
  {
    List l = (List)s_waiting.get(type);
    if (l == null)
      s_waiting.put(type, l = new ArrayList());
    return l;
  }

  /** Registers the type with the diagrammer and the IDE: files, editor, gallery and palette. */
  protected void registerDiagramType(RegisteredDiagramAddin addin)
  {
    String type = addin.getType();
    DiagramRoot.registerDiagram(type, addin);
    MetaElementMap.registerDiagramExtension(type, addin);
    Class node = component(addin, "navigatorNode");
    Class editor = component(addin, "applicationContextForDiagram");
    if (node != null)
    {
      Recognizer.mapExtensionToClass(type, node);
      if (editor != null)
        EditorManager.getEditorManager().registerEditor(node, editor);
    }
    Gallery gallery = GalleryManager.getGalleryManager().getGallery();
    boolean hasWizard = false;
    for (Iterator it = gallery.getWizards().iterator(); it.hasNext();)
    {
      Wizard w = (Wizard)it.next();
      hasWizard |= w instanceof AbstractModelWizard && type.equals(((AbstractModelWizard)w).getDiagramType());
    }
    if (!hasWizard && node != null)
      gallery.addWizard(new ModelWizard(type));
    addPalettePage(addin);
  }

  /** The class registered under the key, or null when there is none or it cannot be loaded. */
  private static Class component(RegisteredDiagramAddin addin, String key)
  {
    try
    {
      return addin.getComponent(key);
    }
    catch (LinkageError e)
    {
      Ide.log(addin.getType() + ": no " + key + " (" + e.getMessage() + ")");
      return null;
    }
  }

  /** One palette item for each shape type the diagram can create, on the type's default page. */
  private static void addPalettePage(RegisteredDiagram diagram)
  {
    Object page = diagram.getProperty(RegisteredDiagram.s_DEFAULT_PALETTE_PAGE);
    if (!(page instanceof String))
      return;
    for (Iterator it = diagram.getRegisteredShapeTypes(); it.hasNext();)
    {
      String shapeType = (String)it.next();
      if (PaletteImpl.getInstance().getPaletteItem(shapeType, (String)page) != null)
        continue;
      Item item = new Item();
      item.setShortLabel(shapeType);
      item.setLongLabel(shapeType);
      item.setType(diagram.getType());
      item.setInfo(shapeType);
      PaletteImpl.getInstance().addItem((String)page, new PaletteItemImpl(item));
    }
  }

  /** The diagram type of a component that has its own node and application context. */
  private static final class ComponentDiagram extends RCompositeDiagram
  {
    private final RegisteredDiagram m_own;
    private final Class m_node;
    private final Class m_appContext;
    private RegisteredDiagramAddin m_base;

    ComponentDiagram(RegisteredDiagram component, Class node, Class appContext)
    {
      super(component.getType());
      m_own = component;
      m_node = node;
      m_appContext = appContext;
      registerDiagramComponent(component);
    }

    void addBase(RegisteredDiagramAddin base)
    {
      m_base = base;
      RegisteredDiagram[] shared = base.getDiagramComponents();
      for (int i = 0; i < shared.length; i++)
      {
        // shared: they stay the base type's own components
        registerDiagramComponent(shared[i]);
        shared[i].setParent(base);
      }
    }

    protected void registerComponents()
    {
      registerComponent("navigatorNode", m_node);
      registerComponent("applicationContextForDiagram", m_appContext);
    }

    public Class getComponent(String key)
    {
      Class c = super.getComponent(key);
      return c == null && m_base != null ? m_base.getComponent(key) : c;
    }
  }
}
