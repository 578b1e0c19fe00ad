// Stand-in for the host IDE's editor helpers; only the members this code base calls.
package oracle.ide.editor;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Node;

public final class EditorUtil
{
  private EditorUtil()
  {
  }

  /** Opens the element's default editor if it is a node; null otherwise or when it has none. */
  public static Editor openDefaultEditorInFrame(Element element)
  {
    if (!(element instanceof Node))
      return null;
    return EditorManager.getEditorManager().openDefaultEditorInFrame(Context.newIdeContext((Node)element));
  }

  public static Editor openDefaultEditorInFrame(URL url)
  {
    return EditorManager.getEditorManager().openDefaultEditorInFrame(url);
  }
}
