package oracle.bm.edit.editor;

import oracle.bm.meta.MetaProperty;

/** An IEditorLogic that enables its owner if all of the owner's
 * {@link DisjunctiveEnabler} objects  are enabled.
 */
public class ConjunctiveEnabler implements IEditorLogic
{
  private DisjunctiveEnabler[] m_disjunctions;
  
  /** Create an enabler with the specified disjunctions.
   * @param disjunctions An array that implements a conjunction
   * of disjunctions that must be enabled.
   */
  public ConjunctiveEnabler (DisjunctiveEnabler[] disjunctions)
  {
    // Null is rejected. An empty array is accepted, and then both update methods do nothing.
    if (disjunctions == null)
      throw new IllegalArgumentException("Missing disjunctions");
    m_disjunctions = disjunctions;
  }
  
  /** An element has changed in the editor so update the editor
   * logic.
   * @param editor The restricted editor requesting the update.
   * This parameter may be ignored for convenience.
   */
  public void elementChanged (ElementEditor.RestrictedEditor editor)
  {
    // Every disjunction is updated, from last to first, and none is skipped.
    for (int i=m_disjunctions.length-1; i>=0; i--)
      m_disjunctions[i].elementChanged(editor);
  }

  /** A property has changed in the editor element so update the editor
   * logic.
   * @param editor The restricted editor requesting the update.
   * This parameter may be ignored for convenience.
   * @param prop The metadata property whose update triggered the
   * method call.
   */
  public void propertyChanged (ElementEditor.RestrictedEditor editor, MetaProperty prop)
  {
    // Same reverse order. The property is passed unchanged to each disjunction.
    for (int i=m_disjunctions.length-1; i>=0; i--)
      m_disjunctions[i].propertyChanged(editor, prop);
  }
}
