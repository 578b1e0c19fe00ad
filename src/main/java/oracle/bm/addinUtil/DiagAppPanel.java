package oracle.bm.addinUtil;

import java.net.URL;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.util.alert.CWException;

/**
 * This class extends AppPanel, but adds functionality specific to Diagrams.
 * Diagrams are built through this panel's AppContext, if it has one.
 */
public class DiagAppPanel extends AppPanel
{
  /**
   * Returns null when the panel has no context. Any context it has must be an AppContext or the
   * cast throws.
   */
  public Object buildDiagram(Diagram diagram, URL fileURL, boolean b) throws CWException
  {
    AppContext context = (AppContext)getContext();
    if (context != null)
    {
      return context.buildDiagram(diagram, fileURL, b);
    }
    return null;
  }
}
