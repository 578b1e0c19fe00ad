/*
 * Lets a diagram accept dragged Java nodes when they are annotated EJB 3.0 bean classes of the
 * diagram's own project. interested gates the drop in three steps: it finds the project's EJB
 * module engine, requires that engine to report an EJB 3.0 version, and checks the node's URL
 * against the module container's list of annotated bean class URLs. processObjects then asks the
 * same engine for each node's EJB 3.0 engine and wraps it through EJBUtil.makeER.
 */
package oracle.jdeveloper.ejb.modeler.diagram.dropHandler;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;
import oracle.ide.model.Project;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbModuleEngine;
import oracle.jdeveloper.ejb.EjbUtils;
import oracle.jdeveloper.ejb.modeler.EJBUtil;
import oracle.jdeveloper.model.JavaNode;
import oracle.jdeveloper.model.JavaSourceNode;

public class EJB30DropHandler extends BaseDropHandler
{
  public boolean requiresSameProject()
  {
    return true;
  }


  /**
   * Only Java nodes that are annotated EJB 3.0 bean classes of the project are accepted.
   */
  public boolean interested(DiagramView diagView, Object draggedObject)
  {
    if ( !(draggedObject instanceof JavaNode) )
      return false;

    Project jProject = diagView.getDoc().getApplicationContext().getProject();
    EjbModuleEngine enginge = EjbAppManager.findEjbModuleEngine(jProject);
    if (enginge == null)
        return false;

    // If the engine has no version set, the whole check is skipped and the drop is refused.
    if (enginge.getEjbVersion() != null)
    {
      if ( !EjbUtils.isEjb30(enginge.getEjbVersion()) )
        return false;

      List ejbBeanClassUrls = EjbAppManager.getEjbModuleContainer(jProject).getAnnotatedEjbBeanClassUrls();
      // Matching is by URL, so a null list, or a Java node whose URL is not among the annotated
      // bean classes, is rejected.
      if (ejbBeanClassUrls != null && ejbBeanClassUrls.contains(((JavaNode)draggedObject).getURL()) )
        return true;
    }
    return false;    
  }


  public List processObjects(DiagramView diagView, Object[] draggedObjects) throws Exception
  {
    Project jProject = diagView.getDoc().getApplicationContext().getProject();
    EjbModuleEngine enginge = EjbAppManager.findEjbModuleEngine(jProject);

    List list = new ArrayList();
    for ( int i=0; i < draggedObjects.length; i++ )
    {
      // Each object is cast to JavaSourceNode; the returned list keeps the order of the dragged
      // array.
      list.add(EJBUtil.makeER(enginge.getEjb30Engine((JavaSourceNode)draggedObjects[i])));
    }
    return list;
  }
}
