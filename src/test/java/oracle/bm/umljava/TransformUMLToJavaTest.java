/*
 * Starts the modeler, UML and UML-Java add-ins, makes a project in a temporary folder, and in one
 * transaction builds a shop package holding Document, Customer and Order, with a generalization
 * from Order to Document, an attribute, an operation and a parameter. It then runs the single
 * transformation offered for Order and reads the Java file that it writes under src. umlClass
 * gives each class its name, its package and false leaf and abstract flags. The add-ins are
 * initialized before the project context is fetched, and the transaction is closed before the
 * transformation runs.
 */
package oracle.bm.umljava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.transform.TransformationManager;
import oracle.bm.transform.TransformationResult;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.uml.metamodel.MMBehavioralFeature;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMFeature;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.umljava.addin.UMLJavaAddin;
import oracle.bm.util.progress.ProgressMonitor;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;

import org.junit.Test;

/** A UML class transformed to Java becomes a class of the same name, package, members and superclass. */
public class TransformUMLToJavaTest
{
    @Test
    public void umlClassToJava() throws Exception
    {
        new ModelersServices().initialize();
        new UMLAddin().initialize();
        new UMLJavaAddin().initialize();
        // The src folder is made up front because src/shop/Order.java is read back from it at the
        // end.
        File dir = Files.createTempDirectory("u2j").toFile();
        new File(dir, "src").mkdirs();
        Project project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
        IDEModelerProjectContext pc = IDEModelerProjectContext.getContextFor(project);
        pc.ensureModelerProjectSettings();
        IProjectCache cache = pc.getCache();

        cache.getTransactionManager().openTransaction();
        // The package "shop" is found or made under the root path "/$" in the UML container, and
        // the three classes are placed in it.
        DataElement shop = PackageUtil.ensurePackagePath(cache, "shop", "/$", MMUMLContainer.ME$);
        DataElement document = umlClass(cache, shop, "Document");
        DataElement customer = umlClass(cache, shop, "Customer");
        DataElement order = umlClass(cache, shop, "Order");
        // Order as subtype and Document as supertype is what yields "extends shop.Document" in the
        // generated class.
        DataElement gen = cache.createDataElement(MMClassifierGeneralization.ME$);
        gen.setProperty(MMClassifierGeneralization.SUBTYPE_REFERENCE, order.getId());
        gen.setProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE, document.getId());
        DataElement buyer = cache.createDataElement(MMUMLAttribute.ME$);
        buyer.setProperty(MMModelElement.NAME, "buyer");
        // PRIVATE visibility and the Customer type yield the field "private shop.Customer buyer;".
        buyer.setProperty(MMFeature.VISIBILITY, MMD_VisibilityKind.PRIVATE);
        buyer.setProperty(MMUMLAttribute.CLASSIFIER_REFERENCE, order.getId());
        buyer.setProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, customer.getId());
        DataElement find = cache.createDataElement(MMUMLOperation.ME$);
        find.setProperty(MMModelElement.NAME, "find");
        find.setProperty(MMFeature.VISIBILITY, MMD_VisibilityKind.PUBLIC);
        find.setProperty(MMUMLOperation.IS_ABSTRACT, oracle.bm.uml.metamodel.MMD_Boolean.FALSE);
        find.setProperty(MMBehavioralFeature.CLASSIFIER_REFERENCE, order.getId());
        find.setProperty(MMBehavioralFeature.RETURN_CLASSIFIER_REFERENCE, customer.getId());
        // The parameter is tied to find through OWNING_REFERENCE and typed Customer, giving
        // "find(shop.Customer key)"; the return type Customer comes from
        // RETURN_CLASSIFIER_REFERENCE.
        DataElement key = cache.createDataElement(MMParameter.ME$);
        key.setProperty(MMModelElement.NAME, "key");
        key.setProperty(MMParameter.OWNING_REFERENCE, find.getId());
        key.setProperty(MMParameter.CLASSIFIER_REFERENCE, customer.getId());
        cache.getTransactionManager().closeTransaction();

        // The context carries only the project; the selection is passed separately as the
        // one-element array holding Order.
        Context ctx = new Context(null, project, null, null);
        TransformationManager.Transformation[] ts = TransformationManager.getInstance().getTransformations(ctx, new Object[] { order });
        // Exactly one transformation, titled "UML to Java", must be offered for a single selected
        // class.
        assertEquals(1, ts.length);
        assertEquals("UML to Java", ts[0].getTitle());
        TransformationResult r = ts[0].transform(new ProgressMonitor());

        // The first target is cast to SourceClass, and its qualified name joins the package and
        // the class name.
        assertEquals("shop.Order", ((SourceClass)r.getTargets().iterator().next()).getQualifiedName());
        String src = new String(Files.readAllBytes(new File(dir, "src/shop/Order.java").toPath()), "UTF-8");
        assertTrue(src, src.startsWith("package shop;"));
        assertTrue(src, src.contains("public class Order extends shop.Document"));
        assertTrue(src, src.contains("private shop.Customer buyer;"));
        assertTrue(src, src.contains("public shop.Customer find(shop.Customer key)"));
    }

    private static DataElement umlClass(IProjectCache cache, DataElement pkg, String name) throws Exception
    {
        DataElement c = cache.createDataElement(MMUMLClass.ME$);
        c.setProperty(MMModelElement.NAME, name);
        c.setProperty(MMModelElement.NAMESPACE_REFERENCE, pkg.getId());
        // Both flags are FALSE, so the generated declaration has neither final nor abstract and
        // reads "public class Order".
        c.setProperty(oracle.bm.uml.metamodel.MMClassifier.IS_LEAF, oracle.bm.uml.metamodel.MMD_Boolean.FALSE);
        c.setProperty(oracle.bm.uml.metamodel.MMClassifier.IS_ABSTRACT, oracle.bm.uml.metamodel.MMD_Boolean.FALSE);
        return c;
    }
}
