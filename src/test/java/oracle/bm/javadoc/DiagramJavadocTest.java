/*
 * Builds a Java class diagram showing shop.Book, reopens it and generates the project's Javadoc
 * through the IDE's Javadoc add-in. It then reads the output next to the project file. It checks
 * three things there: the all-diagrams list links the diagram's page, the diagram's image is not
 * empty, and the page embeds that image by its relative name.
 */
package oracle.bm.javadoc;

import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;

import oracle.bm.data.InfoMap;
import oracle.bm.jcm.JavaClassDiagramFixture;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdevimpl.javadoc.JavadocAddin;

import org.junit.Test;

/** The project's Javadoc gets a page and an image of each diagram, and a list of them. */
public class DiagramJavadocTest
{
    @Test
    public void javadocShowsTheDiagrams() throws Exception
    {
        JavaClassDiagramFixture f = new JavaClassDiagramFixture("shop/Book.java", "package shop;\n/** A book. */\npublic class Book {}\n");
        // A shape for shop.Book is placed at (20, 20) from an InfoMap that wraps its element
        // reference.
        f.m_view.getDoc().createShapesFromInfo(new InfoMap[] { new InfoMap(JCMResolveUtil.makeER("shop.Book")) }, true,
                                               new Point2D.Float(20, 20));
        f.reopen();
        JavadocAddin javadoc = (JavadocAddin)AddinManager.getAddinManager().getAddin(JavadocAddin.class);
        // This package's JavaDocAddin is initialised before generate runs.
        new JavaDocAddin().initialize();
        Project p = f.m_project;
        StringWriter out = new StringWriter();
        // The writer's text serves as the assertion message, so a failed generation shows what the
        // generator wrote.
        assertTrue(out.toString(), javadoc.generate(new Context(null, p, null, null), new PrintWriter(out)));

        // The output folder is "javadoc", beside the project file.
        File dest = new File(new File(p.getURL().toURI()).getParentFile(), "javadoc");
        String all = new String(Files.readAllBytes(new File(dest, "allDiagrams.html").toPath()), "UTF-8");
        // The list page links the diagram's page by a path relative to the output folder.
        assertTrue(all, all.contains("diagrams/Shop.html"));
        assertTrue(new File(dest, "diagrams/Shop.png").length() > 0);
        String page = new String(Files.readAllBytes(new File(dest, "diagrams/Shop.html").toPath()), "UTF-8");
        // The page refers to its image by a relative name in the same folder.
        assertTrue(page, page.contains("<IMG SRC=\"Shop.png\"/>"));
    }
}
