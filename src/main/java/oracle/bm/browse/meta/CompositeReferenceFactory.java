package oracle.bm.browse.meta;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/** Finds the composite reference by which elements of a type are owned. */
public interface CompositeReferenceFactory
{
  /** @return the reference, or null if this factory knows none */
  MetaReference findCompositeReference(MetaElement type);
}
