/*
 * Builds a sequence diagram view whose command handlers come from the diagram's sequence
 * components. Each such component puts its handlers into one shared map keyed by Integer command
 * id. Every handler is then installed in the view. When the application context distributes
 * command UI, each handler is also registered there for its id.
 */
package oracle.bm.sequence;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.bm.common.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.cmdUI.CmdUIDistributor;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.sequence.registry.RSequenceDiagramComponent;

/** The view of a sequence diagram: row layout lays the lifelines out; trace plays the messages. */
public class SMDiagramView extends BaseDiagramView
{
  public SMDiagramView(Diagram doc)
  {
    super(doc);
    // The cast requires the registered diagram to be a RegisteredDiagramAddin. Because all
    // components share one map, a later component's handler replaces an earlier one for the same
    // id.
    RegisteredDiagram[] components = ((RegisteredDiagramAddin)doc.getRegisteredDiagram()).getDiagramComponents();
    Map receivers = new HashMap();
    for (int i = 0; i < components.length; i++)
      if (components[i] instanceof RSequenceDiagramComponent)
        ((RSequenceDiagramComponent)components[i]).addViewReceivers(receivers);
    for (Iterator it = receivers.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry)it.next();
      m_eventHandlers.put(e.getKey(), e.getValue());
      // Keys must be Integer and values CmdUIReceiver, or the casts throw. The diagram is passed
      // as delegate only when it implements CmdUIDelegate, otherwise null.
      if (doc.getApplicationContext() instanceof CmdUIDistributor)
        ((CmdUIDistributor)doc.getApplicationContext()).registerInterest((CmdUIReceiver)e.getValue(), ((Integer)e.getKey()).intValue(), this,
                                                                         doc instanceof CmdUIDelegate ? (CmdUIDelegate)doc : null);
    }
  }
}
