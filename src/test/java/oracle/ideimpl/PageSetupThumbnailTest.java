/*
 * Drives the IDE's File and View menus on two class diagrams that are opened once for all tests.
 * start launches the IDE in a new temporary directory and opens both diagrams on the event thread,
 * keeping their editors in shared static fields. Each test brings one editor to the front with
 * show, then picks a menu item through click. The page setup test runs only where no print service
 * is found, and answers its single dialog through DialogAnswers.
 */
package oracle.ideimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.print.PrinterJob;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.ThumbnailViewWrapper;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.render.print.MRPageFormat;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * File > Page Setup... and View > Thumbnail on two class diagrams: on a machine with no printer the
 * page setup says it cannot be changed and the diagram keeps its format; the thumbnail shows the
 * diagram whose editor is in front, and follows when another one is brought to the front.
 */
public class PageSetupThumbnailTest
{
    private static AppContext s_orders;
    private static AppContext s_stock;

    @BeforeClass
    public static void start() throws Exception
    {
        Main.main(new String[] { Files.createTempDirectory("pages").toString() });
        // Both editors are opened on the event thread, so open wraps checked exceptions instead of
        // throwing them.
        SwingUtilities.invokeAndWait(() -> {
            s_orders = open("shop/Orders.oxd_ana");
            s_stock = open("shop/Stock.oxd_ana");
        });
    }

    private static AppContext open(String path)
    {
        try
        {
            Project p = Ide.getActiveProject();
            // The diagram's URL is the project's default modeler location joined with the relative
            // path, such as shop/Orders.oxd_ana; the node is found or created for it, and the
            // editor opened for it is cast to AppContext.
            return (AppContext)EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, p, NodeFactory.findOrCreate(
                URLFactory.newURL(IDEModelerProjectContext.getContextFor(p).getDefaultLocation(), path)), null));
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Brings the editor to the front, as its tab does, and lets the window follow. */
    private static void show(AppContext editor) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().openEditorInFrame(
            null, ((oracle.ide.editor.Editor)editor).getContext()));
        // An empty task waits out the events the first one posted, so the assertions that follow
        // see this editor in front.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Clicks the item of the menu, as the user does. */
    private static void click(String menu, String text) throws Exception
    {
        JMenu m = Ide.getMenubar().getMenu(menu);
        SwingUtilities.invokeAndWait(() -> {
            // Selecting and then deselecting the menu fires its menu listeners as opening it
            // would, before its items are searched.
            m.setSelected(true);
            m.setSelected(false);
            for (Component c : m.getMenuComponents())
                if (c instanceof JMenuItem && text.equals(((JMenuItem)c).getText()))
                    ((JMenuItem)c).doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    public void pageSetupWithNoPrinterSaysSo() throws Exception
    {
        // Skipped wherever a print service exists, since the test's comment holds that the dialog
        // shown then is the system's.
        Assume.assumeTrue("the page dialog of a printer is the system's", PrinterJob.lookupPrintServices().length == 0);
        show(s_orders);
        MRPageFormat before = s_orders.getCurrentDiagram().getPageFormat();
        String[] said = new String[1];
        // The single step keeps the alert's text for the assertion below and presses OK; finish is
        // false if any other dialog showed.
        DialogAnswers answers = new DialogAnswers(d -> {
            said[0] = DialogAnswers.find(d, JTextArea.class, null).getText();
            return "OK";
        });
        click("File", "Page Setup...");
        assertTrue(answers.finish());
        assertTrue(said[0], said[0].startsWith("The page setup for this diagram cannot be changed."));
        // assertSame requires the very same format object, not merely an equal one.
        assertSame(before, s_orders.getCurrentDiagram().getPageFormat());
    }

    @Test
    public void thumbnailFollowsTheEditorInFront() throws Exception
    {
        show(s_orders);
        click("View", "Thumbnail");
        ThumbnailViewWrapper thumbnail = (ThumbnailViewWrapper)s_orders.getThumbnailDockable().getGUI();
        assertSame(s_orders.getCurrentView(), thumbnail.getView().getView());
        show(s_stock);
        assertSame(s_stock.getCurrentView(), thumbnail.getView().getView());
        show(s_orders);
        assertSame(s_orders.getCurrentView(), thumbnail.getView().getView());
        // After the switches back and forth, the wrapper still holds one child.
        assertEquals(1, thumbnail.getComponentCount());
    }
}
