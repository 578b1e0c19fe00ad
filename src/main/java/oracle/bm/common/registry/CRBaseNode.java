package oracle.bm.common.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.net.URL;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IPersistenceProvider;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.model.Element;

/**
 * A node whose shape shows a model element of the project's model cache. Creating the node
 * creates the element (in the container's namespace); removing it with its data removes the
 * element; elements of the accepted types dropped on it become its children.
 */
public abstract class CRBaseNode extends RBaseNode
{
  private final String m_type;
  private final String m_resourceName;

  public CRBaseNode(Class shapeClass, String type)
  {
    this(shapeClass, type, null);
  }

  public CRBaseNode(Class shapeClass, String type, String resourceName)
  {
    super(shapeClass);
    m_type = type;
    m_resourceName = resourceName;
  }

  /** The metamodel type of the element the node shows. */
  public String getType()
  {
    return m_type;
  }

  protected String getResourceName()
  {
    return m_resourceName;
  }

  /** The NLS name of the node's metatype, as a CRBaseEdge names its edges. */
  public String getPresentationName()
  {
    return getMetaElement().getNlsName();
  }

  protected MetaElement getMetaElement()
  {
    return MetaElementFetcher.fetchMetaElement(m_type);
  }

  /** Creates the model element in the container's namespace and a node showing it. */
  public DiagramNode createNode(Frame frame, boolean isMulti, DiagramElementContainer dec) throws Exception
  {
    IProjectCache cache = ((CmnAppContext)dec.getDiagram().getApplicationContext()).getModelerCache();
    try
    {
      cache.getTransactionManager().openTransaction();
      DataElement de = CRBaseUtil.createAndSetContianer(cache, dec, getMetaElement(), false);
      middleCreateUpdate(cache, dec, de, getMetaElement(), frame);
      nameIfUnnamed(cache, de, getMetaElement());
      cache.getTransactionManager().closeTransaction();
      // a container that shows the elements it holds (an expanded subject) made their node at the commit
      DiagramElement shown = dec.getShapeSet().getShapeByReference(Util.makeER(de));
      return shown instanceof DiagramNode ? (DiagramNode)shown : createNode(Util.makeER(de), dec);
    }
    catch (Exception e)
    {
      try
      {
        cache.getTransactionManager().abortTransaction();
      }
      catch (Exception ignored)
      {
      }
      oracle.bm.util.alert.Util.returnException(e).showAlert(frame);
      return null;
    }
  }

  /** Fills in a new element before its node is made: by default a name unique in its namespace. */
  protected void middleCreateUpdate(IProjectCache modelerCache, DiagramElementContainer diagramContainer, DataElement de,
                                    MetaElement context, Frame frame) throws Exception
  {
    nameIfUnnamed(modelerCache, de, context);
  }

  /** Names a new element, unless its middleCreateUpdate did: unique in its namespace. */
  private static void nameIfUnnamed(IProjectCache modelerCache, DataElement de, MetaElement context) throws Exception
  {
    if (de.getProperty(MMModelElement.NAME) != null)
      return;
    IPersistenceProvider pp = modelerCache.getPersistenceProvider();
    de.setProperty(MMModelElement.NAME, pp != null ? pp.getNextUniqueNameForElement(modelerCache.getModelerProjectContext(), de)
                                                   : context.getShortName() + 1);
  }

  /** The cache id an element reference stands for, or null. */
  public CID convertElementReferenceToCID(ElementReference er)
  {
    Object id = er.getReferenceID();
    return id instanceof CID ? (CID)id : null;
  }

  /** Whether elements of the type may be dropped on the node; none by default. */
  protected boolean isValidDropType(MetaElement hint)
  {
    return false;
  }

  /** The reference that makes a child of the type belong to an instance; the namespace by default. */
  protected MetaReference isThisOneOfMyPossibleChildren(MetaElement instance, MetaElement child)
  {
    return child.isTypeOf(MMModelElement.ME$) ? MMModelElement.NAMESPACE_REFERENCE : null;
  }

  /**
   * Makes the dropped element (contained) a child of the destination; returns index plus one
   * when it did, index when it did not.
   */
  protected int dropElement(IDataElementManager cache, DiagramElementContainer target, DiagramElementContainer dropMap,
                            DataElement destination, MetaElement hint, DataElement parent, CID contained, int index,
                            boolean objectMap, boolean create, boolean undo) throws Exception
  {
    DataElement child = cache.getDataElementById(contained);
    MetaReference ref = isThisOneOfMyPossibleChildren(destination.getMetaType(), child.getMetaType());
    if (ref == null)
      return index;
    child.setProperty(ref, destination.getId());
    return index + 1;
  }

  /** 1 when every element of the list is of a type that may be dropped on the node. */
  public int canAcceptList(DiagramElementContainer node, InfoMap[] list, boolean checkForDefault)
  {
    for (int i = 0; i < list.length; i++)
    {
      ElementReference er = (ElementReference)list[i].get("elementReference");
      if (er == null || !MetaElementFetcher.existsMetaElement(er.getType())
          || !isValidDropType(MetaElementFetcher.fetchMetaElement(er.getType())))
        return super.canAcceptList(node, list, checkForDefault);
    }
    return list.length > 0 ? 1 : super.canAcceptList(node, list, checkForDefault);
  }

  /** Drops the listed elements into the node's element; true when any was taken. */
  public boolean dropList(Frame frame, DiagramElementContainer parentNode, DiagramElementContainer container, InfoMap[] list,
                          Point2D.Float startAt, boolean autoGrouping, boolean copy, boolean link) throws Exception
  {
    if (canAcceptList(parentNode, list, false) != 1)
      return super.dropList(frame, parentNode, container, list, startAt, autoGrouping, copy, link);
    IProjectCache cache = ((CmnAppContext)parentNode.getDiagram().getApplicationContext()).getModelerCache();
    DataElement destination = (DataElement)parentNode.getPrimaryElement().getElementReferenced(parentNode.getDiagram().getApplicationContext());
    int index = 0;
    cache.getTransactionManager().openTransaction();
    try
    {
      for (int i = 0; i < list.length; i++)
      {
        ElementReference er = (ElementReference)list[i].get("elementReference");
        CID cid = convertElementReferenceToCID(er);
        if (cid != null)
          index = dropElement(cache, parentNode, container, destination, MetaElementFetcher.fetchMetaElement(er.getType()),
                              cache.getDataElementById(cid), cid, index, false, false, false);
      }
      cache.getTransactionManager().closeTransaction();
    }
    catch (Exception e)
    {
      cache.getTransactionManager().abortTransaction();
      throw e;
    }
    return index > 0;
  }

  public void removeElement(DiagramElement element, boolean deleteData, boolean removeFromDiagram) throws Exception
  {
    CRBaseUtil.removeShape(element, deleteData);
    super.removeElement(element, deleteData, removeFromDiagram);
  }

  public void editContents(Frame frame, DiagramElement element) throws Exception
  {
    CRBaseUtil.editContents(frame, element);
  }

  public boolean isEditable(DiagramElement element)
  {
    return CRBaseUtil.isEditable(element);
  }

  public URL[] getRepresentedURLs(DiagramElement element)
  {
    return CRBaseUtil.getRepresentedURLs(element);
  }

  public Element getSelectedElement(DiagramElement element)
  {
    return new oracle.bm.common.inspector.CommonSelectedElement.WithDataElementModel(element);
  }

  public Redactor getRedactor(DiagramView view, String name, String property)
  {
    return CRBaseUtil.getRedactor(view, name, property);
  }
}
