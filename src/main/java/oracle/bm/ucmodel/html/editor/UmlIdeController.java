package oracle.bm.ucmodel.html.editor;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.EditorManager;
import oracle.jdevimpl.webapp.controller.Command;
import oracle.jdevimpl.webapp.controller.CommandContext;
import oracle.jdevimpl.webapp.controller.CommandController;
import oracle.jdevimpl.webapp.controller.CommandFactory;
import oracle.jdevimpl.webapp.controller.CommandManager;
import oracle.jdevimpl.webapp.controller.MouseGesture;
import oracle.jdevimpl.webapp.editor.WebAppEditor;
import oracle.jdevimpl.webapp.editor.WebAppEditorExtension;
import oracle.jdevimpl.webapp.model.content.Location;
import oracle.jdevimpl.webapp.model.content.dom.OContent;

/**
 * This class' instance handles all the action/command for the
 * use case HTML editor.
 *
 */
public class UmlIdeController
        implements WebAppEditorExtension, CommandController {
    /*
       Defines the command used to invoke go-to-source on this controller.
       The command is associated with a mouse gesture in the
       method initExtension().
     */
    public static final Command GOTO_SOURCE_CMD =
            CommandFactory.GetCommand("editor.jsp.ide.GotToSource");

    /**
     * Commands are compared by this id in canDoCommand and handleCommand.
     */
    public static final int GOTO_SOURCE_CMD_ID = GOTO_SOURCE_CMD.getId();

    /**
     * A reference to the editor in which the extension is created.
     * This is initialized in initExtension().
     */
    protected WebAppEditor _mIdeEditor;

    /**
     * The extension is created in an editor.
     *
     * @editor the editor in which this extension is created.
     */
    public void initExtension(WebAppEditor editor) {
        // Must be set first: the lookup below and releaseExtension both go through it.
        _mIdeEditor = editor;

        // register all commands to controller.
        CommandManager cm = _mIdeEditor.getEditor().getController().getCommandManager();

        // map the GOTO_SOURCE_CMD to a mouse gesture
        cm.mapCommand(GOTO_SOURCE_CMD, null, null,
                      MouseGesture.getMouseGesture(MouseEvent.MOUSE_CLICKED,
                                                   InputEvent.BUTTON1_MASK,
                                                   2));
        // The controller is registered after the gesture mapping. A left-button click with count 2
        // then reaches handleCommand here.
        cm.registerController(null, null, this);
    }
    /**
     * Release the extension from the editor.
     *
     * @editor the editor which this extension is released from.
     */
    public void releaseExtension(WebAppEditor editor) {
        // Uses the editor stored by initExtension, not the argument, so initExtension must have
        // run before this.
        _mIdeEditor.getEditor().getController().getCommandManager().unregisterController(this);
    }

    private boolean canDoCommand(Command command,
                                        CommandContext context) {
        if (command.getId() == GOTO_SOURCE_CMD_ID) {
            return canGoToSource(context);
        } else {
            return false;
        }
    }

    /**
     * Returns false for any command this controller does not apply to. Otherwise the command is
     * taken and true is returned.
     */
    public boolean handleCommand(Command command,
                                        CommandContext context) {
        // see if it can handle the command, if not, return false.
        if (!canDoCommand(command, context)) {
            return false;
        }

        if (command.getId() == GOTO_SOURCE_CMD_ID) {
            goToSource(context);
            return true;
        } else {
            return true;
        }
    }

    // condition of whether GOTO_SOURCE_CMD is applicable
    protected boolean canGoToSource(CommandContext ctx) {
        // Go-to-source applies only to content flagged as foreign.
        if (ctx.getContent().isForeignContent()) {
            return true;
        }
        return false;
    }

    protected void goToSource(CommandContext context) {
        // The cast assumes the context content is always an OContent.
        OContent content = (OContent) context.getContent();

        Location location = content.getStartLocation();

        if (location != null) {
            // The offsets are read now, before the deferral, so they reflect the content at the
            // time of the command. The end offset is set first and the caret is then moved to the
            // start. With start 10 and end 25, this spans 10 to 25.
            final int caretPosition = location.getEndOffset();
            final int moveCaretPosition = location.getStartOffset();

            // the caret move is deferred to the event dispatch thread
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    EditorManager em = EditorManager.getEditorManager();
                    // With no editor manager there is nothing to open, so the request is dropped.
                    if (em == null) {
                        return;
                    }

                    CodeEditor ce =
                            (CodeEditor)em.openEditorInFrame(CodeEditor.class,
                                                             _mIdeEditor.getContext());
                    // move to position if editor opens successfully
                    if (ce != null) {
                        ce.setCaretPosition(caretPosition);
                        ce.moveCaretPosition(moveCaretPosition);
                    }
                }
            });
        }
    }
}
