package oracle.bm.transform;

import java.util.Collection;

import javax.swing.undo.UndoableEdit;

/**
 * This class is returned by Transformer.transform when the tranformation has
 * been completed successfully.
 */
public class TransformationResult
{

  /**
   * Collection of targets created by the transformation.
   */
  private Collection m_targets;

  /**
   * Undoable edit required to undo the transformation, or null if no 
   * modification was done as part of the transformation.
   */
  private UndoableEdit m_undo;


  /**
   * 
   * @param targets Collection of targets created by the transformation
   * @param undo undoable edit required to undo the transformation or null if no 
   * modification was done as part of the transformation.
   *          
   * @throws IllegalArgumentException if the collection of targets is null
   */
  public TransformationResult(Collection targets, UndoableEdit undo)
  {
    // Targets may be empty but not null. undo may be null when nothing changed.
    if (targets == null)
    {
      throw new IllegalArgumentException("Missing targets");
    }
    m_targets = targets;
    m_undo = undo;
  }


  public Collection getTargets()
  {
    // Returns the collection exactly as passed in, since the constructor stores it uncopied.
    return m_targets;
  }


  public UndoableEdit getUndo()
  {
    return m_undo;
  }
}
