package oracle.bm.diagrammer.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.dialog.ObmDialog;
import oracle.bm.dialog.ObmDialogPanel;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * Dialog panel that displays the item tree of a {@link ShapeSet}. It can be
 * shown in two modes:<BR>
 * NAVIGATE - single selection, with an "Also Select" checkbox. To use it call
 * static method navigate.<BR>
 * SELECT - the given shapes start out selected and a label shows the number of
 * selected leaf nodes. To use it call static method select.<BR>
 * The results are read back through getSelectedShapes, isAlsoSelectChecked
 * and isOK.
 */
public class NodeTreePanel extends ObmDialogPanel
{

  /**
   * Keeps track of Also Select Checkbox state with OK is clicked
   */
  protected static boolean m_alsoSelect = false;

  /**
   * The shapes selected in the tree when the dialog was closed.
   */
  protected static DiagramShape[] m_shapes = null;

  /**
   * Has ok been hit - should apply?
   */
  protected static boolean m_isOK = false;

  protected JTextField m_searchString;
  protected JButton m_doSearch;
  protected JScrollPane m_treeScroll;
  protected NodeTree m_nodeTree;
  protected JLabel m_selectionCount;
  protected JCheckBox m_select;
  protected JPanel m_searchPanel;

  protected int m_leafCount;

  /**
   * new boolean to indicate whether dialog should operate in select or navigate mode
   */
  protected boolean m_selectDialog;


  /**
   * Users of this dialog call the static methods navigate or select instead
   * of this constructor.
   * 
   * @param selectDialog true for select mode, false for navigate mode
   * @param res resources of the dialog
   * @param shapeSet the set whose item tree is shown
   */
  protected NodeTreePanel(boolean selectDialog, ResourcePicker res, ShapeSet shapeSet)
  {
    // The name given to super and to setName is the same "NodeTreePanel" string, which also
    // prefixes this panel's resource keys.
    super("NodeTreePanel", new BorderLayout(), res);
    this.setName("NodeTreePanel");

    // Components must exist before the tree model is set and the mode-specific component is added
    // below.
    createComponents();

    m_selectDialog = selectDialog;
    m_nodeTree.setModel(shapeSet.getItemTree(""));

    if (m_selectDialog)
    {
      add(m_selectionCount, BorderLayout.SOUTH);
    }
    else
    {
      add(m_select, BorderLayout.SOUTH);
      // Navigate mode allows only one selected path, so m_shapes holds at most one entry
      // afterwards.
      m_nodeTree.getSelectionModel().setSelectionMode(
          TreeSelectionModel.SINGLE_TREE_SELECTION);
    }
  }

  /**
   * Shows the dialog in navigate mode, with the "Also Select" check box.
   * 
   * @param frame parent frame
   * @param shapeSet the set whose item tree is shown
   */
  public static void navigate(Frame frame, ShapeSet shapeSet)
  {
    // The results are static, so every call overwrites what the previous dialog left for
    // getSelectedShapes, isAlsoSelectChecked and isOK.
    ObmDialog dialog = new ObmDialog(frame);
    ResourcePicker res = new ResourcePicker(BundleLoader
        .getBundle("oracle.bm.diagrammer.res.NodeTree"));
    dialog.setResourcePicker(res);

    // this sets "select" mode to false so navigate mode is invoked
    NodeTreePanel p = new NodeTreePanel(false, res, shapeSet);

    dialog.setMainPanel(p);
    dialog.showDialog("");

    // get the value of the "Also Select" checkbox
    m_alsoSelect = p.m_select.isSelected();

    // don't forget to do this just in case OK is hit.
    setSelectedShapes(p.m_nodeTree);

    m_isOK = dialog.isValid();
  }

