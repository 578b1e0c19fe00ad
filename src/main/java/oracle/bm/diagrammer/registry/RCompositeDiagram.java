/*
 * Builds one diagram type out of several registered diagram components. A lookup that wants a
 * single answer asks this type's own registry (super) first and then each component in
 * registration order, stopping at the first non-null result. A lookup that wants a list appends
 * every component's answer to super's. The key-to-class map may hold either Class objects or class
 * names; a name is resolved and put back in its place the first time it is asked for. getComponent
 * is synchronized and runs the one-time registerComponents hook before its first lookup.
 */
package oracle.bm.diagrammer.registry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.resolve.ModelBridge;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.migration.ComponentVersion;
import oracle.ide.controller.Menubar;

import javax.swing.JMenu;

/**
 * A diagram type made of components: each question about element types, drop handlers, model
 * bridges and properties goes to the components in the order they were registered, and the first
 * answer wins (lists are joined). The IDE-side classes of the type are registered by key in
 * registerComponents, which runs on the first getComponent.
 */
public abstract class RCompositeDiagram extends RBaseDiagramComponent implements RegisteredDiagramAddin
{
  /**
   * Registration order is lookup order. It is also the order in which menu items, deep-copy
   * registrations and version data are added.
   */
  private final List m_components = new ArrayList();
  /**
   * Values are either Class objects or class-name Strings, as stored by the two registerComponent
   * overloads.
   */
  private final Map m_classes = new HashMap();
  private boolean m_componentsRegistered;

  protected RCompositeDiagram(String type)
  {
    this(type, true);
  }

  protected RCompositeDiagram(String type, boolean allowSnapping)
  {
    super(type, allowSnapping);
  }

  public void registerDiagramComponent(RegisteredDiagram component)
  {
    // The parent is set before the component becomes visible to any lookup through the list.
    component.setParent(this);
    m_components.add(component);
  }

  public RegisteredDiagram[] getDiagramComponents()
  {
    // Returns a fresh array, so callers cannot change the registered list through it.
    return (RegisteredDiagram[])m_components.toArray(new RegisteredDiagram[m_components.size()]);
  }

  protected void registerComponents()
  {
  }

  public void registerComponent(String key, Class component)
  {
    m_classes.put(key, component);
  }

  public void registerComponent(String key, String className)
  {
    m_classes.put(key, className);
  }

  public synchronized Class getComponent(String key)
  {
    if (!m_componentsRegistered)
    {
      // The flag is set before the hook runs. A getComponent called from inside registerComponents
      // therefore does not run the hook a second time.
      m_componentsRegistered = true;
      registerComponents();
    }
    Object c = m_classes.get(key);
    // A class name is resolved once and the Class replaces it in the map, so later calls skip
    // classFor. A key that was never registered returns null.
    if (c instanceof String)
    {
      c = classFor((String)c);
      m_classes.put(key, c);
    }
    return (Class)c;
  }

  public RegisteredElement getRegisteredElement(String shapeType)
  {
    RegisteredElement element = super.getRegisteredElement(shapeType);
    for (int i = 0; element == null && i < m_components.size(); i++)
    {
      element = ((RegisteredDiagram)m_components.get(i)).getRegisteredElement(shapeType);
    }
    return element;
  }

  public RegisteredElement getRegisteredElementForTemplate(java.net.URL url)
  {
    RegisteredElement element = super.getRegisteredElementForTemplate(url);
    for (int i = 0; element == null && i < m_components.size(); i++)
      element = ((RegisteredDiagram)m_components.get(i)).getRegisteredElementForTemplate(url);
    return element;
  }

  public Set getRegisteredShapeTypeSet()
  {
    // LinkedHashSet keeps super's types first and drops a type that several components report.
    Set types = new LinkedHashSet(super.getRegisteredShapeTypeSet());
    for (Iterator it = m_components.iterator(); it.hasNext();)
    {
      types.addAll(((RegisteredDiagram)it.next()).getRegisteredShapeTypeSet());
    }
    return types;
  }

