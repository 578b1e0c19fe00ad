/*
 * Hooks through which a registered element runs an activity node's life cycle, each one given the
 * node. They create and then customise the iconic, symbolic and expanded symbolic shapes, and load
 * the name, stereotype, other and iconic data from a model element through the project cache. They
 * also store and restore the node's graphical data, and surround drawing with predraw and
 * postdraw.
 */
package oracle.bm.baseactivitymodel.extension;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;

/**
 * A registered element that takes over how the activity shapes it registers are built, drawn and
 * loaded. predraw's result is handed back to postdraw.
 */
public interface IExtension
{
  void initElement(DiagramNode node);

  Object predraw(DiagramNode node, DrawingContext dc, ShapeSet selection);

  void postdraw(DiagramNode node, DrawingContext dc, ShapeSet selection, Object passData);

  void createSymbolicShapes(DiagramNode node);

  void createIconShapes(DiagramNode node);

  void createExpandedSymbolicShapes(DiagramNode node);

  void customizeIconShapes(DiagramNode node);

  void customizeSymbolicShapes(DiagramNode node);

  void customizeExpandedSymbolicShapes(DiagramNode node);

  /**
   * Each load hook may throw any exception, and its handling is left to whoever calls the hook.
   */
  void loadNameFrom(DiagramNode node, IProjectCache cache, DataElement data) throws Exception;

  void loadStereotypeFrom(DiagramNode node, IProjectCache cache, DataElement data) throws Exception;

  void loadOtherData(DiagramNode node, IProjectCache cache, DataElement data) throws Exception;

  void loadIconicData(DiagramNode node, IProjectCache cache, DataElement data) throws Exception;

  void storeGraphicalData(DiagramNode node);

  void restoreGraphicalData(DiagramNode node);
}
