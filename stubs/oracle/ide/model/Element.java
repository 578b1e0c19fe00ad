// Stand-in for the host IDE's tree element; only the members this code base calls.
package oracle.ide.model;

import java.util.Iterator;

import javax.swing.Icon;

public interface Element
{
  String getShortLabel();
  String getLongLabel();
  Icon getIcon();
  boolean mayHaveChildren();
  Iterator getChildren();
  ElementAttributes getAttributes();
  Object getData();
}
