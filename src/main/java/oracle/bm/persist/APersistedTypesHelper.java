package oracle.bm.persist;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModelHandle;

/**
 * Tells the PersistedTypesRegistry which element types of one metamodel have files of their own.
 * They are listed in the resource "persistedTypes.properties" of the add-in's cfg folder, one
 * line per element type: <code>ElementName = artifact</code> (or <code>package</code>). A type's
 * file suffix is its short name; its icon is "shortName.png" in the images folder, else the
 * type's own icon.
 */
public abstract class APersistedTypesHelper
{
  private final Map m_specifierByType = new TreeMap();
  private final String m_imagesFolder;

  protected APersistedTypesHelper(MetaModelHandle handle, String cfgFolder, String imagesFolder)
  {
    m_imagesFolder = imagesFolder;
    Properties p = new Properties();
    try
    {
      InputStream in = getClassLoader().getResourceAsStream(cfgFolder + "/persistedTypes.properties");
      if (in != null)
      {
        p.load(in);
        in.close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    for (Iterator it = p.keySet().iterator(); it.hasNext(); )
    {
      String name = (String)it.next();
      MetaElement type = handle.getModel().getElement(name);
      if (type != null)
        m_specifierByType.put(name, new Object[] { type, p.getProperty(name).trim() });
    }
  }

  private ClassLoader getClassLoader()
  {
    return getClass().getClassLoader();
  }

  public MetaElement[] getTypes()
  {
    List l = new ArrayList();
    for (Iterator it = m_specifierByType.values().iterator(); it.hasNext(); )
      l.add(((Object[])it.next())[0]);
    return (MetaElement[])l.toArray(new MetaElement[l.size()]);
  }

  /**
   * @return PersistedTypesRegistry.s_ARTIFACT or s_PACKAGE, or null for a type not listed.
   */
  public String getTypeSpecifier(MetaElement type)
  {
    Object[] entry = (Object[])m_specifierByType.get(type.getName());
    return entry != null && entry[0] == type ? (String)entry[1] : null;
  }

  public Icon getIcon(MetaElement type)
  {
    URL url = m_imagesFolder == null ? null :
      getClassLoader().getResource(m_imagesFolder + "/" + type.getShortName() + ".png");
    return url != null ? new ImageIcon(url) : IconFetcherRegistry.getInstance().fetchIcon(type);
  }
}
