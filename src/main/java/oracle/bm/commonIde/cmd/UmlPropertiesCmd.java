/*
 * For each source folder in the selection, turns its relative path into a dotted package name,
 * looks that name up among the modelled packages in the project's model cache and opens the
 * property dialog registered for the package found. Selected elements that are not source folders
 * are passed over, and the command needs a context with a project.
 */
package oracle.bm.commonIde.cmd;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.dialoginvocation.NoSuchPropertyDialog;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.model.Element;
import oracle.ide.model.RelativeDirectoryContextFolder;

/**
 * Opens the property dialog of the modelled package of each selected source folder.
 */
public class UmlPropertiesCmd extends Command
{
  public UmlPropertiesCmd()
  {
    super(Ide.findOrCreateCmdID("oracle.bm.commonIde.cmd.UmlPropertiesCmd"));
  }

  public int doit() throws Exception
  {
    Context context = getContext();
    // Without a project there is no modelling context to search, so the command cancels and opens
    // nothing.
    if (context == null || context.getProject() == null)
      return CANCEL;
    IModelerProjectContext mpc = IDEModelerProjectContext.getContextFor(context.getProject());
    Element[] selection = context.getSelection();
    for (int i = 0; i < selection.length; i++)
    {
      if (!(selection[i] instanceof RelativeDirectoryContextFolder))
        continue;
      String path = ((RelativeDirectoryContextFolder)selection[i]).getRelativePath();
      if (path == null)
        continue;
      // A trailing slash would leave a trailing dot in the name: "com/acme/" becomes "com/acme"
      // here and then "com.acme" below.
      if (path.endsWith("/"))
        path = path.substring(0, path.length() - 1);
      DataElement de = mpc.getCache().findDataElementByName(MMUMLPackage.ME$, 3, path.replace('/', '.'), ".$");
      // A folder with no matching package, or a package with no registered property dialog, is
      // passed over and the loop goes on to the next folder.
      try
      {
        if (de != null)
          DialogInvokerRegistry.getInstance().invoke(Ide.getMainWindow(), mpc, de, null, false);
      }
      catch (NoSuchPropertyDialog e)
      {
      }
    }
    return OK;
  }
}
