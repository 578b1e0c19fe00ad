/*
 * Maps a Boolean namespace attribute to a tri-state check box and back: true to SELECTED_STATE,
 * false to UNSELECTED_STATE, and null or absent to BOTH_STATE. copyUp reads through invokeGet and
 * sets the box's state, and copyDown writes the box's state through invokeSet. This lets one check
 * box stand for many objects whose flags differ.
 */
package oracle.bm.diagrammer.ui.shape;

import oracle.bm.dialog.transfer.Transfer;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.bm.util.ui.TriStateModel;
import oracle.ide.util.Namespace;

public class ToggleNamespaceTransfer implements Transfer
{
  private TriStateCheckBox m_component;
  private Object m_storageObject;
  private Class m_storageClass;
  private String m_attribute;
  
  /**
   * Only the attribute and component are kept; the storage class argument is not used.
   */
  public ToggleNamespaceTransfer(Class storage, String attribute, TriStateCheckBox component) throws Exception
  {
    m_attribute = attribute;
    m_component = component;
  }
  
  protected void setSelected(TriStateModel.TriStateEnum val)
  {
    m_component.setState(val);
  }
  
  public void copyUp(Object storage) throws Exception
  {
    setSelected(invokeGet(storage));
  }
  
  protected TriStateModel.TriStateEnum isSelected()
  {
    return m_component.getState();
  }
  
  public void copyDown(Object storage) throws Exception
  {
    invokeSet(storage, isSelected());
  }
  
  public boolean validate()
  {
    return true;
  }

  protected TriStateModel.TriStateEnum invokeGet(Object storage) throws Exception
  {
    // A non-Boolean stored value makes this cast throw ClassCastException.
    Boolean result = (Boolean)((Namespace)storage).get(m_attribute);
    TriStateModel.TriStateEnum state = null; 
    // A missing value means the objects disagree or nothing was set, so the box shows both states.
    if (result == null)
    {
       state = TriStateModel.BOTH_STATE;
    }
    else
    {
      if (result.booleanValue())
      {
        state = TriStateModel.SELECTED_STATE;
      }
      else
      {
        state = TriStateModel.UNSELECTED_STATE;
      }
    }
    return state;
  }
 
  
  /**
   * BOTH_STATE stores null, which copyUp reads back as BOTH_STATE again. Any other state writes
   * nothing, and a null val throws NullPointerException at the first equals.
   */
  protected void invokeSet(Object storage, TriStateModel.TriStateEnum val) throws Exception
  {
    Namespace namespace = ((Namespace)storage);
    if (val.equals(TriStateModel.SELECTED_STATE))
    {
      namespace.put(m_attribute, Boolean.TRUE);
    }
    else if (val.equals(TriStateModel.UNSELECTED_STATE))
    {
      namespace.put(m_attribute, Boolean.FALSE);
    }
    else if (val.equals(TriStateModel.BOTH_STATE))
    {
      namespace.put(m_attribute, null);
    }
  }
  
}
