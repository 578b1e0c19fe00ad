package oracle.bm.edit.field;

import java.awt.Component;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.meta.MetaProperty;

/**
 * Handles the property enablements for a component. A property may be
 * read only, not enabled, etc. and thus render the property to the user as,
 * say, a grey background or indeed a completely disabled entry.
 *
 * In order to handle when a property value is updated, add the
 * appropriate property update listener.
 *
 */
public class EnablementHandler implements IElementListener,
  IPropertyUpdateListener
{
  protected final Component m_component;
  protected final MetaProperty m_property;

  /**
   * Constructor.
   *
   * @param editor - the form for which we're working
   * @param property - the meta of the property for the component
   * @param component - the component whose enablement we'll set
   */
  public EnablementHandler(final ElementEditor editor,
    final MetaProperty property, final Component component)
  {
    super();

    if (editor == null) {
      throw new IllegalArgumentException("Missing editor");
    }
    if (property == null) {
      throw new IllegalArgumentException("Missing property");
    }
    if (component == null) {
      throw new IllegalArgumentException("Missing component");
    }


    m_component = component;
    m_property = property;

    // Register for update events.
    editor.addPropertyUpdateListener(property, this);
    // Registration makes the editor hold this handler, so callers need not keep a reference.
    editor.addElementListener(this);

    // Applied once now, so the component starts in the right state before any event arrives.
    setEnablement(editor);
  }

  // Listener implementations

  /**
   * Updates the enablement when a property update is not a value change.
   */
  public void propertyUpdated(PropertyUpdateEvent event)
  {
    // Value changes don't affect enablement.
    if (!event.isValueChange()) {
      // Uses the editor carried by the event, since the handler keeps no editor field.
      setEnablement(event.getEditor());
    }
  }

  public void elementChanged(ElementEvent event)
  {
    setEnablement(event.getEditor());
  }

  /**
   * Applies the enablement to this object.
   */
  protected void setEnablement(final ElementEditor editor)
  {
    m_component.setEnabled(editor.isPropertyEnabled(m_property));
  }
}
