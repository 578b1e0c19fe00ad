package oracle.bm.sequence;

import oracle.bm.common.BaseCmnAppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.PageView;
import oracle.bm.sequence.registry.RSequenceDiagramComponent;

/** The editor of a sequence diagram; its views offer the sequence commands. */
public class SMAppContext extends BaseCmnAppContext
{
  public SMAppContext()
  {
    super(RSequenceDiagramComponent.s_DIAGRAM_TYPE);
  }

  public PageView createNewDiagramView(Diagram diagram) throws Exception
  {
    return new SMDiagramView(diagram);
  }
}
