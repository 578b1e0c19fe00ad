/*
 * Declares the diagram editor's command ids and IDE actions as interface constants, along with a
 * nested helper, ActionUtil, that builds every action created here. Each CMD_ field gets an int id
 * from the IDE by command name. The matching ACT_ field passes that id and a resource key to
 * ActionUtil.createAction. That call gets a LazyIdeAction in the model or view category,
 * optionally sets a flag on it, records it in ActionUtil's static sets and attaches one shared
 * controller. The remaining fields are plain numbers and strings: highlight bit flags, a glyph
 * size, palette and element type names, and float section keys.
 */
package oracle.bm.diagrammer;

import java.util.HashSet;
import java.util.Set;

import oracle.bm.util.LazyIdeAction;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.javatools.util.BundleLoader;

/**
 * Constants for Diagrammer Module
 */
public interface DiagramConstants {
    /**
     * Fully qualified class names of the two drop handlers, held as strings, so this interface
     * does not refer to those classes directly.
     */
    public static final String s_DIAGRAM_ELEMENT_DROP_HANDLER =
        "oracle.bm.diagrammer.dropHandler.DiagramElementDropHandler";
    public static final String s_DIAGRAM_LINK_DROP_HANDLER =
        "oracle.bm.diagrammer.dropHandler.DiagramLinkDropHandler";

    /**
     * Each CMD_ value comes from Ide.findOrCreateCmdID with a string name and is fixed only when
     * this interface is initialized. It is not a compile-time constant, so it cannot be used as a
     * case label in a switch.
     */
    public static final int CMD_DR_UNDO_PROXY =
        Ide.findOrCreateCmdID("Dgr.UndoProxy");
    /**
     * The two-argument createAction makes a tracked model action that reads the key "Undo" from
     * DiagramResource and has no flag. It is added to ALL_ACTIONS and DIAGRAMMER_ACTIONS and gets
     * the shared controller. Most ACT_ fields below take this same path.
     */
    public static final IdeAction ACT_DR_UNDO_PROXY =
        ActionUtil.createAction(CMD_DR_UNDO_PROXY, "Undo");

    public static final int CMD_DR_REDO_PROXY =
        Ide.findOrCreateCmdID("Dgr.RedoProxy");
    public static final IdeAction ACT_DR_REDO_PROXY =
        ActionUtil.createAction(CMD_DR_REDO_PROXY, "Redo");

    public static final int CMD_DR_SEL =
        Ide.findOrCreateCmdID("Dgr.SetSelectMode");
    public static final IdeAction ACT_DR_SEL =
        ActionUtil.createAction(CMD_DR_SEL, "Selection");
    /**
     * Boxed copy of CMD_DR_SEL for code that needs the id as an Object, such as a collection key.
     * It is built once, so every reader sees the same Integer instance.
     */
    public static final Integer CMD_DR_SEL_INT =
        new Integer(CMD_DR_SEL);

    public static final int CMD_DR_STICKY =
        Ide.findOrCreateCmdID("Dgr.SetStickyMode");
    public static final IdeAction ACT_DR_STICKY =
        ActionUtil.createAction(CMD_DR_STICKY, "Sticky");

    public static final int CMD_DR_LINE_WIDTH =
        Ide.findOrCreateCmdID("Dgr.SetLineWidth");
    public static final IdeAction ACT_DR_LINE_WIDTH =
        ActionUtil.createAction(CMD_DR_LINE_WIDTH, "LineWidth");

    public static final int CMD_DR_LINE_COLOUR =
        Ide.findOrCreateCmdID("Dgr.SetLineColor");
    /**
     * ACT_SHAPE_LINE_COLOR uses the same resource key, "LineColor". The two actions have distinct
     * command ids but read the same label entries, and the same pairing holds for the fill,
     * secondary and font colour actions.
     */
    public static final IdeAction ACT_DR_LINE_COLOR =
        ActionUtil.createAction(CMD_DR_LINE_COLOUR, "LineColor");

    public static final int CMD_DR_FILL_COLOUR =
        Ide.findOrCreateCmdID("Dgr.SetFillColor");
    public static final IdeAction ACT_DR_FILL_COLOR =
        ActionUtil.createAction(CMD_DR_FILL_COLOUR, "FillColor");

