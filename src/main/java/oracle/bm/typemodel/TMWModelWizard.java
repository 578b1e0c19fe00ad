/*
 * Builds class diagrams for a project's package tree inside a single cache transaction. invoke
 * opens the transaction and finds the root UML package container, then creates that package's
 * diagram. recursePackage then walks nested packages depth-first, calling createDiagram for each
 * one. Each diagram is seeded with references to the elements whose namespace reference points at
 * the package, and is written beside the package's source file. Any exception aborts the
 * transaction and makes invoke return false; otherwise the transaction is closed and true is
 * returned.
 */
package oracle.bm.typemodel;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import oracle.bm.addinUtil.CoreModelWizard;
import oracle.bm.addinUtil.DiagramAddInUtil;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

public class TMWModelWizard extends CoreModelWizard {
    public TMWModelWizard() {
        super("oxd_otd");
    }

    public boolean invoke(Context ctx) {
        System.out.println("TMWModelWizard invoked!");
        boolean bRet = true;
        
        // A context without a project yields false before any transaction is opened.
        Project projectContext = ctx.getProject();        
        if (projectContext == null) return false;

        IModelerProjectContext modelProjectContext =
            IDEModelerProjectContext.getContextFor(projectContext);
        IProjectCache cache = modelProjectContext.getCache();
        boolean bOpen = false;
        // bOpen records whether abortTransaction is needed if a later step throws.
        try {
            cache.getTransactionManager().openTransaction();
            bOpen = true;

            // The root diagram is created here, before recursePackage visits its children, so
            // parents are always processed before their nested packages.
            DataElement rootPackage = PackageUtil.getContainer(cache, MMUMLPackage.ME$);

            java.lang.String strModelStub = (java.lang.String)this.getRegisteredDiagram().getProperty("Name.text"); // $NON-NLS-1$
            System.out.println("strModelStub: " + strModelStub);
            URL strSource = modelProjectContext.getDefaultLocation();
            System.out.println("strSource: " + strSource.toString());
            java.lang.String strReferenceFile = null;
            
            CID cID = rootPackage.getId();
            System.out.println("CID: " + cID.toString());
            List elements = cache.getReferencingElements(rootPackage,
                                                         MMModelElement.
                                                         NAMESPACE_REFERENCE);
            System.out.println("elements: " + elements);
            
            java.lang.String packagePath = PackageUtil.getFullPath(cache, rootPackage, ICacheConstants.s_JAVA_SEPARATORS_RENDER);
            System.out.println("packagePath: " + packagePath);

            createDiagram(modelProjectContext, cache, rootPackage);
            recursePackage(modelProjectContext, cache, rootPackage);
            
            // The flag is cleared before closing, so if closeTransaction itself throws, the catch
            // block does not try to abort a transaction that is already being closed.
            bOpen = false;
            cache.getTransactionManager().closeTransaction();
        } catch (java.lang.Exception e) {
          e.printStackTrace();
          bRet = false;
          // The stack trace is printed and false returned; the abort runs only if the open
          // succeeded.
          if (bOpen) {
            cache.getTransactionManager().abortTransaction();
          }
        }
        return bRet;
    }

    /**
     * Handles the packages directly under rootPackage: for each one it creates a diagram, then
     * recurses into it, so the whole tree is covered depth-first.
     */
    private void recursePackage(IModelerProjectContext modelProjectContext,
                                IProjectCache cache,
                                DataElement rootPackage) throws UnresolvedElementException,
                                                                ValidationException,
                                                                NoActiveTransactionException {
       

        // The package is re-read from the cache by id, and only elements that refer to it through
        // their namespace reference are returned.
        List elements =
            cache.getReferencingElements(cache.getDataElementById(rootPackage.getId()), MMModelElement.NAMESPACE_REFERENCE, MMModelElement.ME$.getName());
        // A null list means there are no members, which ends this branch of the recursion.
        if ( elements == null ) {
          return;
        }     
        for ( Iterator iter = elements.iterator(); iter.hasNext(); ) {
            DataElement dataElement = (DataElement)iter.next();
            // Only members that are UML packages are recursed into; all other members are skipped
            // here.
            if ( dataElement.getMetaType().isTypeOf(MMUMLPackage.ME$) ) {
              createDiagram(modelProjectContext, cache, dataElement);
              recursePackage(modelProjectContext, cache, dataElement);
            }
        }
    }

    /**
     * Creates one diagram file for a package, filled with references to every element in that
     * package's namespace.
     */
    private void createDiagram(IModelerProjectContext modelProjectContext,
                               IProjectCache cache, DataElement rootPackage) throws NoActiveTransactionException,
                                                                                    UnresolvedElementException,
                                                                                    ValidationException {
        List elements = null;
        elements =
                cache.getReferencingElements(cache.getDataElementById(rootPackage.getId()), MMModelElement.NAMESPACE_REFERENCE, MMModelElement.ME$.getName());
        if ( elements != null ) {          
            // The array is sized from the list and filled in iteration order, so each slot holds
            // one member's reference.
            ElementReference[] eRFromUML = new ElementReference[elements.size()];
            int index = 0;
            for ( Iterator iter = elements.iterator(); iter.hasNext(); ) {
                DataElement pkgTarget = (DataElement)iter.next();
                ElementReference elementReference = oracle.bm.common.Util.makeER(pkgTarget);
                eRFromUML[index++] = elementReference;
            }
            // The diagram path is derived from the package's source file URL.
            URL sourceFile = FileHelper.getURLFromDE(modelProjectContext, rootPackage);
            URL defaultLoc = modelProjectContext.getDefaultLocation();
          
            String fileFullName = sourceFile.getPath();
            
          // The text from the last dot onward is cut off; if the path has no dot, it is kept
          // whole.
          int iToRemove = fileFullName.lastIndexOf('.');
          if ( iToRemove != -1 )
            fileFullName = fileFullName.substring(0, iToRemove);
          
            // For example, a source path of /p/model/orders.pkg for a package named orders becomes
            // /p/model/orders/Class Diagram orders.oxd_otd.
            fileFullName += "/Class Diagram "; // $NON-NLS-1$
            
            fileFullName += (String)rootPackage.getProperty(MMUMLPackage.NAME);
            fileFullName += ".";
            java.lang.String strTargetFile = fileFullName + "oxd_otd";
            DiagramAddInUtil.createNewDiagram(modelProjectContext,
                                              URLFactory.newFileURL(strTargetFile),
                                                                    eRFromUML);
        }
    }
    
    public java.lang.String getDescription() {
        return "!NLS To do if this wizard is added in the gallery as it is not at the moment";
    }
}
