package oracle.bm.transform;

import oracle.bm.util.progress.ProgressMonitor;
import oracle.ide.Context;
import oracle.ide.model.TechId;

/**
 * Implementation of this interface perform a transformation on a set of 
 * diagram shapes that share the same diagram type.
 */
public interface Transformer
{
  /**
   * @return The title must be suitable for presentation to end users and must
   * not contain ellipses ("..."). The title must clearly indicate that this
   * transformation is part of a set of transformations (e.g., "Generate ERD",
   * "Create Interaction Diagram", etc.). The title must also clearly indicate
   * any special processing that uses options obtained from the user via a 
   * prompting user interface ("Reverse Engineer Source").
   */
  String getTitle();


  /**
   *
   * @return The description is audience and userspecific.
   * end-users: The description must provide sufficient information such that the user can 
   * determine which Transformation to use to best accomplish the task. Descriptions should be
   * one to two sentences. 
   * developers: The description must provide sufficient information such that the developer can
   * understand how to implement this transformation(e.g., "Create an ERD element for each table in
   * the source collection. Create foreign key connectors if tables share a foreign key constraint")
   */
   String getDescription();


  /**
   * @param context the diagram context
   * @param source non-empty collection of DiagramElements
   * @return true if this transformer is applicable to the current selection else false.
   */
  boolean canTransform(Context context, Object source);


  /**
  * Performs the transformation using the collection of elements provided.
  * @param context the diagram context.
  * @param source non-empty collection of <tt>DiagramShape</tt> objects to be transformed
  * @param monitor the progress monitor for use with long running transformations. 
  * @return TransformationResult containing result of transformation. 
  * @throws TransformationException if the transformation cannot be performed as-is for reason external to the transformation.
  */
  TransformationResult transform(ProgressMonitor monitor, Context context, Object[] source) throws TransformationException;


  /**
   * @return The diagram type that this transformer likes, can transform or will create.
   */
  String getDiagramType();


  /**
   * @return the model type ids that this transformer can accept as source elements.
   */
  TechId[] getTechIds();
}
