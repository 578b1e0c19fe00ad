/*
 * Maps each normalized file suffix to the element type and helper that registered it, and keeps a
 * set of diagram suffixes. Every lookup normalizes the suffix first and checks for a diagram
 * before asking the helper for artifact or package. The private constructor leaves one shared
 * instance, and its stateful methods synchronize on it.
 */
package oracle.bm.persist;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.meta.MetaElement;

/**
 * Which file suffixes hold diagrams, model elements (artifacts) and packages. A suffix may be
 * given with or without its leading dot, in any case.
 */
public final class PersistedTypesRegistry
{
  public static final String s_ARTIFACT = "artifact";
  public static final String s_PACKAGE = "package";
  public static final String s_DIAGRAM = "diagram";

  private static final PersistedTypesRegistry s_INSTANCE = new PersistedTypesRegistry();

  /**
   * Both maps are keyed by normalized suffix; a helper registering a suffix already taken replaces
   * the earlier type and helper.
   */
  private final Map m_typeBySuffix = new HashMap();
  private final Map m_helperBySuffix = new HashMap();
  private final Set m_diagramSuffixes = new HashSet();

  private PersistedTypesRegistry()
  {
  }

  public static PersistedTypesRegistry getInstance()
  {
    return s_INSTANCE;
  }

  /**
   * Strips one leading dot and lower-cases, so ".UML", "uml" and "Uml" share one key; null, like
   * ".", becomes the empty key.
   */
  private static String normalize(String suffix)
  {
    if (suffix == null)
      return "";
    return (suffix.startsWith(".") ? suffix.substring(1) : suffix).toLowerCase();
  }

  public synchronized void registerTypeHelper(APersistedTypesHelper helper)
  {
    MetaElement[] types = helper.getTypes();
    for (int i = 0; i < types.length; i++)
    {
      // A type's suffix is its short name.
      String suffix = normalize(types[i].getShortName());
      m_typeBySuffix.put(suffix, types[i]);
      m_helperBySuffix.put(suffix, helper);
    }
  }

  public synchronized void registerDiagramExtension(String suffix)
  {
    m_diagramSuffixes.add(normalize(suffix));
  }

  /**
   * The element type stored in files of this suffix, or null.
   */
  public synchronized MetaElement getType(String suffix)
  {
    return (MetaElement)m_typeBySuffix.get(normalize(suffix));
  }

  /**
   * s_DIAGRAM, s_ARTIFACT or s_PACKAGE, or null for a suffix that is none of them.
   */
  public synchronized String getTypeSpecifier(String suffix)
  {
    // A diagram suffix wins over any helper registered for the same suffix.
    if (isDiagram(suffix))
      return s_DIAGRAM;
    String s = normalize(suffix);
    APersistedTypesHelper helper = (APersistedTypesHelper)m_helperBySuffix.get(s);
    return helper != null ? helper.getTypeSpecifier((MetaElement)m_typeBySuffix.get(s)) : null;
  }

  public synchronized boolean isDiagram(String suffix)
  {
    String s = normalize(suffix);
    // The length check keeps an empty suffix (from null or ".") from being passed to DiagramRoot.
    return m_diagramSuffixes.contains(s) || (s.length() > 0 && DiagramRoot.getRegisteredDiagram(s) != null);
  }

  public boolean isArtifact(String suffix)
  {
    return s_ARTIFACT.equals(getTypeSpecifier(suffix));
  }

  public boolean isRecognizedExtension(String suffix)
  {
    return getTypeSpecifier(suffix) != null;
  }

  public synchronized Icon getIcon(String suffix)
  {
    String s = normalize(suffix);
    APersistedTypesHelper helper = (APersistedTypesHelper)m_helperBySuffix.get(s);
    // Null for a suffix no helper registered, which includes diagram-only suffixes.
    return helper != null ? helper.getIcon((MetaElement)m_typeBySuffix.get(s)) : null;
  }
}
