/*
 * Base EJB diagram wizard keyed "oxd_ejb", labeled from the ejbDiagramName property. It is
 * available for any project whose EJB module container version id is not 4, and the
 * version-specific subclasses narrow this test.
 */
package oracle.jdeveloper.ejb.modeler.diagram;

import oracle.bm.addinUtil.CoreModelWizard;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbModuleContainer;

public class EJBModelWizard extends CoreModelWizard {
  public EJBModelWizard() {
    super("oxd_ejb");
  }
  
   public String getShortLabel() {
     Object[] numArgs = new Object[]{  };
     return java.text.MessageFormat.format((String)getRegisteredDiagram().getProperty("ModelWizard.ejbDiagramName"), 
                                           numArgs);
  }
  
  public boolean isAvailable(Context context) {
    if (context != null) {
      Project project = context.getProject();
      if (project instanceof Project) {
        EjbModuleContainer cont = EjbAppManager.getEjbModuleContainer(project);
        // For example, ids -1, 1, 2 and 3 all pass, while 4 hides the wizard.
        if (cont.getEjbVersionId() != 4) {
          return true;
        }
      }
    }
    return false;
  }
  
}
