/*
 * Drop handler that claims project directory folders dropped on a diagram. Its chooser dialog uses
 * a fixed help topic and a title read from the typemodel dialog resource bundle.
 */
package oracle.bm.typemodel.dropHandler;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.AbstractChooserDropHandler;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.javatools.util.BundleLoader;

public class PackageDropHandler extends AbstractChooserDropHandler {
    public PackageDropHandler()  {
    }
    
    protected String getHelpTopicID() {
      /* NLSOK */
        return "f1_mcomdcreatefrompackage_html"; //NLS:IGNOREABLE
    }
    
    protected String getDialogTitle() {
      /* NLSOK */
        return 
          BundleLoader.getBundle("oracle.bm.typemodel.res.DialogResource").getString("PackageDropPromptPanel.Title.text");
    }    
    
    /**
     * Any RelativeDirectoryContextFolder qualifies, whatever the view.
     */
    public boolean possiblyInterested(DiagramView view, Object obj) {
      return (obj instanceof RelativeDirectoryContextFolder);      
    }
    
}