    public static final int CMD_DR_SECONDARY_COLOUR =
        Ide.findOrCreateCmdID("Dgr.SetSecondaryColor");
    public static final IdeAction ACT_DR_SECONDARY_COLOR =
        ActionUtil.createAction(CMD_DR_SECONDARY_COLOUR, "SecondaryColor");

    public static final int CMD_DR_FONT_COLOUR =
        Ide.findOrCreateCmdID("Dgr.SetFontColor");
    public static final IdeAction ACT_DR_FONT_COLOR =
        ActionUtil.createAction(CMD_DR_FONT_COLOUR, "FontColor");

    public static final int CMD_ZOOM_NORMAL =
        Ide.findOrCreateCmdID("ZoomToNormalCommand");
    public static final IdeAction ACT_ZOOM_NORMAL =
        ActionUtil.createAction(CMD_ZOOM_NORMAL, "Zoom11");

    public static final int CMD_ZOOM_IN =
        Ide.findOrCreateCmdID("ZoomInCommand");
    public static final IdeAction ACT_ZOOM_IN =
        ActionUtil.createAction(CMD_ZOOM_IN, "ZoomIn");
    public static final int CMD_ZOOM_OUT =
        Ide.findOrCreateCmdID("ZoomOutCommand");
    public static final IdeAction ACT_ZOOM_OUT =
        ActionUtil.createAction(CMD_ZOOM_OUT, "ZoomOut");
    public static final int CMD_ZOOM_SEL =
        Ide.findOrCreateCmdID("ZoomToSelectedCommand");
    public static final IdeAction ACT_ZOOM_SEL =
        ActionUtil.createAction(CMD_ZOOM_SEL, "ZoomSel");
    public static final int CMD_ZOOM_DIAG =
        Ide.findOrCreateCmdID("ZoomToFitCommand");
    public static final IdeAction ACT_ZOOM_DIAG =
        ActionUtil.createAction(CMD_ZOOM_DIAG, "ZoomDiag");

    public static final int CMD_SHAPE_FILL_COLOR =
        Ide.findOrCreateCmdID("ShapeFillColorCommand");
    public static final IdeAction ACT_SHAPE_FILL_COLOR =
        ActionUtil.createAction(CMD_SHAPE_FILL_COLOR, "FillColor");

    public static final int CMD_SHAPE_LINE_COLOR =
        Ide.findOrCreateCmdID("ShapeLineColorCommand");
    public static final IdeAction ACT_SHAPE_LINE_COLOR =
        ActionUtil.createAction(CMD_SHAPE_LINE_COLOR, "LineColor");

    public static final int CMD_SHAPE_SECONDARY_COLOR =
        Ide.findOrCreateCmdID("ShapeSecondaryColorCommand");
    public static final IdeAction ACT_SHAPE_SECONDARY_COLOR =
        ActionUtil.createAction(CMD_SHAPE_SECONDARY_COLOR, "SecondaryColor");

    public static final int CMD_SHAPE_FONT_COLOR =
        Ide.findOrCreateCmdID("ShapeFontColorCommand");
    public static final IdeAction ACT_SHAPE_FONT_COLOR =
        ActionUtil.createAction(CMD_SHAPE_FONT_COLOR, "FontColor");

    public static final int CMD_SHAPE_FONT_NAME =
        Ide.findOrCreateCmdID("ShapeFontNameCommand");
    public static final IdeAction ACT_SHAPE_FONT_NAME =
        ActionUtil.createAction(CMD_SHAPE_FONT_NAME, "ShapeFontName");

    public static final int CMD_SHAPE_FONT_SIZE =
        Ide.findOrCreateCmdID("ShapeFontSizeCommand");
    public static final IdeAction ACT_SHAPE_FONT_SIZE =
        ActionUtil.createAction(CMD_SHAPE_FONT_SIZE, "ShapeFontSize");

    public static final int CMD_VIEW_SYMBOLIC =
        Ide.findOrCreateCmdID("SymbolicCommand");
    /**
     * The three-argument form passes "Radio" as turnOnFlag, so createAction stores Boolean.TRUE
     * under the key "Radio" on the action. The symbolic, iconic and expanded view actions all
     * carry it, as do the two edge type actions further down.
     */
    public static final IdeAction ACT_VIEW_SYMBOLIC =
        ActionUtil.createAction(CMD_VIEW_SYMBOLIC, "SymbolicView",
                                "Radio");

