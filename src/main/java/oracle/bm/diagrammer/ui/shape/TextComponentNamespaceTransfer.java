/*
 * Copies a string attribute between a namespace and a multi-capable text component. A null stored
 * value stands for "values differ". Reading null puts the component into multi-state, and writing
 * from a multi-state component stores null, so a mixed value survives a round trip.
 */
package oracle.bm.diagrammer.ui.shape;

import oracle.bm.dialog.transfer.Transfer;
import oracle.bm.util.ui.MultiCapable;
import oracle.ide.util.Namespace;

public class TextComponentNamespaceTransfer implements Transfer
{
  private MultiCapable m_component;
  private Object m_storageObject;
  private Class m_storageClass;
  private String m_attribute;

  public TextComponentNamespaceTransfer(Class storage, String attribute, MultiCapable component) throws Exception
  {
    m_attribute = attribute;
    m_component = component;
  }

  public void copyUp(Object storage) throws Exception
  {
    String text = (String) invokeGet(storage);
    // Setting multi-state leaves the component's existing text as it is.
    if (text == null) m_component.setMultiState(true);
    else m_component.setText(text);
  }

  public void copyDown(Object storage) throws Exception
  {
    String text = null;

    // Multi-state takes precedence over any text the component still holds.
    if (m_component.isMultiState()) text = null;
    else text = m_component.getText();

    invokeSet(storage, text);
  }

  public boolean validate()
  {
    return true;
  }

  /**
   * Any non-String stored value makes the cast in copyUp throw.
   */
  protected Object invokeGet(Object storage) throws Exception
  {
    Object result = ((Namespace)storage).get(m_attribute);
    return result;
  }

  protected void invokeSet(Object storage, Object val) throws Exception
  {
    ((Namespace)storage).put(m_attribute, val);
  }
}
