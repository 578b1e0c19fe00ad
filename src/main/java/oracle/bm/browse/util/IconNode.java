package oracle.bm.browse.util;

import javax.swing.Icon;

/** A tree or list entry shown as an icon and a text. */
public interface IconNode
{
  Icon getIcon();

  String getText();
}
