/*
 * Builds a cache holding two classes, registers a recognizer that shows them under a "Classes"
 * folder, and tests the ElementPicker built from the registry's tree models: its rows, selectable
 * items, selection events and transfer data. ElementNode gives each tree node its text and no
 * icon, and it offers the CID flavor only for element nodes, which is what makes the folder
 * unselectable. The recognizer is unregistered in finally, so later tests do not meet it.
 */
package oracle.bm.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import oracle.bm.browse.util.IconNode;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.uml.metamodel.MMUMLClass;

import org.junit.Test;

public class ElementPickerTest
{
  /** A tree node for an element of the cache. */
  static class ElementNode extends DefaultMutableTreeNode implements Transferable, IconNode
  {
    /**
     * The user object is either a DataElement or a folder label string.
     */
    ElementNode(Object element)
    {
      super(element);
    }

    public String getText()
    {
      Object o = getUserObject();
      // An element shows its name property; the folder shows its label, here "Classes".
      return o instanceof DataElement ? (String) ((DataElement) o).getProperty(MMUMLClass.NAME) : o.toString();
    }

    public Icon getIcon()
    {
      return null;
    }

    public DataFlavor[] getTransferDataFlavors()
    {
      // The folder offers no flavors, so the picker does not count it among the selectable items
      // (two, not three).
      return getUserObject() instanceof DataElement ? new DataFlavor[] { CID.CID_FLAVOR } : new DataFlavor[0];
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
      return Arrays.asList(getTransferDataFlavors()).contains(flavor);
    }

    /**
     * Returns the element's id; on the folder any flavor is unsupported, so the call throws.
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
    {
      if (!isDataFlavorSupported(flavor))
        throw new UnsupportedFlavorException(flavor);
      return ((DataElement) getUserObject()).getId();
    }
  }

  /**
   * Depth-first search; the first BrowseTree found is returned, or null if there is none.
   */
  private static BrowseTree findTree(Component c)
  {
    if (c instanceof BrowseTree)
      return (BrowseTree) c;
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
        if (findTree(child) != null)
          return findTree(child);
    return null;
  }

  @Test
  public void browserShowsTheProjectsElementsAndSelectsOne() throws Exception
  {
    final IProjectCache[] holder = new IProjectCache[1];
    // The proxy answers getCache from holder and returns null for every other method; holder is
    // filled after this, because creating the cache needs the context.
    IModelerProjectContext context = (IModelerProjectContext) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { IModelerProjectContext.class },
      (proxy, method, args) -> method.getName().equals("getCache") ? holder[0] : null);
    final IProjectCache cache = holder[0] = BMCache.createCache(context);
    // The elements are made inside a transaction, which is closed before anything reads them.
    cache.openTransaction();
    DataElement order = cache.createDataElement(MMUMLClass.ME$);
    order.setProperty(MMUMLClass.NAME, "Order");
    cache.createDataElement(MMUMLClass.ME$).setProperty(MMUMLClass.NAME, "Invoice");
    cache.closeTransaction();

    // Returns null unless classes are asked for; otherwise it builds a new model from the cache's
    // contents at the time of the call.
    SelectableTypeRecognizer classes = (project, types, flavors) -> {
      if (!Arrays.asList(types).contains(MMUMLClass.ME$))
        return null;
      ElementNode root = new ElementNode("Classes");
      List elements = cache.getDataElementsByType(MMUMLClass.ME$.getName());
      for (Object e : elements)
        root.add(new ElementNode(e));
      return new DefaultTreeModel(root);
    };
    SelectableTypeRecognizerRegistry.getInstance().register(classes);
    try
    {
      DataFlavor[] flavors = { CID.CID_FLAVOR };
      ElementPicker picker = new ElementPicker(SelectableTypeRecognizerRegistry.getInstance()
        .createTreeModels(null, new Object[] { MMUMLClass.ME$ }, flavors), false, false, flavors);
      final boolean[] told = new boolean[1];
      picker.addPropertyChangeListener(e -> told[0] = true);
      BrowseTree tree = findTree(picker.getComponent());

      // Root plus two children means the folder is shown expanded.
      assertEquals(3, tree.getRowCount()); // Classes, and its two elements
      assertEquals(2, picker.getAllSelectableItems().length);
      assertFalse(picker.isItemSelected());

      // The test does not rely on the cache's order, so rows are searched from 1 for "Order"; if
      // no row shows it, getPathForRow returns null past the last row and the loop throws.
      int row = 1;
      while (!"Order".equals(tree.getPathForRow(row).getLastPathComponent().toString()))
        row++;
      tree.setSelectionRow(row);

      // Set by the listener added above, so selecting a row must fire a property change.
      assertTrue(told[0]);
      assertTrue(picker.isItemSelected());
      assertEquals(order.getId(), picker.getSelectedItems()[0].getTransferData(CID.CID_FLAVOR));
      tree.setSelectionRow(0); // the folder is not an element
      assertFalse(picker.isItemSelected());
    }
    finally
    {
      SelectableTypeRecognizerRegistry.getInstance().unregister(classes);
    }
  }
}
