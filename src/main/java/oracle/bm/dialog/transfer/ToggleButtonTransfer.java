/*
 * Looks up the property's getter and setter once, in the constructor, then copies the value
 * between a storage object and the button's selection on every transfer.
 */
package oracle.bm.dialog.transfer;

import java.lang.reflect.Method;

import javax.swing.AbstractButton;

/**
 * Binds a toggle button (check box, radio button) to a boolean bean property of the storage
 * class: is<Property>/get<Property> and set<Property>(boolean).
 */
public class ToggleButtonTransfer implements Transfer
{
  private final AbstractButton m_button;
  private final Method m_getter;
  private final Method m_setter;

  public ToggleButtonTransfer(Class storageClass, String property, AbstractButton button) throws Exception
  {
    m_button = button;
    Method getter;
    try
    {
      // The is-prefixed getter is tried first, and get is used only when no public is method
      // exists. A missing get or set method makes the constructor throw NoSuchMethodException.
      getter = storageClass.getMethod("is" + property);
    }
    catch (NoSuchMethodException e)
    {
      getter = storageClass.getMethod("get" + property);
    }
    m_getter = getter;
    m_setter = storageClass.getMethod("set" + property, boolean.class);
  }

  public void copyUp(Object storage) throws Exception
  {
    // Any value other than Boolean.TRUE, null included, leaves the button unselected.
    m_button.setSelected(Boolean.TRUE.equals(m_getter.invoke(storage)));
  }

  public void copyDown(Object storage) throws Exception
  {
    m_setter.invoke(storage, m_button.isSelected());
  }

  public boolean validate()
  {
    return true;
  }
}
