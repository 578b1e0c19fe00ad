package oracle.bm.commonIde.cmd;

import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.gallery.GalleryManager;
import oracle.javatools.util.BundleLoader;

/**
 * Opens the New gallery on the diagrams, so that a diagram can be made in the selected project.
 */
public class NewDiagramCmd extends Command
{
  public NewDiagramCmd()
  {
    super(Ide.findOrCreateCmdID("oracle.bm.commonIde.cmd.NewDiagramCmd"));
  }

  public int doit() throws Exception
  {
    String group = BundleLoader.getBundle("oracle.bm.commonIde.nav.res.ProjectMenuHandlerResources").getString("UMLDiagramsGroup.label");
    GalleryManager.getGalleryManager().getGallery().runDialog(getContext(), group, null);
    return OK;
  }
}
