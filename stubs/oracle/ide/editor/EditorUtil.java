// Stand-in for the host IDE's editor helpers; only the members this code base calls.
package oracle.ide.editor;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Node;

public final class EditorUtil
{
  private EditorUtil()
  {
  }

  public static Editor openDefaultEditorInFrame(Node node)
  {
    return EditorManager.getEditorManager().openDefaultEditorInFrame(Context.newIdeContext(node));
  }

  public static Editor openDefaultEditorInFrame(URL url)
  {
    return EditorManager.getEditorManager().openDefaultEditorInFrame(url);
  }
}