    public static final int CMD_VIEW_ICONIC =
        Ide.findOrCreateCmdID("IconicCommand");
    public static final IdeAction ACT_VIEW_ICONIC =
        ActionUtil.createAction(CMD_VIEW_ICONIC, "IconicView",
                                "Radio");

    public static final int CMD_VIEW_EXPANDED =
        Ide.findOrCreateCmdID("ExpandedCommand");
    public static final IdeAction ACT_VIEW_EXPANDED =
        ActionUtil.createAction(CMD_VIEW_EXPANDED, "ExpandedView",
                                "Radio");

    public static final int CMD_ALIGN_SHAPES =
        Ide.findOrCreateCmdID("AlignCommand");
    public static final IdeAction ACT_ALIGN_SHAPES =
        ActionUtil.createAction(CMD_ALIGN_SHAPES, "AlignShapes");

    /**
     * The vertical and horizontal distribute ids are registered here, but no action is created for
     * them in this interface; only CMD_DISTRIB_SHAPES gets an IdeAction.
     */
    public static final int CMD_DISTRIB_SHAPES =
        Ide.findOrCreateCmdID("DistributeCommand");
    public static final int CMD_DISTRIB_SHAPES_VERTICAL =
            Ide.findOrCreateCmdID("DistributeCommandVert");
    public static final int CMD_DISTRIB_SHAPES_HORIZONTAL =
            Ide.findOrCreateCmdID("DistributeCommandHorz");            
            
    public static final IdeAction ACT_DISTRIB_SHAPES =
        ActionUtil.createAction(CMD_DISTRIB_SHAPES, "DisShapes");

    public static final int CMD_NODE_SIZE_DEFAULT =
                Ide.findOrCreateCmdID("DefaultNodeSizeCommand");
    public static final IdeAction ACT_NODE_SIZE_DEFAULT =
                ActionUtil.createAction(CMD_NODE_SIZE_DEFAULT,
                                        "NodeSizeBothDefault");

    public static final int CMD_NODE_HEIGHT_DEFAULT =
            Ide.findOrCreateCmdID("DefaultNodeHeightCommand");
    public static final IdeAction ACT_NODE_HEIGHT_DEFAULT =
            ActionUtil.createAction(CMD_NODE_HEIGHT_DEFAULT,
                                    "NodeHeightDefault");

    public static final int CMD_NODE_WIDTH_DEFAULT =
            Ide.findOrCreateCmdID("DefaultNodeWidthCommand");
    public static final IdeAction ACT_NODE_WIDTH_DEFAULT =
            ActionUtil.createAction(CMD_NODE_WIDTH_DEFAULT, "NodeWidthDefault");

    public static final int CMD_HIDE_SELECTED_SHAPES = Ide.findOrCreateCmdID("HideSelectedShapesCommand");
     public static final IdeAction ACT_HIDE_SELECTED_SHAPES =
                            ActionUtil.createAction(CMD_HIDE_SELECTED_SHAPES, "HideSelectedShapes");

     public static final int CMD_SHOW_ALL_HIDDEN_SHAPES = Ide.findOrCreateCmdID("ShowAllHiddenShapesCommand");
     public static final IdeAction ACT_SHOW_ALL_HIDDEN_SHAPES =
                            ActionUtil.createAction(CMD_SHOW_ALL_HIDDEN_SHAPES, "ShowAllHiddenShapes");

    public static final int CMD_SELECT_ALL_OF_TYPE = Ide.findOrCreateCmdID("SelectAllOfTypeCommand");
    public static final IdeAction ACT_SELECT_ALL_OF_TYPE =
                           ActionUtil.createAction(CMD_SELECT_ALL_OF_TYPE, "SelectAllOfType");

    public static final int CMD_MINIMIZE_PAGES =
        Ide.findOrCreateCmdID("MinimizePagesCommand");
    public static final IdeAction ACT_MINIMIZE_PAGES =
        ActionUtil.createAction(CMD_MINIMIZE_PAGES, "MinPages");

    public static final int CMD_AUTOLAYOUT =
        Ide.findOrCreateCmdID("AutoLayout");
    public static final IdeAction ACT_AUTOLAYOUT =
        ActionUtil.createAction(CMD_AUTOLAYOUT, "AutoLayout");

