/*
 * Adds a UML properties item to application navigator popups and opens the UML property dialog for
 * the selected folders. menuWillShow checks for a context, element and project. For a directory
 * folder in the application navigator, it creates the shared action on first use and adds it once
 * if any selected folder has a related modeled package. The action routes back to this controller.
 * handleEvent then turns each selected folder's relative path into a dotted package name, looks it
 * up in the project's model cache and invokes its property dialog.
 */
package oracle.bm.commonIde.nav;

import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.node.NodeUtil;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.dialoginvocation.NoSuchPropertyDialog;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.view.View;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.JDeveloperMenuConstants;

/**
 * Context menu handler that adds a UML properties item to the
 * application navigator popup for folders with a modeled package.
 *
 */


public class NavigatorMenuHandler implements Controller, ContextMenuListener {

    // Commands Identifiers
    public  static final String NEW_DIAGRAM_CMD     = "oracle.bm.commonIde.cmd.NewDiagramCmd";
    public  static final String UML_PROPERTIES_CMD  = "oracle.bm.commonIde.cmd.UmlPropertiesCmd";

    // Ide Actions
    public IdeAction  m_umlPropertiesAction;


    public void menuWillShow(ContextMenu contextMenu) {
        Context context =  contextMenu.getContext();
        if ( context == null ) {
            return;
        }

        Element e = context.getElement();
        if (e == null) {
            return;
        }

        Project project = contextMenu.getContext().getProject();
        if (project == null) {
            return;
        }


        TechnologyScope technologyScope = TechnologyScopeConfiguration.getInstance(project).getTechnologyScope();
        // true if the tech scope is empty or contains
        // the id for the "UML" technology
        TechId umlTechId = TechnologyRegistry.getInstance().getTechId("UML");

        boolean isUMLtechnologyScope = technologyScope.isEmpty() || (umlTechId != null && technologyScope.contains( umlTechId ));

        // Only a directory folder in the application navigator qualifies. Any other context falls
        // through and adds nothing.
        if ((isApplicationNavigator(contextMenu.getContext())) &&
            (e instanceof RelativeDirectoryContextFolder)) {
            // The action is built on the first qualifying menu and reused after that, so the same
            // instance is compared in handleEvent and update.
            createActions();
            // check if the selection is for a non-UML folder:
            // these folders won't have a property page so there is no point in making
            // menu items for thesec
            Element selection[] = contextMenu.getContext().getSelection();
            // The loop stops at the first folder with a modeled package, so the item is added once
            // however many folders are selected. Invoking it later acts on every selected folder.
            for (int i = 0; i < selection.length; i++) {
                if ( (selection[i] instanceof RelativeDirectoryContextFolder)
                     && ( oracle.bm.commonIde.node.NodeUtil.hasRelatedModeledPackage((RelativeDirectoryContextFolder)selection[i]) )
                ) {
                    contextMenu.add(contextMenu.createMenuItem(m_umlPropertiesAction),
                                    JDeveloperMenuConstants.SECTION_EDIT_PROPERTIES_CTXT_MENU);
                    return;
                }
            }
            return;
        }
    }
    public void menuWillHide(ContextMenu paramContextMenu) {
    // Do nothing
    }

    public boolean handleDefaultAction(Context paramContext) {
        return false;
    }

    /**
     * Only the properties action is handled. Returning false leaves any other action to other
     * controllers.
     */
    public boolean handleEvent(IdeAction action,Context paramContext) {
        if( action == m_umlPropertiesAction ) {
            invokeProperties( paramContext );
            return true;
        }
        return false;
    }

    /**
     * The properties action is always enabled, because menuWillShow already limits where it
     * appears.
     */
    public boolean update(IdeAction paramIdeAction,Context paramContext) {
        if( paramIdeAction == m_umlPropertiesAction ) {
            paramIdeAction.setEnabled(true);
            return true;
        }
        return false;
    }

    /**
     * The view must be a NavigatorWindow whose manager is the application navigator manager. Other
     * navigators and views of other types yield false.
     */
    public boolean isApplicationNavigator( Context context ) {
        View view = context.getView();
        //necessary to make sure that the selected view window is an actual
        //navigator window of applicaiton navigator type.
        if ( view instanceof NavigatorWindow)
        {
            NavigatorManager manager = ((NavigatorWindow)view).getManager();
            if ( manager != null && manager == NavigatorManager.getApplicationNavigatorManager() )
                return true;
            else return false;
        } else return false;

    }

    protected void invokeGallery( Context context )
    {
        // Runs the gallery dialog with the UML diagrams group label read from the navigation
        // resources.
        ResourceBundle bundle = BundleLoader.getBundle( "oracle.bm.commonIde.nav.res.ProjectMenuHandlerResources" );
        GalleryManager.getGalleryManager()
              .getGallery()
              .runDialog(context, bundle.getString( "UMLDiagramsGroup.label" ), null);
    }


    private void createActions()
    {
        if( m_umlPropertiesAction == null )
        {
            m_umlPropertiesAction = createAction( UML_PROPERTIES_CMD, BundleLoader.getBundle( "oracle.bm.commonIde.nav.res.ProjectMenuHandlerResources" ), "UMLProperties" );
        }
    }
    private IdeAction createAction( String cmd, ResourceBundle bundle, String keyBase )
    {
        // The bundle must hold keyBase.label and keyBase.mnemonic, for example UMLProperties.label
        // and UMLProperties.mnemonic. Only the first character of the mnemonic is used, so an
        // empty value throws StringIndexOutOfBoundsException.
        String label = bundle.getString( keyBase + ".label" );
        char mnemonic = bundle.getString( keyBase + ".mnemonic" ).charAt( 0 );

        // The action gets the command id found or created for cmd. Adding this object as its
        // controller routes handleEvent and update here.
        IdeAction action = IdeAction.get( Ide.findOrCreateCmdID( cmd ),
                                          cmd,
                                          label,
                                          null,
                                          new Integer( mnemonic  ),
                                          (Icon)null,
                                          null,
                                          true );

        action.addController( this );

        return action;
    }

    private void invokeProperties(Context context) {
      IModelerProjectContext mpc = IDEModelerProjectContext.getContextFor(context.getProject());
      Element[] selections = context.getSelection();
      // Each selected directory folder with a non-null path gets its own dialog attempt.
      // Selections of other types are skipped.
      for (int i = 0; i < selections.length; i++) {
        if (selections[i] instanceof RelativeDirectoryContextFolder) {
          String pkg =
              ((RelativeDirectoryContextFolder)selections[i]).
              getRelativePath();
          if (pkg != null) {
            openDialog(mpc, pkg);
          }
        }
      }
    }

    private void openDialog(IModelerProjectContext cntx, String name) {
        if( name == null ) return;
        // A trailing slash is dropped and the remaining slashes become dots, so a path such as
        // a/b/c/ becomes a.b.c before the lookup.
        if( name.endsWith("/") )
        name = name.substring(0,name.length()-1);

        name = name.replace('/','.');

        // An unresolved element and a missing property dialog are both swallowed, so the action
        // then does nothing for that folder.
        try
        {
            DataElement de = cntx.getCache().findDataElementByName( MMUMLPackage.ME$, 3, name, ".$");
            // A dialog opens only when the cache finds a UML package element under that name.
            if(de != null) {
                DialogInvokerRegistry.getInstance().invoke( Ide.getMainWindow(), cntx, de, null, false );
            }
        }
        catch(UnresolvedElementException e)
        {
            // it's ok if the dialog is not
            // resolved - we may be mapped to a package
        }
        catch(NoSuchPropertyDialog e)
        {}
    }
}
