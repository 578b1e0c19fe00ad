/*
 * Registers the sequence diagram modeler with the IDE and adds a debug trace command to the
 * debugger menu. The addin is its own controller for that command and observes the IDE system and
 * the active project, so project changes relabel and enable the menu item. Running the command
 * picks an unused numbered diagram file in the project's modelers path and starts the debugger.
 * When the debugger is ready, the addin opens that diagram and sends it the sequence debug action.
 */
package oracle.bm.sequence;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.ModelAddin;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.sequence.registry.RSequenceDiagramComponent;
import oracle.bm.util.LazyIdeAction;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeConstants;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.Menubar;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.runner.DebugStartAdapter;
import oracle.ide.runner.Debugger;
import oracle.jdeveloper.JDeveloperMenuConstants;
import oracle.jdeveloper.model.JavaProject;

public class SMModelAddin extends ModelAddin implements Observer, Controller {
    public static final int RUN_DEBUG_TRACE_CMD_ID = Ide.findOrCreateCmdID("RUN_DEBUG_TRACE");

    /**
     * Created during class loading, which already calls Debugger.getDebugger(); its label comes
     * from the DebugTrace key of the diagram resource bundle.
     */
    public static final IdeAction RUN_DEBUG_TRACE_ACTION =
        LazyIdeAction.get(RUN_DEBUG_TRACE_CMD_ID, Debugger.getDebugger().getDebugMenu().getName(), SMModelAddin.class.getClassLoader(), "oracle.bm.sequence.res.DiagramResource", "DebugTrace");

    /** <code>_activeProject</code>, the last known active project. */
    private Project _activeProject;

    public SMModelAddin() {
    super("oxd_otd", new RSequenceDiagramComponent(), SMNode.class,
          SMAppContext.class);
  }

    /**
     * After the base setup, adds the menu item and then attaches to the IDE system, so active
     * project changes reach update(Object, UpdateMessage).
     */
    public void initialize() {
        super.initialize();
        createActions();
        Ide.getSystem().attach(this);
    }

    private void createActions() {
        Menubar menubar = Ide.getMenubar();
        JMenuItem item =
            menubar.createMenuItem(RUN_DEBUG_TRACE_ACTION, JDeveloperMenuConstants.WEIGHT_DEBUG_UI_DEBUG_PROJECT);
        menubar.add(item, Debugger.getDebugger().getDebugMenu(), JDeveloperMenuConstants.SECTION_DEBUG_DEBUG_TRACE);
        // Makes this addin the controller, so handleEvent and update for this action come here.
        RUN_DEBUG_TRACE_ACTION.addController(this);
    }

    public boolean handleEvent(IdeAction action, Context context) {
        if (action == RUN_DEBUG_TRACE_ACTION) {
            runUIDebug(context);
            return true;
        }

        return false;
    }

    /**
     * The item is enabled only while an active project is known, with that project's short label
     * as argument {0} of the DebugTrace.text pattern; otherwise the context-independent text is
     * shown and the item is disabled.
     */
    public boolean update(IdeAction action, Context context) {
        if (action.getCommandId() == RUN_DEBUG_TRACE_CMD_ID) {
            String name;
            ResourceBundle rb = ResourceBundle.getBundle("oracle.bm.sequence.res.DiagramResource");
            if (_activeProject != null) {
                String projectName = _activeProject.getShortLabel();
                name = MessageFormat.format(rb.getString("DebugTrace.text"), projectName);
                action.setEnabled(true);
            } else {
                name = rb.getString("DebugTrace.contextIndependentName.text");
                action.setEnabled(false);
            }
            action.putValue(IdeAction.NAME, name);
            return true;

        }
        return false;
    }