    /**
     * These two are fetched by existing numeric id through IdeAction.find instead of being built
     * by ActionUtil. As a result they are in none of ActionUtil's sets and do not get its
     * controller.
     */
    public static final IdeAction ACT_REMOVE_FROM_DIAGRAM =
        IdeAction.find(20);
    public static final IdeAction ACT_DELETE_FROM_MODEL =
        IdeAction.find(47);

    public static final int CMD_DUPLICATE =
        Ide.findOrCreateCmdID("Duplicate");
    public static final IdeAction ACT_DUPLICATE =
        ActionUtil.createAction(CMD_DUPLICATE, "Duplicate");

    public static final int CMD_EDGE_TYPE_OBLIQUE =
        Ide.findOrCreateCmdID("EdgeTypeObliqueCommand");
    public static final IdeAction ACT_EDGE_TYPE_OBLIQUE =
        ActionUtil.createAction(CMD_EDGE_TYPE_OBLIQUE, "EdgeTypeOblique",
                                "Radio");

    public static final int CMD_EDGE_TYPE_RECTILINEAR =
        Ide.findOrCreateCmdID("EdgeTypeRectilinearCommand");
    public static final IdeAction ACT_EDGE_TYPE_RECTILINEAR =
        ActionUtil.createAction(CMD_EDGE_TYPE_RECTILINEAR,
                                "EdgeTypeRectilinear",
                                "Radio");

    public static final int CMD_STRAIGHTEN_LINES_ACTUAL =
        Ide.findOrCreateCmdID("StraightenLineActualCommand");
    public static final IdeAction ACT_STRAIGHTEN_LINES_ACTUAL =
        ActionUtil.createAction(CMD_STRAIGHTEN_LINES_ACTUAL,
                                "StraightenLineActual");

    public static final int CMD_BRING_TO_FRONT =
        Ide.findOrCreateCmdID("BringToFrontCommand");
    public static final IdeAction ACT_BRING_TO_FRONT =
        ActionUtil.createAction(CMD_BRING_TO_FRONT, "BringToFront");

    public static final int CMD_SEND_TO_BACK =
        Ide.findOrCreateCmdID("SendToBackCommand");
    public static final IdeAction ACT_SEND_TO_BACK =
        ActionUtil.createAction(CMD_SEND_TO_BACK, "PutToBack");

    public static final int CMD_VISUAL_PROPERTIES =
        Ide.findOrCreateCmdID("VisualPropertiesCommand");
    public static final IdeAction ACT_VISUAL_PROPERTIES =
        ActionUtil.createAction(CMD_VISUAL_PROPERTIES, "ShapeProperties");

    public static final int CMD_ADD_TO_DIAGRAM =
        Ide.findOrCreateCmdID("AddToDiagramCommand");
    public static final IdeAction ACT_ADD_TO_DIAGRAM =
        ActionUtil.createAction(CMD_ADD_TO_DIAGRAM, "AddToDiagram");

    public static final int CMD_PUBLISH_DIAGRAM =
        Ide.findOrCreateCmdID("ExportDiagramCommand");
    public static final IdeAction ACT_PUBLISH_DIAGRAM =
        ActionUtil.createAction(CMD_PUBLISH_DIAGRAM, "ExportDiagram");

    public static final int CMD_DRILL_UP_DIAGRAM =
        Ide.findOrCreateCmdID("DrillUpCommand");
    public static final IdeAction ACT_DRILL_UP_DIAGRAM =
        ActionUtil.createAction(CMD_DRILL_UP_DIAGRAM, "DrillUp");

    public static final int CMD_DRILL_DOWN_DIAGRAM =
        Ide.findOrCreateCmdID("DrillDownCommand");
    public static final IdeAction ACT_DRILL_DOWN_DIAGRAM =
        ActionUtil.createAction(CMD_DRILL_DOWN_DIAGRAM, "DrillDown");

    public static final int CMD_GOTO_SOURCE =
        Ide.findOrCreateCmdID("Dgr.GotoSource");
    /**
     * ACT_GOTO_SOURCE and ACT_EDIT_SOURCE share the resource key "GoToSource" but use different
     * command names. They show the same label while remaining separate commands with separate ids.
     */
    public static final IdeAction ACT_GOTO_SOURCE =
        ActionUtil.createAction(CMD_GOTO_SOURCE, "GoToSource");

