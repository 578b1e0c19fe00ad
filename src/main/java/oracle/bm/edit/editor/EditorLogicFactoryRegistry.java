/*
 * Finds editor logic for a meta element by asking factories registered per meta model in the
 * inherited helper registry. One shared instance holds the registrations and also acts as a
 * factory itself, walking the element's assignable-from types to pick a delegate.
 */
package oracle.bm.edit.editor;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * Registry for finding {@link EditorLogicFactory} objects that can create
 * {@link IEditorLogic} instances to auto-enable and
 * auto-disable controls for a particular tyep of element.
 * @see EditorLogicFactory
 * @see IEditorLogic
 */
public class EditorLogicFactoryRegistry extends ModelHelperRegistry implements EditorLogicFactory
{
  private final static EditorLogicFactoryRegistry INSTANCE = new EditorLogicFactoryRegistry();

  private EditorLogicFactoryRegistry() {}


  public void registerFactory (MetaModelHandle handle, EditorLogicFactory factory)
  {
    super.register(handle, factory);
  }


  public IEditorLogic createEditorLogic(MetaElement metaElem)
  {
    MetaModel previous = null;
     
    MetaElementList types = metaElem.getAssignableFroms();
    // Walks the types from last to first; previous skips repeated lookups when consecutive types
    // share a model.
    for (int i=types.size()-1; i>=0 ;i--)
    {
      MetaElement type = types.get(i);
      MetaModel model = type.getModel();
      if (model != previous)
      {
        previous = model;
        Object helper = super.getHelper(model);
        if (helper != null)
        {
          IEditorLogic logic = ((EditorLogicFactory)helper).createEditorLogic(metaElem);
          // A null or NULL_LOGIC result lets the search continue, so a factory can decline an
          // element.
          if (logic != null  &&  logic != NULL_LOGIC)
            return logic;
        }
      }
    }

    // Reached when no model yields logic, including when the type list is empty.
    return NULL_LOGIC;
  }

  public static EditorLogicFactoryRegistry getInstance()
  {
    return INSTANCE;
  }
}
