/*
 * Builds a combo box control that picks the current element of a ListEditor from its associated
 * list. The combo's model reads items straight from the list and routes selection through the
 * editor's current element, so picking an item changes the editor and editor changes show in the
 * combo. Listeners select the first item again whenever the list changes or the editor loses its
 * element, and keep the combo disabled while the list is empty. setUp does nothing; the component
 * is built by createUIComponent and placed by addToLayoutBuilder.
 */
package oracle.bm.edit.elementdialog;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import oracle.bm.data.DataElement;
import oracle.bm.edit.control.AbstractControl;
import oracle.bm.edit.control.Control;
import oracle.bm.edit.control.ControlLayoutBuilder;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IListListener;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.editor.ListEvent;
import oracle.bm.edit.field.PropertyCellRenderer;
import oracle.bm.meta.MetaProperty;

public class SelectorField
  extends AbstractControl
{
  private ListEditor   m_listEditor;
  private MetaProperty m_property;


  public SelectorField(ListEditor   listEditor,
                       MetaProperty property)
  {
    if (listEditor == null)
      throw new IllegalArgumentException("Missing list editor");

    if (property == null)
      throw new IllegalArgumentException("Missing property");

    // The renderer shows this property of each element, so it must exist on the list's element
    // type.
    if (!listEditor.getType().hasProperty(property))
      throw new IllegalArgumentException("Property is not on list's");

    m_listEditor = listEditor;
    m_property   = property;
  }

  protected Component createUIComponent()
  {
    final JComboBox selector = new JComboBox(new SelectorListModel());

    selector.setRenderer(new PropertyCellRenderer(m_property));

    // Zeroing the preferred width keeps the natural height but leaves the width to the layout
    // rather than to the widest item.
    selector.setPreferredSize(new Dimension(0, selector.getPreferredSize().height));

    doChooserEnablement(selector);

    // Each call adds another listener, one per created combo.
    m_listEditor.getAssociatedList().addListListener(new IListListener() {
      public void listChanged(ListEvent event)
      {
        doChooserEnablement(selector);
      }
    });

    return selector;
  }

  public void setUp(Controller controller)
  {
    /* nothing */
  }

  public void addToLayoutBuilder(ControlLayoutBuilder builder,
                                 int                  position)
  {
    builder.add(getUIComponent(), Control.CONTROL_INSETS, position, false, true);
  }

  private void doChooserEnablement(JComboBox seclctor)
  {
    seclctor.setEnabled(m_listEditor.getAssociatedList().size() > 0);
  }

  private class SelectorListModel
    extends AbstractListModel
    implements ComboBoxModel
  {
    public SelectorListModel()
    {
      // Only when the editor has no element is the first list item chosen again.
      m_listEditor.addElementListener(new IElementListener() {
        public void elementChanged(ElementEvent event)
        {
          if (!m_listEditor.hasElement())
            ensureItemSelected();
        }
      });

      // Selects an item before the combo first reads the model.
      ensureItemSelected();

      m_listEditor.getAssociatedList().addListListener(new IListListener() {
        public void listChanged(ListEvent event)
        {
          // Any list change, even to another row, resets the current element to the first item.
          ensureItemSelected();
        }
      });
    }

    public Object getElementAt(int index)
    {
      return m_listEditor.getAssociatedList().get(index);
    }

    public int getSize()
    {
      return m_listEditor.getAssociatedList().size();
    }

    public Object getSelectedItem()
    {
      return m_listEditor.getCurrentElement();
    }

    public void setSelectedItem(Object item)
    {
      m_listEditor.setCurrentElement((DataElement)item);
    }

    private void ensureItemSelected()
    {
      // On an empty list the current element is left as it is, but the change event still fires.
      if (m_listEditor.getAssociatedList().size() > 0)
        m_listEditor.setCurrentElement(0);

      // A range of -1 to -1 tells the combo that the selection changed, so it redraws its shown
      // value.
      fireContentsChanged(this, -1, -1);
    }
  }
}
