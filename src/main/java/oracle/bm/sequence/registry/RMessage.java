package oracle.bm.sequence.registry;

import java.awt.Frame;
import java.awt.geom.Rectangle2D;
import java.util.ResourceBundle;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.common.registry.CRBaseEdge;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.sequence.redact.MessageRedactor;
import oracle.bm.sequence.shape.ExecutionOccurrence;
import oracle.bm.sequence.shape.SMLifeline;
import oracle.bm.sequence.shape.SMMessage;
import oracle.bm.uml.metamodel.MMD_MessageSort;
import oracle.bm.uml.metamodel.MMEventOccurrence;
import oracle.bm.uml.metamodel.MMExecutionOccurrence;
import oracle.bm.uml.metamodel.MMMessage;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * Messages between lifelines. Drawn from a lifeline (or from one of its execution occurrences)
 * to another lifeline, a message makes its model: the message, its send event (covering the
 * sender, starting from the sender's execution) and its receive event (covering the receiver,
 * finishing in a new execution of the receiver); and on the diagram the receiver's execution
 * occurrence, level with the sender's, and the arrow between them. A create message makes the
 * receiver's occurrence its constructor. A message to self (not a create message) ends on a new
 * occurrence of its own lifeline.
 */
public class RMessage extends CRBaseEdge
{
  private final boolean m_create;

  public RMessage()
  {
    this(false);
  }

  public RMessage(boolean create)
  {
    super(SMMessage.class, MMMessage.TYPE$, Object.class, Object.class, false);
    m_create = create;
  }

  private static SMLifeline lifelineOf(DiagramElement end)
  {
    DiagramElement e = end instanceof ExecutionOccurrence ? end.getParentDiagramElement() : end;
    return e instanceof SMLifeline ? (SMLifeline)e : null;
  }

  public boolean isValidSource(EdgeTargetElement source)
  {
    return lifelineOf(source) != null;
  }

