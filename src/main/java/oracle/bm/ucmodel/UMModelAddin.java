/*
 * Registers the use case model addin: the constructor passes the base class an id, the diagram
 * component and the node and application-context classes, and initialize() installs templates, the
 * UML document store and a palette wizard for the diagram type.
 */
package oracle.bm.ucmodel;

import oracle.bm.addinUtil.ModelAddin;
import oracle.bm.ucmodel.html.dom.UmlDocumentStore;
import oracle.bm.ucmodel.palette.PaletteWizard;
import oracle.bm.ucmodel.registry.RUsecaseDiagramComponent;
import oracle.ide.palette.PaletteManager;

/**
 * UMModelAddin is the ModelAddin class for the Use Case Model Addin 
 */
public class UMModelAddin extends ModelAddin {
  /**
   * Filled on the first construction and reused afterwards, so each class name is looked up with
   * Class.forName only once.
   */
  private static Class cachedNodeClass;
  private static Class cachedAppContextClass;

  public UMModelAddin() {
      super (
          "oxd_otd",
          new RUsecaseDiagramComponent(),
          cachedNodeClass==null ? ( cachedNodeClass=classForName("oracle.bm.ucmodel.UMNode") ) : cachedNodeClass,
          cachedAppContextClass==null ? ( cachedAppContextClass=classForName("oracle.bm.ucmodel.UMAppContext") ) : cachedAppContextClass
      );
  }
  
  public void initialize() {
    super.initialize();
    UMTemplates.install();
    UmlDocumentStore.install();
    PaletteManager pm=PaletteManager.getPaletteManager();
    pm.registerPaletteWizard(getRegisteredDiagramAddin().getType(),new PaletteWizard());
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, which is an Error, so
   * the lookup can run inside the super(...) argument list.
   */
  static Class classForName(String name){  
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }

  
}
