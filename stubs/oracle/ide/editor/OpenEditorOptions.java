// Stand-in for the host IDE's editor opening options; only the members this code base calls.
package oracle.ide.editor;

import oracle.ide.Context;

/** What to open; the stand-in opens every editor as a new tab, so place and flags are not used. */
public class OpenEditorOptions
{
  private final Context m_context;

  public OpenEditorOptions(Context context)
  {
    m_context = context;
  }

  public Context getContext()
  {
    return m_context;
  }

  public void setPosition(Editor sibling, int position)
  {
  }

  public void setFlags(int flags)
  {
  }
}
