package oracle.bm.sequence.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ResourceBundle;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.common.registry.CRBaseEdge;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.MetaElement;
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
 * receiver's occurrence its constructor.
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
    return isValidSource(source) && lifelineOf(destination) != null && lifelineOf(source) != lifelineOf(destination);
  }

  public DiagramEdge createEdge(Frame frame, boolean isMulti, DiagramElementContainer container, EdgeTargetElement src,
                                EdgeTargetElement dst) throws Exception
  {
    return createEdge(isMulti, new RegisteredEdge.EdgeContext(container, frame, src, dst));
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
    float y = from != null ? Math.max(from.getExtent(new Rectangle2D.Float()).y + 10, receiver.getBottomOfContents() + 20)
                           : Math.max(sender.getBottomOfContents(), receiver.getBottomOfContents()) + 20;
    DataElement message, execS, execD;
    cache.getTransactionManager().openTransaction();
    try
    {
      message = create(cache, MMMessage.ME$);
      message.setProperty(MMModelElement.NAME, m_create ? ResourceBundle.getBundle("oracle.bm.sequence.res.DiagramResource").getString("DefaultCreate.text")
                                                        : cache.getPersistenceProvider().getNextUniqueNameForElement(cache.getModelerProjectContext(), message));
      message.setProperty(MMMessage.MESSAGE_TYPE, m_create ? MMD_MessageSort.SYNCH_CREATE : MMD_MessageSort.SYNCH_CALL);
      execS = from != null ? (DataElement)from.getPrimaryElement().getElementReferenced(app) : create(cache, MMExecutionOccurrence.ME$);
      execD = create(cache, MMExecutionOccurrence.ME$);
      DataElement send = create(cache, MMEventOccurrence.ME$);
      send.setProperty(MMEventOccurrence.SEND_MESSAGE, message.getId());
      send.setProperty(MMEventOccurrence.COVERED, ((DataElement)sender.getPrimaryElement().getElementReferenced(app)).getId());
      send.setProperty(MMEventOccurrence.START_EXEC, execS.getId());
      DataElement receive = create(cache, MMEventOccurrence.ME$);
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
    ExecutionOccurrence to = new ExecutionOccurrence(Util.makeER(execD), bar(receiver, y), m_create);
    receiver.addConnectionPoint(to);
    receiver.layoutContents();
    DiagramEdge edge = createEdge(Util.makeER(message), new RegisteredEdge.EdgeContext(container, context.getModalContext(), from, to));
    float level = y + ExecutionOccurrence.s_HEIGHT / 2;
    Rectangle2D.Float a = from.getExtent(new Rectangle2D.Float()), b = to.getExtent(new Rectangle2D.Float());
    edge.setPoints(new Point2D.Float[] { new Point2D.Float(a.x < b.x ? a.x + a.width : a.x, level),
                                         new Point2D.Float(a.x < b.x ? b.x : b.x + b.width, level) });
    return edge;
  }

  private static DataElement create(IProjectCache cache, MetaElement type)
  {
    return cache.createDataElement(type);
  }

  /** An execution occurrence's bar on the lifeline's centre line, from y down. */
  static Rectangle2D.Float bar(SMLifeline lifeline, float y)
  {
    Rectangle2D.Float r = lifeline.getExtent(new Rectangle2D.Float());
    return new Rectangle2D.Float((float)r.getCenterX() - ExecutionOccurrence.s_WIDTH / 2, y, ExecutionOccurrence.s_WIDTH,
                                 ExecutionOccurrence.s_HEIGHT);
  }

  public void reparentEdgeTransfer(Frame frame, IProjectCache cache, DataElement newEl, boolean newSrc, DataElement oldEdge)
  {
  }

  public DataElement createCopyWithThisEnd(Frame frame, IProjectCache cache, DataElement oldEnd, boolean newSrc, DataElement ret)
  {
    return ret;
  }
}
