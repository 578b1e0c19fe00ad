package oracle.bm.jcm;

import java.io.Serializable;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagram;
import oracle.bm.diagrammer.DiagrammerConstants;

/** This is a diagram instance specific to Java Class Diagram.
 * It inherits common behavior for BaseDiagram.
 * @see BaseDiagram
 *
 */
public class JCMDiagram
  extends BaseDiagram
  implements Serializable, DiagrammerConstants
{

  //--- Constructors --------------------------------------------------------

  /** Creates a new JCMDiagram object */
  public JCMDiagram(AppContext ctx, String name, String friendlyName)
  {
    // Name and friendly name are passed through unchanged. This class declares no fields of its
    // own, so all serialized state comes from BaseDiagram.
    super(ctx, name, friendlyName);
  }

}
