package oracle.bm.edit.inspector.customizer;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;

/**
 * Abstract Property Customizer Helper.
 */
public abstract class AbstractPropertyCustomizer implements PropertyCustomizer
{
  /**
   * The implementation of this method should do nothing and return
   * <code>false</code>.
   * 
   * @return <code>false</code>
   */
  public boolean customizePropertyDisplay(DataElement element,
                                          MetaElement metaElement,
                                          MetaProperty metaProperty,
                                          PropertyDisplay display)
  {
    // Returning false means "not handled", so PropertyCustomizerRegistry goes on to try the
    // customizers registered for the element's supertypes.
    return false;
  }
}
