/*
 * Opens a property dialog for each artifact node in the current selection, using the project's
 * modeler context. Other selected elements are skipped. doit returns OK in every path, including
 * when there is no project.
 */
package oracle.bm.commonIde.cmd;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.commonIde.node.NodeUtil;
import oracle.bm.data.DataElement;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.dialoginvocation.NoSuchPropertyDialog;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.model.Element;

/**
 * This command opens up artifacts in a dialog
 */
public class ArtifactOpenDialogCmd extends Command {

  // Declare ID and Class name for the open dialog command.
  public static final int OPEN_DIALOG_CMD =
    Ide.findOrCreateCmdID("ArtifOpenDial");
  /**
   * This is the fully qualified name of this class, kept as a string constant.
   */
  public static final String OPEN_DIALOG_CMD_CL =
    "oracle.bm.commonIde.cmd.ArtifactOpenDialogCmd";

  public ArtifactOpenDialogCmd() {
    super(OPEN_DIALOG_CMD);
  }

  public int doit() throws Exception {
    Context cts = getContext();
  	// Without a project there is no modeler context, so the command does nothing.
  	if ( cts.getProject() == null )
  			return OK;
  	IModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(cts.getProject());
    Element[] nodes = cts.getSelection();
    // This flag makes indexing start at most once per run, and only when the selection holds at
    // least one artifact.
    boolean pinned = false;

    for (int i = 0; i < nodes.length; i++) {
        Element e = nodes[i];
        if ( e instanceof ArtifactNode ) {
			if ( !pinned ) {
				pinned = true;
				ctx.getCache().getPersistenceProvider().getMappingManager().initiateIndexing(cts.getProject());   
			}
      		DataElement de = NodeUtil.loadIntoCache(ctx, (ArtifactNode)e);
      		// Artifacts that fail to load into the cache yield null and get no dialog.
      		if ( de != null ) {
				// An element without a property dialog is skipped silently, and the loop goes on
				// to the next selected node.
				try {
					DialogInvokerRegistry.getInstance().invoke(Ide.getMainWindow(), ctx, de, null, false);
				}
				catch (NoSuchPropertyDialog ex ) {
					// no property dialog for this element; ignored.
				}
      		}
      	}
    }

    return OK;

  }

}
