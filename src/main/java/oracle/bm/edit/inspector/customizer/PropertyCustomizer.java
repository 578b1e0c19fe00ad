package oracle.bm.edit.inspector.customizer;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;

/** Changes how the inspector shows a property of an element. */
public interface PropertyCustomizer
{
  /** @return whether the display was customized (which ends the search) */
  boolean customizePropertyDisplay(DataElement element, MetaElement metaElement, MetaProperty metaProperty,
                                   PropertyDisplay display);
}
