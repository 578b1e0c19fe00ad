// Stand-in for the host IDE's help topic reference; only the members this code base calls.
package oracle.ide.help;

public class HelpInfo
{
  private final String m_topic;

  public HelpInfo(String topicId)
  {
    m_topic = topicId;
  }

  public String getTopicId()
  {
    return m_topic;
  }
}
