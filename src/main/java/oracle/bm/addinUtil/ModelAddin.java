package oracle.bm.addinUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.common.util.MetaElementMap;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RBaseCompoundEdge;
import oracle.bm.diagrammer.registry.RCompositeDiagram;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;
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
 * its palette page and, once all add-ins are loaded, its New gallery wizard.
 */
public class ModelAddin implements Addin
{
  /** Add-ins waiting for the base type to be registered, by base type. */
  private static final Map s_waiting = new HashMap();
  /** The components other add-ins brought to a base type, by base type. */
  private static final Map s_joined = new HashMap();
  /** The diagram types made on a base type. */
  private static final List s_derived = new ArrayList();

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

  /** With joinsBase the component serves the base type too (not the other types made on it). */
  public ModelAddin(String baseType, RegisteredDiagram component, Class nodeClass, Class appContextClass, boolean joinsBase)
  {
    this(baseType, component, nodeClass, appContextClass);
    ((ComponentDiagram)m_addin).m_joinsBase = joinsBase;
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
        join(base, m_component);
      else
        list(s_waiting, m_baseType).add(m_component);
      return;
    }
    if (m_baseType != null)
    {
      RegisteredDiagramAddin base = DiagramRoot.getRegisteredDiagramAddin(m_baseType);
      if (base != null)
        ((ComponentDiagram)m_addin).addBase(base);
      else
        list(s_waiting, m_baseType).add(m_addin);
    }
    registerDiagramType(m_addin);
    typeRegistered(m_addin);
  }

  /**
   * The components other add-ins brought to the type (before it was registered, or to an
   * earlier registration of it) join it and its palette page, and the types made on it share it.
   */
  private static synchronized void typeRegistered(RegisteredDiagramAddin addin)
  {
    String type = addin.getType();
    List waiting = (List)s_waiting.remove(type);
    for (int i = 0; waiting != null && i < waiting.size(); i++)
      if (!(waiting.get(i) instanceof ComponentDiagram))
        list(s_joined, type).add(waiting.get(i));
    List joined = list(s_joined, type);
    for (int i = 0; i < joined.size(); i++)
      if (!Arrays.asList(addin.getDiagramComponents()).contains(joined.get(i)))
        addin.registerDiagramComponent((RegisteredDiagram)joined.get(i));
    addPalettePage(addin);
    for (Iterator it = new ArrayList(s_derived).iterator(); it.hasNext();)
    {
      ComponentDiagram d = (ComponentDiagram)it.next();
      if (type.equals(d.m_base.getType()) && d.m_base != addin)
        d.addBase(addin);
    }
    for (int i = 0; waiting != null && i < waiting.size(); i++)
      if (waiting.get(i) instanceof ComponentDiagram)
        ((ComponentDiagram)waiting.get(i)).addBase(addin);
  }

  /** The component joins the base type and the types made on it. */
  private static synchronized void join(RegisteredDiagramAddin base, RegisteredDiagram component)
  {
    list(s_joined, base.getType()).add(component);
    base.registerDiagramComponent(component);
    for (Iterator it = s_derived.iterator(); it.hasNext();)
    {
      ComponentDiagram d = (ComponentDiagram)it.next();
      if (d.m_base == base)
      {
        d.share(component);
        addPalettePage(d);
      }
    }
    addPalettePage(base);
  }

  private static List list(Map map, String type)
  {
    List l = (List)map.get(type);
    if (l == null)
      map.put(type, l = new ArrayList());
    return l;
  }

  /** Registers the type with the diagrammer and the IDE: files, editor and gallery. */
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
      Ide.addIdeListener(new GalleryEntry(type));
    }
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

  /**
   * One palette item for each presentable node and edge type of the diagram, on the type's default
   * page; run again when components join the type, it adds the items of their types.
   */
  private static void addPalettePage(RegisteredDiagram diagram)
  {
    Object page = diagram.getProperty(RegisteredDiagram.s_DEFAULT_PALETTE_PAGE);
    if (!(page instanceof String))
      return;
    for (Iterator it = diagram.getRegisteredShapeTypes(); it.hasNext();)
    {
      String shapeType = (String)it.next();
      if (PaletteImpl.getInstance().getItems((String)page).stream().anyMatch(i -> shapeType.equals(i.getItem().getInfo())) || !isPresentable(diagram, shapeType))
        continue;
      Item item = new Item();
      item.setShortLabel(diagram.getRegisteredShape(shapeType).getPresentationName());
      item.setLongLabel(shapeType);
      item.setType(diagram.getType());
      item.setInfo(shapeType);
      PaletteImpl.getInstance().addItem((String)page, new PaletteItemImpl(item));
    }
  }

  private static boolean isPresentable(RegisteredDiagram diagram, String shapeType)
  {
    try
    {
      RegisteredShape rs = diagram.getRegisteredShape(shapeType);
      return rs != null && (rs.isPresentable() || diagram instanceof RCompositeDiagram && Arrays.stream(((RCompositeDiagram)diagram).getDiagramComponents()).anyMatch(c -> c.getRegisteredShape(shapeType) != null && c.getRegisteredShape(shapeType).isPresentable())) && (rs.isRegisteredNode() || rs.isRegisteredEdge())
        && !(rs instanceof RBaseCompoundEdge && !((RBaseCompoundEdge)rs).hasVariants()) && isInScope(diagram, shapeType)
        && !isNamesakeVariant(diagram, shapeType, rs);
    }
    catch (RuntimeException | LinkageError e)
    {
      return false; // a type whose registration cannot be made
    }
  }

  /** A variant of a compound edge of its name (the note's attachment) is listed by the compound alone. */
  private static boolean isNamesakeVariant(RegisteredDiagram diagram, String shapeType, RegisteredShape rs)
  {
    for (Iterator it = diagram.getRegisteredShapeTypes(); it.hasNext();)
    {
      RegisteredShape compound = diagram.getRegisteredShape((String)it.next());
      if (compound instanceof RBaseCompoundEdge && ((RBaseCompoundEdge)compound).getVariant(shapeType) != null
          && compound.getPresentationName().equals(rs.getPresentationName()))
        return true;
    }
    return false;
  }

  /**
   * Whether the component that registers the type serves the diagram's technology (its
   * TechnologyScope.id): the UML parts of the base type have no place on a Java class, database or
   * EJB diagram; a component of no technology (notes) serves every diagram.
   */
  private static boolean isInScope(RegisteredDiagram diagram, String shapeType)
  {
    if (!(diagram instanceof RCompositeDiagram))
      return true;
    RegisteredDiagram[] components = ((RCompositeDiagram)diagram).getDiagramComponents();
    for (int i = 0; i < components.length; i++)
      if (components[i].getRegisteredShape(shapeType) != null)
      {
        Object scope = components[i].getProperty(RegisteredDiagram.s_TECHNOLOGY_SCOPE_ID);
        return scope == null || scope.equals(diagram.getProperty(RegisteredDiagram.s_TECHNOLOGY_SCOPE_ID));
      }
    return true;
  }

  /**
   * Once all add-ins (and the gallery entries of the manifest) are loaded, the New gallery gets a
   * wizard for the diagram type unless it has one already.
   */
  private static final class GalleryEntry implements IdeListener
  {
    private final String m_type;

    GalleryEntry(String type)
    {
      m_type = type;
    }

    public void addinsLoaded(IdeEvent e)
    {
      Gallery gallery = GalleryManager.getGalleryManager().getGallery();
      for (Iterator it = gallery.getWizards().iterator(); it.hasNext();)
      {
        Wizard w = (Wizard)it.next();
        if (w instanceof AbstractModelWizard && m_type.equals(((AbstractModelWizard)w).getDiagramType()))
          return;
      }
      gallery.addWizard(new ModelWizard(m_type));
    }

    public void mainWindowOpened(IdeEvent e)
    {
    }

    public void mainWindowClosing(IdeEvent e)
    {
    }
  }

  /** The diagram type of a component that has its own node and application context. */
  private static final class ComponentDiagram extends RCompositeDiagram
  {
    private final Class m_node;
    private final Class m_appContext;
    private RegisteredDiagramAddin m_base;
    private boolean m_joinsBase;

    ComponentDiagram(RegisteredDiagram component, Class node, Class appContext)
    {
      super(component.getType());
      m_node = node;
      m_appContext = appContext;
      registerDiagramComponent(component);
    }

    void addBase(RegisteredDiagramAddin base)
    {
      m_base = base;
      RegisteredDiagram[] shared = base.getDiagramComponents();
      for (int i = 0; i < shared.length; i++)
        if (!(shared[i].getParent() instanceof ComponentDiagram)) // another type's own stays its own
          share(shared[i]);
      if (m_joinsBase && !Arrays.asList(shared).contains(getDiagramComponents()[0]))
      {
        base.registerDiagramComponent(getDiagramComponents()[0]);
        getDiagramComponents()[0].setParent(this);
        addPalettePage(base);
      }
      addPalettePage(this);
      synchronized (ModelAddin.class)
      {
        if (!s_derived.contains(this))
          s_derived.add(this);
      }
    }

    /** A component of the base type serves this type too; it stays the base type's own. */
    void share(RegisteredDiagram component)
    {
      if (Arrays.asList(getDiagramComponents()).contains(component))
        return;
      RegisteredDiagramAddin parent = component.getParent();
      registerDiagramComponent(component);
      component.setParent(parent);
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
