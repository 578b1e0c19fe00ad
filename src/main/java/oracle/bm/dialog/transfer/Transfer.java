package oracle.bm.dialog.transfer;

/**
 * Moves one value between a storage object and a dialog component.
 */
public interface Transfer
{
  /** Shows the storage's value in the component. */
  void copyUp(Object storage) throws Exception;

  /** Writes the component's value into the storage. */
  void copyDown(Object storage) throws Exception;

  /** Whether the component holds a value that may be written. */
  boolean validate();
}
