/*
 * Swing tree model for the element browser that adds nodes as model elements are created. The
 * constructor roots the tree in an ElementNode for the given type info and mini and subscribes to
 * the project cache's active transaction. Each create event goes to fireInsert, which climbs the
 * new element's composite references to its ancestors and then walks the existing nodes down by
 * name to place it.
 */
package oracle.bm.uml.browse;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.DefaultTreeModel;

import oracle.bm.browse.meta.CompositeReferenceFactoryRegistry;
import oracle.bm.browse.meta.TypeInfo;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;

public class ElementTreeModel extends DefaultTreeModel
{
  public ElementTreeModel(TypeInfo rootType, IModelerProjectContext context, MiniDataElement mde)
  {
    super(new ElementNode(null, rootType, mde));

    this.m_context = context;
    IProjectCache cache = context.getCache();
    // Only the transaction active at construction is listened to; with no transaction nothing is
    // subscribed and the model does not react to creations.
    if (cache.hasTransaction())
    {
      cache.getTransactionManager().getActiveTransaction()
        .addImmediateChangeListener(new TransactionImmediateChangeListener()
        {
          public void transactionChanged(TransactionImmediateChangeEvent event)
          {
            if (event.isCreate())
              ElementTreeModel.this.fireInsert(event.getElement());
          }
        });
    }
  }

  private void fireInsert(DataElement inserted)
  {
    try
    {
      // path holds the created element first and its outermost container last; the climb stops
      // when no composite reference is registered for a type or the referenced element is null.
      ArrayList path = new ArrayList();
      DataElement container = inserted;
      while (container != null) {
        path.add(container);
        MetaReference ref = CompositeReferenceFactoryRegistry.getInstance().findCompositeReference(container.getMetaType());

        container = ref != null ? 
          this.m_context.getCache().getReferencedElement(container, ref) : null;
      }
      ArrayList branch = new ArrayList(path.size());
      ElementNode pathNode = (ElementNode)getRoot();
      branch.add(pathNode);
      // Walk down from the root, matching each named ancestor against existing child nodes
      for (int i = path.size() - 2; i >= 0; i--) {
        container = (DataElement)path.get(i);
        MetaElement type = container.getMetaType();
        // Starting at path.size()-2 skips the outermost container, which the root node stands for.
        // For path [op, class, pkg, container], i runs 2, 1, 0: pkg is matched under the root,
        // class under pkg, and op is placed under class. An unnamed ancestor leaves pathNode where
        // it is.
        if (type.hasProperty(MMModelElement.NAME)) {
          Object name = container.getProperty(MMModelElement.NAME);
          if (name != null) {
            int c = pathNode.getChildCount() - 1;
            while (true) {
              // No child matched: for the created element a LoadedMini node is added and announced
              // unless addElement returns -1; for an ancestor the branch is not in the tree, so
              // nothing is inserted.
              if (c < 0) {
                if (i == 0) {
                  int added = pathNode.addElement(new LoadedMini(this.m_context, container));
                  if (added != -1) {
                    fireTreeNodesInserted(this, branch.toArray(), new int[] { added }, new Object[] { pathNode
                      .getChildAt(added) });
                  }
                  break;
                }
                return;
              }
              ElementNode child = (ElementNode)pathNode.getChildAt(c);
              if (name.equals(child.getText())) {
                if (i == 0) {
                  fireTreeNodesInserted(this, branch.toArray(), new int[] { c }, new Object[] { child });

                  return;
                }
                pathNode = child;
                branch.add(pathNode);
                break;
              }

              c--;
            }
          }
        }
      }
    }
    catch (UnresolvedElementException e)
    {
      Logger.getLogger(ElementTreeModel.class.getName()).log(Level.WARNING,
        "Could not resolve the container chain of a created element; no node was inserted", e);
    }
  }

  private IModelerProjectContext m_context = null;
}
