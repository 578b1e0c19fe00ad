/*
 * Accepts explorer diagram elements from any project and turns each one into its element
 * reference.
 */
package oracle.bm.diagrammer.dropHandler;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.commonIde.explorer.ExplorerDiagramElement;
import oracle.bm.diagrammer.DiagramView;

public class DiagramElementDropHandler
  extends BaseDropHandler
{
  public DiagramElementDropHandler()
  {
  }

  public boolean requiresSameProject()
  {
    return false;
  }

  public boolean interested(DiagramView pDiagramView, Object pObject)
  {
    return pObject instanceof ExplorerDiagramElement;
  }

  public List processObjects(DiagramView pDiagramView
                            ,Object[] pDroppedObjects) throws Exception
  {
    List results = new ArrayList();
    // Each object is cast without a check, so callers must pass only objects interested accepted.
    // The result list keeps the drop order, one entry per object.
    for (int i = 0; i < pDroppedObjects.length; i++)
    {
      results.add(((ExplorerDiagramElement)pDroppedObjects[i]).getElementReference());
    }
    return results;
  }
}
