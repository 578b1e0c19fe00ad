/*
 * Copies a numeric attribute between a namespace and a NumericSpinBox. copyUp reads the namespace
 * into the spin box's buddy, and copyDown writes the component's value back under the same
 * attribute. Validation always passes.
 */
package oracle.bm.diagrammer.ui.shape;

import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.bm.dialog.transfer.Transfer;
import oracle.ide.util.Namespace;

public class NumericSpinBoxNamespaceTransfer implements Transfer
{
  private NumericSpinBox m_component;
  private Object m_storageObject;
  private Class m_storageClass;
  private String m_attribute;
  
  /**
   * Keeps only the attribute name and the component, so the storage class argument has no effect
   * here.
   */
  public NumericSpinBoxNamespaceTransfer(Class storage, String attribute, NumericSpinBox component) throws Exception
  {
    m_attribute = attribute;
    m_component = component;
  }
  
  public void copyUp(Object storage) throws Exception
  {
    m_component.getSpinBuddy().setValue(invokeGet(storage));
  }
  
  public void copyDown(Object storage) throws Exception
  {
    invokeSet(storage, m_component.getValue());
  }
  
  public boolean validate()
  {
    return true;
  }

  /**
   * Any stored value must be a Number, or the cast throws. An absent attribute reads as 10.0f.
   */
  protected Number invokeGet(Object storage) throws Exception
  {
    Number result = (Number)((Namespace)storage).get(m_attribute);
    if (result == null)
    {
      result = new Float(10.0f);
    }
    return result;
  }
  
  /**
   * Writes whatever the component reports, with no type check.
   */
  protected void invokeSet(Object storage, Object val) throws Exception
  {
    ((Namespace)storage).put(m_attribute, val);
  }
    

}
