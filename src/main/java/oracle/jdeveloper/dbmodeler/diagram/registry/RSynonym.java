/*
 * Registers the synonym shape. A new synonym is named by getUniqueNameForSchemaObject, starting
 * from SYNONYM1, and is created in the provider. Its options are a general synonym panel followed
 * by the shared colour and font tab.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Synonym;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBSynonymShape;
import oracle.jdeveloper.dbmodeler.diagram.ui.SynonymOptionsPanel;
import oracle.jdeveloper.dbmodeler.metamodel.MMSynonym;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/** Registry entry of the synonym shape. */
public class RSynonym extends RDatabaseDiagramNode
{
  public RSynonym()
  {
    super(DBSynonymShape.class, MMSynonym.TYPE$);
  }

  protected SchemaObject createNewObject(DBObjectProvider provider, Schema schema) throws Exception
  {
    // The cast requires the offline provider, whose factory makes the synonym.
    Synonym syn = ((OfflineDBObjectProvider)provider).getObjectFactory().newSynonym("SYNONYM1", schema);
    syn.setName(DBUtil.getUniqueNameForSchemaObject(provider, syn));
    // The name is settled before createObject, so the stored synonym is created with it.
    provider.createObject(syn, false);
    return syn;
  }

  public Object getPreferencesUI(RegisteredDiagram rd, String name, String title)
  {
    return RDatabaseDiagramComponent.preferencesUI(title, getPresentationName(), new PanelContentHandler[] {
      new SynonymOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL) });
  }
}