    public static final int CMD_SHOW_RELATED =
        Ide.findOrCreateCmdID("RelatedShapesCommand");
    public static final IdeAction ACT_SHOW_RELATED =
        ActionUtil.createAction(CMD_SHOW_RELATED, "ShowRelated");

    public static final int CMD_SHOW_IMPLEMENTATION =
        Ide.findOrCreateCmdID("ImplementationShapesCommand");
    public static final IdeAction ACT_SHOW_IMPLEMENTATION =
        ActionUtil.createAction(CMD_SHOW_IMPLEMENTATION, "ShowImplementation");

    public static final int CMD_THUMBNAIL_VIEW =
        Ide.findOrCreateCmdID("ThumbnailViewCommand");
    /**
     * createViewAction files the action under IdeMainWindow.ACTION_CATEGORY_VIEW instead of the
     * model category. It lands in VIEW_ACTIONS and ALL_ACTIONS, not DIAGRAMMER_ACTIONS.
     */
    public static final IdeAction ACT_THUMBNAIL_VIEW =
        ActionUtil.createViewAction(CMD_THUMBNAIL_VIEW, "ThumbnailView");

    public static final int CMD_HIERARCHICAL_LAYOUT_TTB =
        Ide.findOrCreateCmdID("HierarchicalTTBCommand");
    public static final IdeAction ACT_HIERARCHICAL_TTB_LAYOUT =
        ActionUtil.createAction(CMD_HIERARCHICAL_LAYOUT_TTB,
                                "HierarchicalTTBLayout");

    public static final int CMD_HIERARCHICAL_LAYOUT_BTT =
        Ide.findOrCreateCmdID("HierarchicalBTTCommand");
    public static final IdeAction ACT_HIERARCHICAL_BTT_LAYOUT =
        ActionUtil.createAction(CMD_HIERARCHICAL_LAYOUT_BTT,
                                "HierarchicalBTTLayout");

    public static final int CMD_HIERARCHICAL_LAYOUT_LTR =
        Ide.findOrCreateCmdID("HierarchicalLTRCommand");
    public static final IdeAction ACT_HIERARCHICAL_LTR_LAYOUT =
        ActionUtil.createAction(CMD_HIERARCHICAL_LAYOUT_LTR,
                                "HierarchicalLTRLayout");

    public static final int CMD_HIERARCHICAL_LAYOUT_RTL =
        Ide.findOrCreateCmdID("HierarchicalRTLCommand");
    public static final IdeAction ACT_HIERARCHICAL_RTL_LAYOUT =
        ActionUtil.createAction(CMD_HIERARCHICAL_LAYOUT_RTL,
                                "HierarchicalRTLLayout");

    public static final int CMD_SYMMETRIC_LAYOUT =
        Ide.findOrCreateCmdID("SymmetricCommand");
    public static final IdeAction ACT_SYMMETRIC_LAYOUT =
        ActionUtil.createAction(CMD_SYMMETRIC_LAYOUT,
                                "SymmetricLayout");

    public static final int CMD_GRID_LAYOUT =
        Ide.findOrCreateCmdID("GridCommand");
    public static final IdeAction ACT_GRID_LAYOUT =
        ActionUtil.createAction(CMD_GRID_LAYOUT,
                                "GridLayout");

    public static final int CMD_ROW_LAYOUT =
        Ide.findOrCreateCmdID("RowCommand");
    public static final IdeAction ACT_ROW_LAYOUT =
        ActionUtil.createAction(CMD_ROW_LAYOUT,
                                "RowLayout");

    public static final int CMD_EDIT_SOURCE =
        Ide.findOrCreateCmdID("GoToSourceCommand");
    public static final IdeAction ACT_EDIT_SOURCE =
        ActionUtil.createAction(CMD_EDIT_SOURCE,
                                "GoToSource");


