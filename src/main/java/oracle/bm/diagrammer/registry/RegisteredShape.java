/*
 * Declares, without implementing, what a diagram type supplies for one kind of shape: whether it
 * is available on a given diagram, its duplication rules, selectable states with a default, the
 * data slot used for in-place create-edit and whether that editing goes to another top-level
 * shape, its palette presentation (name, icon at a size, image), default graphical properties,
 * related and implementation objects, creation from an InfoMap, deep copy into a destination
 * diagram, validation and explorer entries. Several members throw a checked Exception, so callers
 * must handle failure. BaseDiagramEdge.getRegisteredShape narrows its registered element to this
 * type and returns null when the element is of another kind.
 */
package oracle.bm.diagrammer.registry;

import java.awt.geom.Point2D;
import java.util.Map;

import javax.swing.Icon;

import oracle.bm.commonIde.explorer.ExplorerDiagramElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.render.MRImage;

/**
 * A registered kind of shape: how it is created, copied, named and shown on the palette.
 */
public interface RegisteredShape extends RegisteredElement
{
  boolean isThisShapeAvailable(Diagram diagram);

  boolean isDuplicatable();

  boolean isDuplicatableAtOtherLevels();

  Object[] getShapeStates(Object view);

  boolean isValidShapeState(Object state);

  Object getDefaultState();

  String getCreateEditDataSlot(DiagramShape shape);

  boolean defersCreateEdit(DiagramShape shape);

  TopLevelShape getDeferredCreateEditShape(DiagramShape shape);

  String getDeferredCreateEditDataSlot(DiagramShape shape);

  void updatePresentationData(DiagramShape shape);

  boolean isPresentable();

  boolean isExplorable();

  Object getPreferencesUI(RegisteredDiagram diagram, String shapeType, String name);

  String getPresentationName();

  Icon getPresentationIcon(int size);

  MRImage getPresentationImage();

  void setDefaultCore(DiagramShape shape);

  GraphicalProperties getDefaultGraphicalProperties(Diagram diagram, String type);

  InfoMap[] getRelatedObjects(DiagramShape shape) throws Exception;

  InfoMap[] getImplementationObjects(DiagramShape shape) throws Exception;

  boolean hasRelatedObjects(DiagramShape shape);

  boolean hasImplementationObjects(DiagramShape shape);

  void postProcessShow(DiagramShape shape);

  DiagramShape createShape(DiagramElementContainer parent, InfoMap infoMap) throws Exception;

  InfoMap deepCopyShape(InfoMap shape, Point2D.Float target, DeepCopyFacility.DeepCopyResult result,
                        Map stopMap, Diagram destination);

  boolean validate(DiagramShape shape) throws Exception;

  ExplorerDiagramElement createExplorerElement(String name, ElementReference reference, boolean isPattern);

  boolean hasHitTestIgnoreType(RegisteredShape other);

  int getRequiredHighlighting();
}
