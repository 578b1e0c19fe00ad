package oracle.bm.data;

import java.awt.datatransfer.DataFlavor;
import java.io.Serializable;

import oracle.bm.data.unresolvable.IUnresolvedElementManager;

/**
 * A lasting pointer to something a diagram shows: a model element (the id is a CID), a URL, an
 * image, or a shape of its own. The id and a type name say what is meant; the owner of the
 * reference (an ElementController) or the registered resolve helpers turn it into the object. An
 * optional secondary reference carries a second way to find the same thing (a path beside an id).
 */
public class ElementReference implements Serializable, Cloneable
{
  public static final DataFlavor ELEMENT_REFERENCE_FLAVOR =
    new DataFlavor(ElementReference.class, "Element reference");

  private final Object m_referenceID;
  private final String m_type;
  private final ElementReference m_secondary;

  protected ElementReference(Object referenceID, String type, ElementReference secondary)
  {
    m_referenceID = referenceID;
    m_type = (type == null) ? "" : type;
    m_secondary = secondary;
  }

  public static ElementReference createElementReference(Object referenceID)
  {
    return new ElementReference(referenceID, "", null);
  }

  public static ElementReference createElementReference(Object referenceID, String type)
  {
    return new ElementReference(referenceID, type, null);
  }

  /**
   * A null secondary id gives no secondary reference.
   */
  public static ElementReference createElementReference(Object referenceID, String type,
                                                        Object secondaryID, String secondaryType)
  {
    ElementReference secondary = (secondaryID == null) ? null
        : new ElementReference(secondaryID, secondaryType, null);
    return new ElementReference(referenceID, type, secondary);
  }

  public Object getReferenceID()
  {
    return m_referenceID;
  }

  public String getType()
  {
    return m_type;
  }

  public ElementReference getSecondary()
  {
    return m_secondary;
  }

  /**
   * Resolves through the registered resolve helpers only (images, URLs); null when none can.
   */
  public Object getElementReferenced()
  {
    return ResolveController.resolveElementReference(this);
  }

  /**
   * The controller resolves references to model elements; other references (and all of them when
   * there is no controller) go to the registered resolve helpers.
   */
  public Object getElementReferenced(ElementController controller)
    throws UnresolvedElementException
  {
    if (controller != null)
      return controller.resolve(this);
    return ResolveController.resolveElementReference(this);
  }

  /**
   * Resolves as above; when the element can't be found the manager is asked what to do (retry
   * once, ignore and give null, or fail).
   */
  public Object getElementReferenced(ElementController controller,
                                     IUnresolvedElementManager unresolved)
    throws UnresolvedElementException
  {
    try
    {
      return getElementReferenced(controller);
    }
    catch (UnresolvedElementException e)
    {
      if (unresolved == null)
        throw e;
      switch (unresolved.retryFailedRequest(e))
      {
        case IUnresolvedElementManager.s_IGNORE:
          return null;
        case IUnresolvedElementManager.s_RETRY:
          return getElementReferenced(controller);
        default:
          throw e;
      }
    }
  }

  public Object clone()
  {
    return new ElementReference(m_referenceID, m_type, m_secondary);
  }

  /**
   * Equal ids and types; the secondary reference does not count.
   */
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (!(obj instanceof ElementReference))
      return false;
    ElementReference that = (ElementReference)obj;
    return m_type.equals(that.m_type) &&
      (m_referenceID == null ? that.m_referenceID == null : m_referenceID.equals(that.m_referenceID));
  }

  public int hashCode()
  {
    return (m_referenceID == null ? 0 : m_referenceID.hashCode()) * 31 + m_type.hashCode();
  }

  public String toString()
  {
    return "ElementReference[" + m_referenceID + "," + m_type + "]";
  }
}
