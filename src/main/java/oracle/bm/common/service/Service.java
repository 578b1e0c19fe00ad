package oracle.bm.common.service;

/**
 * A long task a service provider makes for some model elements.
 */
public interface Service
{
  /** Does the work; may be run off the event thread. */
  void executeService() throws Exception;

  /** Asks a running executeService to stop soon. */
  void abortService();
}
