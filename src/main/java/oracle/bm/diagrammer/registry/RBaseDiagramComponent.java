/*
 * Holds one diagram component's registrations: element types mapped to registered elements (or to
 * the Class or class name that makes them), drop handlers and model bridges. The three register
 * hooks fill these once, the first time a lookup calls ensureRegistered. Elements given as a Class
 * or name are made with their no-argument constructor on first lookup and cached in place of that
 * name. Compound edges and compound drop handlers are found here or in the parent addin given by
 * setParent, so one component's variants can join another's compound. Properties and images come
 * from the bundle under the package prefix, with the diagrammer's bundle for missing keys or a
 * missing bundle.
 */
package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JMenu;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.dropHandler.BaseCompoundDropHandler;
import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.resolve.ModelBridge;
import oracle.bm.diagrammer.ui.PreferenceBridge;
import oracle.bm.diagrammer.ui.diagrammer.DiagrammerOptionsPanel;
import oracle.bm.diagrammer.util.BaseGraphicalProperties;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.util.ResourcePicker;
import oracle.ide.controller.Menubar;

/**
 * One part of a diagram type: the shapes, edges and data slots it registers by element type, its
 * drop handlers and model bridges. Registration runs once, on first use, through the
 * registerElements, registerDropHandlers and registerModelBridges hooks. Properties ("Name.text",
 * "LargeIcon.image" ...) come from the res.DiagramResource bundle of the component's package
 * prefix, then from the diagrammer's own bundle.
 */
public abstract class RBaseDiagramComponent extends RBaseRegisteredElement implements RegisteredDiagram
{
  private static final String s_BASE_BUNDLE = "oracle.bm.diagrammer.res.DiagramResource";

  private final String m_type;
  private final boolean m_allowSnapping;
  /** element type to RegisteredElement, or to the Class or class name that makes it */
  private final Map m_elements = new LinkedHashMap();
  private final Map m_dropHandlers = new LinkedHashMap();
  private final List m_bridges = new ArrayList();
  private RegisteredDiagramAddin m_parent;
  private boolean m_registered;
  private ResourcePicker m_resource;

  protected RBaseDiagramComponent(String type, boolean allowSnapping)
  {
    m_type = type;
    m_allowSnapping = allowSnapping;
  }

