package oracle.bm.activitymodel;

import java.awt.datatransfer.Transferable;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.activitymodel.registry.ParentSwimlaneFilter;
import oracle.bm.activitymodel.registry.SwimlaneNodeFilter;
import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.activitymodel.shape.AMPseudoStateNode;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.datatransfer.DiagramShapeTransferable;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWAlert;
import oracle.bm.util.alert.CWException;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.BundleLoader;

/**
 * An activity diagram shows the contents of one activity, its parent activity: the top activity
 * the diagram made when it was created ("top <diagram name>"), or the activity it was drilled down
 * from. The parent activity refers to the diagram (MMActivity.DIAGRAM_REFERENCE). Swimlanes are
 * partitions shown as vertical lanes behind the other shapes, side by side, a child lane inside
 * its parent's; they can be hidden.
 */
public class AMDiagram extends BaseDiagram implements AMDataConstants
{
  private static final String s_InOriginalSelection = "inOriginalSelection";
  private static final String s_CCPDataElement = "ccpDataElement";
  private static final String s_SHOW_SWIMLANES = "showSwimlanes";
  private static final String s_PARENT_ACTIVITY = "parentActivity";
  private static final float s_LANE_WIDTH = 150f;
  private static final float s_LANE_HEADER = 24f;
  /** the activity to drill down into, by the file of the diagram being made for it */
  private static final Map s_drillDownParents = new HashMap();

  private ElementReference m_parentActivity;
  private transient AMPartition m_defaultPartition;
  private final Map m_objectFlowStates = new HashMap();

  public AMDiagram(AppContext applicationContext, String type, String displayLabel)
  {
    super(applicationContext, type, displayLabel);
  }

  static String ra$s_InOriginalSelection()
  {
    return s_InOriginalSelection;
  }

  static String ra$s_CCPDataElement()
  {
    return s_CCPDataElement;
  }

  private IProjectCache cache()
  {
    return ((CmnAppContext)getApplicationContext()).getModelerCache();
  }

  private IModelerProjectContext projectContext()
  {
    return ((CmnAppContext)getApplicationContext()).getModelerProjectContext();
  }

  // ---- the parent activity

  public ElementReference getParentActivity()
  {
    return m_parentActivity;
  }

  /**
   * A new diagram's element: the diagram's activity is the one being drilled into, or a new top
   * activity in the diagram's package.
   */
  public void setDiagramObject(DataElement diagramObject, URL url)
  {
    super.setDiagramObject(diagramObject, url);
    // a diagram read from its file takes its activity from the file (restoreDiagrammerProperties)
    if (diagramObject == null || m_parentActivity != null || URLFileSystem.exists(url))
      return;
    IProjectCache cache = cache();
    List refs = cache.getReferencingElements(diagramObject, MMActivity.DIAGRAM_REFERENCE, MMActivity.TYPE$);
    DataElement activity = refs == null || refs.isEmpty() ? null : (DataElement)refs.get(0);
    if (activity == null)
    {
      CID drilled = (CID)s_drillDownParents.remove(url == null ? null : url.toString());
      cache.openTransaction();
      try
      {
        if (drilled != null)
          activity = cache.getDataElementById(drilled);
        if (activity == null)
        {
          activity = cache.createDataElement(MMActivity.ME$);
          ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"));
          activity.setProperty(MMModelElement.NAME, rp.getStringResource("ActivityTop", "text") + ' '
                               + diagramObject.getProperty(MMModelElement.NAME));
          activity.setProperty(MMModelElement.NAMESPACE_REFERENCE, diagramObject.getProperty(MMModelElement.NAMESPACE_REFERENCE));
        }
        activity.setProperty(MMActivity.DIAGRAM_REFERENCE, diagramObject.getId());
        cache.closeTransaction();
        markModified(true);
      }
      catch (Exception e)
      {
        mav$catchCloseTransactionException(this, e);
      }
    }
    m_parentActivity = oracle.bm.common.Util.makeER(activity);
  }

  /**
   * The activity diagram's options panel keys Antialias Text "antialisText": the diagram's value is
   * handed to it under that key too, and taken back from it.
   */
  public void storeDiagrammerPreferences(InfoMap layers)
  {
    super.storeDiagrammerPreferences(layers);
    layers.put("antialisText", Boolean.valueOf(isAntialiasText()));
  }

