package oracle.bm.data.element;

/**
 * The meta type part of a state; the type alone never stops a flush.
 */
public class TypeFlushableState implements IFlushableState
{
  private final String m_typeName;

  public TypeFlushableState(String typeName)
  {
    m_typeName = typeName;
  }

  public String getTypeName()
  {
    return m_typeName;
  }

  public boolean canBeFlushed()
  {
    return true;
  }
}
