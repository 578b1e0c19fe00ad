// Stand-in for the host IDE's description of a node to migrate; only the members this code base calls.
package oracle.ide.migration;

import oracle.ide.model.Node;

public class MigrationInfo
{
  public static final class Status
  {
    private final String m_name;

    private Status(String name)
    {
      m_name = name;
    }

    public String toString()
    {
      return m_name;
    }
  }

  public static final Status VERSION_OLDER = new Status("older");
  public static final Status VERSION_SAME = new Status("same");
  public static final Status VERSION_NEWER = new Status("newer");
  public static final Status VERSION_UNKNOWN = new Status("unknown");

  private final Node m_node;
  private final String m_version;
  private final Status m_status;

  public MigrationInfo(Node node, String version, Status status)
  {
    m_node = node;
    m_version = version;
    m_status = status;
  }

  public Node getNode()
  {
    return m_node;
  }

  /** The version the node was written by. */
  public String getVersion()
  {
    return m_version;
  }

  public Status getVersionStatus()
  {
    return m_status;
  }
}
