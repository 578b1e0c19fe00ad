package oracle.bm.data.backref;

import oracle.bm.data.CID;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Describes one reference pointing back at an element, given by its meta type, reference property
 * and ids.
 */
public interface IBackReferenceTuple {

  /**
   * Separator between the components of a back-reference tuple.
   */
  static final String s_COMPONENT_SEPARATOR = ",";

  /**
   * gets the meta type of the element containing the reference
   */
  MetaElement getReferencedType();

  /**
   * the reference property referencing me
   */
  MetaReference getReferenceProperty();

  CID getReferencedId();

  CID getReferencedOwningId();

  String toString();

  boolean equals(Object o);

  int hashCode();

}
