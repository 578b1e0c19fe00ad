/*
 * Presents several source tree models as one tree: a synthetic root whose children wrap each
 * model's root, sorted by their text, and below them lazily built wrappers of each model's nodes.
 * A single SourceModelRelay listens to every source model; for each event it finds the matching
 * wrapper path with transformPath, updates the cached child lists of the wrappers, and only then
 * passes the event on to this model's listeners through fireTreeModelEvent. Edits made through
 * valueForPathChanged go the other way, from wrappers back to the source model's own path.
 */
package oracle.bm.browse.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Icon;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** Shows several tree models as one: under a root of its own, the roots of the models, sorted by
 * their text. Each node of a model is wrapped in a {@link MultiNode}; the children of a node are
 * read from its model when first asked for, and the models' events are passed on.
 */
public class MultiTreeModel implements TreeModel
{
  /**
   * The synthetic root has no model and no node; its child list is set by the constructor, so
   * children() never asks a model about it.
   */
  private final MultiNode m_root = new MultiNode(null, null, null);
  private final List m_listeners = new CopyOnWriteArrayList();

  public MultiTreeModel(TreeModel[] models)
  {
    List roots = new ArrayList(models.length);
    // One relay serves every model; transformPath tells them apart by the event's source.
    TreeModelListener relay = new SourceModelRelay(this);
    for (int i = 0; i < models.length; i++)
    {
      roots.add(new MultiNode(models[i], models[i].getRoot(), m_root));
      models[i].addTreeModelListener(relay);
    }
    final Comparator byText = new TextComparator(this);
    // Roots are ordered by String.compareTo of their texts, which is case-sensitive: "Beta" sorts
    // before "alpha" because 'B' (66) is less than 'a' (97).
    roots.sort((a, b) -> byText.compare(((MultiNode) a).getText(), ((MultiNode) b).getText()));
    m_root.m_children = roots;
  }

  public Object getRoot()
  {
    return m_root;
  }

  public Object getChild(Object parent, int index)
  {
    return ((MultiNode) parent).children().get(index);
  }

  public int getChildCount(Object parent)
  {
    return ((MultiNode) parent).children().size();
  }

  public boolean isLeaf(Object node)
  {
    MultiNode n = (MultiNode) node;
    // The root has no model, so it is never a leaf; every other node asks its own model.
    return n.m_model != null && n.m_model.isLeaf(n.m_node);
  }

  public int getIndexOfChild(Object parent, Object child)
  {
    // MultiNode does not override equals, so a child is found only if it is the same wrapper
    // object.
    return ((MultiNode) parent).children().indexOf(child);
  }

  public void valueForPathChanged(TreePath path, Object newValue)
  {
    MultiNode node = (MultiNode) path.getLastPathComponent();
    // Edits to the synthetic root are dropped because no model owns it.
    if (node.m_model != null)
      node.m_model.valueForPathChanged(sourcePath(path), newValue);
  }

  private static TreePath sourcePath(TreePath path)
  {
    // The synthetic root is left out: a wrapper path [root, A, B] becomes the source path [A's
    // node, B's node].
    Object[] nodes = new Object[path.getPathCount() - 1];
    for (int i = 0; i < nodes.length; i++)
      nodes[i] = ((MultiNode) path.getPathComponent(i + 1)).m_node;
    return new TreePath(nodes);
  }

  public void addTreeModelListener(TreeModelListener l)
  {
    m_listeners.add(l);
  }

  public void removeTreeModelListener(TreeModelListener l)
  {
    m_listeners.remove(l);
  }

