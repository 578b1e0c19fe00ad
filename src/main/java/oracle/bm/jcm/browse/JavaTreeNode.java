package oracle.bm.jcm.browse;

import java.awt.datatransfer.Transferable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.tree.TreeNode;

import oracle.bm.browse.util.IconNode;
import oracle.javatools.util.BundleLoader;

/**
 * A node of the Java browser tree: a package or a classifier of the project, whose children are
 * fetched on first use and filtered by the types the root was asked for.
 */
public abstract class JavaTreeNode implements TreeNode, IconNode, Transferable
{
  protected static final ResourceBundle s_RB = BundleLoader.getBundle("oracle.bm.jcm.browse.res.BrowseResource");
  private final JavaTreeNode m_parent;
  private final Object m_element;
  private List m_children;

  protected JavaTreeNode(JavaTreeNode parent, Object javaElement)
  {
    m_parent = parent;
    m_element = javaElement;
  }

  public Object getJavaElement()
  {
    return m_element;
  }

  public JavaSelectableTypeRecognizer getRecognizer()
  {
    return m_parent.getRecognizer();
  }

  /** True when the root was asked for any of the type flags in mask. */
  protected boolean hasSelectedTypes(int mask)
  {
    JavaTreeNode n = this;
    while (n.m_parent != null)
      n = n.m_parent;
    return (((JavaRootTreeNode)n).getSelectedTypes() & mask) != 0;
  }

  public boolean isSelectable()
  {
    return hasSelectedTypes(getType());
  }

  protected abstract List fetchChildren();

  protected abstract String getDisplayName();

  protected abstract int getType();

  private List kids()
  {
    if (m_children == null)
      m_children = fetchChildren();
    return m_children;
  }

  public String getText()
  {
    return getDisplayName();
  }

  public String toString()
  {
    return getDisplayName();
  }

  public TreeNode getChildAt(int i)
  {
    return (TreeNode)kids().get(i);
  }

  public int getChildCount()
  {
    return kids().size();
  }

  public TreeNode getParent()
  {
    return m_parent;
  }

  public int getIndex(TreeNode node)
  {
    return kids().indexOf(node);
  }

  public boolean getAllowsChildren()
  {
    return true;
  }

  public boolean isLeaf()
  {
    return getChildCount() == 0;
  }

  public Enumeration<? extends TreeNode> children()
  {
    return Collections.enumeration(kids());
  }
}
