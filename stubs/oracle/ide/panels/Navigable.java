// Stand-in for the host IDE's option tree entry (title, panel class, children); only the members this code base calls.
package oracle.ide.panels;

import java.awt.Component;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ide.util.Namespace;

/** One entry of an options tree: its title, the panel class that edits it, and its children. */
public class Navigable
{
  private String m_title;
  private Class m_panelClass;
  private Class[] m_argTypes;
  private Object[] m_args;
  private Navigable[] m_children;
  private Namespace m_dataScope;

  public Navigable(String title, Class panelClass)
  {
    this(title, panelClass, null, null, null);
  }

  public Navigable(String title, Class panelClass, Navigable[] children)
  {
    this(title, panelClass, null, null, children);
  }

  public Navigable(String title, Class panelClass, Class[] argTypes, Object[] args, Navigable[] children)
  {
    m_title = title;
    m_panelClass = panelClass;
    m_argTypes = argTypes;
    m_args = args;
    m_children = children;
  }

  public String getTitle()
  {
    return m_title;
  }

  public Class getPanelClass()
  {
    return m_panelClass;
  }

  /** A new panel of the panel class, made with the navigable's arguments; null when there is none. */
  public Component newPanel() throws Exception
  {
    if (m_panelClass == null)
      return null;
    if (m_argTypes == null)
      return (Component)m_panelClass.getDeclaredConstructor().newInstance();
    return (Component)m_panelClass.getConstructor(m_argTypes).newInstance(m_args);
  }

  protected Navigable[] getChildNavigables()
  {
    return m_children;
  }

  public Namespace getDataScope()
  {
    return m_dataScope;
  }

  public void setDataScope(Namespace scope)
  {
    m_dataScope = scope;
  }

  public Object copyTo(Object target)
  {
    Navigable n = target == null ? new Navigable(null, null) : (Navigable)target;
    copyToImpl(n);
    return n;
  }

  protected void copyToImpl(Navigable n)
  {
    n.m_title = m_title;
    n.m_panelClass = m_panelClass;
    n.m_argTypes = m_argTypes;
    n.m_args = m_args;
    n.m_children = m_children;
    n.m_dataScope = m_dataScope;
  }

  /** The tree node of this entry (user object: this) with its children's nodes. */
  public DefaultMutableTreeNode createTreeNode(NavigableContext context)
  {
    if (m_dataScope == null)
      m_dataScope = context.getScope();
    return createTreeNodeImpl(context);
  }

  protected DefaultMutableTreeNode createTreeNodeImpl(NavigableContext context)
  {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(this);
    Navigable[] children = getChildNavigables();
    if (children != null)
      for (Navigable c : children)
      {
        DefaultMutableTreeNode child = c.createTreeNode(context);
        if (child != null)
          node.add(child);
      }
    return node;
  }

  public String toString()
  {
    return m_title;
  }
}
