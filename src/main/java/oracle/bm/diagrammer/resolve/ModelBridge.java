package oracle.bm.diagrammer.resolve;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;

/**
 * Connects a diagram to one model source: attached when a diagram or its application context
 * opens, asked to resolve element references to model objects, detached when it closes.
 */
public interface ModelBridge
{
  void attach(AppContext cx);

  void attach(Diagram diagram);

  void activate(AppContext cx);

  Object resolve(AppContext cx, ElementReference eref) throws Exception;

  void detach(AppContext cx);

  void dettach(AppContext cx);

  void detach(Diagram diagram);
}
