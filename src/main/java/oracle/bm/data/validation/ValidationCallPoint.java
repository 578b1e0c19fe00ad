package oracle.bm.data.validation;

/**
 * When validation runs: as a transaction commits, or because the user asked for it.
 */
public final class ValidationCallPoint
{
  public static final ValidationCallPoint s_COMMIT = new ValidationCallPoint("commit");
  public static final ValidationCallPoint s_EXPLICIT = new ValidationCallPoint("explicit");

  private final String m_name;

  private ValidationCallPoint(String name)
  {
    m_name = name;
  }

  public String toString()
  {
    return m_name;
  }
}
