package oracle.bm.edit.field;

import java.util.ArrayList;
import java.util.List;

/** Property values a new element starts with, passed to a dialog under "DEFAULT_VALUES". */
public class ElementDefaults
{
  private final List m_pairs = new ArrayList();

  public void add(PropertyValuePair pair)
  {
    m_pairs.add(pair);
  }

  public int size()
  {
    return m_pairs.size();
  }

  public PropertyValuePair get(int index)
  {
    return (PropertyValuePair) m_pairs.get(index);
  }
}
