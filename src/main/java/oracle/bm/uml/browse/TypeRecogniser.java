package oracle.bm.uml.browse;

import java.net.URL;

import oracle.bm.meta.MetaElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.net.URLFileSystem;

/**
 * Tells from a file's extension whether it holds an element of the wanted type; a directory is a
 * package.
 */
public class TypeRecogniser
{
  private final MetaElement m_type;

  public TypeRecogniser(MetaElement type)
  {
    m_type = type;
  }

  /**
   * The type of what the URL holds when it can lead to the wanted type, else null.
   * @param packages whether directories count (as packages)
   */
  public MetaElement recognise(URL url, boolean packages)
  {
    if (URLFileSystem.isDirectory(url))
      return packages ? MMUMLPackage.ME$ : null;
    String suffix = URLFileSystem.getSuffix(url);
    if (suffix == null || suffix.length() < 2)
      return null;
    MetaElement type = PersistedTypesRegistry.getInstance().getType(suffix.substring(1).toLowerCase());
    return type != null && (type.isTypeOf(m_type) || (packages && type.isTypeOf(MMUMLPackage.ME$)))
      ? type : null;
  }
}
