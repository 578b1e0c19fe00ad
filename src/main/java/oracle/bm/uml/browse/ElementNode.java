package oracle.bm.uml.browse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

import oracle.bm.browse.CompositeCreator;
import oracle.bm.browse.meta.TypeInfo;
import oracle.bm.browse.meta.WalkInfo;
import oracle.bm.browse.util.IconNode;
import oracle.bm.data.CID;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaElement;

/**
 * Browse tree node of one element. Its children are the elements that its type owns in the walk
 * graph, fetched when first asked for and sorted packages first, then by name.
 */
public class ElementNode extends AbstractTransferableCID
  implements TreeNode, IconNode, CompositeCreator
{
  private final ElementNode m_parent;
  private final TypeInfo m_type;
  private final MiniDataElement m_mini;
  private List m_children;

  public ElementNode(ElementNode parent, TypeInfo type, MiniDataElement mini)
  {
    m_parent = parent;
    m_type = type;
    m_mini = mini;
  }

  public MiniDataElement getMini()
  {
    return m_mini;
  }

  public String getText()
  {
    return m_mini.getDisplayName();
  }

  public Icon getIcon()
  {
    return m_mini.getType() == null ? null : IconFetcherRegistry.getInstance().fetchIcon(m_mini.getType());
  }

  public String toString()
  {
    return getText();
  }

  protected boolean isTransferable()
  {
    return m_type != null && m_type.isInstantiable();
  }

  protected CID fetchId()
    throws UnresolvedElementException
  {
    return m_mini.fetchId();
  }

  private List kids()
  {
    if (m_children == null)
    {
      m_children = new ArrayList();
      List walks = m_type.getWalkInfos();
      for (int i = 0; i < walks.size(); i++)
      {
        WalkInfo walk = (WalkInfo)walks.get(i);
        try
        {
          List minis = m_mini.fetchReferencingElements(walk.getReference(), walk.getTypeInfo().getType());
          for (int m = 0; m < minis.size(); m++)
            if (walkOf(((MiniDataElement)minis.get(m)).getType()) == walk)  // once, by the walk of its type
              m_children.add(new ElementNode(this, walk.getTypeInfo(), (MiniDataElement)minis.get(m)));
        }
        catch (UnresolvedElementException e)
        {
          e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
          // a walk the element does not serve (a model's container holds its own kinds alone)
        }
      }
      Collections.sort(m_children, (a, b) -> new ElementComparator().compare(((ElementNode)a).m_mini,
                                                                            ((ElementNode)b).m_mini));
    }
    return m_children;
  }

  /**
   * Adds a node for a new element under this one, in sorted place.
   * @return its index, or -1 when this node's type does not own that type
   */
  public int addElement(MiniDataElement mini)
  {
    WalkInfo walk = walkOf(mini.getType());
    if (walk == null)
      return -1;
    List children = kids();
    int at = 0;
    while (at < children.size() &&
           new ElementComparator().compare(((ElementNode)children.get(at)).m_mini, mini) <= 0)
      at++;
    children.add(at, new ElementNode(this, walk.getTypeInfo(), mini));
    return at;
  }

  /** The walk by which this node's children of the type come: the first whose type it is. */
  private WalkInfo walkOf(MetaElement type)
  {
    List walks = m_type.getWalkInfos();
    for (int i = 0; i < walks.size(); i++)
      if (type.isTypeOf(((WalkInfo)walks.get(i)).getTypeInfo().getType()))
        return (WalkInfo)walks.get(i);
    return null;
  }

  // ---- CompositeCreator

  public Object[] getCompositeTypes()
  {
    List types = new ArrayList();
    List walks = m_type.getWalkInfos();
    for (int i = 0; i < walks.size(); i++)
    {
      MetaElement type = ((WalkInfo)walks.get(i)).getTypeInfo().getType();
      if (!type.isAbstract() && !types.contains(type))
        types.add(type);
    }
    return types.toArray();
  }

  public void createComposite(Object type, String name)
    throws CreationFailureException
  {
    m_mini.createComposite((MetaElement)type, name);
    m_children = null;
  }

  // ---- TreeNode

  public TreeNode getChildAt(int index)
  {
    return (TreeNode)kids().get(index);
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
    return m_type.getWalkInfos().isEmpty();
  }

  public Enumeration<? extends TreeNode> children()
  {
    return Collections.enumeration(kids());
  }
}
