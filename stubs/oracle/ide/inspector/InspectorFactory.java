// Stand-in for the host IDE's property inspector and its registry of inspectables; only the members this code base calls.
package oracle.ide.inspector;

import java.awt.Component;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.ide.Context;

/**
 * Knows which inspectable class describes which selected class, and shows the readable
 * properties of the current selection in a table.
 */
public class InspectorFactory
{
  private static final InspectorFactory s_instance = new InspectorFactory();
  private final Map<Class, Class> m_inspectables = new ConcurrentHashMap<Class, Class>();
  private final DefaultTableModel m_model = new DefaultTableModel(new Object[] { "Property", "Value" }, 0)
  {
    public boolean isCellEditable(int row, int column)
    {
      return false;
    }
  };
  private JScrollPane m_gui;

  public static InspectorFactory getInstance()
  {
    return s_instance;
  }

  public void registerInspectable(Class selectedClass, Class inspectableClass)
  {
    m_inspectables.put(selectedClass, inspectableClass);
  }

  /** The inspectable class for the object's class or nearest superclass, or null. */
  public Class getInspectableClass(Object selected)
  {
    for (Class c = selected.getClass(); c != null; c = c.getSuperclass())
      if (m_inspectables.containsKey(c))
        return m_inspectables.get(c);
    return null;
  }

  public synchronized Component getGUI()
  {
    if (m_gui == null)
      m_gui = new JScrollPane(new JTable(m_model));
    return m_gui;
  }

  /** Shows the properties of the context's first selected element. */
  public void inspect(Context context)
  {
    m_model.setRowCount(0);
    Object o = context == null || context.getSelection().length == 0 ? null : context.getSelection()[0];
    if (o == null)
      return;
    m_model.addRow(new Object[] { "class", o.getClass().getName() });
    Class insp = getInspectableClass(o);
    if (insp != null)
      m_model.addRow(new Object[] { "inspectable", insp.getName() });
    try
    {
      BeanInfo info = Introspector.getBeanInfo(o.getClass(), Object.class);
      for (PropertyDescriptor pd : info.getPropertyDescriptors())
        if (pd.getReadMethod() != null && pd.getReadMethod().getParameterCount() == 0)
        {
          Object v;
          try
          {
            v = pd.getReadMethod().invoke(o);
          }
          catch (Exception e)
          {
            v = "(" + e.getClass().getSimpleName() + ")";
          }
          m_model.addRow(new Object[] { pd.getName(), v });
        }
    }
    catch (Exception e)
    {
      m_model.addRow(new Object[] { "error", e.toString() });
    }
  }
}
