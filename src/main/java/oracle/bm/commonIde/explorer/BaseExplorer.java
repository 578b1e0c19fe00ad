package oracle.bm.commonIde.explorer;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.event.CacheFlushEvent;
import oracle.bm.data.event.CacheListener;
import oracle.bm.data.event.CacheUnloadEvent;
import oracle.ide.Context;
import oracle.ide.explorer.Explorer;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;

/**
 * The structure of a model node (its document) as a tree of elements, rebuilt by the subclass
 * when the model cache reports changes to the node's model element.
 */
public abstract class BaseExplorer implements CacheListener, Explorer
{
  protected Folder m_document;
  protected Element m_root;
  protected ElementReference m_elementRef;
  private IModelerProjectContext m_context;
  private Object m_annotation;

  /** Shows the document's structure and follows its model element in the context's cache. */
  public void explore(Folder document, IModelerProjectContext context)
  {
    m_document = document;
    m_context = context;
    CID id = getCID();
    setElementReference(id == null ? null : ElementReference.createElementReference(id, id.getType()));
    build(context);
    setRoot(m_root);
    context.getCache().addCacheListener(this);
  }

  /** The IDE's call: shows the structure of the context's node in its project's modelling context. */
  public void explore(Context context)
  {
    explore((Folder)context.getNode(), IDEModelerProjectContext.getContextFor(context.getProject()));
  }

  /** The id of the document's model element. */
  protected abstract CID getCID();

  /** Fills m_root with the document's structure. */
  protected abstract void build(IModelerProjectContext context);

  public Element getRoot()
  {
    return m_root;
  }

  protected void setRoot(Element root)
  {
    m_root = root;
  }

  protected void setElementReference(ElementReference ref)
  {
    m_elementRef = ref;
  }

  protected CID getDataElementID()
  {
    return m_elementRef == null ? null : (CID)m_elementRef.getReferenceID();
  }

  protected DataElement getDataElement() throws UnresolvedElementException
  {
    return (DataElement)m_elementRef.getElementReferenced(m_context);
  }

  /** Marks the structure as out of date (its element is gone). */
  protected void annotate(Object annotation)
  {
    m_annotation = annotation;
  }

  protected void removeCacheListener()
  {
    if (m_context != null)
      m_context.getCache().removeCacheListener(this);
  }

  public void onCacheFlushed(CacheFlushEvent event)
  {
  }

  public void onCacheUnloaded(CacheUnloadEvent event)
  {
    removeCacheListener();
  }
}
