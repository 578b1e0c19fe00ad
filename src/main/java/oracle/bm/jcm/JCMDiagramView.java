/*
 * Java class diagram view that adds nothing to BaseDiagramView's behavior.
 */
package oracle.bm.jcm;

import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;

public class JCMDiagramView
  extends BaseDiagramView
{
  public JCMDiagramView(Diagram diag)
  {
    super(diag);
  }
}
