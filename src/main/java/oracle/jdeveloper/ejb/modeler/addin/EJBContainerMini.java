/*
 * Lists the current project's EJBs beneath the EJB container element for the model browser. Only
 * the namespace reference toward session, entity or message-driven EJB types may be walked, and
 * other arguments throw. The project's EJB module engine is looked up, and if there is none the
 * list is empty. When EjbUtils.isEjb30 is false, the beans come from the ejb-jar descriptor,
 * otherwise from the URLs of annotated bean classes. Each engine whose type code matches the
 * requested meta type is wrapped in an EJBClassMini.
 */
package oracle.jdeveloper.ejb.modeler.addin;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.browse.LoadedMini;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.EjbModuleContainer;
import oracle.jdeveloper.ejb.EjbModuleEngine;
import oracle.jdeveloper.ejb.EjbUtils;
import oracle.jdeveloper.ejb.modeler.metamodel.MMEntityEJB;
import oracle.jdeveloper.ejb.modeler.metamodel.MMMessageEJB;
import oracle.jdeveloper.ejb.modeler.metamodel.MMSessionEJB;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.xml.j2ee.ejb.Ejb;
import oracle.jdeveloper.xml.j2ee.ejb.EjbJarHelper;

class EJBContainerMini extends LoadedMini {

  public EJBContainerMini(IModelerProjectContext projContext, DataElement de) {
    super(projContext, de);
  }

  public List fetchReferencingElements(MetaReference metaRef, MetaElement metaEle) {
    if (!MMUMLPackage.NAMESPACE_REFERENCE.equals(metaRef)) {
      throw new IllegalArgumentException("Can only walk the namespace reference");
    }
    if (!MMEntityEJB.ME$.equals(metaEle) && !MMSessionEJB.ME$.equals(metaEle) && !MMMessageEJB.ME$.equals(metaEle)) {
      throw new IllegalArgumentException("Can only walk to EJB objects");
    }
    IModelerProjectContext modelerContext = getProjectContext();
    // look up the existing module engine of the project

    EjbModuleEngine ejbModuleEngine = EjbAppManager.findEjbModuleEngine(
        modelerContext.getProject());
    if (ejbModuleEngine == null) {
      // No module engine means there are no EJBs to show, so an empty list is returned rather than
      // null.
      return new ArrayList(0);
    } else {
      List result = new ArrayList();
      final int ejbVersion = ejbModuleEngine.getEjbVersion();
      // ejb types: 1 = session, 2 = entity, 4 = message driven
      if (!EjbUtils.isEjb30(ejbVersion)) {
        Ejb[] ejbs = EjbJarHelper.findEjbs(ejbModuleEngine.getEjbJar());
        if (ejbs != null) {
          for (int i = 0; i < ejbs.length; i++) {
            String ejbName = ejbs[i].getEjbName();
            EjbEngine ejbEngine = ejbModuleEngine.getEjbEngine(ejbName);
            // Keeps only beans whose type code matches the requested meta type: for example,
            // asking for MMEntityEJB.ME$ keeps an engine reporting 2 and skips ones reporting 1 or
            // 4.
            if ((metaEle.equals(MMEntityEJB.ME$) && 2 == ejbEngine.getEjbType())
                || (metaEle.equals(MMSessionEJB.ME$) && 1 == ejbEngine.getEjbType())
                || (metaEle.equals(MMMessageEJB.ME$) && 4 == ejbEngine.getEjbType())) {

              result.add(new EJBClassMini(modelerContext, ejbEngine));
            }
          }
        }
      } else {
        // load ejb3.0
        List<URL> urls;
        try {
          EjbModuleContainer container = EjbAppManager.getEjbModuleContainer(modelerContext.getProject());
          // The double cast through a raw List lets the container's list be iterated as URLs.
          urls = (List<URL>) (List) container.getAnnotatedEjbBeanClassUrls();
          for (URL url : urls) {
            // Each URL's file part becomes a file URL, and the node found or created for it is the
            // bean source handed to getEjb30Engine.
            JavaSourceNode bean = (JavaSourceNode) (Object) NodeFactory.findOrCreate(URLFactory.newFileURL(url.getFile()));
            EjbEngine ejbEngine = ejbModuleEngine.getEjb30Engine(bean);
            if ((metaEle.equals(MMEntityEJB.ME$) && 2 == ejbEngine.getEjbType())
                || (metaEle.equals(MMSessionEJB.ME$) && 1 == ejbEngine.getEjbType())
                || (metaEle.equals(MMMessageEJB.ME$) && 4 == ejbEngine.getEjbType())) {
              result.add(new EJBClassMini(modelerContext, ejbEngine));
            }
          }
        } catch (IllegalAccessException e) {
        } catch (InstantiationException e) {
        }
      }

      return result;
    }

  }

}
