package oracle.bm.edit.editor;

import oracle.bm.meta.MetaProperty;

/** This toggle implements {@link IEditorLogic} but does nothing in response to
 * element updates.
 * @see EditorLogicFactory#NULL_LOGIC
 */
public class NullEditorLogic implements IEditorLogic
{
  private final static NullEditorLogic INSTANCE = new NullEditorLogic();
  
  /**
   * Private constructor, so getInstance always returns one shared instance and identity
   * comparisons against it hold.
   */
  private NullEditorLogic() {} // singleton
  
  public void elementChanged (ElementEditor.RestrictedEditor editor) {}
  public void propertyChanged (ElementEditor.RestrictedEditor editor, MetaProperty prop) {}
  
  public static NullEditorLogic getInstance()
  {
    return INSTANCE;
  }
}
