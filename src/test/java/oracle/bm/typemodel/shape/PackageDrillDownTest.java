/*
 * Checks that drilling down into a package finds and opens a class diagram that already exists at
 * the path the class diagram wizard would use. The "model" folder of a fresh temporary directory
 * serves as the modelers path, its entries and the default location, all through a proxy project
 * context. An application context proxy resolves any reference to the package. The diagram file is
 * created empty beforehand, and the test passes when the IDE's node factory holds a node for that
 * file's URL.
 */
package oracle.bm.typemodel.shape;

import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;

import org.junit.Test;

/** Drilling down into a package opens the class diagram the class diagram wizard made for it. */
public class PackageDrillDownTest
{
    @Test
    public void drillDownFindsThePackageDiagram() throws Exception
    {
        // A new temporary directory on each run means no file from an earlier run can satisfy the
        // check.
        File dir = Files.createTempDirectory("drill").toFile();
        URL model = URLFactory.newDirURL(new File(dir, "model").getPath());
        final IProjectCache[] cache = new IProjectCache[1];
        // All the path methods answer the same model URL, so wherever the drill-down looks for the
        // package folder, it lands under model.
        IModelerProjectContext pc = (IModelerProjectContext)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { IModelerProjectContext.class }, (p, m, a) ->
                m.getName().equals("getCache") ? cache[0]
              : m.getName().equals("getModelersPath") ? new URLPath(model)
              : m.getName().equals("getModelersPathEntries") ? new URL[] { model }
              : m.getName().equals("getDefaultLocation") ? model : null);
        cache[0] = BMCache.createCache(pc);
        DataElement pkg = cache[0].createDataElement(MMUMLPackage.ME$);
        pkg.setProperty(MMModelElement.NAME, "release.2");

        // resolve returns the package whatever reference it is given.
        CmnAppContext ctx = (CmnAppContext)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { CmnAppContext.class }, (p, m, a) ->
                m.getName().equals("getModelerProjectContext") ? pc
              : m.getName().equals("getModelerCache") ? cache[0]
              : m.getName().equals("resolve") ? pkg : null);
        // The diagram only needs to supply the application context.
        Diagram diagram = (Diagram)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { Diagram.class }, (p, m, a) -> m.getName().equals("getApplicationContext") ? ctx : null);

        // where the class diagram wizard puts the package's diagram: the package file less its
        // extension, then "Class Diagram <name>"
        File expected = new File(dir, "model/release.2/Class Diagram release.2.oxd_otd");
        // Parent folders are made so that createNewFile can succeed; the file is left empty.
        expected.getParentFile().mkdirs();
        expected.createNewFile();

        // The anonymous subclass supplies the diagram, through which the container reaches ctx
        // without any view.
        new TMContainer(oracle.bm.common.Util.makeER(pkg))
        {
            public Diagram getDiagram()
            {
                return diagram;
            }
        }.doDrillDown();

        // The URL is built from model plus the same relative path as the expected file, so a node
        // exists only if that file was opened.
        assertNotNull("the existing package diagram is opened",
                      NodeFactory.find(URLFactory.newURL(model, "release.2/Class Diagram release.2.oxd_otd")));
    }
}
