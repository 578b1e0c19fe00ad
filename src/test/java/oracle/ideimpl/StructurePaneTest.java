/*
 * Starts the IDE on a new temporary directory, adds a package "shop" holding a class "Order" to
 * the active project's model inside one cache transaction, and saves it. Then, on the Swing event
 * thread, it refreshes the navigator, selects a package node in its tree and reads the structure
 * pane's top-level rows. The checks need exactly one such row, with its text ending in the quoted
 * class name.
 */
package oracle.ideimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.commonIde.node.PackageNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.Ide;
import oracle.ide.explorer.ExplorerManager;

import org.junit.Test;

/** The structure pane: selecting a package in the project tree shows the package's elements. */
public class StructurePaneTest
{
  @Test
  public void aSelectedPackageShowsItsElements() throws Exception
  {
    // Runs the IDE's main entry with a new temporary directory as its argument; the active project
    // read next comes from that run.
    Main.main(new String[] { Files.createTempDirectory("structure").toString() });
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(Ide.getActiveProject());
    ctx.ensureModelerProjectSettings();
    IProjectCache cache = ctx.getCache();
    cache.openTransaction();
    DataElement shop = PackageUtil.ensurePackagePath(cache, "shop", ".$", MMUMLContainer.ME$);
    DataElement order = cache.createDataElement(MMUMLClass.ME$);
    order.setProperty(MMModelElement.NAME, "Order");
    // Setting the namespace reference to the package's id is what places the class inside "shop".
    order.setProperty(MMModelElement.NAMESPACE_REFERENCE, shop.getId());
    cache.closeTransaction();
    // Saves the changed artifacts before the navigator is refreshed below.
    ArtifactNode.saveChanged(ctx);

    final List<String> shown = new ArrayList<String>();
    // invokeAndWait blocks until the tree work is done on the event thread, so the list is
    // complete before the asserts run.
    SwingUtilities.invokeAndWait(() -> {
      Ide.getMainWindow().getNavigator().refresh();
      JTree project = (JTree)((JScrollPane)Ide.getMainWindow().getNavigator().getGUI()).getViewport().getView();
      Enumeration e = ((DefaultMutableTreeNode)project.getModel().getRoot()).depthFirstEnumeration();
      while (e.hasMoreElements())
      {
        DefaultMutableTreeNode n = (DefaultMutableTreeNode)e.nextElement();
        // Each package node met replaces the selection, so the last one in depth-first order stays
        // selected; that order visits children before their parent.
        if (n.getUserObject() instanceof PackageNode)
          project.setSelectionPath(new TreePath(n.getPath()));
      }
      JTree structure = (JTree)((JScrollPane)ExplorerManager.getExplorerManager().getGUI()).getViewport().getView();
      TreeNode root = (TreeNode)structure.getModel().getRoot();
      // Only the root's direct children are recorded, each as its toString text.
      for (int i = 0; i < root.getChildCount(); i++)
        shown.add(root.getChildAt(i).toString());
    });
    // The list's text is the failure message, so a failed check shows what the pane held.
    assertEquals(shown.toString(), 1, shown.size());
    assertTrue(shown.toString(), shown.get(0).endsWith("\"Order\""));
  }
}
