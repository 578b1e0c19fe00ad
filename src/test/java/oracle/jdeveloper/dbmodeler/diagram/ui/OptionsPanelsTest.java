/*
 * For each of eight database diagram element types, looks up the registered shape in a new
 * RDatabaseDiagramComponent and takes its preferences UI as a tabbed handler. It checks that every
 * generic tab whose class name does not start with oracle.bm. has at least one control, and counts
 * those tabs across all types.
 */
package oracle.jdeveloper.dbmodeler.diagram.ui;

import static org.junit.Assert.assertTrue;

import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.jdeveloper.dbmodeler.diagram.registry.RDatabaseDiagramComponent;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseTable;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseView;
import oracle.jdeveloper.dbmodeler.metamodel.MMForeignKey;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationDependency;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.metamodel.MMSequence;
import oracle.jdeveloper.dbmodeler.metamodel.MMSynonym;
import oracle.jdeveloper.dbmodeler.metamodel.MMWhereJoin;

import org.junit.Test;

/** Each element of the database diagram offers its options panels, and each panel builds with its controls. */
public class OptionsPanelsTest
{
  @Test
  public void eachElementsOptionsPanelsBuild()
  {
    RDatabaseDiagramComponent diagram = new RDatabaseDiagramComponent();
    String[] types = { MMDatabaseTable.TYPE$, MMDatabaseView.TYPE$, MMSequence.TYPE$, MMSynonym.TYPE$, MMForeignKey.TYPE$,
                       MMRelationUsage.TYPE$, MMRelationDependency.TYPE$, MMWhereJoin.TYPE$ };
    int panels = 0;
    for (String type : types)
    {
      // The cast requires each listed type's preferences UI to be tabbed; any other handler would
      // fail with ClassCastException.
      TabbedPanelContentHandler options =
        (TabbedPanelContentHandler)((RegisteredShape)diagram.getRegisteredElement(type)).getPreferencesUI(diagram, "", type);
      // Tabs from oracle.bm. classes are neither checked nor counted.
      for (PanelContentHandler tab : options.getSubHandlers())
        if (tab instanceof GenericPanelContentHandler && !(tab.getClass().getName().startsWith("oracle.bm.")))
        {
          assertTrue(type, ((GenericPanelContentHandler)tab).getPanel().getComponentCount() > 0);
          panels++;
        }
    }
    // The bound applies to the total over all eight types, not to each type.
    assertTrue(panels >= 11);
  }
}
