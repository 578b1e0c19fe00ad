/*
 * Checks that a message written through a diagram editor's AppContext reaches the modelers' log
 * page. The test opens an editor on a new node, writes a formatted user message and reads the text
 * component inside the log page's scroll pane. logText is also used by ValidationDisplayTest.
 */
package oracle.bm.commonIde.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.uml.addin.UMLAddin;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.Test;

public class ModelerLogPageTest
{
  /** The text now on the modelers' log page. */
  static String logText() throws Exception
  {
    // The empty task returns only after the Swing event queue has run every task queued before it,
    // so text added on the event thread is there before it is read.
    SwingUtilities.invokeAndWait(() -> {});
    // The page GUI must be a JScrollPane whose viewport view is a text component; any other layout
    // fails the casts.
    return ((JTextComponent)((JScrollPane)DisplayLogWindow.s_page.getGUI()).getViewport().getView()).getText();
  }

  @Test
  public void aModellersMessageReachesTheLogPage() throws Exception
  {
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new TMModelAddin().initialize();
    File dir = Files.createTempDirectory("mlp").toFile();
    Project project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
    ctx.ensureModelerProjectSettings();
    // The editor is opened on a node found or created for "shop/Log.oxd_otd" under the project's
    // default location.
    Context context = new Context(null, project, NodeFactory.findOrCreate(URLFactory.newURL(ctx.getDefaultLocation(), "shop/Log.oxd_otd")), null);
    Editor editor = EditorManager.getEditorManager().openEditorInFrame(null, context);

    ((AppContext)editor).writeUserMessage("Warning", "Shape {0} was not placed", new Object[] { "Order" }, null);
    // "{0}" is filled with "Order" and the message type is put in front with a colon, giving
    // "Warning: Shape Order was not placed".
    assertTrue(logText(), logText().contains("Warning: Shape Order was not placed"));
    // The editor is closed only when the assertion passes.
    EditorManager.getEditorManager().closeEditor(editor);
  }
}
