// Stand-in for the host IDE's project content (its content sets, kept in the project's properties); only the members this code base calls.
package oracle.ide.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.Context;

/** A project's content sets: one per registered provider, stored under the provider's key. */
public class ProjectContent
{
  private static final List<ContentSetProvider> s_providers = new CopyOnWriteArrayList<ContentSetProvider>();
  private final Project m_project;

  private ProjectContent(Project project)
  {
    m_project = project;
  }

  public static ProjectContent getInstance(Project project)
  {
    return new ProjectContent(project);
  }

  public static void registerContentSetProvider(ContentSetProvider provider)
  {
    s_providers.add(provider);
  }

  public static List<ContentSetProvider> getContentSetProviders()
  {
    return s_providers;
  }

  /** The content set of the provider's key, initialized by the provider when first made. */
  public ContentSet getContentSet(String key)
  {
    boolean isNew = m_project.getProperties().getHashStructure(key) == null;
    ContentSet set = new ContentSet(m_project.getProperties().getOrCreateHashStructure(key));
    if (isNew)
      for (ContentSetProvider p : s_providers)
        if (p.getKey().equals(key))
          p.initContentSet(set, m_project.getURL(), new Context(null, m_project, m_project, null));
    return set;
  }

  /** All the project's content: the project folder and every provider's set. */
  public ContentSet getAllContents()
  {
    ContentSet all = new ContentSet(oracle.javatools.data.HashStructure.newInstance());
    all.getURLPath().add(m_project.getBaseDirectory());
    for (ContentSetProvider p : s_providers)
      all.addContentSet(getContentSet(p.getKey()));
    return all;
  }
}
