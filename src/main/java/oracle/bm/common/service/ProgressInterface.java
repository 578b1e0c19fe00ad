package oracle.bm.common.service;

/**
 * Where a service reports how far it has come.
 */
public interface ProgressInterface
{
  void setMessage(String message);

  /** done of total steps. */
  void setProgress(int done, int total);

  boolean isCancelled();
}
