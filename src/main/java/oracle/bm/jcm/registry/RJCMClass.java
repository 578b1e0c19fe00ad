/*
 * Registry entry for Java classes on the diagram. It adds the type-arguments option to the
 * inherited property list, supplies the class icon, and contributes a context submenu with
 * implement-interface and override-methods actions. Both actions are routed to one shared receiver
 * that loads the matching IDE wizard class by name, finds its add-in and either invokes it or
 * decides whether the menu item is enabled. Class objects loaded by name are cached in static
 * fields so later calls reuse them.
 */
package oracle.bm.jcm.registry;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.jcm.property.JavaClassifierProperties;
import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.jdeveloper.wizard.common.BaliWizard;

public class RJCMClass extends RJCMClassifier {

  public RJCMClass() {
    // The classifier class is resolved in a static helper because a constructor cannot use
    // instance members before super runs.
    super(loadJcmClassifierClass(), "JavaClass");
  }

  public PropertyInfo[] getPropertyData() {
    // Combines the inherited list with s_SHOW_TYPE_ARGS on the first call and caches it in the
    // inherited m_propertyData field; later calls return the cached array.
    if (m_propertyData == null)
      m_propertyData =
          PropertyUtil.combinePropertyLists(super.getPropertyData(),
                                            new PropertyInfo[] { JavaClassifierProperties.s_SHOW_TYPE_ARGS });
    return m_propertyData;
  }

  protected String fetchPresentationImagePath() {
    return "/oracle/bm/jcm/images/class.svg";
  }

  // -------------------------- ACTIONS ----------------------------------------------------
  private static final int CMD_IMPLEMENT_INTERFACE =
    Ide.findOrCreateCmdID("jcm.implementIfaceCommand");
  private static final IdeAction ACT_IMPLEMENT_INTERFACE =
    DiagramConstants.ActionUtil.createAction(CMD_IMPLEMENT_INTERFACE, "oracle.bm.jcm.res.DiagramResource",
                            "jcm.implementIface", null);
  private static final int CMD_OVERRIDE_METHODS =
    Ide.findOrCreateCmdID("jcm.overrideMethodCommand");
  private static final IdeAction ACT_OVERRIDE_METHODS =
    DiagramConstants.ActionUtil.createAction(CMD_OVERRIDE_METHODS, "oracle.bm.jcm.res.DiagramResource",
                            "jcm.overrideMethods", null);

  /**
   * Extend the popup menu with a submenu holding the implement interface and
   * override methods actions.
   * @param de diagramelement which retrieved the popup menu and handle the request.
   * @param cm context menu
   */
  public void addPopupItems(DiagramElement de, ContextMenu cm,
                            PopupMenu mee) throws Exception {
    super.addPopupItems(de,cm,mee);
                            
    // The submenu holds both actions and is added with weight 2.0f once the superclass items are
    // already in place.
    JMenu modelerSubMenu = cm.createSubMenu(null, null);
    
    modelerSubMenu.setName("jcm.modelerSourceMenu");

    JMenuItem m1 = cm.createMenuItem(ACT_IMPLEMENT_INTERFACE);
    JMenuItem m2 = cm.createMenuItem(ACT_OVERRIDE_METHODS);

    modelerSubMenu.add(m1);
    modelerSubMenu.add(m2);
    cm.add(modelerSubMenu, 2.0f);

   }

  protected void registerReceivers() {
    super.registerReceivers();

    // Both actions share s_refHandler, which tells them apart by command ID.
    registerReceiver(ACT_IMPLEMENT_INTERFACE, s_refHandler);
    registerReceiver(ACT_OVERRIDE_METHODS, s_refHandler);
  }                            

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked Error, so callers such as the
   * constructor need no checked-exception handling.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  private static CmdUIReceiver.Checked s_refHandler =
    new CmdUIReceiver.Checked() {
      
      // Lazily filled caches of the wizard classes, shared by both callbacks below.
      private static Class implementIfaceWizardClass;
      private static Class overrideMethodWizardClass;

      public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem cmdUIEvent) throws Exception {
        // Any command ID other than implement-interface is treated as override-methods, so only
        // the two registered actions should reach this receiver.
        int cmdID = (Integer)cmdUIEvent.getItemId();

        AddinManager manager = AddinManager.getAddinManager();
        Addin addin = null;
        
        if( cmdID == CMD_IMPLEMENT_INTERFACE ) {
          Class c = implementIfaceWizardClass;
          if( c == null ) {
            c = classForName("oracle.jdevimpl.wizard.iface.ImplementIfaceWizard"); 
            implementIfaceWizardClass = c;
          }
          addin = manager.getAddin(c);
        } else {
          Class c = overrideMethodWizardClass;
          if( c == null ) {
            c = classForName("oracle.jdeveloper.wizard.method.OverrideMethodWizard");
            overrideMethodWizardClass = c;
          }
          addin = manager.getAddin(c);
        }
        
        // The add-in found for the wizard class is expected to be a BaliWizard; it runs against
        // the IDE context of the current application.
        BaliWizard wizard = (BaliWizard)addin;
        wizard.invoke(cmdUIEvent.getApplicationContext().getContext());

        return CmdUIReceiver.Result.HANDLED;
      }

      public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem cmdUIEvent) {
        int cmdID = (Integer)cmdUIEvent.getItemId();
        // The wizard add-in is looked up even when the selection count rules it out, so a missing
        // wizard class raises NoClassDefFoundError here as well.
        int count = cmdUIEvent.getDiagramView().getSelection().size();

        AddinManager manager = AddinManager.getAddinManager();
        Addin addin = null;
        
        if( cmdID == CMD_IMPLEMENT_INTERFACE ) {
          Class c = implementIfaceWizardClass;
          if( c == null ) {
            c = classForName("oracle.jdevimpl.wizard.iface.ImplementIfaceWizard"); 
            implementIfaceWizardClass = c;
          }
          addin = manager.getAddin(c);
        } else {
          Class c = overrideMethodWizardClass;
          if( c == null ) {
            c = classForName("oracle.jdeveloper.wizard.method.OverrideMethodWizard");
            overrideMethodWizardClass = c;
          }
          addin = manager.getAddin(c);
        }

        // Only applies when a single diagram element is selected     
        if (count == 1) {
          BaliWizard wizard = (BaliWizard)addin;
          // Even with one element selected, the wizard itself decides through isAvailable whether
          // the item is enabled; otherwise DISABLED is returned.
          if( wizard.isAvailable(cmdUIEvent.getApplicationContext().getContext()) ) {
            return CmdUIReceiver.Result.ENABLED;
          }
        }

        return CmdUIReceiver.Result.DISABLED;
      }

      static Class classForName(String name) {
        try {
          return Class.forName(name);
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
    };
    
    private static Class jcmClassifierClass;
    /**
     * Resolves and caches the class used as the classifier for this registry entry; the field has
     * no initializer, so it is null until the first call.
     */
    private static Class loadJcmClassifierClass() {
      Class c = jcmClassifierClass;
      if( c==null ) {
        c = classForName("oracle.bm.jcm.shape.JCMClassifier");
        jcmClassifierClass = c;
      }
      return c;
    }
}
