/*
 * Shows given text in a dialog that cannot be cancelled, with labels from the activity model's
 * message resource bundle.
 */
package oracle.bm.activitymodel;

import java.awt.Frame;

import oracle.bm.dialog.ObmDialog;
import oracle.bm.dialog.ObmTextPanel;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

class AMInformationDialog extends ObmTextPanel {
  protected AMInformationDialog(String completeText, ResourcePicker rp) {
    super(completeText, rp);
  }

  public static Object show(Frame frame, String completeText) {
    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.MessageResource"));
    ObmDialog dialog = new ObmDialog(frame);
    dialog.setResourcePicker(rp);
    dialog.setMainPanel(new AMInformationDialog(completeText, rp));
    dialog.setCancellable(false);
    // Returns showDialog's result; the one resource picker serves both the dialog and its text
    // panel.
    return dialog.showDialog("");
  }
}
