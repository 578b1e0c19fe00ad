/*
 * Builds a Java class diagram showing one class, reopens it so its file carries JCMDiagram version
 * 1.0, and then strips that version's marker so the file reads as unversioned. The JCMDiagram
 * migrator is then run on the file from 0.0 to 1.0. The marker comes back, and the diagram,
 * reopened without saving, still resolves the class shape.
 */
package oracle.bm.jcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.bm.jcm.migration.JCMDiagramMigrator;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.migration.Version;
import oracle.bm.migration.common.XMLUpgrade;

import org.junit.Test;

/** A Java class diagram of no stated version (0.0) opens, migrated to version 1.0. */
public class MigrateJavaClassDiagramTest
{
    @Test
    public void anOldDiagramOpens() throws Exception
    {
        JavaClassDiagramFixture f = new JavaClassDiagramFixture("shop/Book.java", "package shop;\npublic class Book {}\n");
        f.m_view.getDoc().createShapesFromInfo(new InfoMap[] { new InfoMap(JCMResolveUtil.makeER("shop.Book")) }, true,
                                               new Point2D.Float(20, 20));
        // The version assertion below shows that after this reopen the file on disk holds the
        // JCMDiagram 1.0 marker.
        f.reopen();
        URL url = f.m_node.getURL();
        File file = new File(url.toURI());
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertEquals(new Version("1.0"), XMLUpgrade.readVersions(url).get("JCMDiagram"));
        // The pattern takes the whole <?Oracle-JDeveloper JCMDiagram ...?> instruction, up to its
        // first '?', so readVersions then finds no JCMDiagram entry.
        Files.write(file.toPath(), text.replaceAll("<\\?Oracle-JDeveloper JCMDiagram[^?]*\\?>", "").getBytes("UTF-8"));
        assertNull(XMLUpgrade.readVersions(url).get("JCMDiagram"));
        URLMigratorContext mc = new URLMigratorContext(url);
        assertTrue(new JCMDiagramMigrator().migrate(mc, new Version("0.0"), new Version("1.0")));
        assertEquals(new Version("1.0"), XMLUpgrade.readVersions(mc.getURL()).get("JCMDiagram"));
        mc.dispose();

        // No save happens before this reopen, so the class shape is read from the file as the
        // migrator wrote it.
        Diagram d = f.reopenWithoutSaving().getDoc();
        assertTrue(d.getShapeByReference(JCMResolveUtil.makeER("shop.Book")) instanceof JCMClassifier);
    }
}
