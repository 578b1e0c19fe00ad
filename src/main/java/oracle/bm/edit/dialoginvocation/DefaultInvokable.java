package oracle.bm.edit.dialoginvocation;

import java.awt.Component;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

/** An invokable that does not provide any functionality.
 */
public class DefaultInvokable implements IInvokable
{
  /** Always throws an IllegalStateException.
   * @param parent The parent component.
   * @param projectContext The project context.
   * @param data The data element.
   * @param options Dialog creating options.
   * @param modal Modal dialog or not.
   * @return Never returns normally.
   */
  public boolean invoke(Component parent, IModelerProjectContext projectContext,
      DataElement data, Map options, boolean modal)
  {
    // Both overloads throw at once. No argument is used, so null arguments reach the same
    // exception. The message names the runtime class, so a subclass that does not override this
    // reports its own name.
    throw new IllegalStateException("Cannot invoke " + getClass()
      + " with already created data element");
  }
  
  
  /** Always throws an IllegalStateException.
   * @param parent The parent component.
   * @param projectContext The project context.
   * @param meta The meta element.
   * @param options Dialog creating options. Can be null.
   * @param modal Modal dialog or not.
   * @return Never returns normally.
   */
  public DataElement invoke(Component parent, IModelerProjectContext projectContext, 
      MetaElement meta, Map options, boolean modal)
  {
    // Callers expecting a new data element get an exception, never a null result.
    throw new IllegalStateException("Cannot invoke " + getClass()
      + " and expect it to create data element");
  }
}
