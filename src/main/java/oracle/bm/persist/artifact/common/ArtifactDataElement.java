/*
 * Holds one model element read from an artifact file before it joins any cache, so getCacheUser
 * returns null. Its values are set through the inherited model, and it keeps a list of
 * back-reference tuples. createBackReferenceTuple only builds a tuple; the caller must pass it to
 * addBackReference for the element to keep it.
 */
package oracle.bm.persist.artifact.common;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.backref.IBackReferenceContainer;
import oracle.bm.data.backref.IBackReferenceTuple;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cacheimpl.AStandardElementModel;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;

/**
 * A model element as read from an artifact file, before it joins a cache: its values and the
 * back references the file lists for it.
 */
public class ArtifactDataElement extends AStandardElementModel
  implements DataElement, IBackReferenceContainer
{
  private final List m_backReferences = new ArrayList();

  public ArtifactDataElement(CID id)
  {
    super(id);
  }

  public IDataElementView getCacheUser()
  {
    return null;
  }

  /**
   * Always reports success, whatever the inherited _setProperty does with the key and value.
   */
  public boolean setProperty(MetaProperty key, Object value)
  {
    _setProperty(key, value);
    return true;
  }

  /**
   * Returns the live list, so a caller's changes show in this element and in nothing else.
   */
  public List getBackReferences()
  {
    return m_backReferences;
  }

  public void addBackReference(IBackReferenceTuple tuple)
  {
    m_backReferences.add(tuple);
  }

  public IBackReferenceTuple createBackReferenceTuple(final MetaReference property,
                                                      final CID referencedId, final CID owningId)
  {
    // Each tuple keeps the arguments as given; its referenced type is the element that defines the
    // reference property.
    return new IBackReferenceTuple()
    {
      public MetaElement getReferencedType()
      {
        return property.getDefiningElement();
      }

      public MetaReference getReferenceProperty()
      {
        return property;
      }

      public CID getReferencedId()
      {
        return referencedId;
      }

      public CID getReferencedOwningId()
      {
        return owningId;
      }

      public String toString()
      {
        // Joins type name, property name and both ids with the inherited separator.
        return getReferencedType().getName() + s_COMPONENT_SEPARATOR + property.getName()
          + s_COMPONENT_SEPARATOR + referencedId + s_COMPONENT_SEPARATOR + owningId;
      }
    };
  }

  public Object clone()
  {
    ArtifactDataElement copy = new ArtifactDataElement(getId());
    copyBase(copy);
    // Only the list is new; the copy shares the same tuple objects.
    copy.m_backReferences.addAll(m_backReferences);
    return copy;
  }
}