    /**
     * Apart from NONE, each value is a distinct bit, so the flags combine with bitwise OR and are
     * tested with AND. For example, a mask of 6 holds ROLLOVER_VALID (2) and ALL_VALID (4) but not
     * ROLLOVER_SIMPLE (1).
     */
    public static final int s_REQUIRE_HIGHLIGHT_NONE = 0;
    public static final int s_REQUIRE_HIGHLIGHT_ROLLOVER_SIMPLE = 1;
    public static final int s_REQUIRE_HIGHLIGHT_ROLLOVER_VALID = 2;
    public static final int s_REQUIRE_HIGHLIGHT_ALL_VALID = 4;
    public static final int s_REQUIRE_HIGHLIGHT_DEBUG = 8;
    
    public static final float s_STANDARD_GLPYH_SIZE = 6.0f;

    public static final String s_PALETTE_DIAGRAM_ELEMENT = "Diagram";
    public static final String s_PALETTE_DIAGRAM_TEMPLATE = "DiagramTemplate";

    /**
     * The values rise from 1.0 to 12.0 in steps of one, so sorting by them gives the listed order.
     * Because they are floats, a value such as 4.5 can place an extra section between EDIT_DELETE
     * and SHAPE_CHANGE without renumbering the others.
     */
    public static final float SECTION_CTX_PROFILE_SPECIFIC = 1.0f;
    public static final float SECTION_CTX_SHAPE_SPECIFIC = 2.0f;
    public static final float SECTION_CTX_EDIT_PASTE = 3.0f;
    public static final float SECTION_CTX_EDIT_DELETE = 4.0f;
    public static final float SECTION_CTX_SHAPE_CHANGE = 5.0f;
    public static final float SECTION_CTX_LAYOUT = 6.0f;
    public static final float SECTION_CTX_SHAPE_DIAGRAM = 7.0f;
    public static final float SECTION_CTX_CONVERT = 8.0f;
    public static final float SECTION_CTX_SHOW = 9.0f;
    public static final float SECTION_CTX_TRANSFORM = 10.0f;
    public static final float SECTION_CTX_GENERATE = 11.0f;
    public static final float SECTION_CTX_EDIT_PROPERTIES = 12.0f;


    public static final String URL_LINK_TYPE = "URLLink";
    public static final String DIAGRAM_NOTE_TYPE = "DiagramNote";
    public static final String ATTACH_TYPE = "DiagramNoteConnector";

    /**
     * Alternate Representation
     */
    public static final String RATTACH_TYPE = "RAttach";

    /**
     * ActionUtil both builds the actions and serves as their Controller: one private instance is
     * attached to each action it creates, and its static sets record what was built. As a member
     * of an interface it is implicitly public, even though only static is written.
     */
    static class ActionUtil implements Controller {

        /**
         * Null until the first createAction call reads "ModelActionCategory.text" from the
         * DiagramResource bundle. It is public and not final, so a value stored before that call
         * replaces the bundle lookup.
         */
        public static String ACTION_CATEGORY_MODEL;

        /**
         * Raw HashSets that fill as the DiagramConstants fields initialize. The getters hand out
         * these same sets, so callers see, and can change, the live contents. Adding an action
         * that is already present leaves a single entry.
         */
        public static Set DIAGRAMMER_ACTIONS = new HashSet();
        public static Set VIEW_ACTIONS = new HashSet();
        public static Set ALL_ACTIONS = new HashSet();

        /**
         * Private, so s_controller is the only instance.
         */
        private ActionUtil() {
        }

        /**
         * All of ActionUtil's static fields are assigned before any createAction body runs, so
         * s_controller is non-null whenever it is attached to an action.
         */
        private static Controller s_controller = new ActionUtil();
        /**
         * Returning false means this controller handles no command itself; it is there for its
         * update check.
         */
        public boolean handleEvent(IdeAction actn, Context cntxt) {
            return false;
        }

        /**
         * Disables the action and returns true, meaning the update is handled, whenever the
         * context's view is not an AppContext. A null view counts too, since instanceof is false
         * for null. For an AppContext view it returns false and leaves the enabled state to other
         * controllers.
         */
        public boolean update(IdeAction actn, Context cntxt) {
            if (!(cntxt.getView() instanceof AppContext)) {
                actn.setEnabled(false);
                return true;
            }
            return false;
        }

        /**
         * Never makes a view action. With isModelAction false, the action still gets the model
         * category and the controller but is kept out of every set.
         */
        public static IdeAction createAction(boolean isModelAction, int commandId,
                                             String resourceId) {
            return createAction(isModelAction, false, commandId,
                                "oracle.bm.diagrammer.res.DiagramResource",
                                resourceId, null);
        }

