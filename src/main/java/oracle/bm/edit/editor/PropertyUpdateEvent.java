package oracle.bm.edit.editor;

import oracle.bm.meta.MetaProperty;

/**
 * An ElementEditor update event that describes a change to a property.
 * @see ElementEditor#addPropertyUpdateListener
 * @see IPropertyUpdateListener
 */
public class PropertyUpdateEvent extends AEditorEvent
{
  private boolean    m_isValueChange;
  private MetaProperty m_prop;
  
  /** Create a property update event.
   */
  public PropertyUpdateEvent (ElementEditor elementEditor, MetaProperty prop, boolean isValueChange)
  {
    super(elementEditor);
    m_prop = prop;
    // One flag covers both kinds of event. True means a change to the value or default, false
    // means a change to enablement; there is no third kind.
    m_isValueChange = isValueChange;
  }
  
  /** Return whether the event describes a change in the
   * value of the property or its default value..
   * @return Whether the event describes a change in the
   * value of the property or its default value..
   */
  public boolean isValueChange()
  {
    return m_isValueChange;
  }
  
  /** Return whether the event describes a change in the
   * enabledness of the property.. This method always returns
   * the logical negation of the result of {@link #isValueChange()}.
   * @return Whether the event describes a change in the
   * enabledness of the property..
   */
  public boolean isEnablementChange()
  {
    // Derived from the same flag, so exactly one of the two queries returns true.
    return !m_isValueChange;
  }
  
  /** Return the updated property..
   * @return The updated property passed into the consructor.
   */
  public MetaProperty getChangedProperty()
  {
    return m_prop;
  }
}