  public DropHandler[] getRegisteredDropHandlers()
  {
    // Unlike the shape-type set, drop handlers are not de-duplicated. A handler listed by two
    // sources appears twice.
    List all = new ArrayList(Arrays.asList(super.getRegisteredDropHandlers()));
    for (Iterator it = m_components.iterator(); it.hasNext();)
    {
      all.addAll(Arrays.asList(((RegisteredDiagram)it.next()).getRegisteredDropHandlers()));
    }
    return (DropHandler[])all.toArray(new DropHandler[all.size()]);
  }

  public DropHandler getRegisteredDropHandler(String dropClass)
  {
    DropHandler handler = super.getRegisteredDropHandler(dropClass);
    for (int i = 0; handler == null && i < m_components.size(); i++)
    {
      handler = ((RegisteredDiagram)m_components.get(i)).getRegisteredDropHandler(dropClass);
    }
    return handler;
  }

  public ModelBridge[] getRegisteredModelBridges()
  {
    List all = new ArrayList(Arrays.asList(super.getRegisteredModelBridges()));
    for (Iterator it = m_components.iterator(); it.hasNext();)
    {
      all.addAll(Arrays.asList(((RegisteredDiagram)it.next()).getRegisteredModelBridges()));
    }
    return (ModelBridge[])all.toArray(new ModelBridge[all.size()]);
  }

  public void registerDeepCopy(DeepCopyFacility deepCopyFacility)
  {
    for (Iterator it = m_components.iterator(); it.hasNext();)
    {
      ((RegisteredDiagram)it.next()).registerDeepCopy(deepCopyFacility);
    }
  }

  public Object getProperty(String key)
  {
    // The type's own value is taken first only when its own resource bundle holds the key.
    // Otherwise the components are asked in order. If none of them answers, super.getProperty is
    // the last fallback, so a key missing everywhere still gets whatever super returns.
    Object value = getDiagramResource().getBundle().containsKey(key) ? super.getProperty(key) : null;
    for (int i = 0; value == null && i < m_components.size(); i++)
    {
      value = ((RegisteredDiagram)m_components.get(i)).getProperty(key);
    }
    return value != null ? value : super.getProperty(key);
  }

  public boolean areYouReallyInterested(String shapeType)
  {
    // Goes through the composite lookup, so a shape type known only to a component still counts.
    return getRegisteredElement(shapeType) != null;
  }

  public Object getPreferencesUIForDiagram()
  {
    // This type has no value of its own here: only the components are asked, and the result is
    // null when none supplies one.
    Object ui = null;
    for (int i = 0; ui == null && i < m_components.size(); i++)
    {
      ui = ((RegisteredDiagram)m_components.get(i)).getPreferencesUIForDiagram();
    }
    return ui;
  }

  public DiagramChangeListener createDiagramChangeListener()
  {
    DiagramChangeListener l = null;
    for (int i = 0; l == null && i < m_components.size(); i++)
    {
      l = ((RegisteredDiagram)m_components.get(i)).createDiagramChangeListener();
    }
    return l;
  }

  public void addMenuItems(Menubar menubar, JMenu modelMenu)
  {
    for (Iterator it = m_components.iterator(); it.hasNext();)
    {
      ((RegisteredDiagram)it.next()).addMenuItems(menubar, modelMenu);
    }
  }

  public ComponentVersion[] getDiagramVersionData()
  {
    // Version data comes only from the components, not from this type itself.
    List all = new ArrayList();
    for (Iterator it = m_components.iterator(); it.hasNext();)
    {
      all.addAll(Arrays.asList(((RegisteredDiagram)it.next()).getDiagramVersionData()));
    }
    return (ComponentVersion[])all.toArray(new ComponentVersion[all.size()]);
  }
}
