package oracle.bm.browse.util;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A component from which items are picked as {@link Transferable}s. It tells its property
 * change listeners when the selection changes, and its action listeners when an item is
 * chosen (double-clicked). Pickers that hold items (the right side of a shuttle) can also take
 * and drop them. */
public abstract class AbstractItemPicker
{
  /** Name of the property change sent when the selection changes. */
  public static final String SELECTION_PROPERTY = "selection";

  private final PropertyChangeSupport m_support = new PropertyChangeSupport(this);
  private final List m_actionListeners = new CopyOnWriteArrayList();

  public abstract Component getComponent();

  public abstract boolean isItemSelected();

  public abstract Transferable[] getSelectedItems();

  public abstract DataFlavor[] getSelectionDataFlavors();

  public abstract void deselectAll();

  public abstract boolean isSelectableItemPresent();

  public abstract Transferable[] getAllSelectableItems();

  /** Whether items of one of the flavors can be added. */
  public boolean canAcceptFlavors(DataFlavor[] flavors)
  {
    return false;
  }

  /** Adds the items; false if that failed. */
  public boolean addSelectedItems(Transferable[] items)
  {
    return false;
  }

  public void removeSelectedItems()
  {
  }

  public void removeAllSelectableItems()
  {
  }

  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    m_support.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    m_support.removePropertyChangeListener(l);
  }

  public void addActionListener(ActionListener l)
  {
    m_actionListeners.add(l);
  }

  public void removeActionListener(ActionListener l)
  {
    m_actionListeners.remove(l);
  }

  /** Tells the property change listeners that the selection changed. */
  protected void firePropertyChange()
  {
    m_support.firePropertyChange(SELECTION_PROPERTY, null, Boolean.valueOf(isItemSelected()));
  }

  protected void fireActionPerformed()
  {
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "picked");
    for (Object l : m_actionListeners)
      ((ActionListener) l).actionPerformed(event);
  }
}
