package oracle.bm.diagrammer.ui;

import java.util.Iterator;

import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredShape;

/**
 * What the diagram options pages need of a kind of diagram: its registry and its shape types.
 */
public interface PreferenceBridge
{
  RegisteredDiagram getRegisteredDiagram();
  Iterator getRegisteredShapeTypes();
  RegisteredShape getRegisteredShape(String type);
}
