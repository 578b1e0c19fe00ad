/*
 * Transferable that offers a model element for data transfer, either as its CID or as an element
 * reference built from it. Subclasses provide the id through fetchId and can withdraw every
 * flavour by overriding isTransferable.
 */
package oracle.bm.uml.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import oracle.bm.common.Util;
import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;

public abstract class AbstractTransferableCID
  implements Transferable
{
  private static final DataFlavor[] NO_FLAVORS = new DataFlavor[0];
  private static final DataFlavor[] FLAVORS = { CID.CID_FLAVOR, ElementReference.ELEMENT_REFERENCE_FLAVOR };

  /**
   * The id is fetched before the flavour is checked, so a resolution failure surfaces as an
   * IOException even for an unsupported flavour; otherwise unsupported flavours, and every flavour
   * when not transferable, end in UnsupportedFlavorException.
   */
  public final Object getTransferData(DataFlavor flavour)
    throws UnsupportedFlavorException, IOException
  {
    if (isTransferable()) {
      try {
        CID id = fetchId();
        if (CID.CID_FLAVOR.equals(flavour))
          return id;
        if (ElementReference.ELEMENT_REFERENCE_FLAVOR.equals(flavour)) {
          return Util.makeER(id);
        }
      } catch (UnresolvedElementException e) {
        throw new IOException("Flavour no longer available");
      }
    }
    throw new UnsupportedFlavorException(flavour);
  }

  public final DataFlavor[] getTransferDataFlavors()
  {
    return isTransferable() ? FLAVORS : NO_FLAVORS;
  }

  public final boolean isDataFlavorSupported(DataFlavor flavour)
  {
    return (isTransferable()) && ((CID.CID_FLAVOR.equals(flavour)) || 
      (ElementReference.ELEMENT_REFERENCE_FLAVOR.equals(flavour)));
  }

  protected boolean isTransferable()
  {
    return true;
  }

  protected abstract CID fetchId()
    throws UnresolvedElementException;
}
