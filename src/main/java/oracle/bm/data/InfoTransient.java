package oracle.bm.data;

/**
 * Diagram data that may be kept in memory only and skipped when written.
 */
public interface InfoTransient
{
  boolean isTransient();

  void setTransient(boolean newTransient);
}