  public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement destination)
  {
    return isValidSource(source) && lifelineOf(destination) != null && (!m_create || lifelineOf(source) != lifelineOf(destination));
  }

  public DiagramEdge createEdge(boolean newEdge, RegisteredEdge.EdgeContext context) throws Exception
  {
    DiagramElementContainer container = context.getParentContext();
    CmnAppContext app = (CmnAppContext)container.getDiagram().getApplicationContext();
    IProjectCache cache = app.getModelerCache();
    SMLifeline sender = lifelineOf(context.getSourceElement());
    SMLifeline receiver = lifelineOf(context.getDestinationElement());
    ExecutionOccurrence from = context.getSourceElement() instanceof ExecutionOccurrence
                               ? (ExecutionOccurrence)context.getSourceElement() : null;
    float y = from != null ? Math.max(lowest(from) + 10, receiver.getBottomOfContents() + 20)
                           : Math.max(sender.getBottomOfContents(), receiver.getBottomOfContents()) + 20;
    // a message to self from a new bar ends on a bar of its own, lower down
    float yTo = from == null && sender == receiver ? y + ExecutionOccurrence.s_HEIGHT / 2 : y;
    DataElement message, execS, execD;
    cache.getTransactionManager().openTransaction();
    try
    {
      message = create(cache, container, MMMessage.ME$);
      if (m_create)
        message.setProperty(MMModelElement.NAME, ResourceBundle.getBundle("oracle.bm.sequence.res.DiagramResource").getString("DefaultCreate.text"));
      message.setProperty(MMMessage.MESSAGE_TYPE, m_create ? MMD_MessageSort.SYNCH_CREATE : MMD_MessageSort.SYNCH_CALL);
      execS = from != null ? (DataElement)from.getPrimaryElement().getElementReferenced(app) : create(cache, container, MMExecutionOccurrence.ME$);
      execD = create(cache, container, MMExecutionOccurrence.ME$);
      DataElement send = create(cache, container, MMEventOccurrence.ME$);
      send.setProperty(MMEventOccurrence.SEND_MESSAGE, message.getId());
      send.setProperty(MMEventOccurrence.COVERED, ((DataElement)sender.getPrimaryElement().getElementReferenced(app)).getId());
      send.setProperty(MMEventOccurrence.START_EXEC, execS.getId());
      DataElement receive = create(cache, container, MMEventOccurrence.ME$);
      receive.setProperty(MMEventOccurrence.RECEIVE_MESSAGE, message.getId());
      receive.setProperty(MMEventOccurrence.COVERED, ((DataElement)receiver.getPrimaryElement().getElementReferenced(app)).getId());
      receive.setProperty(MMEventOccurrence.FINISH_EXEC, execD.getId());
      cache.getTransactionManager().closeTransaction();
    }
    catch (Exception e)
    {
      cache.getTransactionManager().abortTransaction();
      throw e;
    }
    if (from == null)
    {
      from = new ExecutionOccurrence(Util.makeER(execS), bar(sender, y), false);
      sender.addConnectionPoint(from);
    }
    else
    {
      Rectangle2D.Float r = from.getExtent(new Rectangle2D.Float());
      r.height = Math.max(r.height, y + ExecutionOccurrence.s_HEIGHT / 2 - r.y);
      from.setExtent(r);
    }
    ExecutionOccurrence to = new ExecutionOccurrence(Util.makeER(execD), bar(receiver, yTo), m_create);
    receiver.addConnectionPoint(to);
    receiver.layoutContents();
    return createEdge(Util.makeER(message), new RegisteredEdge.EdgeContext(container, context.getModalContext(), from, to));
  }

  /** A new element of the type in the diagram's interaction (saved with the diagram), named uniquely there. */
  private static DataElement create(IProjectCache cache, DiagramElementContainer container, MetaElement type) throws Exception
  {
    DataElement de = cache.createDataElement(type);
    de.setProperty(MMModelElement.NAMESPACE_REFERENCE, oracle.bm.sequence.Util.getInteractionForDiagram(container.getDiagram()).getId());
    de.setProperty(MMModelElement.NAME, cache.getPersistenceProvider().getNextUniqueNameForElement(cache.getModelerProjectContext(), de));
    return de;
  }

  /** The top of the bar, or below the lowest message already ending on it. */
  private static float lowest(ExecutionOccurrence bar)
  {
    float low = bar.getExtent(new Rectangle2D.Float()).y;
    DiagramEdge[] edges = bar.getEdges();
    for (int i = 0; i < edges.length; i++)
      low = Math.max(low, (float)edges[i].getExtent(new Rectangle2D.Float()).getMaxY());
    return low;
  }

  /** An execution occurrence's bar on the lifeline's centre line, from y down. */
  static Rectangle2D.Float bar(SMLifeline lifeline, float y)
  {
    Rectangle2D.Float r = lifeline.getExtent(new Rectangle2D.Float());
    return new Rectangle2D.Float((float)r.getCenterX() - ExecutionOccurrence.s_WIDTH / 2, y, ExecutionOccurrence.s_WIDTH,
                                 ExecutionOccurrence.s_HEIGHT);
  }

  /** With its model, a message takes the execution occurrences away that no other message ends on. */
  public void removeElement(DiagramElement element, boolean removeData, boolean relatedDataRemoved) throws Exception
  {
    DiagramEdge edge = (DiagramEdge)element;
    EdgeTargetElement[] ends = { edge.getSrcNode(), edge.getDstNode() };
    super.removeElement(element, removeData, relatedDataRemoved);
    for (int i = 0; removeData && i < ends.length; i++)
      if (ends[i] instanceof ExecutionOccurrence && ((ExecutionOccurrence)ends[i]).getEdges().length == 0)
        lifelineOf(ends[i]).removeConnectionPoint((ExecutionOccurrence)ends[i]);
  }

  /** Names are edited with the message redactor, which lays the diagram out again when aborted. */
  public Redactor getRedactor(DiagramView view, String element, String property)
  {
    return new MessageRedactor((CmnAppContext)view.getDoc().getApplicationContext(), view, element, property);
  }

  public void reparentEdgeTransfer(Frame frame, IProjectCache cache, DataElement newEl, boolean newSrc, DataElement oldEdge)
  {
  }

  public DataElement createCopyWithThisEnd(Frame frame, IProjectCache cache, DataElement oldEnd, boolean newSrc, DataElement ret)
  {
    return ret;
  }
}
