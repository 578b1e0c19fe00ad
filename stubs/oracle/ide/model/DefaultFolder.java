// Stand-in for the host IDE's plain folder; only the members this code base calls.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.UIManager;

public class DefaultFolder extends DefaultElement implements Folder
{
  private final List<Element> m_children = new ArrayList<Element>();

  public DefaultFolder()
  {
  }

  public DefaultFolder(Object data)
  {
    super(data);
  }

  public Icon getIcon()
  {
    return UIManager.getIcon("FileView.directoryIcon");
  }

  public Iterator getChildren()
  {
    return new ArrayList<Element>(m_children).iterator();
  }

  public boolean add(Element element)
  {
    return m_children.add(element);
  }

  public boolean remove(Element element)
  {
    return m_children.remove(element);
  }

  public boolean containsChild(Element element)
  {
    return m_children.contains(element);
  }

  public int size()
  {
    return m_children.size();
  }

  public void removeAll()
  {
    m_children.clear();
  }
}
