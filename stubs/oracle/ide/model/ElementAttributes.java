// Stand-in for the host IDE's element flags; only the members this code base calls.
package oracle.ide.model;

public class ElementAttributes
{
  public static final int DEPLOYABLE = 1;
  public static final int RENAMEABLE = 2;
  public static final int REMOVEABLE = 4;
  public static final int SAVEABLE_AS = 8;
  public static final int EDITOR_SAVEABLE_AS = 16;

  private int m_bits = DEPLOYABLE | RENAMEABLE | REMOVEABLE | SAVEABLE_AS | EDITOR_SAVEABLE_AS;

  public boolean isSet(int attribute)
  {
    return (m_bits & attribute) == attribute;
  }

  public void set(int attribute)
  {
    m_bits |= attribute;
  }

  public void unset(int attribute)
  {
    m_bits &= ~attribute;
  }
}
