package oracle.bm.diagrammer.registry;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.GraphicalProperties;

/**
 * A registered plain shape (text, list, image) made straight from graphical properties.
 */
public interface RegisteredFormattedShape extends RegisteredShape
{
  DiagramShape createNewInstance(GraphicalProperties graphicalProperties);

  DiagramShape createNewInstance(InfoMap infoMap, GraphicalProperties graphicalProperties);
}
