// Stand-in for the host IDE's context of an HTML editor command; only the members this code base calls: the
// content (element) the command applies to.
package oracle.jdevimpl.webapp.controller;

import oracle.jdevimpl.webapp.model.content.dom.OContent;

public class CommandContext
{
  private final OContent m_content;

  public CommandContext(OContent content)
  {
    m_content = content;
  }

  public OContent getContent()
  {
    return m_content;
  }
}
