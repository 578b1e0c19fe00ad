/*
 * Drop handler that claims database browser nodes dropped on a diagram. Its chooser dialog uses a
 * fixed help topic and a title read from the typemodel dialog resource bundle.
 */
package oracle.bm.typemodel.dropHandler;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.AbstractChooserDropHandler;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.cm.dt.browser.jdbc.DatabaseNode;

public class DBObjectDropHandler extends AbstractChooserDropHandler {
  protected String getHelpTopicID() {
    /* NLSOK */
    return "f1_mcomdcreatefromtable_html"; //NLS:IGNOREABLE
  }

  protected String getDialogTitle() {
    /* NLSOK */
    return BundleLoader.getBundle("oracle.bm.typemodel.res.DialogResource").getString("DBObjectDropPromptPanel.Title.text");
  }

  /**
   * The view is ignored; any DatabaseNode qualifies.
   */
  public boolean possiblyInterested(DiagramView view, Object obj) {
    return (obj instanceof DatabaseNode);
  }
}
