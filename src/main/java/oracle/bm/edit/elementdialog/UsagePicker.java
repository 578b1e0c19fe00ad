/*
 * Item picker that shows the usage elements linking a parent element to its children in a
 * scrollable JList. Dropping CIDs into it creates new usage elements in the parent editor's cache,
 * one per child not already used, and selects them; removing items deletes usage elements from
 * that cache. Selection changes fire property changes and a double-click fires an action. Indexes
 * into m_usages are used directly as list rows, so the list model must keep the same order as the
 * associated list.
 */
package oracle.bm.edit.elementdialog;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bm.browse.util.AbstractItemPicker;
import oracle.bm.browse.util.ListIconNodeRenderer;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.edit.editor.AssociatedList;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

class UsagePicker
  extends AbstractItemPicker
{
  private AssociatedList   m_usages;
  private MetaElement      m_usageType;
  private MetaReference    m_referenceToChildren;
  private JList            m_list;
  private JScrollPane      m_scrollPane;


  public UsagePicker(AssociatedList usages,
                     MetaElement    usageType,
                     MetaReference  referenceToChildren)
  {
    m_usages              = usages;
    m_usageType           = usageType;
    m_referenceToChildren = referenceToChildren;

    m_list = new JList(new UsageListModel(usages, referenceToChildren));
    m_list.setCellRenderer(new ListIconNodeRenderer());

    m_scrollPane = new JScrollPane(m_list);

    ListListener listener = new ListListener();
    m_list.addListSelectionListener(listener);
    m_list.addMouseListener(listener);
  }

  class ListListener
    extends    MouseAdapter
    implements ListSelectionListener
  {
    public void valueChanged(ListSelectionEvent event)
    {
      firePropertyChange();
    }

    public void mousePressed(MouseEvent event)
    {
      // The second press of a double-click triggers the action.
      if (event.getClickCount() == 2)
        fireActionPerformed();
    }
  }

  public boolean addSelectedItems(Transferable[] items)
  {
    // Holds the children already referenced by an existing usage; it is used only for membership.
    Map map = new HashMap(m_usages.size() * 2);

    
    // Determine which elements are used as children which we will use to determine
    // whether any children are already used in an existing usage.
    for (int i = m_usages.size() - 1; i >= 0; i--) {
      DataElement usage = (DataElement)m_usages.get(i);
      Object child = usage.getProperty(m_referenceToChildren);
      map.put(child, child);
    }

    // Create a usage element for all the CIDs in their items passed in.
    ElementEditor parent = m_usages.getParentEditor();
    CID           parrentId = parent.getCurrentElement().getId();
    IDataElementManager cache = parent.getCacheUser();

    Map map1 = new HashMap(items.length * 2); // record the ones that get added.

    for (int i = items.length - 1; i >= 0; i--) {
      try {
        Object child = items[i].getTransferData(CID.CID_FLAVOR);

        // Children already referenced by a usage are skipped, so dropping an existing child adds
        // nothing.
        if (map.get(child) == null) { // a new usage

          DataElement usage = cache.createDataElement(m_usageType);
          // For a composite reference the CID must resolve in this cache; if it does not, the
          // usage just created is deleted and the item is skipped.
          if (m_referenceToChildren.isComposite()) {
            try {
              // this will throw to tell us that the cid came from another cache.
              DataElement d = cache.getDataElementById((CID)child);
              // Replaces the dropped CID with this cache's own id for the element.
              child = d.getId();  // make sure the CID is for this cache.
            } catch(UnresolvedElementException uee) {
              // must be a cross cache CID.
              // Reject this cid and delete the usage we created.
              cache.deleteDataElement(usage);
              continue;
            }
            usage.setProperty(m_referenceToChildren, child);
          }
          // Links the new usage to the parent through the list's reference property.
          usage.setProperty(m_usages.getReferenceProperty(), parrentId);
          if (!m_referenceToChildren.isComposite()) // reference
            usage.setProperty(m_referenceToChildren, child);
          // Records each new usage so it can be selected below.
          map1.put(usage, usage);
        }
      } catch (IOException ioex) {
        // A failed transfer returns false at once: usages made for earlier items stay in the cache
        // and nothing is selected.
        return false;
      } catch (UnsupportedFlavorException ufx) {
        return false;
      }
    }

    // Set the new selections in the dialog
    for (int i = m_usages.size() - 1; i >= 0; i--) {
      // Only new usages already present in m_usages at this point get selected.
      if (map1.get(m_usages.get(i)) != null) { // this was a new one.
        m_list.addSelectionInterval(i, i);
      }
    }

    return true;
  }

  public boolean canAcceptFlavors(DataFlavor[] flavors)
  {
    // True as soon as any offered flavor is the CID flavor.
    for (int i = flavors.length - 1; i >= 0; i--) {
      if (CID.CID_FLAVOR.equals(flavors[i]))
        return true;
    }

    return false;
  }

  public void deselectAll()
  {
    m_list.clearSelection();
  }

  public Transferable[] getAllSelectableItems()
  {
    ListModel model = m_list.getModel();
    Transferable[] items = new Transferable[model.getSize()];

    // Relies on every model entry being Transferable.
    for (int i = items.length - 1; i >= 0; i--)
      items[i] = (Transferable)model.getElementAt(i);

    return items;
  }

  public Component getComponent()
  {
    return m_scrollPane;
  }

  public Transferable[] getSelectedItems()
  {
    Object[] objects = m_list.getSelectedValues();
    Transferable[] trans = new Transferable[objects.length];
    // The copy throws ArrayStoreException if a selected value is not Transferable.
    System.arraycopy(objects, 0, trans, 0, objects.length);

    return trans;
  }

  public DataFlavor[] getSelectionDataFlavors()
  {
    return new DataFlavor[] {CID.CID_FLAVOR};
  }

  public boolean isItemSelected()
  {
    return !m_list.isSelectionEmpty();
  }

  public boolean isSelectableItemPresent()
  {
    return m_list.getModel().getSize() > 0;
  }

  public void removeAllSelectableItems()
  {
    IDataElementManager cache =  m_usages.getParentEditor().getCacheUser();
    // Walks back to front, so if a deletion removes the entry from m_usages, the remaining lower
    // indexes still point at undeleted entries.
    for (int i = m_usages.size() - 1; i >= 0; i--) {
      cache.deleteDataElement(m_usages.get(i));
    }
  }

  public void removeSelectedItems()
  {
    IDataElementManager cache =  m_usages.getParentEditor().getCacheUser();
    Object[] usages = m_list.getSelectedValues();

    for (int i = usages.length - 1; i >= 0; i--) {
      // Selected values must be UsageNodes; the usage element each one carries is what gets
      // deleted.
      UsageNode node = (UsageNode)usages[i];
      cache.deleteDataElement(node.getUsage());
    }
  }

  public boolean canSelect(DataElement item)
  {
    return m_usages.canContain(item);
  }

  public void ensureSelected(DataElement item)
  {
    // Makes sure the item is in the list, then selects its row and scrolls it into view.
    m_usages.ensureContains(item);

    int index = m_usages.indexOf(item);
    m_list.setSelectedIndex(index);
    m_list.ensureIndexIsVisible(index);
  }
}
