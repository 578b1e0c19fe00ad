package oracle.bm.diagrammer;

/**
 * Undoable change of one named property. The store methods read the old and new values from the
 * subject, and must run before undo or redo.
 */
public class PropertyActionStep implements ActionStep
{

  Object m_oldState;
  Object m_newState;
  String m_propName;
  PropertyChanger m_subject;

  public PropertyActionStep(PropertyChanger pChanger, String pPropName)
  {
    m_subject = pChanger;
    m_propName = pPropName;
  }


  /**
   * By default the step can be redone unless comparing the old state
   * with the current property value of the subject fails.
   */
  public boolean canRedo()
  {
    boolean canRedo = false;
    
    // The result is false only if the comparison throws, for example when storeUndoRequirements
    // never ran and m_oldState is null.
    try
    {
      if (!m_oldState.equals(m_subject.getProperty(m_propName)))
      {
      }
      canRedo = true;
    }
    catch(Exception e)
    {    
      canRedo = false;
    }
    return canRedo;
  }

  /**
   * By default redo sets the property value for the 
   * subject using the new state property value
   */
  public boolean redo()
  {
    boolean redoSuccess = false;

    try 
    {
      // Exceptions from the subject are swallowed and reported as a failed redo.
      redoSuccess = m_subject.setProperty(m_propName, m_newState);
    }
    catch(Exception e) {}
    return redoSuccess;
  }

  
  /**
   * By default the step can be undone unless comparing the new state
   * with the current property value of the subject fails.
   */
  public boolean canUndo()
  {
    boolean canUndo = false;
    
    // Mirrors canRedo, using the new state. It is false when storeRedoRequirements never ran.
    try
    {
      if (!m_newState.equals(m_subject.getProperty(m_propName)))
      {
      }
      canUndo = true;
    }
    catch(Exception e)
    {    
      canUndo = false;
    }
    return canUndo;
  }
  
  

  /**
   * By default undo sets the property value for the 
   * subject using the old state property value
   */
  public boolean undo()
  {
    boolean undoSuccess = false;
    try 
    {
      undoSuccess = m_subject.setProperty(m_propName, m_oldState);
    }
    catch(Exception e) {}
    return undoSuccess;
  }

  
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(this.getClass().getName())
       .append("[m_oldState=").append(m_oldState)
       .append(", m_newState=").append(m_newState)
       .append("]");
    return buf.toString();
  }


  public void storeUndoRequirements()
  {
    m_oldState = m_subject.getProperty(m_propName);
  }

  
  public void storeRedoRequirements()
  {
    m_newState = m_subject.getProperty(m_propName);
  }

  
  public void performPostUndoRedoOperation()
  {
  }
  
  
}
