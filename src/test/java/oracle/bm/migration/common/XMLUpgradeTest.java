/*
 * Writes diagram XML to temporary files and runs an XMLUpgrade set to Diagram 1.1.2 on them. An
 * unversioned file is upgraded in place, gains that version, and keeps its escaped label text. A
 * file declaring 9.0 makes the upgrade throw UnsupportedVersionException and is left unchanged.
 */
package oracle.bm.migration.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.MigratorRegistry;
import oracle.bm.migration.Version;
import oracle.bm.migration.diagram.DiagramMigrator;
import oracle.bm.persist.UnsupportedVersionException;

import org.junit.Test;

public class XMLUpgradeTest
{
  /**
   * The label holds an escaped ampersand, so the upgrade's rewrite must keep the entity and not
   * write a bare '&'.
   */
  private static final String s_BODY = "<diagram xmlns=\"http://xmlns.oracle.com/jdeveloper/modeler/diagram\">"
    + "<layer><string name=\"label\">a &amp; b</string></layer></diagram>";

  private static URL write(String text) throws Exception
  {
    File f = File.createTempFile("upgrade", ".xml");
    f.deleteOnExit();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return f.toURI().toURL();
  }

  private static XMLUpgrade upgrader()
  {
    // The Diagram migrator is registered on each call so that an upgrade to Diagram 1.1.2 can find
    // it.
    MigratorRegistry.getInstance().registerMigrator("Diagram", DiagramMigrator.getInstance());
    return new XMLUpgrade(new ComponentVersion[] { new ComponentVersion("Diagram", "1.1.2") });
  }

  @Test
  public void unversionedDiagramIsUpgradedByStylesheet() throws Exception
  {
    URL url = write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + s_BODY);
    assertTrue(upgrader().upgrade(url));
    assertEquals(new Version("1.1.2"), XMLUpgrade.readVersions(url).get("Diagram"));
    String text = new String(Files.readAllBytes(new File(url.toURI()).toPath()), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("<string name=\"label\">a &amp; b</string>"));
  }

  @Test
  public void newerDiagramIsRefused() throws Exception
  {
    String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><?Oracle-JDeveloper Diagram = '9.0'?>" + s_BODY;
    URL url = write(text);
    try
    {
      upgrader().upgrade(url);
      fail("a newer version must not be read");
    }
    catch (UnsupportedVersionException expected)
    {
    }
    // The file must equal the text written before the refused upgrade.
    assertEquals(text, new String(Files.readAllBytes(new File(url.toURI()).toPath()), StandardCharsets.UTF_8));
  }
}
