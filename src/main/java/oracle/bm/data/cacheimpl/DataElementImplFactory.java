package oracle.bm.data.cacheimpl;

import java.net.URL;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.IDataElementFactory;
import oracle.bm.data.IShareableDataElementFactory;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.GenericCacheSegment;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.ISegmentHint;
import oracle.bm.data.element.ITypeTransmutable;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReferenceList;
import oracle.bm.transmute.NoTransmuterException;
import oracle.bm.transmute.TransmutationFailedException;
import oracle.bm.transmute.TransmuterFactory;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * An {@link IDataElementFactory} implementation producing instances for
 * {@link DataElementImpl}.
 */
public class DataElementImplFactory
  implements IShareableDataElementFactory
{
  // We are a singleton!
  private static IDataElementFactory m_instance = null;

  /**
   * Constructor.
   */
  protected DataElementImplFactory()
  {
  }

  /**
   * The instance is created on the first call and reused afterwards.
   */
  public static IDataElementFactory getInstance()
  {
    if (m_instance == null)
    {
      m_instance = new DataElementImplFactory();
    }
    return m_instance;
  }

  public boolean isShareable()
  {
    return true;
  }

  /**
   * A location is recorded only for an ISegmentHint source; otherwise the loaded-from URL is set
   * to null.
   */
  public AbstractDataElement createDataElement(GenericCacheSegment aSegment,
    CID anId, Object pageableSource)
  {
    URL url = null;
    if (pageableSource instanceof ISegmentHint)
    {
      // Meaning, we can get to the OOI through the URL and the anonymous element id.
      url = ((ISegmentHint)pageableSource).getLocation();
    }

    DataElementImpl theElement = new DataElementImpl(aSegment, anId);
    theElement.setLoadedFrom(url);

    return theElement;
  }

  /**
   * Creates an element of the same meta type, copies the source into it, attaches it to newParent
   * if one is given, then copies the children of each composite reference through the manager.
   */
  public DataElement copyDataElement(IDataElementManager manager,
                                     DataElement srcElement, DataElement newParent)
  {
    // First create a new element and then copy from src to destination.

    DataElement newElement = null;

    MetaElement metaType = srcElement.getMetaType();
    // All references aimed at this meta type; only the composite ones drive child copying.
    MetaReferenceList pMainCompRefs = metaType.getReferencesToMe();

    newElement = manager.createDataElement(metaType);
    newElement.copyForMove(srcElement);

    // In case we copy a packageable element into a namespace ...
    if (newParent != null)
    {
      // Non-primary types attach through their owning reference; primary types attach through
      // NAMESPACE_REFERENCE.
      if (!metaType.isPrimary())
      {
        // Simple case - owning reference is aimed to model element.
        newElement.setProperty(metaType.getOwningReference(),
                               newParent.getId());
      }
      else
      {
        newElement.setProperty(MMModelElement.NAMESPACE_REFERENCE,
                               newParent.getId());
      }
    }

    // Copy the children of all composite references into the new element.
    for (int idx=0; idx < pMainCompRefs.size(); idx++)
    {
      if (pMainCompRefs.get(idx).isComposite())
      {
        List pChildren = manager.getReferencingElements(srcElement, pMainCompRefs.get(idx));

        for (int idx2=0; idx2 < pChildren.size(); idx2++)
        {
          DataElement pChild = (DataElement)pChildren.get(idx2);
          // Children are read from the source and copied under the new element, so deeper levels
          // are copied through the manager's own copy call.
          manager.copyDataElement(pChild, newElement);
        }
      }
    }

    return newElement;
  }

  /**
   * Converts the element to the new meta type through a transmuter.
   * Returns null if the transmutation failed or the element could not be resolved.
   */
  public DataElement convertDataElement(IDataElementManager manager, IDataElementView view, DataElement oldDataElement, MetaElement newMetaElement)
  {
    DataElement newDataElement = null;

    // Both arguments are mandatory, and either one null throws IllegalArgumentException.
    if (oldDataElement == null)
    {
      throw new IllegalArgumentException("Missing data element");
    }

    if (newMetaElement == null)
    {
      throw new IllegalArgumentException("Missing meta element");
    }

    // Only ITypeTransmutable elements can be converted; any other element throws
    // IllegalStateException.
    if (oldDataElement instanceof ITypeTransmutable)
    {
      MetaElement oldMetaElement = oldDataElement.getMetaType();

      try
      {
        oldMetaElement = oldDataElement.getMetaType();

        // Looked up before changeType is called, and passed to the transmuter together with the
        // retyped element.
        DataElement originalDataElement = view.getDataElementById(oldDataElement.getId());

        ((ITypeTransmutable)oldDataElement).changeType(newMetaElement);

        // The transmuter is chosen by the old and new meta types. A missing transmuter throws
        // IllegalStateException, while a failed transmutation or an unresolved id returns null.
        newDataElement = TransmuterFactory.getInstance().createTransmuter(oldMetaElement,
            newMetaElement).
          transmute(manager, oldDataElement,
          originalDataElement);
      }
      catch (NoTransmuterException ex)
      {
        throw new IllegalStateException("No transmuter available");
      }
      catch (TransmutationFailedException e)
      {
        ((ITypeTransmutable)oldDataElement).changeType(oldMetaElement);
      }
      catch (UnresolvedElementException e)
      {
        ;
      }
    }
    else
    {
      throw new IllegalStateException("DataElement is not Transmutable");
    }

    return newDataElement;
  }
}