    /**
     * Does nothing unless the IDE has an active workspace and project. Every path returns true,
     * and any exception while preparing the trace is swallowed.
     */
    private static boolean runUIDebug(Context context) {
        if (Ide.getActiveWorkspace() != null && Ide.getActiveProject() != null) {
            try {
                Project project = context.getProject();
                IModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
                ResourceBundle rb = ResourceBundle.getBundle("oracle.bm.sequence.res.DiagramResource");
                String baseName = rb.getString("TraceDiagramTemplate.text");
                URL rootUrl = ctx.getModelersPath().getFirstEntry();
                JavaProject jproject = JavaProject.getInstance(project);
                String packageDirs = jproject.getDefaultPackage();
                // The default package becomes a folder path below the first modelers path entry;
                // for example, a.b.c gives a/b/c. Without a default package, the root entry is
                // used.
                URL destUrl = (packageDirs != null) ? URLFactory.newDirURL(rootUrl, packageDirs.replace('.', '/')) : rootUrl;
                URL url = null;
                int i = 1;
                // find the first numbered trace diagram name that is not taken yet
                while (url == null || URLFileSystem.exists(url)) {
                    url =
                        URLFactory.newURL(destUrl, MessageFormat.format(baseName, new Object[]{Project.getDefaultName(), new Integer(i++)}) +
                                          '.' + "oxd_seq");
                }
                final URL finalUrl = url;
                Debugger debugger = Debugger.getDebugger();
                final Context newContext = context;
                DebugStartAdapter debugListener = new DebugStartAdapter() {
                    // Called back by the debugger; it finds or creates the diagram node and
                    // returns false if that fails, including when the node is not a ModelNode.
                    public boolean readyToStart() {
                        ModelNode node;
                        try {
                            node = (ModelNode)NodeFactory.findOrCreate(finalUrl);
                        } catch (Exception e) {
                            return false;
                        }
                        EditorManager manager = EditorManager.getEditorManager();
                        // The new editor is placed beside the context's node or, failing that, the
                        // current editor's node, when either exists.
                        Node goodSibling = newContext.getNode();
                        if (goodSibling == null && manager.getCurrentEditor() != null) {
                            goodSibling = manager.getCurrentEditor().getContext().getNode();
                        }
                        OpenEditorOptions options = new OpenEditorOptions(Context.newIdeContext(node));
                        if (goodSibling != null) {
                            options.setPosition(manager.searchEditor(goodSibling), 3);
                        }
                        options.setFlags(3);
                        // The opened editor is cast to AppContext so it can receive the sequence
                        // debug action immediately.
                        AppContext appContext = (AppContext)manager.openEditor(options);
                        appContext.handleEvent(RSequenceDiagramComponent.ACT_DEBUG_SEQUENCE);
                        if (goodSibling != null) {
                            manager.openDefaultEditorInFrame(Context.newIdeContext(goodSibling));
                        }
                        return true;
                    }
                };
                debugger.startDebugger(context, debugListener);

                return true;
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    /**
     * Moves this observer from the previous active project to the new one, so only the current
     * project's PROPERTY_SET messages refresh the menu item.
     */
    public void update(Object subject, UpdateMessage updateMessage) {
        int nMsg = updateMessage.getMessageID();
        if (subject == Ide.getSystem()) {
            if (nMsg == IdeConstants.ACTIVE_PROJECT_CHANGED) {
                if (_activeProject != null) {
                    _activeProject.detach(this);
                }
                _activeProject = Ide.getActiveProject();
                if (_activeProject != null) {
                    _activeProject.attach(this);
                }
                updateStartMenu();
            }
        } else if (subject instanceof Project) {
            if (nMsg == UpdateMessage.PROPERTY_SET ) {
                updateStartMenu();
            }
        }
    }

    /**
     * Keeps the action update on the Swing event dispatch thread; when called from another thread,
     * it reposts itself with invokeLater, which then takes the first branch.
     */
    private void updateStartMenu() {
        if (SwingUtilities.isEventDispatchThread()) {
            Context context = Ide.getMainWindow().getLastActiveView().getContext();
            update(RUN_DEBUG_TRACE_ACTION, context);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updateStartMenu();
                }
            });
        }
    }
}
