package oracle.bm.edit.dialoginvocation;

/**
 * Exception to indicate that a requested MetaElement's PropertyDialog is not found
 */
public class NoSuchPropertyDialog extends Exception
{
  /**
   * Checked, so callers of the registry's invoke methods must catch or declare it.
   */
  public NoSuchPropertyDialog(String reason)
  {
    super(reason);
  }
}
