package oracle.bm.diagrammer.track;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.util.alert.Util;

/**
 * In-place editing of one data slot's text. The slot's registered element gives the redactor
 * (getRedactor with the slot type and the property shown); once pushed, the redactor's component
 * lies over the slot on the drawing panel. Enter (for a redactor that commits on Enter) or a press
 * outside ends the edit through the redactor; a text it refuses shows its message and stays to be
 * mended. Escape abandons the edit. While it is on top of the stack, commands that would change
 * the selection or the clipboard stay disabled.
 */
public class RedactorTracker extends ModularTracker
{
  /** The property a slot shows when its holder names none: its element's name. */
  private static final String s_NAME_PROPERTY = "NAME";

  private final DiagramView m_view;
  private final DiagramElement m_element;
  private final Rectangle m_boundsDP;
  private final boolean m_selectAll;
  private Redactor m_redactor;

  public RedactorTracker(TrackerStack stack, DiagramView view, DiagramElement element, boolean selectAll)
  {
    super(stack);
    m_view = view;
    m_element = element;
    m_selectAll = selectAll;
    Rectangle2D.Float r = element.getExtent(new Rectangle2D.Float());
    view.getTransform().LPtoDP(r);
    m_boundsDP = r.getBounds();
    RegisteredElement re = element.isDataSlot() ? element.getRegisteredElement() : null;
    DataSlotHolder holder = re == null ? null : ((DataSlot)element).getDataSlotHolder();
    String type = holder == null ? null : holder.getType() != null ? holder.getType()
      : element.getPrimaryElement() != null ? element.getPrimaryElement().getType() : null;
    if (type != null)
      m_redactor = re.getRedactor(view, type, holder.getProperty() != null ? holder.getProperty() : s_NAME_PROPERTY);
  }

  /** Starts editing the text in place, when its registered element gives a redactor for it. */
  static void start(TrackerStack stack, DiagramView view, DataSlot slot, boolean selectAll) throws Exception
  {
    RedactorTracker redactor = new RedactorTracker(stack, view, slot, selectAll);
    if (redactor.isValid())
      stack.push(redactor);
  }

  /** The slot of the shape's text that editing starts on: its name, else its first slot that is no label. */
  public static DataSlot getTextSlot(DiagramShape shape)
  {
    DiagramShape name = shape.isTopLevelShape() ? ((TopLevelShape)shape).getShape(DiagramNode.s_SHAPE_NAME) : null;
    if (name != null && name.isDataSlotHolder() && ((DataSlotHolder)name).getSlotCount() > 0)
      return ((DataSlotHolder)name).getSlot(0);
    for (Iterator it = shape instanceof BaseDiagramShape ? ((BaseDiagramShape)shape).getShapes() : null; it != null && it.hasNext(); )
    {
      DiagramElement part = (DiagramElement)it.next();
      if (part.isDataSlotHolder() && ((DataSlotHolder)part).getSlotCount() > 0 && !((DataSlotHolder)part).getSlot(0).isLabel())
        return ((DataSlotHolder)part).getSlot(0);
    }
    return null;
  }

  public DiagramElement getElement()
  {
    return m_element;
  }

  /** Where the editor lies on the drawing panel, in device points. */
  public Rectangle getBoundsDP()
  {
    return new Rectangle(m_boundsDP);
  }

  /** False when the element has no redactor, or is too small to be edited in place. */
  public boolean isValid()
  {
    return m_redactor != null && m_boundsDP.width > 2 && m_boundsDP.height > 2;
  }

  /** Once on the stack: the redactor takes the slot's element (or a new one) and its component is shown. */
  public void processEvent(DiagramTrackerEvent e) throws Exception
  {
    if (e.getTracker() != this)
      return;
    if (e.getState() == DiagramTrackerEvent.s_TRACKER_CREATED)
      start();
    else if (e.getState() == DiagramTrackerEvent.s_TRACKER_NEARLY_FINISHED)
    {
      Container panel = (Container)m_view.getDrawingPanel();
      panel.remove(m_redactor.getComponent());
      panel.repaint();
      panel.requestFocusInWindow();
    }
  }

  /** The slot of a list that has no element yet (its empty row) makes a new one. */
  private boolean isNew()
  {
    return m_element.getPrimaryElement() == null || DataSlot.s_CREATE.equals(m_element.getPrimaryElement());
  }

  private void start() throws Exception
  {
    DataSlotHolder holder = ((DataSlot)m_element).getDataSlotHolder();
    ElementReference owner = holder.getAlternativeOwner();
    for (DiagramElement e = holder; owner == null && e != null; e = e.getParentDiagramElement())
      if (e.isTopLevelShape())
        owner = e.getPrimaryElement();
    try
    {
      if (isNew())
        m_redactor.createNewObject(owner, null);
      else
        m_redactor.setObject(owner, m_element.getPrimaryElement());
      m_redactor.startRedact();
    }
    catch (Exception ex)
    {
      Util.returnException(ex).showAlert(m_view.getParentFrame());
      end();
      return;
    }
    final JTextComponent text = m_redactor.getComponent();
    Rectangle r = getBoundsDP();
    r.height = Math.max(r.height, text.getPreferredSize().height);
    text.setBounds(r);
    text.addKeyListener(new KeyAdapter()
      {
        public void keyPressed(KeyEvent e)
        {
          if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            abort();
          else if (e.getKeyCode() == KeyEvent.VK_ENTER && m_redactor.isCommitOnEnter())
            commit();
          else
            return;
          e.consume();
        }
      });
    ((Container)m_view.getDrawingPanel()).add(text);
    text.requestFocusInWindow();
    if (m_selectAll)
      text.selectAll();
    text.repaint();
  }

  /** Ends the edit through the redactor; false when it refused the text, which stays to be mended. */
  public boolean commit()
  {
    try
    {
      if (m_redactor.endRedact())
        m_view.notifyRedactHappened();
      end();
      return true;
    }
    catch (Exception ex)
    {
      Util.returnException(ex).showAlert(m_view.getParentFrame());
      SwingUtilities.invokeLater(m_redactor.getComponent()::requestFocusInWindow); // once the message has gone
      return false;
    }
  }

  /** Abandons the edit: the model stays as it was. */
  public void abort()
  {
    try
    {
      m_redactor.abortRedact();
      super.abort();
    }
    catch (Exception ex)
    {
      Util.returnException(ex).showAlert(m_view.getParentFrame());
    }
  }

  /** A press outside the editor ends the edit and goes on to the trackers below, unless the text was refused. */
  public void processEvent(DiagramMouseEvent e) throws Exception
  {
    if (e.getID() == MouseEvent.MOUSE_PRESSED && !commit())
      e.consume();
  }

  public boolean isAutoScrollTracker()
  {
    return false;
  }
}