  /**
   * Shows the dialog in select mode with the given shapes preselected; shapes must not be null,
   * since setTreeSelection walks it.
   */
  public static void select(Frame frame, DiagramShape[] shapes,
      ShapeSet shapeSet)
  {
    ObmDialog dialog = new ObmDialog(frame);
    ResourcePicker res = new ResourcePicker(BundleLoader
        .getBundle("oracle.bm.diagrammer.res.NodeTree"));
    dialog.setResourcePicker(res);

    // this sets "select" mode to true so select mode is invoked
    NodeTreePanel p = new NodeTreePanel(true, res, shapeSet);

    // set the selection for items that are initially selected
    setTreeSelection(p.m_nodeTree, shapes);

    dialog.setMainPanel(p);
    // countLeafNodes counts only visible rows, so it must run after setTreeSelection has expanded
    // the whole tree, and before showDialog so the label has a total to show.
    p.m_leafCount = p.countLeafNodes(p.m_nodeTree);
    dialog.showDialog("");
    // store the shapes selected in the tree.
    setSelectedShapes(p.m_nodeTree);

    m_isOK = dialog.isValid();

  }

  // - Getter methods: to be called after the dialog has been shown

  /**
   * The shapes selected in the tree when the dialog was closed. Returns null
   * if no dialog has been shown yet.
   * 
   * @return list of selected nodes.
   */
  public static DiagramShape[] getSelectedShapes()
  {
    // Entries may be null where a selected node was not a DiagramShape; an empty array means
    // nothing was selected.
    return m_shapes;
  }

  /**
   * Get the state of the "Also Select" checkbox
   * 
   * @return
   */
  public static boolean isAlsoSelectChecked()
  {
    return m_alsoSelect;
  }

  /**
   * Returns true if ok got to be clicked
   * 
   * @return
   */
  public static boolean isOK()
  {
    return m_isOK;
  }

  public void initPanel()
  {
    layoutComponents();

    // The listener keeps the count text current in both modes, though only select mode adds the
    // label to the panel.
    m_nodeTree.addTreeSelectionListener(new CountUpdater());
  }

  public void copyUpPanel(Object objDialog)
  {
    // Refreshes the label so it reflects the preset selection before the user changes anything.
    super.copyUpPanel(objDialog);

    // Show the initial state of the our selection
    updateSelectionLabel();
  }

  public String getTitleName()
  {
    String key;
    if (m_selectDialog)
    {
      key = getResourcePicker().getStringResource("NodeTreePanel.Select",
          "title");
    }
    else
    {
      key = getResourcePicker().getStringResource("NodeTreePanel.Navigate",
          "title");
    }
    return key;
  }

  // -- Listeners

  /**
   * Listener to update count of items selected for the given row. Add this
   * listener to the NodeTree. It will fire when the user changes the selection
   * or when the selection state is changed programmatically.
   */
  class CountUpdater implements TreeSelectionListener
  {

    @Override
    public void valueChanged(TreeSelectionEvent tse)
    {

      updateSelectionLabel();
    }
  }

  // - Utility methods

  /**
   * Stores the shapes selected in the tree into m_shapes
   */
  private static void setSelectedShapes(JTree tree)
  {
    // JTree returns null rather than an empty array when nothing is selected; m_shapes is then
    // empty, never null.
    if (tree.getSelectionPaths() == null)
    {
      m_shapes = new DiagramShape[0];
      return;
    }

    // The array has one slot per selected path, and slots for non-DiagramShape nodes stay null:
    // three selected nodes, one of them a group node, give length 3 with one null.
    m_shapes = new DiagramShape[tree.getSelectionPaths().length];

    for (int i = 0; i < tree.getSelectionPaths().length; ++i)
    {
      Object leaf = tree.getSelectionPaths()[i].getLastPathComponent();

      // Make sure that we actually got a DiagramShape back. If not, you're
      // not allowed to select that node!
      if (leaf instanceof DiagramShape)
      {
        m_shapes[i] = (DiagramShape)leaf;
      }
    }
  }

  /**
   * Set the selection for the given tree and selection
   * 
   * @param tree
   * @param shapes
   */
  private static void setTreeSelection(JTree tree, DiagramShape[] shapes)
  {

    // expand the tree
    for (int i = 0; i < tree.getRowCount(); ++i)
    {
      // getRowCount is read again on every pass, so rows revealed by an expansion are reached and
      // expanded too, opening the whole tree.
      tree.expandRow(i);
    }

    // loop over all nodes in tree
    for (int i = 0; i < tree.getRowCount(); ++i)
    {

      TreePath currentTreePath = tree.getPathForRow(i);

      // loop over all selected shapes
      for (int j = 0; j < shapes.length; ++j)
      {
        // if a node is in the selection
        if (currentTreePath.getLastPathComponent() == shapes[j])
        {
          // add it to the tree selection.
          tree.addSelectionPath(currentTreePath);
        }
      }
    }
  }

