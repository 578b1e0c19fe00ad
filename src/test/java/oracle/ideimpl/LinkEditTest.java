package oracle.ideimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bm.acmodel.ClassDiagramEdgesTest;
import oracle.bm.acmodel.InPlaceEditTest;
import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.shape.impl.URLLink;
import oracle.ide.editor.Editor;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.LinkPanel;

import org.junit.Test;

/**
 * Job: a link from the palette given a relative URL points into the diagram's folder; a double
 * click on it, or Edit > Properties with it selected, opens Edit Link showing its URL; on a saved
 * diagram, a new URL given there shows on the link and is back after Save All and a new start;
 * Cancel changes nothing and leaves the diagram unmodified.
 */
public class LinkEditTest
{
  @Test
  public void aLinkIsEditedByDoubleClickAndProperties() throws Exception
  {
    Main.main(new String[] { Files.createTempDirectory("link").toFile().getPath() });
    DiagramView view = PropertiesMenuTest.open("shop/Orders.oxd_ana");
    List<String> shown = new ArrayList<String>();
    DialogAnswers answers = new DialogAnswers(d -> url(d, shown, "docs/spec.html", "OK"),
                                              d -> url(d, shown, "http://example.com/c.html", "Cancel"),
                                              d -> url(d, shown, "http://example.com/b.html", "OK"));
    ClassDiagramEdgesTest.drag((Editor)view.getDoc().getApplicationContext(), "URLLink", 250, 50, 250, 50);
    URLLink link = (URLLink)view.getDoc().getContents().shapes(URLLink.class).next();
    assertEquals(new File(new File(URLFileSystem.getParent(view.getDoc().getApplicationContext().getURL(view.getDoc())).toURI()), "docs/spec.html").toURI().toString(),
                 link.getDisplayData().get(URLLink.s_DISPLAY_ABS_URL_STRING));
    ActivityDiagramTest.saveAll();
    SwingUtilities.invokeAndWait(PropertiesMenuTest.properties()::doClick);  // the link placed is selected
    assertEquals("Cancel changes nothing", "docs/spec.html", ((TextShape)link.getShape("nameOfShape")).getText());
    assertFalse(view.getDoc().isModified());
    Rectangle2D.Float r = link.getShape("nameOfShape").getExtent(null);
    InPlaceEditTest.click(view, (float)r.getCenterX(), (float)r.getCenterY(), 2);
    assertEquals("http://example.com/b.html", ((TextShape)link.getShape("nameOfShape")).getText());
    assertTrue(answers.finish());
    assertEquals("[docs/spec.html, docs/spec.html]", shown.toString());

    AppContext again = ActivityDiagramTest.reopenAfterNewStart((Editor)view.getDoc().getApplicationContext());
    TopLevelShape reopened = (TopLevelShape)again.getCurrentDiagram().getContents().shapes(URLLink.class).next();
    assertEquals("http://example.com/b.html", ((TextShape)reopened.getShape("nameOfShape")).getText());
  }

  /** Notes the URL the dialog shows (none for Insert Link), gives it a new one and presses the button. */
  private static String url(Container dialog, List<String> shown, String url, String button)
  {
    LinkPanel panel = DialogAnswers.find(dialog, LinkPanel.class, null);
    if (panel.getURL().length() > 0)
      shown.add(panel.getURL());
    panel.setURL(url);
    return button;
  }
}
