package oracle.bm.uml.browse;

import java.util.List;

import oracle.bm.browse.CompositeCreator;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * A light stand-in for an element in a browse tree: its name and type are known at once, the
 * element itself is fetched only when needed.
 */
public interface MiniDataElement
{
  String getDisplayName();

  MetaElement getType();

  CID fetchId()
    throws UnresolvedElementException;

  DataElement fetchDataElement()
    throws UnresolvedElementException;

  /**
   * The minis of the elements of endType that refer to this one through ref.
   */
  List fetchReferencingElements(MetaReference ref, MetaElement endType)
    throws UnresolvedElementException;

  void createComposite(MetaElement metaType, String initialName)
    throws CompositeCreator.CreationFailureException;
}
