package oracle.bm.edit.dialoginvocation;

import java.awt.Component;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

/** Opens the property dialogs of one model's elements. */
public interface DialogInvoker
{
  /** Edits an element; true when the dialog was closed with OK. */
  boolean invoke(Component parent, IModelerProjectContext projectContext, DataElement element,
                 Map options, boolean modal) throws NoSuchPropertyDialog;

  /** Creates an element of the type; the new element, or null when cancelled. */
  DataElement invoke(Component parent, IModelerProjectContext projectContext, MetaElement type,
                     Map options, boolean modal) throws NoSuchPropertyDialog;

  boolean isDialogDefined(MetaElement type);
}