  /**
   * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked error keeping the class
   * name as its message, so callers need no try block.
   */
  static Class classFor(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * The flag is set before the hooks run, so a hook that itself calls a lookup (registerEdge calls
   * getRegisteredElement) returns at once instead of running registration again; synchronized is
   * reentrant for that thread and keeps two threads from both running the hooks.
   */
  private synchronized void ensureRegistered()
  {
    if (!m_registered)
    {
      m_registered = true;
      registerElements();
      registerDropHandlers();
      registerModelBridges();
    }
  }

  protected void registerElements()
  {
  }

  protected void registerDropHandlers()
  {
  }

  protected void registerModelBridges()
  {
  }

  public boolean isSnappingAllowed()
  {
    return m_allowSnapping;
  }

  // ---- registration

  protected void registerElement(String type, Object element)
  {
    // A later registration under the same type replaces the earlier one; the LinkedHashMap keeps
    // the first insertion position, so the type listing follows registration order.
    m_elements.put(type, element);
  }

  protected void registerShape(String type, Object shape)
  {
    registerElement(type, shape);
  }

  /**
   * Registers a variant of the compound edge registered under compoundType, used between ends of
   * the given element type, here or by another component of the diagram; the variant is also
   * registered under that element type.
   */
  protected void registerEdge(String compoundType, String elementType, Object edge)
  {
    // The variant is stored under its element type first, then read back through
    // getRegisteredElement so a Class or name is made into an instance before it joins the
    // compound.
    registerElement(elementType, edge);
    RegisteredElement compound = getRegisteredElement(compoundType);
    if (compound == null && m_parent != null)
      compound = m_parent.getRegisteredElement(compoundType);
    // Without an RBaseCompoundEdge under compoundType here or in the parent, the variant stays
    // registered only under its own element type.
    if (compound instanceof RBaseCompoundEdge)
    {
      ((RBaseCompoundEdge)compound).registerEdge(elementType, (RegisteredEdge)getRegisteredElement(elementType));
    }
  }

  protected void registerDropHandler(String key, DropHandler handler)
  {
    m_dropHandlers.put(key, handler);
  }

  /**
   * Adds handler as a sub-handler, under subKey, of the compound drop handler registered as key
   * here or by another component of the diagram.
   */
  protected void registerDropHandler(String key, String subKey, DropHandler handler)
  {
    DropHandler compound = (DropHandler)m_dropHandlers.get(key);
    if (compound == null && m_parent != null)
      compound = m_parent.getRegisteredDropHandler(key);
    // When neither this component nor the parent has a BaseCompoundDropHandler under key, the
    // handler is registered on its own under subKey instead.
    if (compound instanceof BaseCompoundDropHandler)
    {
      ((BaseCompoundDropHandler)compound).addSubHandler(subKey, handler);
    }
    else
    {
      m_dropHandlers.put(subKey, handler);
    }
  }

  protected void registerModelBridge(ModelBridge bridge)
  {
    m_bridges.add(bridge);
  }

  public void registerDeepCopy(DeepCopyFacility deepCopyFacility)
  {
  }

  // ---- RegisteredDiagram

  public String getType()
  {
    return m_type;
  }

  public String getTitle()
  {
    return m_type;
  }

  public void setParent(RegisteredDiagramAddin parent)
  {
    m_parent = parent;
  }

  public RegisteredDiagramAddin getParent()
  {
    return m_parent;
  }

  public RegisteredElement getRegisteredElement(String shapeType)
  {
    ensureRegistered();
    // A null value means the type is unregistered; an already made element is returned as is.
    Object value = m_elements.get(shapeType);
    if (value == null || value instanceof RegisteredElement)
    {
      return (RegisteredElement)value;
    }
    try
    {
      // A String is loaded by name; the instance then replaces the Class or name in the map, so
      // later calls return the same object. Any failure to load, construct or cast surfaces as
      // IllegalStateException naming the type.
      Class c = value instanceof Class ? (Class)value : Class.forName((String)value);
      RegisteredElement element = (RegisteredElement)c.getDeclaredConstructor().newInstance();
      m_elements.put(shapeType, element);
      return element;
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Cannot create the registered element for " + shapeType, e);
    }
  }

  public RegisteredShape getRegisteredShape(String shapeType)
  {
    RegisteredElement element = getRegisteredElement(shapeType);
    // Null both for an unregistered type and for a registered element that is not a
    // RegisteredShape.
    return element instanceof RegisteredShape ? (RegisteredShape)element : null;
  }

  public RegisteredElement getRegisteredElementForTemplate(URL url)
  {
    return null;
  }

  public Iterator getRegisteredShapeTypes()
  {
    return getRegisteredShapeTypeSet().iterator();
  }

  public Set getRegisteredShapeTypeSet()
  {
    ensureRegistered();
    // A read-only view over the live key set, not a copy.
    return java.util.Collections.unmodifiableSet(m_elements.keySet());
  }

  public DropHandler[] getRegisteredDropHandlers()
  {
    ensureRegistered();
    // A new array each call, in registration order; sub-handlers added to a compound handler are
    // not listed separately.
    return (DropHandler[])m_dropHandlers.values().toArray(new DropHandler[m_dropHandlers.size()]);
  }

  public DropHandler getRegisteredDropHandler(String dropClass)
  {
    ensureRegistered();
    return (DropHandler)m_dropHandlers.get(dropClass);
  }

  public ModelBridge[] getRegisteredModelBridges()
  {
    ensureRegistered();
    return (ModelBridge[])m_bridges.toArray(new ModelBridge[m_bridges.size()]);
  }

  public boolean areYouReallyInterested(String shapeType)
  {
    // This also makes the element, so a type whose class cannot be made throws here rather than
    // answering false.
    return getRegisteredElement(shapeType) != null;
  }

  public boolean canShowShapeTypeButNotReallyInterested(String shapeType)
  {
    return false;
  }

  public String getPackagePrefix()
  {
    String name = getClass().getPackage().getName();
    // For a component in package a.b.registry the prefix is a.b, so its bundle is
    // a.b.res.DiagramResource; a package not ending in .registry is used whole.
    return name.endsWith(".registry") ? name.substring(0, name.length() - ".registry".length()) : name;
  }

  public ResourcePicker getDiagramResource()
  {
    if (m_resource == null)
    {
      ResourceBundle bundle;
      try
      {
        bundle = ResourceBundle.getBundle(getPackagePrefix() + ".res.DiagramResource");
      }
      catch (MissingResourceException e)
      {
        // A component with no bundle of its own uses the diagrammer's bundle in both places.
        bundle = ResourceBundle.getBundle(s_BASE_BUNDLE);
      }
      final ResourcePicker base = new ResourcePicker(ResourceBundle.getBundle(s_BASE_BUNDLE));
      m_resource = new ResourcePicker(bundle)
        {
          /** A text the component's bundle lacks, such as the Navigate menu's, is the diagrammer's. */
          public String getString(String key)
          {
            // Only getString falls back here; other lookups on this picker see the component's
            // bundle alone.
            return getBundle().containsKey(key) ? super.getString(key) : base.getString(key);
          }
        };
    }
    return m_resource;
  }

  /**
   * A resource of the component's bundle or the diagrammer's; keys ending in ".image" give an
   * ImageIcon of the named file beside the bundle, others the string. Null when none has it.
   */
  public Object getProperty(String key)
  {
    // The first bundle searched is the picker's; a key it lacks is looked up in the diagrammer's
    // bundle, and bundle then names the one searched last.
    ResourceBundle bundle = getDiagramResource().getBundle();
    Object value = lookup(bundle, key);
    if (value == null)
    {
      bundle = ResourceBundle.getBundle(s_BASE_BUNDLE);
      value = lookup(bundle, key);
    }
    if (value instanceof String && key.endsWith(".image"))
    {
      // A relative image path is resolved under the prefix of the bundle searched last:
      // oracle.bm.diagrammer for the diagrammer's bundle, else the component's prefix, so
      // "icons/x.png" in a component under a.b.registry becomes /a/b/icons/x.png. A path with a
      // leading slash is used as given.
      String prefix = s_BASE_BUNDLE.equals(bundle.getBaseBundleName())
        ? s_BASE_BUNDLE.substring(0, s_BASE_BUNDLE.lastIndexOf(".res.")) : getPackagePrefix();
      String path = (String)value;
      URL url = getClass().getResource(path.startsWith("/") ? path : "/" + prefix.replace('.', '/') + "/" + path);
      // A missing image file gives null rather than an icon with no image.
      return url == null ? null : new ImageIcon(url);
    }
    // A missing key gives null, and non-image values are returned as stored.
    return value;
  }

  private static Object lookup(ResourceBundle bundle, String key)
  {
    return bundle.containsKey(key) ? bundle.getObject(key) : null;
  }

  public boolean setDefaultCore(Diagram diag)
  {
    return false;
  }

  public InfoMap getDefaultShapeCore(String shapeType)
  {
    CoreProvider provider = getDefaultCoreProvider();
    // The provider is asked with the parent addin when one is set, else with this component; a
    // missing provider, core or shape entry falls back to a new factory core.
    InfoMap core = provider == null ? null : provider.getDefaultCore(m_parent != null ? m_parent : this);
    InfoMap shapeCore = core == null ? null : (InfoMap)core.get(shapeType);
    return shapeCore != null ? shapeCore : createFactoryShapeCore();
  }

  /** A shape core with the default graphical properties and no display preferences. */
  public static InfoMap createFactoryShapeCore()
  {
    // Each call builds a new map tree, so callers may change it without affecting other shapes'
    // cores.
    InfoMap graphicalData = new InfoMap();
    graphicalData.put("graphicalProperties", BaseGraphicalProperties.createDefault());
    InfoMap shapeCore = new InfoMap();
    shapeCore.put("graphicalData", graphicalData);
    shapeCore.put("displayPreference", new InfoMap());
    return shapeCore;
  }

  public boolean isManagingOwnCores()
  {
    return false;
  }

  public CoreProvider getDefaultCoreProvider()
  {
    return DiagramRoot.getDefaultCoreProvider();
  }

  /** The options pages' view of this diagram: its presentable shape types. */
  public PreferenceBridge getPreferenceBridge()
  {
    final RegisteredDiagram diagram = this;
    return new PreferenceBridge()
    {
      public RegisteredDiagram getRegisteredDiagram()
      {
        return diagram;
      }

      public Iterator getRegisteredShapeTypes()
      {
        // The list is rebuilt on each call and keeps only presentable shapes, in registration
        // order.
        List types = new ArrayList();
        for (Iterator it = diagram.getRegisteredShapeTypes(); it.hasNext();)
        {
          String type = (String)it.next();
          try
          {
            RegisteredShape rs = diagram.getRegisteredShape(type);
            if (rs != null && rs.isPresentable())
            {
              types.add(type);
            }
          }
          catch (RuntimeException e)
          {
            // a type whose registration cannot be made has no options page
          }
        }
        return types.iterator();
      }

      public RegisteredShape getRegisteredShape(String type)
      {
        return diagram.getRegisteredShape(type);
      }
    };
  }

  public Object getPreferencesUI()
  {
    return null;
  }

  /** The diagram options page every diagram has, unless a component gives its own. */
  public Object getPreferencesUIForDiagram()
  {
    return DiagrammerOptionsPanel.PanelContentHandler.class;
  }

  public DiagramChangeListener createDiagramChangeListener()
  {
    return null;
  }

  public boolean isPresentable()
  {
    return true;
  }

  public ComponentVersion[] getDiagramVersionData()
  {
    return new ComponentVersion[0];
  }

  /**
   * Makes every registered element, so a missing class shows at once.
   */
  public void verifyElements() throws MissingResourceException
  {
    // Walks the types in registration order; the first element that cannot be made stops the walk
    // and is rethrown as MissingResourceException carrying this class name and the type as its
    // key.
    for (Iterator it = getRegisteredShapeTypes(); it.hasNext();)
    {
      String type = (String)it.next();
      try
      {
        getRegisteredElement(type);
      }
      catch (RuntimeException e)
      {
        throw new MissingResourceException(e.getMessage(), getClass().getName(), type);
      }
    }
  }

  // ---- RegisteredContainer: a diagram accepts nothing by itself

  public int canAcceptList(DiagramElementContainer target, InfoMap[] list, boolean checkForDefault)
  {
    // Both forms answer zero and both dropList forms return false, so dropped elements are left to
    // other registrations.
    return 0;
  }

  public int canAcceptList(DiagramElementContainer target, ElementReference[] list, boolean checkForDefault)
  {
    return 0;
  }

  public boolean dropList(Frame frame, DiagramElementContainer targetNode, DiagramElementContainer targetContainer,
                          InfoMap[] list, Point2D.Float startAt, boolean autoGrouping, boolean copy, boolean link)
    throws Exception
  {
    return false;
  }

  public boolean dropList(Frame frame, DiagramElementContainer targetNode, DiagramElementContainer targetContainer,
                          ElementReference[] list, Point2D.Float startAt, boolean autoGrouping, boolean copy,
                          boolean link)
    throws Exception
  {
    return false;
  }

  // ---- RegisteredElement

  public boolean isRegisteredDiagram()
  {
    // A diagram counts as a registered diagram and a container, but not as a shape, edge or node.
    return true;
  }

  public boolean isRegisteredShape()
  {
    return false;
  }

  public boolean isRegisteredEdge()
  {
    return false;
  }

  public boolean isRegisteredNode()
  {
    return false;
  }

  public boolean isRegisteredContainer()
  {
    return true;
  }

  public boolean hasVisualProperties(DiagramElement element)
  {
    return false;
  }

  public void addMenuItems(Menubar menubar, JMenu modelMenu)
  {
  }
}