  /**
   * Sets new count into our label component
   */
  private void updateSelectionLabel()
  {
    String selectionCount = String.valueOf(countSelectedLeafNodes(m_nodeTree));
    String leafCount = String.valueOf(m_leafCount);

    ResourcePicker res = getResourcePicker();
    // Passes the selected-leaf count and then the total, e.g. "2" and "5", as the format
    // arguments.
    m_selectionCount.setText(res.getStringResource(
        "NodeTreePanel.SelectionCount", "text", new Object[]
        { selectionCount, leafCount }));

  }

  // - Leaf Node methods

  /**
   * Return the number of selected Leaf nodes in the given tree. The selection
   * is taken from the tree's selection model.
   * 
   * @param aTree
   * @return
   */
  private int countSelectedLeafNodes(JTree aTree)
  {
    int nLeaves = 0;

    // Get the model for examining it
    TreeModel m = aTree.getModel();
    if (aTree.getSelectionPaths() != null)
    {

      // 1. Loop over selected tree paths.
      for (int treePathIterator = 0; treePathIterator < aTree
          .getSelectionPaths().length; treePathIterator++)
      {
        // Get the UserObject (should be a DiagramShape)
        Object o = aTree.getSelectionPaths()[treePathIterator]
            .getLastPathComponent();

        // Only selected leaves count: selecting a parent with four leaves under it adds 0.
        if (m.isLeaf(o))
        {
          nLeaves++;
        }
      }
    }

    return nLeaves;
  }

  /**
   * Return the number of Leaf nodes among the visible rows of the given tree.
   * 
   * @param aTree
   * @return
   */
  private int countLeafNodes(JTree aTree)
  {
    // Collapsed subtrees have no rows, so their leaves are not counted.
    TreeModel m = aTree.getModel();
    Object o;

    int nLeaves = 0;
    for (int row = 0; row < aTree.getRowCount(); ++row)
    {
      o = aTree.getPathForRow(row).getLastPathComponent();

      if (m.isLeaf(o))
      {
        nLeaves++;
      }
    }
    return nLeaves;
  }

  // - Component creation and layout

  /**
   * Creates GUI components for this panel.
   */
  private void createComponents()
  {
    m_searchString = new JTextField();
    m_searchString.setName("SearchString");

    m_doSearch = new JButton();
    m_doSearch.setName("DoSearch");

    m_nodeTree = new NodeTree();

    m_treeScroll = new JScrollPane(m_nodeTree);

    m_selectionCount = new JLabel();
    m_selectionCount.setName("SelectionCount");

    m_select = new JCheckBox();
    m_select.setName("AlsoSelect");

    m_searchPanel = new JPanel();
    m_searchPanel.setName("SearchPanel");

  }

  /**
   * Layout components on the panel.
   */
  private void layoutComponents()
  {

    // Layout the top search row
    m_searchPanel.setLayout(new BorderLayout());
    m_searchPanel.add(m_searchString, BorderLayout.CENTER);
    m_searchPanel.add(m_doSearch, BorderLayout.EAST);
    add(m_searchPanel, BorderLayout.NORTH);
    add(m_treeScroll, BorderLayout.CENTER);
  }

  // Tree that labels Class nodes with their simple name and Diagram nodes
  // with their diagram name.
  class NodeTree extends JTree
  {

    public String convertValueToText(Object value, boolean selected,
        boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
      if (value instanceof Class)
      {
        String className = ((Class)value).getName();
        // Keeps the text after the last dot, e.g. "a.b.Foo" gives "Foo"; with no dot lastIndexOf
        // gives -1 and the whole name is kept.
        return className.substring(className.lastIndexOf('.') + 1);
      }
      else if (value instanceof Diagram)
      {
        return ((Diagram)value).getDiagramName();
      }
      else
      {
        return value.toString();
      }
    }
  }
}
