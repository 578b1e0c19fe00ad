// Stand-in for the host IDE's tree element; only the members this code base calls.
package oracle.ide.model;

import javax.swing.Icon;

/** Something shown in a tree of the IDE: a label, an icon and the data it stands for. */
public interface Element
{
  String getShortLabel();
  Icon getIcon();
  Object getData();
}