  /** Maps the path of a model's event onto the wrapping nodes. */
  static TreePath transformPath(MultiTreeModel model, TreeModelEvent event)
  {
    Object[] source = event.getTreePath().getPath();
    MultiNode node = null;
    // Picks the root wrapper whose model sent the event; the source path's first element is that
    // model's root.
    for (Object o : model.m_root.children())
      if (((MultiNode) o).m_model == event.getSource())
        node = (MultiNode) o;
    TreePath path = new TreePath(new Object[] { model.m_root, node });
    // Starts at 1 because source[0] is already matched; each step searches the current wrapper's
    // children by identity, loading them from the model if they were not yet read.
    for (int i = 1; i < source.length; i++)
    {
      MultiNode next = null;
      for (Object o : node.children())
        if (((MultiNode) o).m_node == source[i])
          next = (MultiNode) o;
      node = next;
      path = path.pathByAddingChild(node);
    }
    return path;
  }

  /** Tells the listeners: type 0 changed, 1 inserted, 2 removed, 3 structure changed. */
  static void fireTreeModelEvent(MultiTreeModel model, int type, TreePath path, int[] indices, Object[] children)
  {
    // All listeners get the same event, with this model as its source.
    TreeModelEvent event = new TreeModelEvent(model, path, indices, children);
    for (Object o : model.m_listeners)
    {
      TreeModelListener l = (TreeModelListener) o;
      switch (type)
      {
        case 0: l.treeNodesChanged(event); break;
        case 1: l.treeNodesInserted(event); break;
        case 2: l.treeNodesRemoved(event); break;
        default: l.treeStructureChanged(event); break;
      }
    }
  }

  static final class TextComparator
      implements Comparator {

      /**
       * @noinspection ComparatorMustImplementSerializableInspection
       */
      public int compare(Object object, Object object1) {
          // Called with the texts from getText, so this orders strings by their natural order.
          return object.toString().compareTo(object1.toString());
      }

      /**
       * Takes two arguments, so it does not override Object.equals; it is true when the two texts
       * compare equal.
       */
      public boolean equals(Object object, Object object1) {
          return compare(object, object1) == 0;
      }

      public TextComparator(MultiTreeModel multitreemodel) {
          super();
          model = multitreemodel;
      }

      final MultiTreeModel model;
  }

  static final class SourceModelRelay
      implements TreeModelListener {

      public void treeNodesChanged(TreeModelEvent treemodelevent) {
          TreePath treepath = MultiTreeModel.transformPath(model,treemodelevent);
          // getChildren returns null when the event has no indices, that is when it concerns the
          // node itself.
          MultiTreeModel.fireTreeModelEvent(model,0,treepath,treemodelevent.
                                                getChildIndices(),
                                                MultiTreeModel.MultiNode.
                                                getChildren(
                                                        getLast(treepath),
                                                        treemodelevent.
                                                        getChildIndices()));
      }

      public void treeNodesInserted(TreeModelEvent treemodelevent) {
          TreePath treepath = MultiTreeModel.transformPath(model,treemodelevent);
          // The insert must happen before firing so that getChildren can resolve the new
          // indices.
          MultiTreeModel.MultiNode.insert(getLast(treepath),
                                              treemodelevent.getChildIndices());
          MultiTreeModel.fireTreeModelEvent(model,1,treepath,treemodelevent.
                                                getChildIndices(),
                                                MultiTreeModel.MultiNode.
                                                getChildren(
                                                        getLast(treepath),
                                                        treemodelevent.
                                                        getChildIndices()));
      }

      public void treeNodesRemoved(TreeModelEvent treemodelevent) {
          TreePath treepath = MultiTreeModel.transformPath(model,treemodelevent);
          // The wrappers are removed before firing, so no children can be looked up afterwards and
          // null is passed in their place.
          MultiTreeModel.MultiNode.remove(getLast(treepath),
                                              treemodelevent.getChildIndices());
          MultiTreeModel.fireTreeModelEvent(model,2,treepath,treemodelevent.
                                                getChildIndices(),
                                                null);
      }

      public void treeStructureChanged(TreeModelEvent treemodelevent) {
          TreePath treepath = MultiTreeModel.transformPath(model,treemodelevent);
          MultiTreeModel.MultiNode multinode = getLast(treepath);
          // A path of two entries means the event is about a source model's root; if the model now
          // reports a different root object, the wrapper is repointed and the event is fired on
          // the parent path, the synthetic root, because the wrapper's node changed.
          if (treepath.getPathCount() == 2) {
              Object obj = treemodelevent.getTreePath().getLastPathComponent();
              if (obj != multinode.getNode()) {
                  MultiTreeModel.MultiNode.setNode(multinode,obj);
                  treepath = treepath.getParentPath();
              }
          }
          // Dropping the cached children makes the next children() call rebuild them from the
          // model, so wrappers below this node are replaced.
          MultiTreeModel.MultiNode.structureChanged(multinode);
          MultiTreeModel.fireTreeModelEvent(model,3,treepath,null,null);
      }

      private MultiTreeModel.MultiNode getLast(TreePath treepath) {
          return (MultiTreeModel.MultiNode)treepath.getLastPathComponent();
      }

      public SourceModelRelay(MultiTreeModel multitreemodel) {
          super();
          model = multitreemodel;
      }

      final MultiTreeModel model;
  }

