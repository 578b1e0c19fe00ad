/*
 * Opens the diagram preferences dialog inside a locked action and applies its result. The current
 * preferences are stored in an options map keyed by the registered diagram's type. The preferences
 * UI class is built by reflection and wrapped in a DiagramOptionsPanel, and a TDialogLauncher
 * shows it over a BaseNamespace of that map. On OK the edited map is written back, a change event
 * is sent and the document is marked modified; the result is Boolean true on OK and false on
 * cancel.
 */
package oracle.bm.diagrammer;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BaseNamespace;
import oracle.ide.panels.MDDPanel;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.TDialogLauncher;
import oracle.javatools.util.BundleLoader;

public final class BaseDiagramView$8 implements LockedAction {

    private final Diagram diagram;
    private final RegisteredDiagram registeredDiagram;
    final BaseDiagramView view;
    /**
     * Class objects loaded by name on first use and reused afterwards, each by its own cache
     * field.
     */
    private static Class stringClassCache;
    private static Class optionsPanelClassCache;
    private static Class handlerArrayClassCache;

    static Class loadClass(String s)
    {
        try {
        return Class.forName(s);
        }
        catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
        }

    }

    public Object performAction() throws Exception
    {
        InfoMap rootNS = new InfoMap();
        InfoMap options = new InfoMap();
        // The options sit under the diagram type, so the dialog and the later restore read the
        // same entry.
        rootNS.put(registeredDiagram.getType(), options);
        diagram.storeDiagrammerPreferences(options);
        String title = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString("ShapeProperties.text");
        Class uiClass = (Class)registeredDiagram.getPreferencesUIForDiagram();
        // The UI class needs a public constructor taking String, String and boolean; otherwise
        // getConstructor throws and performAction fails.
        PanelContentHandler handler =
            (PanelContentHandler)uiClass
            .getConstructor(new Class[]{BaseDiagramView$8.stringClassCache != null ? BaseDiagramView$8.stringClassCache : (BaseDiagramView$8.stringClassCache = loadClass("java.lang.String")), BaseDiagramView$8.stringClassCache != null ? BaseDiagramView$8.stringClassCache : (BaseDiagramView$8.stringClassCache = loadClass("java.lang.String")), Boolean.TYPE})
            .newInstance(new Object[]{registeredDiagram.getType(), PanelConstants.s_NLS_DIAGRAM, Boolean.TRUE});
        String docName = (String)view.getDoc().getRegisteredDiagram().getProperty("Name.text");
        Navigable node =
            new Navigable(docName, BaseDiagramView$8.optionsPanelClassCache != null ? BaseDiagramView$8.optionsPanelClassCache : (BaseDiagramView$8.optionsPanelClassCache = loadClass("oracle.bm.diagrammer.ui.diagrammer.DiagramOptionsPanel")), new Class[] {
            BaseDiagramView$8.handlerArrayClassCache != null ? BaseDiagramView$8.handlerArrayClassCache : (BaseDiagramView$8.handlerArrayClassCache = loadClass("[Loracle.bm.diagrammer.ui.PanelContentHandler;"))
            }, new Object[] {
            new PanelContentHandler[] {handler}
            }, null);


        MDDPanel centerPanel = new MDDPanel(node);
        TDialogLauncher launcher =
            new TDialogLauncher(view.getParentFrame(), title, centerPanel, new BaseNamespace(rootNS, null));
        // The first tree row is selected before the dialog is shown.
        centerPanel.setTree1SelectionRow(0);
        boolean result = launcher.showDialog();
        // Cancel returns false before anything is restored, so the diagram keeps its preferences.
        if (!result) {
            return new Boolean(false);
        }
        // Only the map under this diagram's type is read back into the diagram.
        diagram.restoreDiagrammerPreferences((InfoMap)rootNS.get(registeredDiagram.getType()));

        Diagram doc = view.getDoc();

        doc.notifyDocChange(new DiagramChangeEvent(this, 1));
        doc.markModified(true);

        return new Boolean(true);
    }

    public BaseDiagramView$8(BaseDiagramView basediagramview, RegisteredDiagram registereddiagram, Diagram diagram1)
    {
        diagram = diagram1;
        registeredDiagram = registereddiagram;
        view = basediagramview;
    }
}