  public void restoreDiagrammerPreferences(InfoMap layers)
  {
    super.restoreDiagrammerPreferences(layers);
    if (layers.get("antialisText") instanceof Boolean)
      setDisplayPreferenceProperty("antialiasText", layers.get("antialisText"));
  }

  public void storeDiagrammerProperties(InfoMap layers)
  {
    super.storeDiagrammerProperties(layers);
    if (m_parentActivity != null)
      layers.put(s_PARENT_ACTIVITY, m_parentActivity);
  }

  public void restoreDiagrammerProperties(InfoMap layers)
  {
    super.restoreDiagrammerProperties(layers);
    if (layers.get(s_PARENT_ACTIVITY) instanceof ElementReference)
      m_parentActivity = (ElementReference)layers.get(s_PARENT_ACTIVITY);
    else
      setDiagramObject(getDiagramObject(), null); // a file naming no activity: as a new diagram
    // the start and end states and transitions on the diagram are parts of its activity: they
    // are read with it, before the shapes look for them
    resolve(m_parentActivity);
  }

  private DataElement resolve(ElementReference er)
  {
    try
    {
      return er == null ? null : (DataElement)er.getElementReferenced(getApplicationContext());
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** The next sequence number among the parent activity's elements of the type. */
  public Integer getNextSacElementSequence(MetaReference ownerRef, String type, MetaProperty sequence)
  {
    int next = 0;
    DataElement parent = resolve(m_parentActivity);
    List elements = parent == null ? null : cache().getReferencingElements(parent, ownerRef, type);
    for (int i = 0; elements != null && i < elements.size(); i++)
    {
      Object n = ((DataElement)elements.get(i)).getProperty(sequence);
      if (n instanceof Number)
        next = Math.max(next, ((Number)n).intValue() + 1);
    }
    return Integer.valueOf(next);
  }

  // ---- drilling down and up

  /**
   * Opens the activity's own diagram, making it beside this one ("Activity Diagram <activity
   * name>.oxd_oam") the first time.
   */
  public void drillDown(DataElement activity) throws Exception
  {
    if (isModified())
      saveDiagram(false, false);
    URL url = getDiagramURL(activity);
    if (url == null)
    {
      URL mine = getApplicationContext().getURL(this);
      String prefix = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"))
        .getStringResource("FilePrefix", "text");
      url = URLFactory.newURL(URLFileSystem.getParent(mine),
                              prefix + " " + activity.getProperty(MMModelElement.NAME) + "." + getDiagramType());
      s_drillDownParents.put(url.toString(), activity.getId());
    }
    open(url);
  }

  /** The file of the activity's diagram, or null when it has none. */
  private URL getDiagramURL(DataElement activity)
  {
    try
    {
      DataElement diagram = (DataElement)cache().getReferencedElement(activity, MMActivity.DIAGRAM_REFERENCE);
      return diagram == null ? null : FileHelper.getURLFromDE(projectContext(), diagram);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  private static void open(URL url) throws Exception
  {
    EditorUtil.openDefaultEditorInFrame(NodeFactory.findOrCreate(url));
  }

  /** The activity whose diagram shows this diagram's activity, or null. */
  private DataElement getMasterActivity()
  {
    DataElement parent = resolve(m_parentActivity);
    try
    {
      DataElement master = parent == null ? null : (DataElement)cache().getReferencedElement(parent, MMActivity.CONTAINER_REFERENCE);
      return master != null && master.getProperty(MMActivity.DIAGRAM_REFERENCE) != null ? master : null;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public boolean hasMasterDiagram()
  {
    return getMasterActivity() != null && getDiagramURL(getMasterActivity()) != null;
  }

  public void doDrillUp() throws Exception
  {
    if (hasMasterDiagram())
      open(getDiagramURL(getMasterActivity()));
  }

  /** Deletes an element of the model (with what it owns). */
  public void deleteElement(DataElement element, boolean withOwned)
  {
    IProjectCache cache = cache();
    cache.openTransaction();
    try
    {
      cache.deleteDataElement(element);
      cache.closeTransaction();
    }
    catch (Exception e)
    {
      mav$catchCloseTransactionException(this, e);
    }
  }

  // ---- swimlanes

  public boolean isShowSwimlanes()
  {
    return Boolean.TRUE.equals(getDisplayPreferenceProperty(s_SHOW_SWIMLANES, Boolean.FALSE));
  }

  public void setShowSwimlanes(boolean show)
  {
    setDisplayPreferenceProperty(s_SHOW_SWIMLANES, Boolean.valueOf(show));
    markModified(true);
    notifyDocChange(new AMDiagramChangeEvent(this, getDiagramSize(), AMDiagramChangeEvent.TOGGLE_SHOW_SWIMLANES));
  }

  /** The lane of the diagram itself, holding the top-level lanes; it is not a shape of the diagram. */
  public AMPartition getDefaultPartition()
  {
    if (m_defaultPartition == null)
    {
      m_defaultPartition = new AMPartition(m_parentActivity, null);
      m_defaultPartition.setDocument(this);
    }
    return m_defaultPartition;
  }

  /** The lanes, hit where they are (not only on their names as on the diagram). */
  public BaseShapeSet getSwimlanePanelContents()
  {
    BaseShapeSet lanes = new BaseShapeSet()
    {
      public HitTest hitTestDP(MRTransform xform, Rectangle2D.Float rect, ShapeSet skipShapes,
                               oracle.bm.diagrammer.registry.RegisteredShape chosenOne, ShapeSet skipEdges, boolean strict)
      {
        for (int i = size() - 1; i >= 0; i--)
        {
          Rectangle2D.Float r = getElement(i).getExtent(new Rectangle2D.Float());
          xform.LPtoDP(r);
          if (r.contains(rect.x, rect.y))
            return new HitTest((DiagramShape)getElement(i), HitTest.HIT_SHAPE, HitTest.HIT_NONE);
        }
        return null;
      }
    };
    for (Iterator it = swimlaneShapes(AMSwimlane.class); it.hasNext();)
      lanes.addShapeNoNotify((DiagramElement)it.next());
    return lanes;
  }

  public Iterator swimlaneShapes(Class clazz)
  {
    return getContents().shapes(clazz);
  }

  public float getSwimlanePanelTopLeft()
  {
    return getPageTopLeft().x;
  }

  /** The lanes in the parent's, in the order they were made. */
  private List childLanes(ElementReference parent)
  {
    List children = new ArrayList();
    for (Iterator it = swimlaneShapes(AMSwimlane.class); it.hasNext();)
    {
      AMSwimlane lane = (AMSwimlane)it.next();
      if (lane.getParentSwimlane() != null && lane.getParentSwimlane().getPrimaryElement().equals(parent))
        children.add(lane);
    }
    children.sort((a, b) -> Long.compare(((DiagramElement)a).getDrUID(), ((DiagramElement)b).getDrUID()));
    return children;
  }

  /** Where a new lane under the parent's goes: after the parent's last child. */
  public Rectangle2D.Float insertSwimlaneNode(ElementReference parent)
  {
    DiagramShape parentShape = getShapeByReference(parent);
    Rectangle2D.Float r = parentShape instanceof AMSwimlane ? parentShape.getExtent(new Rectangle2D.Float())
                          : new Rectangle2D.Float(getSwimlanePanelTopLeft(), getPageTopLeft().y, 0, laneHeight());
    float x = r.x, y = parentShape instanceof AMSwimlane ? r.y + s_LANE_HEADER : r.y;
    for (Iterator it = childLanes(parent).iterator(); it.hasNext();)
      x += ((DiagramShape)it.next()).getExtent(new Rectangle2D.Float()).width;
    return new Rectangle2D.Float(x, y, s_LANE_WIDTH, r.height - (y - r.y));
  }

  private float laneHeight()
  {
    return Math.max(600f, getPageSize().y);
  }

  public void addSwimlaneShape(AMSwimlane lane)
  {
    addShape(lane);
    getContents().putElementAtBack(lane);
    layoutSwimlanes(getDefaultPartition().getPrimaryElement(), getSwimlanePanelTopLeft(), getPageTopLeft().y, laneHeight());
  }

  /** Places the lanes under parent side by side from x; returns their width. */
  private float layoutSwimlanes(ElementReference parent, float x, float y, float height)
  {
    float start = x;
    for (Iterator it = childLanes(parent).iterator(); it.hasNext();)
    {
      AMSwimlane lane = (AMSwimlane)it.next();
      float width = Math.max(s_LANE_WIDTH, layoutSwimlanes(lane.getPrimaryElement(), x, y + s_LANE_HEADER, height - s_LANE_HEADER));
      lane.setExtent(new Rectangle2D.Float(x, y, width, height));
      x += width;
    }
    return x - start;
  }

  /** The innermost lane around the point, or null. */
  private AMSwimlane laneAt(Point2D.Float p)
  {
    AMSwimlane found = null;
    Rectangle2D.Float r = new Rectangle2D.Float(), f = new Rectangle2D.Float();
    for (Iterator it = swimlaneShapes(AMSwimlane.class); it.hasNext();)
    {
      AMSwimlane lane = (AMSwimlane)it.next();
      if (lane.getExtent(r).contains(p) && (found == null || r.width * r.height < f.width * f.height))
      {
        found = lane;
        f.setRect(r);
      }
    }
    return found;
  }

  /** Activities moved while the swimlanes show go into the partition of the lane they are now in. */
  void moveIntoLanes(ShapeSet moved)
  {
    if (!isShowSwimlanes())
      return;
    for (Iterator it = moved.shapes(); it.hasNext();)
    {
      Object shape = it.next();
      DataElement de = shape instanceof AMActivityNode ? resolve(((AMActivityNode)shape).getPrimaryElement()) : null;
      if (de == null)
        continue;
      Rectangle2D.Float r = ((AMActivityNode)shape).getExtent(new Rectangle2D.Float());
      AMSwimlane lane = laneAt(new Point2D.Float((float)r.getCenterX(), (float)r.getCenterY()));
      CID partition = lane == null ? null : lane.getID();
      MetaReference ref = AMActivityNode.partitionReference(de);
      if (partition == null ? de.getProperty(ref) != null : !partition.equals(de.getProperty(ref)))
        update(de, ref, partition);
    }
  }

  /** Delete (cut: without asking): lanes go with their child lanes and activities once the user agrees. */
  public void deleteFromDiagram(ShapeSet shapes, boolean suppressConfirmation) throws CWException
  {
    ShapeSet all = withLaneContents(shapes, null, suppressConfirmation ? null : "1");
    if (all != null)
      super.deleteFromDiagram(all, (ShapeSet)null);
  }

  /** Remove from the diagram: the connectors and the selected elements, lanes with their contents once the user agrees. */
  public void deleteFromDiagram(ShapeSet shapes, ShapeSet preselectedShapes) throws CWException
  {
    ShapeSet all = preselectedShapes == null ? shapes : withLaneContents(shapes, preselectedShapes, "2");
    if (all != null)
      super.deleteFromDiagram(all, (ShapeSet)null);
  }

  /**
   * The shapes with the child lanes and activities of their lanes; null when the user refuses.
   * kind 1 asks with the delete messages, 2 with the remove messages, null does not ask.
   */
  private ShapeSet withLaneContents(ShapeSet shapes, ShapeSet more, String kind)
  {
    BaseShapeSet all = new BaseShapeSet();
    for (Iterator it = shapes.elements(); it.hasNext();)
      all.addShapeNoNotify((DiagramElement)it.next());
    for (Iterator it = more == null ? java.util.Collections.emptyIterator() : more.elements(); it.hasNext();)
      all.addShapeNoNotify((DiagramElement)it.next());
    for (Object o : all.getDiagramElements())
    {
      if (!(o instanceof AMPartition))
        continue;
      List lanes = new ArrayList(), activities = new ArrayList();
      lanes.add(o);
      for (int i = 0; i < lanes.size(); i++)
      {
        DiagramElement lane = (DiagramElement)lanes.get(i);
        addAll(lanes, AMPartition.class, new ParentSwimlaneFilter(null, lane));
        addAll(activities, AMActivityNode.class, new SwimlaneNodeFilter(null, lane));
      }
      if (kind != null && (lanes.size() > 1 || !activities.isEmpty()))
      {
        DataElement lane = resolve(((AMPartition)o).getPrimaryElement());
        String[] name = { lane == null ? "" : String.valueOf(lane.getProperty(MMModelElement.NAME)) };
        if (new CWAlert("oracle.bm.activitymodel", (activities.isEmpty() ? "HasChildren" : "HasActivities") + kind, name)
            .showAlert(getApplicationContext().getParentFrame()) != 1)
          return null;
      }
      lanes.addAll(activities);
      for (Iterator it = lanes.iterator(); it.hasNext();)
        all.addShapeNoNotify((DiagramElement)it.next());
    }
    return all;
  }

  private void addAll(List found, Class type, Filter filter)
  {
    for (Iterator it = getContents().shapes(type); it.hasNext();)
    {
      DiagramElement e = (DiagramElement)it.next();
      if (filter.accept(e) && !found.contains(e))
        found.add(e);
    }
  }

  void includeMissingSwimlane(Object lane, Object parent, boolean notify)
  {
    if (!getContents().contains((DiagramElement)lane))
      addSwimlaneShape((AMSwimlane)lane);
  }

  static void mav$removeSwimlaneShape(AMDiagram diagram, DiagramShape lane, boolean notify)
  {
    diagram.removeShape(lane, notify);
  }

  // ---- finding shapes

  /** The reference of the shape (of the class, when given) showing the element with the id. */
  public ElementReference findElementByIdOnDiagram(CID id, Class clazz)
  {
    for (Iterator it = clazz == null ? shapes() : getContents().shapes(clazz); it.hasNext();)
    {
      ElementReference er = ((DiagramElement)it.next()).getPrimaryElement();
      if (er != null && id.equals(er.getReferenceID()))
        return er;
    }
    return null;
  }

  public DiagramShape getDiagramInitialState()
  {
    for (Iterator it = getContents().shapes(AMPseudoStateNode.class); it.hasNext();)
    {
      AMPseudoStateNode state = (AMPseudoStateNode)it.next();
      if (MMD_PseudostateType.INITIAL.equals(state.getType()))
        return state;
    }
    return null;
  }

  // ---- object flow states

  /**
   * With a flow state, remembers it for its classifier-in-state; without, the remembered one, or
   * one of the parent activity's flow states in that classifier-in-state.
   */
  public DataElement cacheObjectFlowState(DataElement flowState, CID classifierInState)
  {
    if (flowState != null)
    {
      m_objectFlowStates.put(classifierInState, flowState);
      return flowState;
    }
    DataElement known = (DataElement)m_objectFlowStates.get(classifierInState);
    if (known != null)
      return known;
    try
    {
      List states = cache().getReferencingElements(cache().getDataElementById(classifierInState),
                                                   MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, MMObjectFlowState.TYPE$);
      return states == null || states.isEmpty() ? null : (DataElement)states.get(0);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public void cacheObjectFlowStateObjectRef(DataElement flowState, CID object)
  {
    update(flowState, MMObjectFlowState.OBJECT_REFERENCE, object);
  }

  public void cacheObjectFlowStateCISRef(DataElement flowState, CID classifierInState)
  {
    update(flowState, MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, classifierInState);
  }

  private void update(DataElement element, MetaProperty property, Object value)
  {
    IProjectCache cache = cache();
    boolean own = !cache.hasTransaction();
    if (own)
      cache.openTransaction();
    element.setProperty(property, value);
    try
    {
      if (own)
        cache.closeTransaction();
    }
    catch (Exception e)
    {
      mav$catchCloseTransactionException(this, e);
    }
  }

  // ---- copy and paste

  /** Marks what was selected, and keeps a copy of each element in case it is gone at the paste. */
  public void copyFromDiagram(ShapeSet shapes)
  {
    super.copyFromDiagram(shapes);
    try
    {
      Transferable t = getClipboard().getContents(this);
      InfoMap[] cores = ((DiagramShapeTransferable.ShapeData)t.getTransferData(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR)).getShapes();
      for (int i = 0; i < cores.length; i++)
      {
        cores[i].put(s_InOriginalSelection, Boolean.TRUE);
        DataElement de = resolve((ElementReference)cores[i].getProperty("elementReference"));
        if (de != null)
          cores[i].put(s_CCPDataElement, de);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public boolean pasteOnToDiagram(DiagramView parentView, Point2D.Float location, boolean alignToGrid, boolean supportFallback)
  {
    try
    {
      Transferable t = getClipboard().getContents(this);
      if (t == null)
        return false;
      Point2D.Float at = location != null ? location : new Point2D.Float(getPageTopLeft().x + 20, getPageTopLeft().y + 20);
      if (alignToGrid)
        snapPointToGrid(at);
      ShapeSet before = getContents().copy();
      boolean pasted = Boolean.TRUE.equals(new DiagramPasteAction(this, t, parentView, at).performAction());
      addPasteStep(before);
      return pasted;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

  /** A copy of the element as a new element of the type, in the namespace of the activity, with a free name. */
  static DataElement mav$createDataElementCopy(AMDiagram diagram, MetaElement type, DataElement source, DataElement activity)
  {
    DataElement copy = diagram.cache().createDataElement(type);
    for (int i = 0; i < type.getPropertyCount(); i++)
    {
      MetaProperty p = type.getPropertyAt(i);
      if (source.getMetaType().hasProperty(p))
        copy.setProperty(p, source.getProperty(p));
    }
    if (activity != null)
      copy.setProperty(MMModelElement.NAMESPACE_REFERENCE, activity.getProperty(MMModelElement.NAMESPACE_REFERENCE));
    if (copy.getProperty(MMModelElement.NAME) != null)
      mav$getNextUniqueCopyName(diagram, copy);
    return copy;
  }

  /** The name unique in the element's namespace that begins with base: base, base1, base2 ... */
  private static String uniqueName(AMDiagram diagram, DataElement element, String base)
  {
    String name = base;
    try
    {
      IModelerProjectContext pc = diagram.projectContext();
      for (int n = 1; !diagram.cache().getPersistenceProvider().checkUniqueNameInContext(pc, name, element); n++)
        name = base + n;
    }
    catch (Exception e)
    {
    }
    return name;
  }

  /** The state goes into the namespace of the diagram's activity; its name is the activity's, made free there. */
  static String mav$generateSubActivityStateName(AMDiagram diagram, DataElement state, DataElement activity,
                                                 IModelerProjectContext pc)
  {
    DataElement parent = diagram.resolve(diagram.m_parentActivity);
    if (state.getProperty(MMModelElement.NAMESPACE_REFERENCE) == null && parent != null)
      state.setProperty(MMModelElement.NAMESPACE_REFERENCE, parent.getProperty(MMModelElement.NAMESPACE_REFERENCE));
    return uniqueName(diagram, state, String.valueOf(activity.getProperty(MMModelElement.NAME)));
  }

  static String mav$generateNextStateName(AMDiagram diagram, DataElement object, IProjectCache cache)
  {
    String base = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"))
      .getStringResource("ObjectStateName", "text");
    List states = cache.getReferencingElements(object, MMClassifierInState.OBJECT_REFERENCE, MMClassifierInState.TYPE$);
    List names = new ArrayList();
    for (int i = 0; states != null && i < states.size(); i++)
      names.add(((DataElement)states.get(i)).getProperty(MMModelElement.NAME));
    String name = base;
    for (int n = 1; names.contains(name); n++)
      name = base + n;
    return name;
  }

  static void mav$getNextUniqueCopyName(AMDiagram diagram, DataElement element)
  {
    element.setProperty(MMModelElement.NAME, uniqueName(diagram, element, String.valueOf(element.getProperty(MMModelElement.NAME))));
  }

  /** A failed close: the change is shown as failed and the transaction, if still open, dropped. */
  static void mav$catchCloseTransactionException(AMDiagram diagram, Exception e)
  {
    e.printStackTrace();
    IProjectCache cache = diagram.cache();
    if (cache.hasTransaction())
    {
      try
      {
        cache.abortTransaction();
      }
      catch (Exception ignored)
      {
      }
    }
  }
}
