package oracle.bm.data.secondary;

/**
 * Makes a secondary update engine for each new cache.
 */
public interface ISecondaryUpdateEngineFactory
{
  ISecondaryUpdateEngine createEngine();
}
