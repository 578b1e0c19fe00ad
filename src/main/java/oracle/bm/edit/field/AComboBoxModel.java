package oracle.bm.edit.field;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.meta.MetaProperty;

/**
 * Abstract combo box model used as a base class for the model of
 * a local property combo box.
 *
 */
public abstract class AComboBoxModel extends AbstractListModel
  implements ComboBoxModel
{
  private final ElementEditor m_editor;
  private final MetaProperty m_property;

  /**
   * Constructor.
   */
  public AComboBoxModel(final ElementEditor editor,
    final MetaProperty property)
  {
    // Both are required because listeners are attached to the editor for this property straight
    // away.
    if (editor == null) {
      throw new IllegalArgumentException("Missing editor");
    }
    if (property == null) {
      throw new IllegalArgumentException("Missing property");
    }
    m_editor = editor;
    m_property = property;

    // Content change listeners.
    m_editor.addPropertyUpdateListener(m_property, new IPropertyUpdateListener()
    {
      public void propertyUpdated(PropertyUpdateEvent event)
      {
        if (event.isValueChange()) {
          valueChanged();
        }
      }
    });

    // Every element change refreshes the list, since the shown value may then come from another
    // element.
    m_editor.addElementListener(new IElementListener()
    {
      public void elementChanged(ElementEvent event)
      {
        valueChanged();
      }
    });
  }

  /**
   * Sets the selected item. The implementation of this method should notify
   * all registered {@link javax.swing.event.ListDataListener} that the
   * contents have changed.
   *
   * @param obj the list object to select or <B>null</B> to
   *                 clear the selection
   */
  public abstract void setSelectedItem(Object obj);

  /**
   * Returns the selected item.
   *
   * @return the selected item or <B>null</B> if there is no selection
   */
  public abstract Object getSelectedItem();

  /**
   * Returns the value at the specified index.
   *
   * @param index  the requested list index
   *
   * @return the value at the index
   */
  public abstract Object getElementAt(int index);

  /**
   * Returns the length of the list.
   *
   * @return the length of the list
   */
  public abstract int getSize();

  protected ElementEditor getEditor()
  {
    return m_editor;
  }

  protected MetaProperty getProperty()
  {
    return m_property;
  }

  /**
   * Something to one of the lists has changed (property changed or
   * element changed); fire the event.
   */
  public void valueChanged()
  {
    // Indexes -1, -1 tell Swing combo listeners that the selected item changed, rather than
    // reporting a range of entries.
    fireContentsChanged(this, -1, -1);
  }
}
