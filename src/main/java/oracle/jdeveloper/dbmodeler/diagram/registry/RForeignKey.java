package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.awt.Frame;

import oracle.bm.common.CmnAppContext;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.Table;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBForeignKeyEdge;
import oracle.jdeveloper.dbmodeler.diagram.ui.ForeignKeyOptionsPanel;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseTable;
import oracle.jdeveloper.dbmodeler.metamodel.MMForeignKey;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/** Registry entry of the foreign key edge: drawn from a table to the table it references. */
public class RForeignKey extends RDatabaseEdge
{
  public RForeignKey()
  {
    super(DBForeignKeyEdge.class, MMForeignKey.ME$);
  }

  public boolean isValidSource(EdgeTargetElement src)
  {
    return src != null && src.getPrimaryElement() != null && MMDatabaseTable.TYPE$.equals(src.getPrimaryElement().getType());
  }

  public boolean isValidConnection(EdgeTargetElement src, EdgeTargetElement dst)
  {
    return isValidSource(src) && isValidSource(dst);
  }

  public boolean isPresentable()
  {
    return true;
  }

  /**
   * Makes the foreign key in the offline database, then its edge (the one the source table drew on
   * hearing of the new key, if it did); null when the user cancels.
   */
  public DiagramEdge createEdge(boolean isMulti, RegisteredEdge.EdgeContext context) throws Exception
  {
    CmnAppContext ac = (CmnAppContext)context.getParentContext().getDiagram().getApplicationContext();
    Table source = (Table)context.getSourceElement().getPrimaryElement().getElementReferenced(ac);
    Table target = (Table)context.getDestinationElement().getPrimaryElement().getElementReferenced(ac);
    OfflineDBObjectProvider provider = (OfflineDBObjectProvider)DBUtil.getProvider(ac.getProject());
    // the user confirms the key in a dialog when the frame to show it over is on screen
    Frame frame = context.getModalContext();
    FKConstraint fk = RDatabaseTable.createForeignKey(provider, source, target, frame != null && frame.isShowing() ? frame : null);
    return fk == null ? null : createEdge(DBERMaker.makeER(fk), context);
  }

  public Object getPreferencesUI(RegisteredDiagram rd, String name, String title)
  {
    return RDatabaseDiagramComponent.preferencesUI(title, getPresentationName(), new PanelContentHandler[] {
      new ForeignKeyOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL) });
  }
}
