package oracle.bm.persist;

/**
 * Checks the component versions a document states in its processing instructions against the
 * versions this code reads.
 */
public interface VersionChecker
{
  void processVersionProcessingInstruction(String target, String data)
    throws InvalidVersionException;

  void processVersionProcessingInstruction(String target, String componentType, String version)
    throws InvalidVersionException;

  /**
   * Called once all processing instructions have been seen; reports a component whose version
   * the document did not state.
   */
  void validateVersionInformation()
    throws InvalidVersionException;
}
