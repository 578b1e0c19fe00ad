/*
 * Base sub-handler for database objects dropped on a diagram. processObjects collects results from
 * the abstract processDBObjectNodes, then runs the superclass's processing on the same objects.
 * Subclasses decide how nodes become diagram content, and getProjectContext gives them the modeler
 * project behind a view.
 */
package oracle.bm.typemodel.dropHandler;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.AbstractChooserDropSubHandler;

public abstract class DBObjectDropSubHandler extends AbstractChooserDropSubHandler {
  public DBObjectDropSubHandler() {
  }
  
  /**
   * Reports that this handler does not require the same project.
   */
  public boolean requiresSameProject() {
    return false;
  }
  
  /**
   * Subclass results are added first, and the superclass call runs afterwards. Its return value is
   * not used, so the list returned holds only the subclass results.
   */
  public List processObjects(DiagramView diagramView, Object[] objs) throws Exception {
    CmnAppContext appContext = (CmnAppContext)diagramView.getDoc().getApplicationContext();
    List results = new ArrayList(objs.length);
    List subResults = processDBObjectNodes(appContext, diagramView.getDoc(), objs);
    results.addAll(subResults);
    super.processObjects(diagramView, objs);
    return results;
  }
  
  protected abstract List processDBObjectNodes(CmnAppContext appContext, 
                                               Diagram diagram, 
                                               Object[] droppedDBObjectNodes) throws Exception;
  
  /**
   * The view's document context must be a CmnAppContext, or the cast throws ClassCastException.
   */
  protected IModelerProjectContext getProjectContext(DiagramView theView) {
    CmnAppContext ctx = (CmnAppContext)theView.getDoc().getApplicationContext();
    return ctx.getModelerProjectContext();
  }
}
