/*
 * Offers the EJB diagram wizard for projects whose EJB module container reports version id -1 or
 * 3, labeled from the registered diagram's ejb21Name property. Once the base dialog produces a
 * name, a container still at -1 is given id 3. For example, -1 becomes 3, and the 1 and 2 variants
 * then return false from isAvailable.
 */
package oracle.jdeveloper.ejb.modeler.diagram;

import java.awt.Frame;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbModuleContainer;

public class EJB21ModelWizard extends EJBModelWizard {
  public EJB21ModelWizard() {
  }
  
  @Override
  public String getShortLabel() {
    Object[] numArgs = new Object[] {  };
    return java.text.MessageFormat.format((String)getRegisteredDiagram().getProperty("ModelWizard.ejb21Name"),
                                          numArgs);
  }
  
  public boolean isAvailable(Context context) {
    if (context != null) {
      Project project = context.getProject();
      if (project instanceof Project) {
        EjbModuleContainer cont = EjbAppManager.getEjbModuleContainer(project);
        // Unlike the base wizard, which accepts every id except 4, only -1 and 3 pass here.
        if (cont.getEjbVersionId() == -1 || cont.getEjbVersionId() == 3) {
          return true;
        }
      }
    }
    return false;
  }
  
  @Override
   protected String doModelDialog(Project hostProject, Frame owner, 
                                  String diagramName, 
                                  String contextName, 
                                  String logicalOffline, 
                                  URL onlineBusImpl, boolean logLink) {
    EjbModuleContainer cont = EjbAppManager.getEjbModuleContainer(hostProject);
    int ejbVersion = cont.getEjbVersionId();
    String name = super.doModelDialog(hostProject, owner, diagramName, 
                                      contextName, 
                                      logicalOffline, onlineBusImpl, 
                                      logLink);
    // A null name leaves the container untouched, and only an id of -1 is replaced.
    if (name != null && ejbVersion == -1) {
      cont.setEjbVersionId(3);
    }
    return name;
  }
}
