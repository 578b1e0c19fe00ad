/*
 * Merges the browser trees into one MultiTreeModel. Tree selection changes rebuild the creator row
 * and notify property change listeners, and a double click with a valid selection fires an action.
 * New asks the selected creator for a composite of the chosen type and name. nodeOf unwraps each
 * tree node, so every check sees the node of the source model.
 */
package oracle.bm.browse;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import oracle.bm.browse.util.AbstractItemPicker;
import oracle.bm.browse.util.MultiTreeModel;
import oracle.javatools.util.BundleLoader;

/** Picks elements from the trees of the model browser. The selectable items are the selected
 * nodes that can be transferred in one of the flavors. When the selected node can create
 * composites ({@link CompositeCreator}), a type, a name and a New button let the user create
 * one in it.
 */
public class ElementPicker extends AbstractItemPicker
{
  private static final ResourceBundle RESOURCES = BundleLoader.getBundle("oracle.bm.browse.res.ModelBrowserResources");

  private final BrowseTree m_tree;
  private final boolean m_nullable;
  private final DataFlavor[] m_flavors;
  private final JPanel m_panel = new JPanel(new BorderLayout(0, 5));
  private final JComboBox m_typeField = new JComboBox();
  private final JTextField m_nameField = new JTextField();
  private final JButton m_newButton = new JButton(RESOURCES.getString("ElementPicker.newbutton.text"));
  private final JPanel m_creator = new JPanel(new GridBagLayout());

