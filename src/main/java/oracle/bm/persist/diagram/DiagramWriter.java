/*
 * Saves a diagram to the given URL.
 */
package oracle.bm.persist.diagram;

import java.net.URL;

import oracle.bm.diagrammer.Diagram;

public interface DiagramWriter
{
  void write(Diagram diagram, URL diagramURL) throws Exception;
}
