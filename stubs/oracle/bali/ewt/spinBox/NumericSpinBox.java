// Stand-in for the host IDE's numeric spin box; only the members this code base calls.
package oracle.bali.ewt.spinBox;

import javax.swing.AbstractSpinnerModel;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * A spinner of whole steps between a minimum and a maximum. The value keeps the number class
 * it was given (an Integer stays an Integer, a Float a Float); values typed or set are kept
 * within the bounds.
 */
public class NumericSpinBox extends JSpinner
{
  private static final class Model extends AbstractSpinnerModel
  {
    private Number m_value = Integer.valueOf(0);
    private int m_min = Integer.MIN_VALUE;
    private int m_max = Integer.MAX_VALUE;

    public Object getValue()
    {
      return m_value;
    }

    public void setValue(Object value)
    {
      if (!(value instanceof Number))
        throw new IllegalArgumentException("not a number: " + value);
      Number v = convert(Math.max(m_min, Math.min(m_max, ((Number) value).doubleValue())),
                         value.getClass() == Long.class ? m_value.getClass() : value.getClass());
      if (!v.equals(m_value))
      {
        m_value = v;
        fireStateChanged();
      }
    }

    private static Number convert(double d, Class<?> type)
    {
      if (type == Float.class)
        return Float.valueOf((float) d);
      if (type == Double.class)
        return Double.valueOf(d);
      if (type == Long.class)
        return Long.valueOf(Math.round(d));
      return Integer.valueOf((int) Math.round(d));
    }

    private Object step(int delta)
    {
      double d = m_value.doubleValue() + delta;
      return d < m_min || d > m_max ? null : convert(d, m_value.getClass());
    }

    public Object getNextValue()
    {
      return step(1);
    }

    public Object getPreviousValue()
    {
      return step(-1);
    }
  }

  public NumericSpinBox()
  {
    super(new Model());
    JFormattedTextField field = getSpinBuddy();
    NumberFormatter formatter = new NumberFormatter();
    formatter.setCommitsOnValidEdit(false);
    field.setFormatterFactory(new DefaultFormatterFactory(formatter));
    field.setEditable(true);
    field.setColumns(5);
  }

  private Model model()
  {
    return (Model) getModel();
  }

  public void setMinimum(int min)
  {
    model().m_min = min;
    model().setValue(getValue());
  }

  public void setMaximum(int max)
  {
    model().m_max = max;
    model().setValue(getValue());
  }

  public int getMinimum()
  {
    return model().m_min;
  }

  public int getMaximum()
  {
    return model().m_max;
  }

  /** The text field that shows the value; setting its value sets the spin box's. */
  public JFormattedTextField getSpinBuddy()
  {
    return ((JSpinner.DefaultEditor) getEditor()).getTextField();
  }
}
