// Stand-in for the host IDE's web page editor; only the members this code base calls.
package oracle.jdevimpl.webapp.editor;

import oracle.ide.editor.Editor;

public abstract class WebAppEditor extends Editor
{
  /** The rendered page, null before open(). */
  public abstract DesignView getEditor();
}
