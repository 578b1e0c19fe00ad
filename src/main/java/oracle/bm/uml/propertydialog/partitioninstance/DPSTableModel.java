package oracle.bm.uml.propertydialog.partitioninstance;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.edit.editor.AssociatedList;
import oracle.bm.edit.elementdialog.ListTableModel;
import oracle.bm.uml.metamodel.MMDeploymentProfileSelector;
import oracle.bm.uml.metamodel.MMMessagingAdapter;

/**
 * Rows of deployment profile selectors: column 0 is the name of the selector's messaging adapter
 * (shown only), column 1 the selector itself, edited for its profile URL.
 */
public class DPSTableModel extends ListTableModel
{
  private final AssociatedList m_list;

  public DPSTableModel(AssociatedList list)
  {
    super(list, 2);
    m_list = list;
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    Object value = super.getValueAt(rowIndex, columnIndex);
    if (columnIndex != 0)
      return value;
    try
    {
      DataElement adapter = m_list.getParentEditor().getCacheUser().getReferencedElement(
        (DataElement)value, MMDeploymentProfileSelector.MESSAGING_ADAPTER_REFERENCE);
      return adapter == null ? "" : adapter.getProperty(MMMessagingAdapter.NAME);
    }
    catch (UnresolvedElementException e)
    {
      return "";
    }
  }

  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return columnIndex != 0;
  }
}
