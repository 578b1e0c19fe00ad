/*
 * Builds the IDE's Model menu and its submenus from resource-bundle labels, and hands the menu's
 * components out through the dynamic-menu hook. At extension load, initialize registers an
 * accelerator file and creates the Generate, Transform and Show submenus. It defers the rest to an
 * addins-loaded listener. initializeWhenIdeLoaded then creates the Model menu, sets the action
 * category, fills the menu, registers two keystroke contexts and snapshots the menu's children
 * into m_menuComponents, which gatherDynamicActions returns. The constructor admits one instance;
 * other code reaches it through getInstance and registers extra actions with addAction, which
 * ModelerViewKeys reads back.
 */
package oracle.bm.addinUtil;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;

import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.thumbnail.ThumbnailViewController;
import oracle.bm.util.LazyIdeAction;
import oracle.bm.util.ResourcePicker;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controller.MenuManager;
import oracle.ide.controller.Menubar;
import oracle.ide.exception.SingletonClassException;
import oracle.ide.keyboard.KeyStrokeContextRegistry;
import oracle.javatools.util.BundleLoader;

/**
 * This Class is the Addin Class for the Modeling Menu.
 */

public final class ModelerMenuAddin
    implements
        DynamicMenuListener,
        Controller,
        Addin
{
    /**
     * The single constructed addin, set by the constructor and returned by getInstance; null until
     * the constructor has run.
     */
    private static ModelerMenuAddin instance;

    /**
     * Top-level Model menu; null until initializeWhenIdeLoaded runs after the addins are loaded.
     */
    private JMenu                   m_modelMenu;

    /**
     * Copy of m_modelMenu's children, taken once after the menu is fully built; it stays null
     * before then, so gatherDynamicActions can return null even in its matching context.
     */
    private JComponent[]            m_menuComponents;

    /**
     * Cleared by initFields; isMenuEnabled reports its negation.
     */
    private boolean                 m_bAllDisabled;

    /**
     * Assigned by makeActions from the localized Model label, so it is null until the addins are
     * loaded; createAction passes it as the category of the actions it builds.
     */
    public static String            ACTION_CATEGORY_MODEL;

    /**
     * Each MENU_ constant is a resource key: the label is read with suffix "text" and the mnemonic
     * with suffix "mnemonic". Most are also set as the submenu's component name.
     */
    public static final String      MENU_ZOOM          = "Zoom";                //$NON-NLS-1$

    public static final String      MENU_NODE_VIEW     = "NodeView";            //$NON-NLS-1$

    public static final String      MENU_LAYOUT_SHAPES = "LayoutShapes";        //$NON-NLS-1$

    public static final String      MENU_EDGE_TYPE     = "EdgeType";            //$NON-NLS-1$

    public static final String      MENU_GENERATE      = "Generate";            //$NON-NLS-1$

    public static final String      MENU_TRANSFORM     = "Transform";           //$NON-NLS-1$

    public static final String      MENU_SHOW          = "Show";                //$NON-NLS-1$
    
    public static final String      MENU_OPTIMIZE          = "Optimize";                //$NON-NLS-1$

    /**
     * Actions registered through addAction; the list is created on the first call, so it is null
     * until then.
     */
    private List                   m_UMLActions;

    /**
     * Submenus kept for the getters; zoom, node view, layout, edge type and optimize are created
     * in buildModelMenu, while show, generate and transform are created earlier in initialize.
     */
    JMenu                           m_zoomMenu;
    JMenu                           m_nodeViewMenu;
    JMenu                           m_layoutMenu;
    JMenu                           m_edgeTypeMenu;
    JMenu                           m_showMenu;
    JMenu                           m_generateMenu;
    JMenu                           m_transformMenu;
    /**
     * The IDE's existing View menu, looked up by name, which receives the thumbnail item.
     */
    JMenu m_viewMenu;
    JMenu m_optimizeMenu;
    
    /**
     * Runs before the singleton check in the constructor, so a rejected second construction still
     * resets its own fields first.
     */
    void initFields()
    {
        m_bAllDisabled = false;
        m_UMLActions = null;
    }

    /**
     * The first construction becomes the shared instance; any later one throws
     * SingletonClassException.
     */
    public ModelerMenuAddin() throws SingletonClassException
    {
        initFields();
        if (instance != null)
        {
            throw new SingletonClassException(
                    "oracle.bm.addinUtil.ModelerMenuAddin"); //$NON-NLS-1$
        }

        instance = this;
    }

    public static ModelerMenuAddin getInstance()
    {
        return instance;
    }

    public boolean isMenuEnabled()
    {
        return !m_bAllDisabled;
    }

    /**
     * Called upon initialization of the extension
     */
    public void initialize()
    {
    	// Defer Initialization
    	Ide.addIdeListener(new IdeListener() {

			@Override
			public void addinsLoaded(IdeEvent arg0) {
				// Everything that needs the Model menu is deferred to this callback, after all
				// addins have loaded.
				initializeWhenIdeLoaded();
				
			}

			@Override
			public void mainWindowClosing(IdeEvent arg0) {
				
			}

			@Override
			public void mainWindowOpened(IdeEvent arg0) {
				
			}});
        // The accelerator definitions are registered at load time, before the Model menu or its
        // actions exist.
        KeyStrokeContextRegistry undoRegistry = Ide
	        .getKeyStrokeContextRegistry();

        undoRegistry.addAcceleratorDefinitionFile(
            this.getClass().getClassLoader(),
            "oracle/bm/addinUtil/res/accelerators.xml");
        // These three submenus use the diagrammer's bundle, not the menu-label bundle, and are
        // created here so they exist before the addins-loaded callback; buildModelMenu later
        // attaches them to the Model menu.
        Menubar menubar = Ide.getMenubar();
        ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource")); //$NON-NLS-1$

        m_generateMenu = menubar.createSubMenu(rp.getStringResource(MENU_GENERATE, "text"), getMnemonic(rp, MENU_GENERATE));
        m_generateMenu.setName(MENU_GENERATE);
        
        m_transformMenu = menubar.createSubMenu(rp.getStringResource(MENU_TRANSFORM, "text"), getMnemonic(rp, MENU_TRANSFORM));
        m_transformMenu.setName(MENU_TRANSFORM);

        m_showMenu = menubar.createSubMenu(rp.getStringResource(MENU_SHOW, "text"), getMnemonic(rp, MENU_SHOW));
        m_showMenu.setName(MENU_SHOW);

        // From here on gatherDynamicActions can be called; it returns the snapshot only once
        // initializeWhenIdeLoaded has filled it.
        Ide.getMainWindow().addDynamicMenuListener( this );
        
    }

    private void initializeWhenIdeLoaded()
    {
        // Labels for the Model menu and its items come from the menu-label bundle.
        ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.addinUtil.res.MenuLabelResource")); //$NON-NLS-1$

        Menubar menubar = Ide.getMenubar();

        m_modelMenu = menubar.createMenu(rp.getStringResource("Model", "text"), getMnemonic(rp, "Model")); //$NON-NLS-1$ //$NON-NLS-2$

        m_viewMenu = MenuManager.getJMenu("View"); //$NON-NLS-1$

        // Order matters: makeActions sets the category first, buildModelMenu needs m_modelMenu and
        // m_viewMenu, and the snapshot below must follow it so that it includes every added item
        // and separator.
        makeActions(rp);
        buildModelMenu(rp);
        register();

        Component[] comp = m_modelMenu.getMenuComponents();

        m_menuComponents = new JComponent[comp.length];
        for (int i = 0, n = comp.length; i < n; i++)
        {
            // Each child is cast to JComponent; a child that is not one would throw
            // ClassCastException here.
            m_menuComponents[i] = (JComponent) comp[i];
        }
    }

    /**
     * Resolves a mnemonic key code: null when the resource is absent; a single letter gives its
     * char code, so "M" gives 77; otherwise the text is parsed as a decimal number, so "77" also
     * gives 77. Unparsable text prints the stack trace and yields the code of '*', which is 42.
     */
    private Integer getMnemonic(ResourcePicker rp, String id)
    {
        String strMnemonic = rp.getStringResource(id, "mnemonic");
        if (strMnemonic == null)
            return null;
        if ((strMnemonic.length() == 1) && Character.isLetter(strMnemonic.charAt(0)))
            return new Integer(strMnemonic.charAt(0));
        try
        {
            Integer intMnemonic = Integer.valueOf(strMnemonic);
            return intMnemonic;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new Integer('*');
        }
        
    }
    /**
     * @see Controller#handleEvent(IdeAction, Context)
     */
    public boolean handleEvent(IdeAction ideAction, Context context)
    {
        return false;
    }

    /**
     * @see Controller#update(IdeAction, Context)
     */
    public boolean update(IdeAction ideAction, Context context)
    {
        return false;
    }

    /**
     * The getters return null until their menu is built: zoom, node view and optimize after the
     * addins load, and show, generate and transform after initialize.
     */
    public JMenu getZoomMenu()
    {
        return m_zoomMenu;
    }

    public JMenu getNodeViewMenu()
    {
        return m_nodeViewMenu;
    }

    public JMenu getShowMenu()
    {
        return m_showMenu;
    }

    public JMenu getGenerateMenu()
    {
        return m_generateMenu;
    }

    public JMenu getTransformMenu()
    {
        return m_transformMenu;
    }

    public JMenu getOptimizeMenu()
    {
        return m_optimizeMenu;
    }

    // Cached class reference, resolved lazily by name.
    private static Class modelerMenuAddinClass;

    /**
     * Resolves this class by name once and caches it in the static field. It then builds a lazily
     * loaded action in the ACTION_CATEGORY_MODEL category from the menu-label bundle and adds this
     * addin as its controller. That category must already have been set by makeActions.
     */
    private IdeAction createAction( int cmd, String mapping )
    {
        Class c = modelerMenuAddinClass;
        if (c == null) {
            c = classForName("oracle.bm.addinUtil.ModelerMenuAddin");
            modelerMenuAddinClass = c;
        }

        ClassLoader cl = c.getClassLoader();
        // getClassLoader returns null for a class loaded by the bootstrap loader, so the system
        // loader is used instead.
        if (cl == null) {
            cl = ClassLoader.getSystemClassLoader();
        }

        IdeAction ideAction = LazyIdeAction.get(cmd, ACTION_CATEGORY_MODEL, cl, "oracle.bm.addinUtil.res.MenuLabelResource", mapping);
        ideAction.addController(this);
        return ideAction;
    }

    private void makeActions(ResourcePicker rp)
    {
        ACTION_CATEGORY_MODEL = rp.getStringResource("Model", "text");
    }

    /**
     * Requires m_modelMenu, m_viewMenu and the three submenus from initialize to exist. Items are
     * appended in display order, with separators between groups.
     */
    private void buildModelMenu(ResourcePicker rp)
    {
        Menubar menubar = Ide.getMenubar();

        // Alignment && Distribution
        m_modelMenu.add( menubar.createMenuItem( DiagramConstants.ACT_ALIGN_SHAPES ) );
        m_modelMenu.add( menubar.createMenuItem( DiagramConstants.ACT_DISTRIB_SHAPES ) );

        m_modelMenu.add( menubar.createMenuItem( DiagramConstants.ACT_STRAIGHTEN_LINES_ACTUAL ) );

        // Aesthetics
        m_edgeTypeMenu = menubar.createSubMenu(rp.getStringResource(MENU_EDGE_TYPE, "text"), getMnemonic(rp,MENU_EDGE_TYPE));
        m_edgeTypeMenu.setName(MENU_EDGE_TYPE);

        m_edgeTypeMenu.add( menubar.createMenuItem( DiagramConstants.ACT_EDGE_TYPE_OBLIQUE ) );
        m_edgeTypeMenu.add( menubar.createMenuItem( DiagramConstants.ACT_EDGE_TYPE_RECTILINEAR ) );

        m_modelMenu.add(m_edgeTypeMenu);

        m_optimizeMenu = menubar.createSubMenu( rp.getStringResource( MENU_OPTIMIZE, "text" ), getMnemonic(rp,MENU_OPTIMIZE) );
        m_optimizeMenu.add( menubar.createMenuItem( DiagramConstants.ACT_NODE_SIZE_DEFAULT ) );
        m_optimizeMenu.add( menubar.createMenuItem( DiagramConstants.ACT_NODE_HEIGHT_DEFAULT ) );
        m_optimizeMenu.add( menubar.createMenuItem( DiagramConstants.ACT_NODE_WIDTH_DEFAULT ) );
        m_modelMenu.add( m_optimizeMenu );

        
        m_modelMenu.addSeparator();

        // z order ops
        m_modelMenu.add( menubar.createMenuItem( DiagramConstants.ACT_BRING_TO_FRONT ) );
        m_modelMenu.add( menubar.createMenuItem( DiagramConstants.ACT_SEND_TO_BACK ) );
        m_modelMenu.add( menubar.createMenuItem( DiagramConstants.ACT_MINIMIZE_PAGES ) );
        m_modelMenu.addSeparator();

        // Editing
        m_modelMenu.add(menubar.createMenuItem(DiagramConstants.ACT_VISUAL_PROPERTIES));
        m_modelMenu.addSeparator();

        // Zoom
        m_zoomMenu = menubar.createSubMenu(rp.getStringResource(MENU_ZOOM, "text"), getMnemonic(rp,MENU_ZOOM));
        m_zoomMenu.setName(MENU_ZOOM);

        m_zoomMenu.add(menubar.createMenuItem(DiagramConstants.ACT_ZOOM_IN));
        m_zoomMenu.add(menubar.createMenuItem(DiagramConstants.ACT_ZOOM_OUT));
        m_zoomMenu.add(menubar.createMenuItem(DiagramConstants.ACT_ZOOM_SEL));
        m_zoomMenu.add(menubar.createMenuItem(DiagramConstants.ACT_ZOOM_DIAG));
        m_zoomMenu.add(menubar.createMenuItem(DiagramConstants.ACT_ZOOM_NORMAL));

        m_modelMenu.add(m_zoomMenu);

        // Node View
        m_nodeViewMenu = menubar.createSubMenu(rp.getStringResource(MENU_NODE_VIEW, "text"), getMnemonic(rp,MENU_NODE_VIEW));
        m_nodeViewMenu.setName(MENU_NODE_VIEW);

        m_nodeViewMenu.add(menubar.createMenuItem( DiagramConstants.ACT_VIEW_ICONIC ) );
        m_nodeViewMenu.add(menubar.createMenuItem( DiagramConstants.ACT_VIEW_SYMBOLIC ) );
        m_nodeViewMenu.add(menubar.createMenuItem( DiagramConstants.ACT_VIEW_EXPANDED ) );

        m_modelMenu.add(m_nodeViewMenu);

        // drill-down to top level of subordinate diagram
        m_modelMenu.addSeparator();
        m_modelMenu.add( menubar.createMenuItem( DiagramConstants.ACT_DRILL_DOWN_DIAGRAM ) );
        m_modelMenu.add( menubar.createMenuItem( DiagramConstants.ACT_DRILL_UP_DIAGRAM ) );

        // Publish
        m_modelMenu.addSeparator();
        m_modelMenu.add( menubar.createMenuItem( DiagramConstants.ACT_PUBLISH_DIAGRAM ) );

        // Layout Shapes
        m_layoutMenu = menubar.createSubMenu(rp.getStringResource(MENU_LAYOUT_SHAPES, "text"), getMnemonic(rp,MENU_LAYOUT_SHAPES));
        m_layoutMenu.setName(MENU_LAYOUT_SHAPES);

        m_layoutMenu.add(menubar.createMenuItem(DiagramConstants.ACT_HIERARCHICAL_TTB_LAYOUT));
        m_layoutMenu.add(menubar.createMenuItem(DiagramConstants.ACT_HIERARCHICAL_BTT_LAYOUT));
        m_layoutMenu.add(menubar.createMenuItem(DiagramConstants.ACT_HIERARCHICAL_LTR_LAYOUT));
        m_layoutMenu.add(menubar.createMenuItem(DiagramConstants.ACT_HIERARCHICAL_RTL_LAYOUT));
        m_layoutMenu.add(menubar.createMenuItem(DiagramConstants.ACT_SYMMETRIC_LAYOUT));
        m_layoutMenu.add(menubar.createMenuItem(DiagramConstants.ACT_GRID_LAYOUT));
        m_layoutMenu.add(menubar.createMenuItem(DiagramConstants.ACT_ROW_LAYOUT));

        m_modelMenu.add(m_layoutMenu);

        // Model Integration/Interoperability
        m_modelMenu.add(menubar.createMenuItem(DiagramConstants.ACT_ADD_TO_DIAGRAM));

        // Show Related etc
        m_showMenu.add(menubar.createMenuItem( DiagramConstants.ACT_SHOW_RELATED ) );
        m_showMenu.add(menubar.createMenuItem( DiagramConstants.ACT_SHOW_IMPLEMENTATION ) );
        m_modelMenu.add( m_showMenu );

        // generate codegen menu
        m_modelMenu.add( m_generateMenu );

        // transform submenu
        m_modelMenu.addSeparator();

        m_modelMenu.add( m_transformMenu );


        // add in menu items for different model types
        Iterator itr = DiagramRoot.getTypes();
        // After the fixed items, each registered diagram type that reports itself presentable
        // appends its own items to the end of the Model menu, in iterator order.
        while (itr.hasNext())
        {
            String type = (String) itr.next();
            RegisteredDiagram rd = DiagramRoot.getRegisteredDiagram(type);
            if (rd.isPresentable())
                rd.addMenuItems(menubar, m_modelMenu);
        }

        // The thumbnail action gets its own controller and is enabled. It is placed in the
        // supporting section of the View menu at the thumbnail weight, not in the Model menu.
        DiagramConstants.ACT_THUMBNAIL_VIEW.addController(new ThumbnailViewController());
        DiagramConstants.ACT_THUMBNAIL_VIEW.setEnabled(true);

        menubar.add(menubar.createMenuItem(DiagramConstants.ACT_THUMBNAIL_VIEW,
                    MenuConstants.WEIGHT_VIEW_THUMBNAIL),
                    m_viewMenu,MenuConstants.SECTION_VIEW_SUPPORTING);
    }

    /**
     * Adds the model and view keystroke contexts; the view context collects the diagrammer's view
     * actions plus those registered through addAction.
     */
    private void register()
    {
        KeyStrokeContextRegistry ksReg = Ide.getKeyStrokeContextRegistry();

        ModelerKeys modelKeys = new ModelerKeys();
        ModelerViewKeys viewKeys = new ModelerViewKeys();

        ksReg.addContext(modelKeys);
        ksReg.addContext(viewKeys);
    }

    /**
     * Appends without checking, so adding the same action twice keeps both entries.
     */
    public void addAction(IdeAction action)
    {
        if (m_UMLActions == null)
        {
            m_UMLActions = new ArrayList();
        }
        m_UMLActions.add(action);
    }

    /**
     * Returns null rather than an empty iterator when nothing was added, so callers must check, as
     * ModelerViewKeys does.
     */
    public Iterator getActions()
    {
        if (m_UMLActions == null)
        {
            return null;
        }
        return m_UMLActions.iterator();
    }

    public int getActionsSize()
    {
        if (m_UMLActions == null)
        {
            return 0;
        }
        return m_UMLActions.size();
    }


    /*
     *  DynamicMenuListener interface
     */

    public JComponent[] gatherDynamicActions(Context context) 
    {

         // The component snapshot is offered only when the context's view is an IDEAppContext; any
         // other view gets null.
         if (context.getView() instanceof IDEAppContext) 
         {
             return m_menuComponents;
         }

         return null;
     }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that carries the same
     * message.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
   
}
