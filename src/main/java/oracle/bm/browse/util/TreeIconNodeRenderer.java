package oracle.bm.browse.util;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Generic tree cell renderer for IconNode objects.
 * e.g., tree.setCellRenderer(new TreeIconNodeRenderer());
 *
 */
public class TreeIconNodeRenderer extends DefaultTreeCellRenderer
{
  public TreeIconNodeRenderer() {
    super();
  }

  /** Update the renderer.
   * Uses GENERIC_LABEL when the node has no real text.
   */
  public Component getTreeCellRendererComponent(JTree  tree,     Object value,  boolean selected,
                                                boolean expanded,    boolean leaf,  int     row,     boolean hasFocus)
  {
    // The value must be an IconNode, or a ClassCastException is thrown.
    String nodeText                 = ((IconNode)value).getText();
    final String GENERIC_LABEL      = "         ";
    // Null or empty text is shown as blank spaces.
    if ( nodeText != null  &&  !("".equals(nodeText)) ) {
      super.getTreeCellRendererComponent(tree,nodeText,selected,expanded,leaf,row,hasFocus);
    } else {
      super.getTreeCellRendererComponent(tree,GENERIC_LABEL,selected,expanded,leaf,row,hasFocus);
    }
    // Must follow the super call, which sets the leaf, open or closed icon and would otherwise
    // win.
    setIcon(((IconNode)value).getIcon());
    return this;
  }
}
