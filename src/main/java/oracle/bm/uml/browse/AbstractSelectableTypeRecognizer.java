/*
 * Builds a browse tree of a meta model's elements for a type chooser. createTreeModel keeps the
 * requested types that belong to the subclass's meta model and builds a partial inheritance graph
 * over them. It then wraps the type info for the subclass's container type, together with a root
 * mini, in an ElementTreeModel. Subclasses supply the meta model, the container type and the root
 * mini.
 */
package oracle.bm.uml.browse;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;

import javax.swing.tree.TreeModel;

import oracle.bm.browse.SelectableTypeRecognizer;
import oracle.bm.browse.meta.TypeInfo;
import oracle.bm.browse.meta.WalkGraphBuilder;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.ide.model.Project;

public abstract class AbstractSelectableTypeRecognizer
  implements SelectableTypeRecognizer
{
  public TreeModel createTreeModel(Project project, Object[] selectableTypesAndNames, DataFlavor[] flavours)
  {
    ArrayList matchedTypes = new ArrayList(selectableTypesAndNames.length);
    // Strings are looked up by element name in the meta model, and MetaElements are kept only if
    // they belong to it; unknown names and any other objects are dropped. The loop runs from last
    // to first, so matched types are collected in reverse order.
    for (int i = selectableTypesAndNames.length - 1; i >= 0; i--) {
      MetaElement matchedType = null;
      Object selectableType = selectableTypesAndNames[i];
      if ((selectableType instanceof String)) {
        matchedType = getMetaModel().getElement((String)selectableType);
        if (matchedType != null) {
          matchedTypes.add(matchedType);
        }
      } else if (((selectableType instanceof MetaElement)) && 
        (getMetaModel() == ((MetaElement)selectableType).getModel()))
      {
        matchedTypes.add(selectableType);
      }
    }

    if (matchedTypes.size() > 0) {
      IModelerProjectContext context = IDEModelerProjectContext.getContextFor(project);
      // Takes the first cached element of the container type, so the cache must hold at least one
      // for get(0) to succeed.
      DataElement containerDE = (DataElement)context.getCache()
        .getDataElementsByType(getContainerType().getName()).get(0);
      try {
        PartialInheritanceGraph partialGraph = new PartialInheritanceGraph(null, null, (MetaElement[])matchedTypes.toArray(new MetaElement[matchedTypes.size()]), null);

        TypeInfo root = new WalkGraphBuilder(partialGraph)
          .createRootInfo()
          .getTypeInfo(getContainerType());

        return new ElementTreeModel(root, context, createRootMini(context, containerDE));
      }
      catch (UnresolvedElementException e) {
        e.printStackTrace();
      }
    }
    // Null means that no requested type matched or that the root mini could not be resolved.
    return null;
  }

  protected abstract MetaModel getMetaModel();

  protected abstract MetaElement getContainerType();

  protected abstract MiniDataElement createRootMini(IModelerProjectContext paramIModelerProjectContext, DataElement paramDataElement)
    throws UnresolvedElementException;
}
