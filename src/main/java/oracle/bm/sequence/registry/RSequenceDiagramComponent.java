/*
 * Registers the sequence diagram's element types and supplies its diagram-level hooks: a change
 * listener, deep-copy handlers, the view's command receivers and a Model menu item. For the trace
 * command, messagesInOrder collects the diagram's or the selection's messages sorted by height.
 * The same list both decides whether the command is enabled and feeds a background highlighting
 * task.
 */
package oracle.bm.sequence.registry;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;

import oracle.bm.common.deepCopy.CacheDeepCopyGroup;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.HighlightShapeSet;
import oracle.bm.sequence.SMDiagramChangeListener;
import oracle.bm.sequence.deepCopy.LifelineDeepCopy;
import oracle.bm.sequence.deepCopy.MessageDeepCopy;
import oracle.bm.sequence.shape.SMMessage;
import oracle.bm.uml.metamodel.MMExecutionOccurrence;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMMessage;
import oracle.bm.uml.metamodel.MMProperty;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.Menubar;

/**
 * The sequence diagram: lifelines, the properties they represent, their execution occurrences,
 * and messages (plain and create). Its diagrams follow the layout engine (through the change
 * listener), copy lifelines and messages with their model, and offer the trace and horizontal
 * layout commands to their views.
 */
public class RSequenceDiagramComponent extends RBaseDiagramComponent
{
  /**
   * The type id that SMAppContext and SMNode also pass to their superclasses, tying them to this
   * component.
   */
  public static final String s_DIAGRAM_TYPE = "oxd_seq";
  /**
   * A second registry key for the same metamodel type, so plain and create messages each get their
   * own RMessage.
   */
  public static final String s_CREATE_MESSAGE = MMMessage.TYPE$ + "$Create";
  /** Whether lifelines are kept in a row while no diagram preference says otherwise. */
  public static final Boolean s_LAYOUT_LIFELINES_DEFAULT = Boolean.TRUE;

  /**
   * The resource bundle the actions take their labels from.
   */
  private static final String s_BUNDLE = "oracle.bm.sequence.res.DiagramResource";

  /**
   * Command ids are looked up or created once, when the class loads, and each action is built from
   * its id.
   */
  public static final int CMD_DEBUG_SEQUENCE = Ide.findOrCreateCmdID("DgrSeq.DebugSequence");
  public static final IdeAction ACT_DEBUG_SEQUENCE =
    DiagramConstants.ActionUtil.createAction(CMD_DEBUG_SEQUENCE, s_BUNDLE, "DebugSequence", null);
  public static final int CMD_TRACE_SEQUENCE = Ide.findOrCreateCmdID("DgrSeq.TraceSequence");
  public static final IdeAction ACT_TRACE_SEQUENCE =
    DiagramConstants.ActionUtil.createAction(CMD_TRACE_SEQUENCE, s_BUNDLE, "TraceSequence", null);

  public RSequenceDiagramComponent()
  {
    super(s_DIAGRAM_TYPE, false);
  }

  /**
   * Lifelines and both message kinds are registered as shapes drawn on the diagram, while
   * properties and execution occurrences are registered as elements only.
   */
  protected void registerElements()
  {
    super.registerElements();
    registerShape(MMLifeline.TYPE$, new RLifeline());
    registerElement(MMProperty.TYPE$, new RProperty());
    registerElement(MMExecutionOccurrence.TYPE$, new RExecutionOccurrence());
    registerShape(MMMessage.TYPE$, new RMessage());
    registerShape(s_CREATE_MESSAGE, new RMessage(true));
  }

  public DiagramChangeListener createDiagramChangeListener()
  {
    return new SMDiagramChangeListener();
  }

  public void registerDeepCopy(DeepCopyFacility copyFacility)
  {
    // The cache group is registered first, because the lifeline and message copy handlers both
    // name it.
    copyFacility.registerDeepCopyGroup(CacheDeepCopyGroup.s_CACHE_GROUP, new CacheDeepCopyGroup());
    copyFacility.registerDeepCopyElement(MMLifeline.TYPE$, CacheDeepCopyGroup.s_CACHE_GROUP, new LifelineDeepCopy());
    copyFacility.registerDeepCopyElement(MMMessage.TYPE$, CacheDeepCopyGroup.s_CACHE_GROUP, new MessageDeepCopy());
  }

  /** The diagram commands its views offer, by command id. */
  public void addViewReceivers(java.util.Map handlers)
  {
    // Fills the caller's map, which SMDiagramView installs as the view's handlers. The generic
    // row-layout command id is taken, so sequence views lay rows out through this component's
    // receiver.
    handlers.put(Integer.valueOf(DiagramConstants.CMD_ROW_LAYOUT), new HorizontalLayoutReceiver(this));
    handlers.put(Integer.valueOf(CMD_TRACE_SEQUENCE), new TraceReceiver());
  }

  /** Trace Sequence, on the Model menu. */
  public void addMenuItems(Menubar menubar, JMenu modelMenu)
  {
    modelMenu.add(menubar.createMenuItem(ACT_TRACE_SEQUENCE));
  }

  /** The messages of the diagram, or of the selection, from top to bottom. */
  static List messagesInOrder(DiagramView view)
  {
    List messages = new ArrayList();
    // When the selection is empty, the whole diagram is used.
    Iterator it = (view.isSelectionEmpty() ? view.getDoc().getShapeSet() : view.getSelection()).shapes(SMMessage.class);
    while (it.hasNext())
      messages.add(it.next());
    // Sorts by each message's top y. Messages at y 120, 60 and 200 come out as 60, 120, 200.
    // Collections.sort is stable, so messages at the same height keep their iteration order.
    Collections.sort(messages, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        return Float.compare(((DiagramElement)a).getExtent(new Rectangle2D.Float()).y,
                             ((DiagramElement)b).getExtent(new Rectangle2D.Float()).y);
      }
    });
    return messages;
  }

  /** Highlights the messages one after the other, off the event thread. */
  private final class TraceReceiver extends CmdUIReceiver.Checked
  {
    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item)
    {
      DiagramView view = item.getDiagramView();
      // The ordered list is built on the calling thread before the new thread starts, so later
      // changes to the selection do not alter which messages are traced.
      new Thread(new HighlightTraceTask(RSequenceDiagramComponent.this, view, messagesInOrder(view),
                                        (HighlightShapeSet)view.getHighlightSet()), "Trace Sequence").start();
      return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item)
    {
      // Rebuilds and sorts the list on every update only to test whether it is empty. The command
      // is disabled when there is nothing to trace.
      return messagesInOrder(item.getDiagramView()).isEmpty() ? CmdUIReceiver.Result.DISABLED : CmdUIReceiver.Result.ENABLED;
    }
  }
}