        public static IdeAction createViewAction(int commandId,
                                                 String resourceId) {
            return createAction(false, true, commandId,
                                "oracle.bm.diagrammer.res.DiagramResource",
                                resourceId, null);
        }

        /**
         * Shortest form: a model action from DiagramResource with no flag, the path most ACT_
         * fields use.
         */
        public static IdeAction createAction(int commandId, String resourceId) {
            return createAction(commandId, resourceId, null);
        }

        public static IdeAction createAction(int commandId, String resourceId,
                                             String turnOnFlag) {
            return createAction(commandId,
                                "oracle.bm.diagrammer.res.DiagramResource",
                                resourceId, turnOnFlag);
        }

        /**
         * Any bundle name may be given here, but the result is always a tracked model action.
         */
        public static IdeAction createAction(int commandId,
                                             String resourceBundleName,
                                             String resourceId,
                                             String turnOnFlag) {
            return createAction(true, false, commandId, resourceBundleName,
                                resourceId, turnOnFlag);
        }

        /**
         * Caches the Class of DiagramConstants, which is used only to find a class loader. Access
         * is unsynchronized, so concurrent first calls may each look it up and store the same
         * Class.
         */
        private static Class cachedDiagramConstantsClass;
        public static IdeAction createAction(boolean isModelAction,
                                             boolean isViewAction,
                                             int commandId,
                                             String resourceBundleName,
                                             String resourceId,
                                             String turnOnFlag) {
            // Read into a local so that the null check and the later use see one value.
            Class c = cachedDiagramConstantsClass;
            if (c == null) {
                c = classForName("oracle.bm.diagrammer.DiagramConstants");
                cachedDiagramConstantsClass = c;
            }
            // getClassLoader returns null for classes loaded by the bootstrap loader. In that case
            // the system loader is used, so LazyIdeAction always receives a non-null loader.
            ClassLoader localClassLoader = c.getClassLoader();
            if (localClassLoader == null) {
                localClassLoader = ClassLoader.getSystemClassLoader();
            }
            // Fetched from the bundle on the first call and reused by every later call.
            if (ACTION_CATEGORY_MODEL == null)
                ACTION_CATEGORY_MODEL =
                        BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString("ModelActionCategory.text");
            String s = ACTION_CATEGORY_MODEL;
            // View actions use the IDE's view category; every other action shares
            // ACTION_CATEGORY_MODEL.
            if (isViewAction)
                s = IdeMainWindow.ACTION_CATEGORY_VIEW;
            IdeAction ideAction =
                LazyIdeAction.get(commandId, s, localClassLoader, resourceBundleName,
                                  resourceId);
            // The flag becomes a property with value Boolean.TRUE; a null flag sets no property.
            if (turnOnFlag != null)
                ideAction.putValue(turnOnFlag, Boolean.TRUE);
            // If both flags are true, the action goes into ALL_ACTIONS and DIAGRAMMER_ACTIONS
            // only, because isModelAction is tested first. If both are false, it goes into no set.
            boolean actionTracked = isModelAction || isViewAction;
            if (actionTracked) {
                ALL_ACTIONS.add(ideAction);
                if (isModelAction)
                    DIAGRAMMER_ACTIONS.add(ideAction);
                else if (isViewAction)
                    VIEW_ACTIONS.add(ideAction);
            }
            // Attached to tracked and untracked actions alike, so every action built here is
            // disabled outside an AppContext view.
            ideAction.addController(s_controller);
            return ideAction;
        }

        /**
         * Returns the live set, not a copy, as do the two getters below.
         */
        public static Set getModelActions() {
            return DIAGRAMMER_ACTIONS;
        }

        public static Set getViewActions() {
            return VIEW_ACTIONS;
        }

        public static Set getAllActions() {
            return ALL_ACTIONS;
        }
        
        /**
         * Converts the checked ClassNotFoundException into NoClassDefFoundError. Because that is
         * an Error, when it is thrown while a DiagramConstants field initializes it propagates as
         * is, rather than being wrapped in ExceptionInInitializerError.
         */
        static Class classForName(String str) {
            try {
                return Class.forName(str);
            } catch (ClassNotFoundException exc) {
                throw new NoClassDefFoundError(exc.getMessage());
            }
        }
    }
}