  public ElementPicker(TreeModel[] models, boolean multiSelect, boolean nullable, DataFlavor[] flavors)
  {
    m_nullable = nullable;
    m_flavors = flavors;
    m_tree = new BrowseTree(new MultiTreeModel(models), multiSelect);
    // Every selection change refreshes the creator row and tells listeners about the new state.
    m_tree.addTreeSelectionListener(e -> selectionChanged());
    m_tree.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        // When m_nullable is set, isItemSelected is always true, so a double click fires even
        // though nothing selectable is chosen.
        if (e.getClickCount() == 2 && isItemSelected())
          fireActionPerformed();
      }
    });
    m_panel.add(new JScrollPane(m_tree), BorderLayout.CENTER);

    JLabel type = new JLabel(RESOURCES.getString("ElementPicker.typefield.text"));
    type.setDisplayedMnemonic(RESOURCES.getString("ElementPicker.typefield.mnemonic").charAt(0));
    type.setLabelFor(m_typeField);
    JLabel name = new JLabel(RESOURCES.getString("ElementPicker.namefield.text"));
    name.setDisplayedMnemonic(RESOURCES.getString("ElementPicker.namefield.mnemonic").charAt(0));
    name.setLabelFor(m_nameField);
    m_newButton.setMnemonic(RESOURCES.getString("ElementPicker.newbutton.mnemonic").charAt(0));
    m_newButton.addActionListener(e -> createComposite());
    GridBagConstraints gc = new GridBagConstraints();
    gc.insets = new Insets(0, 0, 0, 6);
    gc.anchor = GridBagConstraints.WEST;
    m_creator.add(type, gc);
    gc.weightx = 0.5;
    gc.fill = GridBagConstraints.HORIZONTAL;
    m_creator.add(m_typeField, gc);
    gc.weightx = 0;
    m_creator.add(name, gc);
    gc.weightx = 0.5;
    m_creator.add(m_nameField, gc);
    gc.weightx = 0;
    gc.insets = new Insets(0, 0, 0, 0);
    m_creator.add(m_newButton, gc);
    // The row stays hidden until selectionChanged finds a creator.
    m_creator.setVisible(false);
    m_panel.add(m_creator, BorderLayout.SOUTH);
    // the models' roots show their first level
    for (int i = m_tree.getRowCount() - 1; i >= 0; i--)
      m_tree.expandRow(i);
  }

  public Component getComponent()
  {
    return m_panel;
  }

  private void selectionChanged()
  {
    CompositeCreator creator = selectedCreator();
    m_creator.setVisible(creator != null);
    if (creator != null)
    {
      // The type list is refilled on each selection of a creator, so an earlier choice of type is
      // dropped.
      m_typeField.removeAllItems();
      Object[] types = creator.getCompositeTypes();
      for (int i = 0; i < types.length; i++)
        m_typeField.addItem(types[i]);
    }
    // Revalidating lets the panel take up or give back the room of the row that was shown or
    // hidden.
    m_panel.revalidate();
    firePropertyChange();
  }

  private CompositeCreator selectedCreator()
  {
    TreePath[] paths = m_tree.getSelectionPaths();
    // Only a single selection can offer creation. No selection, or several, hides the row.
    if (paths == null || paths.length != 1)
      return null;
    Object node = nodeOf(paths[0]);
    // A creator that offers no types is treated as no creator at all.
    return node instanceof CompositeCreator && ((CompositeCreator) node).getCompositeTypes().length > 0
      ? (CompositeCreator) node : null;
  }

  private void createComposite()
  {
    CompositeCreator creator = selectedCreator();
    // The selection is checked again at click time, because it may have changed since the row was
    // shown.
    if (creator == null || m_typeField.getSelectedItem() == null)
      return;
    try
    {
      creator.createComposite(m_typeField.getSelectedItem(), m_nameField.getText().trim());
      // The name field is cleared only on success. On failure the text stays and the exception
      // message is shown.
      m_nameField.setText("");
    }
    catch (CompositeCreator.CreationFailureException e)
    {
      JOptionPane.showMessageDialog(m_panel, e.getMessage(), RESOURCES.getString("CreationFailed.dialogtitle"),
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  private static Object nodeOf(TreePath path)
  {
    Object node = path.getLastPathComponent();
    // A MultiNode wraps a node of one of the merged models. Other nodes are returned as they are.
    return node instanceof MultiTreeModel.MultiNode ? ((MultiTreeModel.MultiNode) node).getNode() : node;
  }

  private boolean isSelectable(Object node)
  {
    // A node is selectable only if it is Transferable and supports at least one flavor, so an
    // empty flavor array makes nothing selectable.
    if (!(node instanceof Transferable))
      return false;
    for (int i = 0; i < m_flavors.length; i++)
      if (((Transferable) node).isDataFlavorSupported(m_flavors[i]))
        return true;
    return false;
  }

  /** True when a selectable node is selected, or always when no selection is allowed. */
  public boolean isItemSelected()
  {
    return m_nullable || getSelectedItems().length > 0;
  }

  public Transferable[] getSelectedItems()
  {
    // Selected nodes that are not selectable are dropped, so a non-empty selection can still give
    // an empty array.
    List items = new ArrayList();
    TreePath[] paths = m_tree.getSelectionPaths();
    for (int i = 0; paths != null && i < paths.length; i++)
    {
      Object node = nodeOf(paths[i]);
      if (isSelectable(node))
        items.add(node);
    }
    return (Transferable[]) items.toArray(new Transferable[items.size()]);
  }

  public DataFlavor[] getSelectionDataFlavors()
  {
    return m_flavors;
  }

  public void deselectAll()
  {
    m_tree.clearSelection();
  }

  public boolean isSelectableItemPresent()
  {
    // This is true only if at least one row currently shown is selectable.
    return getAllSelectableItems().length > 0;
  }

  /** The selectable nodes shown (expanded) in the tree. */
  public Transferable[] getAllSelectableItems()
  {
    List items = new ArrayList();
    // Rows are visited from top to bottom, so the items come back in display order.
    for (int i = 0; i < m_tree.getRowCount(); i++)
    {
      Object node = nodeOf(m_tree.getPathForRow(i));
      if (isSelectable(node))
        items.add(node);
    }
    return (Transferable[]) items.toArray(new Transferable[items.size()]);
  }
}
