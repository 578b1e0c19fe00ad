package oracle.bm.transform;

/**
 * This interface provides methods for providing feedback to the tranformation
 * which started a dialog or background dialog.
 */
public interface TransformationContext
{
  /**
   * Called once the transformer has finished, with its result.
   */
  void transformationFinished(Transformer transformer, TransformationResult result);
}
