package oracle.bm.edit.dialoginvocation;

import java.awt.Component;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

/** A dialog that can be opened on an element, or to create one. */
public interface IInvokable
{
  boolean invoke(Component parent, IModelerProjectContext projectContext, DataElement data,
                 Map options, boolean modal);

  DataElement invoke(Component parent, IModelerProjectContext projectContext, MetaElement meta,
                     Map options, boolean modal);
}
