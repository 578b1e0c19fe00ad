// Stand-in for the host IDE's project: a project file in a real folder; only the members this code base calls.
package oracle.ide.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.UIManager;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.ejb.EjbContainer;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.browser.BaseSchemaObjectNode;

/**
 * A project is the file "<folder name>.jpr" in its folder; it lists the nodes added to it, one
 * path relative to the folder a line. The folder's files are its content.
 */
public class Project extends Node implements Folder, PropertyStorage
{
  private final List<Element> m_children = new ArrayList<Element>();
  private final HashStructure m_properties = HashStructure.newInstance();
  private int m_batch;

  public Project()
  {
  }

  public Project(URL url)
  {
    super(url);
  }

  public static String getDefaultName()
  {
    return "Project";
  }

  /** The project's settings (kept while the IDE runs). */
  public HashStructure getProperties()
  {
    return m_properties;
  }

  /** The folder that holds the project file. */
  public URL getBaseDirectory()
  {
    return URLFileSystem.getParent(getURL());
  }

  public Icon getIcon()
  {
    return UIManager.getIcon("FileView.hardDriveIcon");
  }

  public Iterator getChildren()
  {
    return new ArrayList<Element>(m_children).iterator();
  }

  public boolean canAdd(Element element)
  {
    return !m_children.contains(element);
  }

  public boolean add(Element element)
  {
    return add(element, true);
  }

  public boolean add(Element element, boolean notify)
  {
    if (!canAdd(element))
      return false;
    m_children.add(element);
    markDirty(true);
    if (notify)
      notifyObservers(this, new UpdateMessage(UpdateMessage.CHILD_ADDED, element));
    return true;
  }

  /** Adds the element to the project; the content set only names where it belongs. */
  public boolean add(Element element, String contentSetName)
  {
    return add(element, true);
  }

  public boolean remove(Element element)
  {
    boolean removed = m_children.remove(element);
    if (removed)
    {
      markDirty(true);
      notifyObservers(this, new UpdateMessage(UpdateMessage.CHILD_REMOVED, element));
    }
    return removed;
  }

  public boolean remove(Element element, boolean notify)
  {
    return remove(element);
  }

  /**
   * True for a member listed in the project file and for what lies in the project's folder: a file
   * under it (a source under the source path), an object of its offline database, a bean of its
   * EJB module.
   */
  public boolean containsChild(Element element)
  {
    if (element instanceof Node && ((Node)element).getURL() != null)
      return m_children.contains(element) || URLFileSystem.isBaseURLFor(getBaseDirectory(), ((Node)element).getURL());
    if (element instanceof BaseSchemaObjectNode)
    {
      SchemaObject o = ((BaseSchemaObjectNode)element).getSchemaObject();
      return OfflineDBObjectProvider.getDBObjectProvider(this).getObject(o.getType(), o.getSchema(), o.getName()) == o;
    }
    if (element instanceof EjbContainer)
      return ((EjbContainer)element).getEjbEngine().getProject() == this;
    return m_children.contains(element);
  }

  /** Runs the changes, then tells observers once that properties were set. */
  public void applyBatchChanges(Runnable changes)
  {
    m_batch++;
    try
    {
      changes.run();
    }
    finally
    {
      m_batch--;
    }
    if (m_batch == 0)
      firePropertySet(null);
  }

  /** Tells observers that the named property (or properties, a collection) changed. */
  public void firePropertySet(Object names)
  {
    markDirty(true);
    if (m_batch == 0)
      notifyObservers(this, new UpdateMessage(UpdateMessage.PROPERTY_SET, names));
  }

  protected void openImpl() throws IOException
  {
    m_children.clear();
    if (!URLFileSystem.exists(getURL()))
      return;
    String text;
    try (InputStream in = URLFileSystem.openInputStream(getURL()))
    {
      text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    for (String line : text.split("\n"))
    {
      line = line.trim();
      if (line.length() == 0 || line.startsWith("#"))
        continue;
      try
      {
        m_children.add(NodeFactory.findOrCreate(URLFactory.newURL(getBaseDirectory(), line)));
      }
      catch (Exception e)
      {
        // a member that can no longer be read is dropped from the project
      }
    }
  }

  protected void saveImpl() throws IOException
  {
    StringBuilder sb = new StringBuilder();
    for (Element e : m_children)
      if (e instanceof Node && ((Node)e).getURL() != null)
        sb.append(URLFileSystem.toRelativeSpec(((Node)e).getURL(), getBaseDirectory())).append('\n');
    URLFileSystem.mkdirs(getBaseDirectory());
    try (OutputStream out = URLFileSystem.openOutputStream(getURL()))
    {
      out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
    }
  }
}
