package oracle.bm.edit.dialoginvocation;

import java.awt.Component;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * A factory for creating @PropertyDialog
 */
public final class DialogInvokerRegistry extends ModelHelperRegistry
  implements DialogInvoker
{
  /**
   * Created eagerly. The private constructor means this is the only instance.
   */
  private final static DialogInvokerRegistry INSTANCE =
    new DialogInvokerRegistry();


  private DialogInvokerRegistry()
  {
    super();
  }
  
  
  /**
   * Create the appropriate dialog and show it.
   * @param parent DialogContainer parent
   * @param projectContext
   * @param metaElem MetaElement whose properties we will edit
   * @return The result of the registered invoker.
   * @see DialogInvoker#invoke(Component, IModelerProjectContext, DataElement, Map, boolean)
   * @throws NoSuchPropertyDialog
   */
  public boolean invoke(Component parent, IModelerProjectContext projectContext, 
    DataElement metaElem, Map options, boolean modal)  throws NoSuchPropertyDialog
  {
    // The invoker is chosen by the model of the element's meta type. An unregistered model throws
    // NoSuchPropertyDialog; it does not return false.
    return getInvoker(metaElem.getMetaType().getModel())
      .invoke(parent, projectContext, metaElem, options, modal);
  }

  
  /** Create a new dialog and show it.
   * @param parent Dialog closest ancestor, or null
   * @param projectContext The project context.
   * @param meta MetaElement whose properties we will edit
   * @param modal Should the dialog be created as modal?
   */
  public DataElement invoke(Component parent, IModelerProjectContext projectContext, 
      MetaElement meta, Map options, boolean modal) throws NoSuchPropertyDialog
  {
    // Here the lookup uses the meta element's own model directly.
    return getInvoker(meta.getModel()).invoke(parent, projectContext, meta,
      options, modal);
  }


  /** Checks whether there is a defined dialog for an
   * element
   * @param element The element.
   */
  public boolean isDialogDefined(MetaElement element)
  {
    // A missing registration becomes false. Any other exception still propagates.
    try
    {
      DialogInvoker invoker = getInvoker(element.getModel());
      return invoker.isDialogDefined(element);
    }
    catch (NoSuchPropertyDialog ex)
    {
      return false;
    }
  }


  /**
   * Register a new dialog inovker.
   * @param model MetaModel for which the dialoginvoker will invoke PropertyDialogs
   * @param invoker The invoker
   */
  public void register(MetaModelHandle model, DialogInvoker invoker)
  {
    // The Object cast selects the inherited register overload, so this method does not call
    // itself.
    register(model, (Object)invoker);
  }


  // get the dialog invoker for the model
  private DialogInvoker getInvoker(MetaModel model) throws NoSuchPropertyDialog
  {
    Object helper = getHelper(model);
    // A null helper means nothing is registered for this model.
    if (helper == null)
    {
      throw new NoSuchPropertyDialog("No invoker registered for " + model);
    }
    // This cast holds for helpers stored through the register method above.
    return (DialogInvoker)helper;
  }

  
  public static DialogInvokerRegistry getInstance()
  {
    return INSTANCE;
  }
}
