/*
 * Combo box field for a secondary reference whose choices are the elements owned by the target of
 * a primary reference of the same element. candidates() works the list out again from the editor's
 * current element on every call, so the model keeps no copy to go stale. When the primary
 * reference's value changes, a secondary value no longer among the candidates is cleared, and the
 * combo box is then told to refresh its selection.
 */
package oracle.bm.uml.field;

import java.awt.Component;
import java.util.Collections;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.edit.field.AComboBoxField;
import oracle.bm.edit.field.AComboBoxModel;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * Chooses the target of a reference among the parts of what another reference of the element
 * points to (the state of an object flow among the states of its object); the first entry (none)
 * clears it.
 */
public class SecondaryReferenceField extends AComboBoxField
{
  /**
   * Blank entry at index 0; choosing it clears the secondary reference.
   */
  private static final Object s_NONE = " ";
  /**
   * The reference whose target owns the candidates; the field's own property, m_property, is the
   * secondary reference it edits.
   */
  private final MetaReference m_primary;

  public SecondaryReferenceField(ElementEditor editor, MetaReference primary, MetaReference secondary)
  {
    super(editor, secondary);
    m_primary = primary;
  }

  /**
   * The parts of the primary target that the secondary reference can point to.
   */
  private List candidates()
  {
    if (!m_editor.hasElement())
      return Collections.EMPTY_LIST;
    // Only the first referenced type of the secondary reference is used; its owning reference and
    // its name pick the candidates, the elements of that type that point to the primary target
    // through that reference.
    MetaElement type = ((MetaReference)m_property).getReferencedTypes().get(0);
    try
    {
      DataElement owner = m_editor.getCacheUser().getReferencedElement(m_editor.getCurrentElement(), m_primary);
      // A missing primary target, or a type with no owning reference, gives an empty list and so
      // only the blank entry.
      if (owner != null && type.getOwningReference() != null)
        return m_editor.getCacheUser().getReferencingElements(owner, type.getOwningReference(), type.getName());
    }
    catch (UnresolvedElementException e)
    {
      // an unresolved primary target offers nothing
    }
    return Collections.EMPTY_LIST;
  }

  protected ComboBoxModel createModel()
  {
    final AComboBoxModel model = new AComboBoxModel(m_editor, m_property)
    {
      public int getSize()
      {
        // Each call asks the cache again, and so does each getElementAt, so the count and the rows
        // always come from the same current primary target.
        return candidates().size() + 1;
      }

      public Object getElementAt(int index)
      {
        return index == 0 ? s_NONE : candidates().get(index - 1);
      }

      public Object getSelectedItem()
      {
        // The stored CID is matched against the candidates; a value not among them shows as blank.
        CID id = m_editor.hasElement() ? (CID)m_editor.getProperty(m_property) : null;
        List list = candidates();
        for (int i = 0; id != null && i < list.size(); i++)
          if (id.equals(((DataElement)list.get(i)).getId()))
            return list.get(i);
        return s_NONE;
      }

      public void setSelectedItem(Object item)
      {
        if (m_editor.hasElement())
          m_editor.setProperty(m_property, item instanceof DataElement ? ((DataElement)item).getId() : null);
      }
    };
    // another primary target: the choice no longer applies
    m_editor.addPropertyUpdateListener(m_primary, (PropertyUpdateEvent event) ->
    {
      // The secondary value is cleared only when it is set and its element is not among the new
      // candidates; the selection is refreshed either way.
      if (event.isValueChange() && m_editor.getProperty(m_property) != null &&
          !candidates().contains(m_editor.getCacheUser().getDataElementByIdNoLoad((CID)m_editor.getProperty(m_property))))
        m_editor.setProperty(m_property, null);
      model.valueChanged();
    });
    return model;
  }

  protected ListCellRenderer createListCellRenderer()
  {
    return new DefaultListCellRenderer()
    {
      public Component getListCellRendererComponent(JList list, Object value, int index,
                                                    boolean selected, boolean focus)
      {
        Object text = value instanceof DataElement ? ((DataElement)value).getProperty(MMModelElement.NAME) : value;
        return super.getListCellRendererComponent(list, text, index, selected, focus);
      }
    };
  }
}
