/*
 * Base for the relation edges of the use case diagram. It passes the two-end registration data to
 * the shared two-way edge, and its preferences UI combines a general relationship panel with the
 * colour and font panel.
 */
package oracle.bm.ucmodel.registry;


import oracle.bm.common.registry.CR2WayEdge;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.meta.MetaReference;
import oracle.bm.ucmodel.ui.RelationshipOptionsPanel;

/**
 * A relation of a use case diagram: an element of the model cache referring to its two ends.
 */
public abstract class REdge extends CR2WayEdge
{
  public REdge(Class shapeClass, String type, Object srcDiscrim, MetaReference fkForSrc, Object dstDiscrim,
               MetaReference fkForDst, boolean transferable)
  {
    // The discriminators are the shape classes allowed at each end, and the two meta references
    // are the properties that point to the source and destination elements.
    super(shapeClass, type, srcDiscrim, fkForSrc, dstDiscrim, fkForDst, transferable);
  }

  public Object getPreferencesUI(RegisteredDiagram rd, String owner, String docTitle)
  {
    // Two tabs: general relationship options first, then colour and font.
    return new TabbedPanelContentHandler(docTitle, getPresentationName(),
      new PanelContentHandler[] { new RelationshipOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                                  new ColorFontOptionsContentHandler() }, false);
  }
}
