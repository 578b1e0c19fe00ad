// Stand-in for the host IDE's editor opening options; only the members this code base calls.
package oracle.ide.editor;

import oracle.ide.Context;

public class OpenEditorOptions
{
  private final Context m_context;
  private Class m_editorClass;
  private Editor m_sibling;
  private int m_position;
  private int m_flags;

  public OpenEditorOptions(Context context)
  {
    m_context = context;
  }

  public Context getContext()
  {
    return m_context;
  }

  public Class getEditorClass()
  {
    return m_editorClass;
  }

  public void setEditorClass(Class editorClass)
  {
    m_editorClass = editorClass;
  }

  /** Places the new editor next to the sibling (position is a side; the stand-in opens a tab after it). */
  public void setPosition(Editor sibling, int position)
  {
    m_sibling = sibling;
    m_position = position;
  }

  public Editor getSibling()
  {
    return m_sibling;
  }

  public int getPosition()
  {
    return m_position;
  }

  public void setFlags(int flags)
  {
    m_flags = flags;
  }

  public int getFlags()
  {
    return m_flags;
  }
}