  /** Wraps a node of one of the models. */
  public static class MultiNode implements IconNode
  {
    private final TreeModel m_model;
    /**
     * Changed only through setNode, when a source model replaces its root.
     */
    private Object m_node;
    private final MultiNode m_parent;
    /**
     * Null until first read, and null again after a structure change.
     */
    private List m_children;

    MultiNode(TreeModel model, Object node, MultiNode parent)
    {
      m_model = model;
      m_node = node;
      m_parent = parent;
    }

    /** The wrapped node of the model. */
    public Object getNode()
    {
      return m_node;
    }

    public MultiNode getParent()
    {
      return m_parent;
    }

    public Icon getIcon()
    {
      return m_node instanceof IconNode ? ((IconNode) m_node).getIcon() : null;
    }

    public String getText()
    {
      // Nodes that are not IconNodes show their string form; the root's null node gives "null".
      return m_node instanceof IconNode ? ((IconNode) m_node).getText() : String.valueOf(m_node);
    }

    public String toString()
    {
      return getText();
    }

    List children()
    {
      if (m_children == null)
      {
        // One wrapper per child the model reports at this moment, each with this wrapper as its
        // parent.
        int n = m_model.getChildCount(m_node);
        m_children = new ArrayList(n);
        for (int i = 0; i < n; i++)
          m_children.add(new MultiNode(m_model, m_model.getChild(m_node, i), this));
      }
      return m_children;
    }

    /** The children at the indices; null for none (an event about the node itself). */
    static Object[] getChildren(MultiNode node, int[] indices)
    {
      if (indices == null)
        return null;
      Object[] result = new Object[indices.length];
      for (int i = 0; i < indices.length; i++)
        result[i] = node.children().get(indices[i]);
      return result;
    }

    static void insert(MultiNode node, int[] indices)
    {
      // Unread children need no update because a later read asks the model, which already holds
      // the new nodes.
      if (node.m_children == null)
        return;
      int[] sorted = indices.clone();
      // Ascending order makes each index a final position: inserting {3, 1} into [a, b, c] when
      // the model holds [a, x, b, y, c] adds x at 1 giving [a, x, b, c], then y at 3 giving [a, x,
      // b, y, c].
      Arrays.sort(sorted);
      for (int i = 0; i < sorted.length; i++)
        node.m_children.add(sorted[i], new MultiNode(node.m_model, node.m_model.getChild(node.m_node, sorted[i]), node));
    }

    static void remove(MultiNode node, int[] indices)
    {
      if (node.m_children == null)
        return;
      int[] sorted = indices.clone();
      Arrays.sort(sorted);
      // Removing from the highest index down keeps lower indices valid: {1, 3} on [a, b, c, d]
      // removes d, then b, leaving [a, c].
      for (int i = sorted.length - 1; i >= 0; i--)
        node.m_children.remove(sorted[i]);
    }

    static void setNode(MultiNode node, Object value)
    {
      node.m_node = value;
    }

    static void structureChanged(MultiNode node)
    {
      node.m_children = null;
    }
  }
}
