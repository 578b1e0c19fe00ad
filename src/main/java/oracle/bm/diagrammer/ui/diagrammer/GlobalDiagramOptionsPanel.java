/*
 * Builds the content handlers for the global diagram preference page and passes them to the
 * DiagramOptionsPanel constructor. Each presentable registered diagram type contributes a handler,
 * created by reflection from its preferences UI class. All of these are nested as children under
 * one combining handler for the GlobalDiagrammerOptionsPanel, which edits the shared keys for all
 * diagrams.
 */
package oracle.bm.diagrammer.ui.diagrammer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.GenericCombiningPanelContentHandler;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;

/**
 * GlobalDiagramOptionsPanel
 * This is the main content handler for the preference page. It combines panels
 * provided by each type of component.
 */


public class GlobalDiagramOptionsPanel extends DiagramOptionsPanel {

  public GlobalDiagramOptionsPanel() {
    super(buildContentHandlers());
  }

  /**
   * Build the content handlers. The per-diagram handlers of all presentable
   * diagrams are combined into a single handler for all diagrams.
   * @return the content handlers
   */
  protected static PanelContentHandler[] buildContentHandlers() {

    List compSpecificHandlers = new ArrayList(128);
    List bmSpecificHandlers = new ArrayList(128);
    List diagramHandlers = new ArrayList(128);

    // Diagram types that are not presentable or that manage their own cores get no handler and are
    // left out of the combined page.
    Iterator it = DiagramRoot.getTypes();
    while(it.hasNext()) {
      String diagramType = it.next().toString();
      RegisteredDiagram lib = DiagramRoot.getRegisteredDiagram(diagramType);
      if (!lib.isPresentable() || lib.isManagingOwnCores()) {
        continue;
      }

      Class clazz = (Class) lib.getPreferencesUIForDiagram();
      try {
        // The preferences UI class needs a public constructor taking (String, String, boolean). A
        // diagram whose class lacks one, or whose construction throws, is printed and skipped, so
        // the page still opens without it.
        Constructor cons = clazz.getConstructor(new Class[]{String.class, String.class, boolean.class});
        // The arguments are the diagram type, the diagram label constant and TRUE, filling that
        // three-argument constructor in order.
        PanelContentHandler pch = (PanelContentHandler) cons.newInstance(new Object[]{lib.getType(),
                                                                                      PanelConstants.s_NLS_DIAGRAM,
                                                                                      Boolean.TRUE
        });
        diagramHandlers.add(pch);
      } catch (Exception _ex) {
        _ex.printStackTrace();
      }
    }

    List contentHandlers = new ArrayList();

    Class paneltoused;

    // The panel class is looked up once and then reused from the static field.
    paneltoused = globalPanelClass;
    if (globalPanelClass == null) {
      paneltoused = classForName("oracle.bm.diagrammer.ui.diagrammer.GlobalDiagrammerOptionsPanel");
      globalPanelClass = paneltoused;
    }
    // Only these five keys are handled at this level. The per-diagram handlers built above are
    // handed in as children of this one handler.
    contentHandlers.add(new GenericCombiningPanelContentHandler(paneltoused,
                                                                new String[]{
            "showPageBreaks", "showGrid", "enableGrid", "gridSpacing",
            "antialiasText"
                                                                }, null, PanelConstants.s_NLS_ALL_DIAGRAMS, null, false,
                                                                (PanelContentHandler[]) diagramHandlers.toArray(new PanelContentHandler[diagramHandlers.size()]),
                                                                true));

    if (!compSpecificHandlers.isEmpty()) {
    }
    if (!bmSpecificHandlers.isEmpty()) {
    }

    // The result holds a single element, the combining handler.
    return (PanelContentHandler[]) contentHandlers.toArray(new PanelContentHandler[contentHandlers.size()]);
  }

private static Class globalPanelClass;

  /**
   * A missing class becomes a NoClassDefFoundError, which is not caught here, so it escapes
   * buildContentHandlers and the constructor.
   */
  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

}
