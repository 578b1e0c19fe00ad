/*
 * Registers the EJB metamodel with the modeler when the IDE add-in starts, and acts as the
 * provider of the internal EJB container. initialize loads the metamodel from the bundled ejb.xmi
 * under the EJB URI. The returned handle then keys the localized resources, the property dialog
 * invoker, the container provider and the reference maker registrations. A selectable-type
 * recognizer ties the metamodel to the container type and roots browsing in an EJBContainerMini.
 */
package oracle.jdeveloper.ejb.modeler.addin;

import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.common.ERTypeMakerRegistry;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.DefaultInternalContainerDescriptor;
import oracle.bm.data.cache.IInternalContainerDescriptor;
import oracle.bm.data.cache.IInternalContainerProvider;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.dialoginvocation.ReflectiveDialogInvoker;
import oracle.bm.meta.Internationaliser;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.uml.browse.AbstractSelectableTypeRecognizer;
import oracle.bm.uml.browse.MiniDataElement;
import oracle.ide.Addin;
import oracle.jdeveloper.ejb.modeler.metamodel.MMEJB;
import oracle.jdeveloper.ejb.modeler.metamodel.MMEJBContainer;

public class EJBModelAddin implements IInternalContainerProvider, Addin {
  public EJBModelAddin() {}

  public IInternalContainerDescriptor getDescriptor() {
    // A new descriptor is built on each call, typed by MMEJBContainer.ME$.
    return new DefaultInternalContainerDescriptor("1003", 
                                                  MMEJBContainer.ME$, false);
  }

  public void initialize() {
    MetaModelManager mm = MetaModelManager.getInstance();
    // The leading slash makes the resource path absolute from the class path root, so it does not
    // depend on this class's package.
    MetaModelHandle handle =
      mm.registerModel(this.getClass().getResource("/" + "oracle/jdeveloper/ejb/modeler/metamodel/ejb.xmi"))
        .addURI("EJB", "ejb");

    Internationaliser i = Internationaliser.getInstance();
    i.registerResources(handle, "oracle.jdeveloper.ejb.modeler.metamodel.res.EJBModelResources",
                        this.getClass().getClassLoader());

    DialogInvokerRegistry.getInstance().register(handle, 
                                                 new ReflectiveDialogInvoker("oracle.jdeveloper.ejb.modeler.propertydialog"));

    // This uses the handle from registerModel, so it must follow the model registration.
    BMCache.registerInternalContainerProvider(handle, this);

    AbstractSelectableTypeRecognizer recog = 
      new AbstractSelectableTypeRecognizer() {
        protected MetaModel getMetaModel() {
          return MMEJB.MM$;
        }

        protected MetaElement getContainerType() {
          return MMEJBContainer.ME$;
        }

        protected MiniDataElement createRootMini(IModelerProjectContext projContext, 
                                                 DataElement de) {
          return new EJBContainerMini(projContext, de);
        }
      };
    SelectableTypeRecognizerRegistry.getInstance().register(recog);

    // Persisting EJB elements now goes through EJBClassERMaker.
    ERTypeMakerRegistry.getInstance().registerMaker(handle, new EJBClassERMaker());
    
  }
}
