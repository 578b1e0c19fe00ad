/*
 * Draws IconNode list entries by letting DefaultListCellRenderer style the node's text and then
 * swapping in the node's own icon.
 */
package oracle.bm.browse.util;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Generic list node cell renderer for IconNode objects.
 *
 */
public class ListIconNodeRenderer extends DefaultListCellRenderer {

  public ListIconNodeRenderer() {
    super();
  }

  public Component getListCellRendererComponent(JList list, Object   value,  int    index,
                                                boolean    isSelected,       boolean    cellHasFocus)
  {
    String cellText             = ((IconNode)value).getText();
    // Null or empty text is replaced by spaces so the cell still lays out a line of text.
    final String GENERIC_LABEL  = "         ";
    if ( cellText  != null && !("".equals(cellText)))
      super.getListCellRendererComponent(list,cellText,index,isSelected,cellHasFocus);
    else super.getListCellRendererComponent(list,GENERIC_LABEL,index,isSelected,cellHasFocus);
    // Set after the super call, because that call resets the icon for values that are not Icons.
    setIcon(((IconNode)value).getIcon());
    return this;
  }
}
