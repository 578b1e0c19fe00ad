/*
 * Runs an interactive diagram editor on one document. Mouse and key input goes through an input
 * listener, and drag gestures go straight to a tracker stack; the restricted stack is used while
 * the document is read-only. Commands are looked up by id in a map of receivers that the
 * constructor fills, and the same receivers are offered to the application context when it
 * distributes commands. The selection set is shared by almost every method: the notifying changes
 * repaint and push the selection into the IDE context, while edit, layout and style commands read
 * it to decide what to act on. Shape edits run inside the document's locked action through
 * changeShapes, which records undo and redo state for each shape in one transaction.
 */
package oracle.bm.diagrammer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DragGestureEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.cmdUI.CmdUIDistributor;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.event.BaseDiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramDragGestureEvent;
import oracle.bm.diagrammer.event.DiagramInputListener;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.registry.impl.RAttachNoteAndLink;
import oracle.bm.diagrammer.registry.impl.RURLLink;
import oracle.bm.diagrammer.registry.impl.RUMLNote;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.track.ModularTracker;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.bm.diagrammer.track.ReporterTracker;
import oracle.bm.diagrammer.track.RestrictedTracker;
import oracle.bm.diagrammer.track.SelectionTracker;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.diagrammer.ui.AlignShapePanel;
import oracle.bm.diagrammer.ui.AlignShapeResult;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.render.print.MRPrinterJob;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteItemImpl;
import oracle.ideimpl.palette.model.Item;
import oracle.javatools.util.BundleLoader;

/**
 * The interactive diagram view. Input goes through a stack of trackers (the read-only stack
 * while the diagram is read-only); commands, by id, go to the receivers this view registers in
 * m_eventHandlers and with the application context when that distributes commands.
 */
public class BaseDiagramView extends PageView
{
  /** Edits the selected element (the IDE's Properties). */
  public static final int CMD_EDIT_CONTENTS = 56;
  /**
   * Ids are looked up by command name when the class loads, so the same name gives the same id
   * that other parts of the IDE use for that command.
   */
  public static final int CMD_CUT = Ide.findOrCreateCmdID("Cut");
  public static final int CMD_COPY = Ide.findOrCreateCmdID("Copy");
  public static final int CMD_PASTE = Ide.findOrCreateCmdID("Paste");
  public static final int CMD_PASTE_DEEP = Ide.findOrCreateCmdID("Dgr.PasteDeep");
  /** Removes the selection from the diagram (the IDE's Remove). */
  public static final int CMD_REMOVE = Ide.findOrCreateCmdID("Remove");
  /** Deletes the selection from the model as well (the IDE's Delete). */
  public static final int CMD_DELETE = Ide.findOrCreateCmdID("Delete");
  public static final int CMD_UNDO = Ide.findOrCreateCmdID("Undo");
  public static final int CMD_REDO = Ide.findOrCreateCmdID("Redo");
  public static final int CMD_SELECT_ALL = Ide.findOrCreateCmdID("SelectAll");
  public static final int CMD_CANCEL = Ide.findOrCreateCmdID("Cancel");
  public static final int CMD_CONTEXT_MENU = Ide.findOrCreateCmdID("ContextMenu");
  public static final int CMD_SAVE = Ide.findOrCreateCmdID("Save");
  public static final int CMD_SAVE_AS = Ide.findOrCreateCmdID("SaveAs");
  public static final int CMD_SAVE_COPY = Ide.findOrCreateCmdID("Dgr.SaveCopy");
  public static final int CMD_CLOSE = Ide.findOrCreateCmdID("Close");
  public static final int CMD_PRINT = Ide.findOrCreateCmdID("Print");
  public static final int CMD_PRINT_PREVIEW = Ide.findOrCreateCmdID("PrintPreview");
  public static final int CMD_PAGE_SETUP = Ide.findOrCreateCmdID("PageSetup");

  /** Receivers by boxed command id. */
  protected Map m_eventHandlers = new HashMap();
  /**
   * Every command, hit test and grab-bar drawing reads this set. Changes made through the
   * notifying methods repaint the view and update the IDE context. The NoNotify variants leave
   * both stale until a later notifying change.
   */
  private final ShapeSet m_selection = new BaseShapeSet();
  /**
   * Separate from the selection. This class only hands it out through getHighlightSet and does not
   * otherwise use it.
   */
  private final ShapeSet m_highlightSet = new oracle.bm.diagrammer.util.HighlightShapeSet();
  /**
   * Editing stack: a reporter at the bottom and a selection tracker above it, both below the base
   * mark set in the constructor. Trackers pushed later, such as creation or in-place text
   * trackers, sit above that base.
   */
  private final TrackerStack m_trackerStack;
  /**
   * Used instead of m_trackerStack whenever the document is read-only. A restricted tracker takes
   * the place of the selection tracker above the reporter.
   */
  private final TrackerStack m_restrictedStack;
  private final DiagramInputListener m_inputListener;
  /**
   * Receivers read and write this flag through ra$m_stickyMode and wa$m_stickyMode.
   */
  private boolean m_stickyMode;
  private boolean m_simpleHighlighting;
  /**
   * True only between onPopupTrigger showing a menu and that menu hiding.
   */
  private boolean m_contextMenuShowing;
  /**
   * Holds the last event passed with showing set. Clearing the flag keeps it, so it can still be
   * read after the menu closes.
   */
  private DiagramMouseEvent m_lastContextMouseEvent;
  /**
   * Offers every font family name the local graphics environment reports.
   */
  private final ToolbarCombo m_fontNameChooser = new ToolbarCombo(
    java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
  /**
   * Offers fixed point sizes from 8 to 36. The constructor preselects 10.
   */
  private final ToolbarCombo m_fontSizeChooser = new ToolbarCombo(
    new Integer[] {new Integer(8), new Integer(9), new Integer(10), new Integer(11), new Integer(12),
                   new Integer(14), new Integer(16), new Integer(18), new Integer(24), new Integer(36)});
  /**
   * Starts at normal zoom. Receivers update it through mav$setToolbarZoomMenuAction.
   */
  private int m_toolbarZoomAction = DiagramConstants.CMD_ZOOM_NORMAL;

  public BaseDiagramView(Diagram doc)
  {
    super(doc);
    m_trackerStack = new TrackerStack(this);
    m_restrictedStack = new TrackerStack(this);
    try
    {
      // The reporter is pushed first so that it sits under the selection or restricted tracker.
      // markBase then fixes both trackers as the floor of their stack.
      m_trackerStack.push(new ReporterTracker(m_trackerStack));
      m_trackerStack.push(new SelectionTracker(m_trackerStack));
      m_restrictedStack.push(new ReporterTracker(m_restrictedStack));
      m_restrictedStack.push(new RestrictedTracker(m_restrictedStack));
      m_trackerStack.markBase();
      m_restrictedStack.markBase();
    }
    catch (Exception e)
    {
      // push can throw a checked exception. A view without its base trackers cannot take input, so
      // construction fails instead.
      throw new IllegalStateException(e);
    }
    // Selected with notify false, so choosing the initial size fires no action and changes no
    // shape's font.
    m_fontSizeChooser.setSelectedItem(new Integer(10), false);
    // Every unlocked panel mouse and key event is passed to this listener first.
    m_inputListener = new BaseDiagramView$53(this);
    // register reads getDoc() and its application context, so this call follows super(doc).
    registerReceivers();
    // the page area follows the diagram's pages and extent
    doc.addDiagramChangeListener(e -> setScale(getScale()));
  }

  private void registerReceivers()
  {
    // Each call replaces any receiver already stored under that id, because the map is a HashMap
    // keyed by the boxed id.
    register(DiagramConstants.CMD_DRILL_UP_DIAGRAM, new BaseDiagramView$11(this, this));
    register(DiagramConstants.CMD_DRILL_DOWN_DIAGRAM, new BaseDiagramView$12(this, this));
    register(DiagramConstants.CMD_PUBLISH_DIAGRAM, new BaseDiagramView$13(this, this));
    register(DiagramConstants.CMD_VISUAL_PROPERTIES, new BaseDiagramView$14(this, this));
    register(DiagramConstants.CMD_SELECT_ALL_OF_TYPE, new BaseDiagramView$15(this));
    register(DiagramConstants.CMD_SHOW_ALL_HIDDEN_SHAPES, new BaseDiagramView$16(this));
    register(DiagramConstants.CMD_HIDE_SELECTED_SHAPES, new BaseDiagramView$17(this));
    register(DiagramConstants.CMD_STRAIGHTEN_LINES_ACTUAL, new BaseDiagramView$21(this));
    register(CMD_CONTEXT_MENU, new BaseDiagramView$22(this));
    register(CMD_SELECT_ALL, new BaseDiagramView$23(this));
    register(CMD_CANCEL, new BaseDiagramView$24(this));
    register(DiagramConstants.CMD_MINIMIZE_PAGES, new BaseDiagramView$25(this));
    register(DiagramConstants.CMD_ALIGN_SHAPES, new BaseDiagramView$26(this));
    register(DiagramConstants.CMD_DISTRIB_SHAPES, new BaseDiagramView$27(this));
    register(DiagramConstants.CMD_AUTOLAYOUT, new BaseDiagramView$28(this));
    // The arguments are (across, down): the size command sets both, the height command only the
    // vertical size, and the width command only the horizontal size.
    register(DiagramConstants.CMD_NODE_SIZE_DEFAULT, new DefaultSizeCmdUIReceiver(true, true));
    register(DiagramConstants.CMD_NODE_HEIGHT_DEFAULT, new DefaultSizeCmdUIReceiver(false, true));
    register(DiagramConstants.CMD_NODE_WIDTH_DEFAULT, new DefaultSizeCmdUIReceiver(true, false));
    // The layout receivers differ only in the style name they are built with.
    register(DiagramConstants.CMD_HIERARCHICAL_LAYOUT_TTB, new LayoutStyleReceiver("HierarchicalTTB"));
    register(DiagramConstants.CMD_HIERARCHICAL_LAYOUT_BTT, new LayoutStyleReceiver("HierarchicalBTT"));
    register(DiagramConstants.CMD_HIERARCHICAL_LAYOUT_LTR, new LayoutStyleReceiver("HierarchicalLTR"));
    register(DiagramConstants.CMD_HIERARCHICAL_LAYOUT_RTL, new LayoutStyleReceiver("HierarchicalRTL"));
    register(DiagramConstants.CMD_SYMMETRIC_LAYOUT, new LayoutStyleReceiver("Symmetric"));
    register(DiagramConstants.CMD_GRID_LAYOUT, new LayoutStyleReceiver("Grid"));
    // Both font receivers are built with the s_DIAGRAM_SHAPE mask, which is the only bit
    // PartFontCmdUIReceiver's filter checks.
    register(DiagramConstants.CMD_SHAPE_FONT_SIZE, new BaseDiagramView$29(this, this, DiagramElement.s_DIAGRAM_SHAPE));
    register(DiagramConstants.CMD_SHAPE_FONT_NAME, new BaseDiagramView$30(this, this, DiagramElement.s_DIAGRAM_SHAPE));
    register(DiagramConstants.CMD_ZOOM_SEL, new BaseDiagramView$31(this));
    register(DiagramConstants.CMD_ZOOM_IN, new BaseDiagramView$32(this));
    register(DiagramConstants.CMD_ZOOM_OUT, new BaseDiagramView$33(this));
    register(DiagramConstants.CMD_ZOOM_NORMAL, new BaseDiagramView$34(this));
    register(DiagramConstants.CMD_ZOOM_DIAG, new BaseDiagramView$35(this));
    // One instance serves both edit commands. The CmdUIItem it is given carries the command id,
    // which tells the two apart.
    CmdUIReceiver edit = new BaseDiagramView$36(this, this);
    register(CMD_EDIT_CONTENTS, edit);
    register(DiagramConstants.CMD_EDIT_SOURCE, edit);
    register(CMD_DELETE, new BaseDiagramView$37(this, this));
    register(CMD_REMOVE, new BaseDiagramView$38(this, this));
    register(CMD_PASTE_DEEP, new BaseDiagramView$39(this));
    register(CMD_PASTE, new BaseDiagramView$40(this));
    register(CMD_COPY, new BaseDiagramView$41(this));
    register(CMD_CUT, new BaseDiagramView$42(this, this));
    register(CMD_REDO, new BaseDiagramView$43(this));
    register(CMD_UNDO, new BaseDiagramView$44(this));
    register(CMD_CLOSE, new BaseDiagramView$45(this));
    register(CMD_PRINT, new BaseDiagramView$46(this, this));
    register(CMD_PRINT_PREVIEW, new BaseDiagramView$47(this, this));
    // An anonymous CheckedCmdUIReceiver, so it is enabled whenever the base update is used.
    register(CMD_PAGE_SETUP, new CheckedCmdUIReceiver()
      {
        /** The page dialog starts from the diagram's page format; the one chosen becomes the diagram's. */
        protected CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
        {
          // With no print service found, the alert for that case is thrown before any dialog
          // opens.
          if (PrinterJob.lookupPrintServices().length == 0)
            oracle.bm.util.alert.Util.throwException("oracle.bm.diagrammer", "PageSetupDialogNoPrinters");
          MRPrinterJob job = new MRPrinterJob();
          job.setPageFormat(getDoc().getPageFormat());
          // The diagram's format changes only when the dialog returns true.
          if (job.pageDialog(getParentFrame()))
            getDoc().changePageFormat(job.getPageFormat());
          return CmdUIReceiver.Result.HANDLED;
        }
      });
    register(CMD_SAVE_AS, new BaseDiagramView$48(this, this));
    register(CMD_SAVE_COPY, new BaseDiagramView$49(this, this));
    register(CMD_SAVE, new BaseDiagramView$50(this, this));
    register(DiagramConstants.CMD_DR_STICKY, new BaseDiagramView$51(this));
    // One instance is shared by the goto-source, show-related and show-implementation commands.
    CmdUIReceiver shapeSpecific = new BaseDiagramView$52(this);
    register(DiagramConstants.CMD_GOTO_SOURCE, shapeSpecific);
    register(DiagramConstants.CMD_SHOW_RELATED, shapeSpecific);
    register(DiagramConstants.CMD_SHOW_IMPLEMENTATION, shapeSpecific);
    // Each colour receiver is told which GraphicalProperties bit to set.
    register(DiagramConstants.CMD_SHAPE_FILL_COLOR, new ColorCmdUIReceiver(GraphicalProperties.FILL_COLOR));
    register(DiagramConstants.CMD_SHAPE_LINE_COLOR, new ColorCmdUIReceiver(GraphicalProperties.LINE_COLOR));
    register(DiagramConstants.CMD_SHAPE_FONT_COLOR, new ColorCmdUIReceiver(GraphicalProperties.FONT_COLOR));
  }

  private void register(int cmdId, CmdUIReceiver receiver)
  {
    // Keys are boxed Integers, which compare by value, so doCommand and updateCommand find the
    // receiver with a freshly boxed id.
    m_eventHandlers.put(new Integer(cmdId), receiver);
    // Receivers are always stored locally. The context also gets them only when it implements
    // CmdUIDistributor, and the document is passed as the delegate only when it is a CmdUIDelegate
    // (otherwise null).
    AppContext context = getDoc().getApplicationContext();
    if (context instanceof CmdUIDistributor)
      ((CmdUIDistributor)context).registerInterest(receiver, cmdId, this,
                                                   getDoc() instanceof CmdUIDelegate ? (CmdUIDelegate)getDoc() : null);
  }

  /** Runs command cmdId on this view; NOT_HANDLED when no receiver has it or it is disabled. */
  public CmdUIReceiver.Result doCommand(int cmdId)
  {
    CmdUIReceiver receiver = (CmdUIReceiver)m_eventHandlers.get(new Integer(cmdId));
    if (receiver == null)
      return CmdUIReceiver.Result.NOT_HANDLED;
    // The item carries the single selected element, or null when nothing or several elements are
    // selected.
    CmdUIItem item = new CmdUIItem(new Integer(cmdId), getDoc().getApplicationContext(), this, getSingleSelection());
    // A disabled command returns the same result as an unknown one, so callers such as the key
    // handler cannot tell the two apart.
    if (receiver.onUpdateCmdUIEvent(item) == CmdUIReceiver.Result.DISABLED)
      return CmdUIReceiver.Result.NOT_HANDLED;
    return receiver.onCmdUIEvent(item);
  }

  /** The enabled state receivers give command cmdId; NOT_HANDLED when none has it. */
  public CmdUIReceiver.Result updateCommand(int cmdId)
  {
    CmdUIReceiver receiver = (CmdUIReceiver)m_eventHandlers.get(new Integer(cmdId));
    if (receiver == null)
      return CmdUIReceiver.Result.NOT_HANDLED;
    // Builds the same kind of item as doCommand but only asks for the enabled state, without
    // running the command.
    return receiver.onUpdateCmdUIEvent(new CmdUIItem(new Integer(cmdId), getDoc().getApplicationContext(), this,
                                                     getSingleSelection()));
  }

  // ---- selection

  public ShapeSet getSelection()
  {
    return m_selection;
  }

  public boolean isSelectionEmpty()
  {
    return m_selection.isEmpty();
  }

  public boolean isSingleSelection()
  {
    return m_selection.size() == 1;
  }

  public DiagramElement getSingleSelection()
  {
    // getLastElement is reached only when size is exactly 1, so it returns that one element.
    return m_selection.size() == 1 ? m_selection.getLastElement() : null;
  }

  public boolean isSelected(DiagramElement element)
  {
    return m_selection.contains(element);
  }

  public void clearSelection()
  {
    // Notifies only on a real change. Clearing an already empty selection skips both the repaint
    // and the context update.
    if (m_selection.removeAllShapes())
      selectionChanged();
  }

  public void addToSelection(DiagramElement element)
  {
    // Adding an element that is already selected changes nothing, so nothing is notified.
    if (m_selection.addShape(element))
      selectionChanged();
  }

  public void addToSelectionNoNotify(DiagramElement element)
  {
    // No repaint and no context update. The view and the IDE context stay behind until a notifying
    // change or addAllToSelection.
    m_selection.addShapeNoNotify(element);
  }

  public void removeFromSelection(DiagramElement element)
  {
    if (m_selection.removeShape(element))
      selectionChanged();
  }

  public void removeFromSelectionNoNotify(DiagramElement element)
  {
    m_selection.removeShapeNoNotify(element);
  }

  /** Selects every element of the diagram that the filter accepts. */
  public void addAllToSelection(Filter filter)
  {
    // Elements are added without notice, and then one notification covers all of them. The
    // notification runs even when the filter matched nothing.
    for (Iterator it = getContents().shapes(filter); it.hasNext(); )
      m_selection.addShapeNoNotify((DiagramElement)it.next());
    selectionChanged();
  }

  /**
   * Repaints, and puts the selection into the IDE context: the nodes each element represents
   * (its source files) first, then the element as the inspector sees it.
   */
  private void selectionChanged()
  {
    // The repaint happens even when there is no application context.
    updateView();
    AppContext context = getDoc().getApplicationContext();
    // With no application context only the repaint takes place.
    if (context == null)
      return;
    // A context without an IDE context still gets elementSelectionChanged below.
    if (context.getContext() != null)
    {
      List nodes = new ArrayList();
      List elements = new ArrayList();
      for (Iterator it = m_selection.elements(); it.hasNext(); )
      {
        DiagramElement element = (DiagramElement)it.next();
        RegisteredElement re = element.getRegisteredElement();
        // Elements without a registration add nothing to the IDE selection.
        if (re == null)
          continue;
        nodes.addAll(java.util.Arrays.asList(re.getRepresentedNodes(element)));
        Element selected = re.getSelectedElement(element);
        if (selected != null)
          elements.add(selected);
      }
      // Represented nodes come first and selected elements after them, not interleaved. For
      // example, shapes giving nodes n1 and n2 and elements e1 and e2 produce [n1, n2, e1, e2].
      nodes.addAll(elements);
      context.getContext().setSelection((Element[])nodes.toArray(new Element[nodes.size()]));
    }
    context.elementSelectionChanged();
  }

  public ShapeSet getHighlightSet()
  {
    return m_highlightSet;
  }

  public boolean isSimpleHighlightingOn()
  {
    return m_simpleHighlighting;
  }

  public void setSimpleHighlighting(boolean tf)
  {
    m_simpleHighlighting = tf;
  }

  // ---- trackers and input

  public TrackerStack getStack()
  {
    // The stack is chosen on each call, so a document that becomes read-only switches stacks at
    // the next event. The unused stack keeps its trackers.
    return getDoc().isReadOnly() ? m_restrictedStack : m_trackerStack;
  }

  public boolean isInteractionLocked()
  {
    return getDoc().areViewsLocked();
  }

  protected void processPanelMouseEvent(MouseEvent e)
  {
    // Locked views drop all mouse input, including the cursor update.
    if (isInteractionLocked())
      return;
    // On a press, the IDE palette is checked first, so a palette pick becomes a creation tracker
    // before the press reaches the stack. Read-only diagrams skip this step.
    if (e.getID() == MouseEvent.MOUSE_PRESSED && !getDoc().isReadOnly())
      startPaletteCreation();
    BaseDiagramMouseEvent event = new BaseDiagramMouseEvent(e, this);
    try
    {
      m_inputListener.processEvent(event);
      if (e.getID() == MouseEvent.MOUSE_MOVED)
      {
        // A negative cursor from the stack maps to the default cursor.
        int cursor = provideCursor(event);
        getDrawingPanel().setCursor(Cursor.getPredefinedCursor(cursor < 0 ? Cursor.DEFAULT_CURSOR : cursor));
      }
    }
    catch (Throwable t)
    {
      // Any Throwable, including errors, is printed and beeped instead of escaping to the event
      // dispatch thread.
      failed(t);
    }
  }

  protected void processPanelKeyEvent(KeyEvent e)
  {
    if (isInteractionLocked())
      return;
    DiagramKeyEvent event = new DiagramKeyEvent(e, this);
    try
    {
      m_inputListener.processEvent(event);
      // Only key presses that the trackers left unconsumed fall through to the built-in shortcuts.
      if (!event.isConsumed() && e.getID() == KeyEvent.KEY_PRESSED)
      {
        // The Delete key runs Remove, which takes shapes out of the diagram, not Delete.
        if (e.getKeyCode() == KeyEvent.VK_DELETE)
          doCommand(CMD_REMOVE);
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
          doCommand(CMD_CANCEL);
        else if ((e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0)
        {
          // Letter key codes equal their upper-case characters, so the index follows the array
          // order. Ctrl+X gives 0 (cut), Ctrl+Z gives 3 (undo), Ctrl+A gives 5 (select all), and
          // any other key gives -1 and does nothing.
          int i = "XCVZYA".indexOf(e.getKeyCode());
          if (i >= 0)
            doCommand(new int[] {CMD_CUT, CMD_COPY, CMD_PASTE, CMD_UNDO, CMD_REDO, CMD_SELECT_ALL}[i]);
        }
      }
    }
    catch (Throwable t)
    {
      failed(t);
    }
  }

  protected void processDragGesture(DragGestureEvent e)
  {
    try
    {
      // Drag gestures skip the input listener and the interaction lock, and go straight to
      // whichever stack getStack picks.
      getStack().processEvent(new DiagramDragGestureEvent(e, this));
    }
    catch (Throwable t)
    {
      failed(t);
    }
  }

  private void failed(Throwable t)
  {
    // The stack trace goes to standard error. beepErr puts a non-null message on the status line
    // when there is a context.
    t.printStackTrace();
    beepErr(t.getMessage());
  }

  public int provideCursor(DiagramMouseEvent event)
  {
    return getStack().getCurrentCursor(event);
  }

  public HitTest hitTestDP(Point2D.Float p, RegisteredShape typeSet, boolean highlightSelectedGrabBars)
  {
    return hitTestDP(p, typeSet, null, highlightSelectedGrabBars);
  }

  /**
   * What lies at the device point p: first a grab bar of a selected node, then the shapes of the
   * diagram (of type typeSet when given, skipping shapes), else the diagram itself.
   */
  public HitTest hitTestDP(Point2D.Float p, RegisteredShape typeSet, ShapeSet shapes, boolean highlightSelectedGrabBars)
  {
    // Grab bars are tested only when no type restricts the hit. A typed hit test never returns a
    // resize handle.
    if (typeSet == null)
    {
      Rectangle2D.Float r = new Rectangle2D.Float();
      for (Iterator it = m_selection.shapes(); it.hasNext(); )
      {
        Object shape = it.next(); // a selected data slot has no grab bars
        if (!(shape instanceof DiagramNode))
          continue;
        DiagramNode node = (DiagramNode)shape;
        // Extents are logical. Converting them to device points means the GRAB_BAR_PIXELS
        // tolerance is measured on screen at any zoom.
        node.getExtent(r);
        getTransform().LPtoDP(r);
        int where = grabBarAt(r, p);
        // The first selected node that has a corner under p wins, in the set's iteration order.
        if (where != 0)
          return new HitTest(node, HitTest.HIT_GRAB, where);
      }
    }
    // shapes is handed on as the set of shapes to skip.
    HitTest ht = getContents().hitTestDP(getTransform(), p, shapes, typeSet, false);
    // A null or HIT_NONE result becomes a hit on the diagram itself, so callers always receive a
    // HitTest.
    return ht != null && ht.getHowHit() != HitTest.HIT_NONE ? ht : new HitTest(getDoc());
  }

  /**
   * Returns HIT_* bits only for corners. A point within the tolerance of both the right and top
   * edges gives RIGHT|TOP, while a point near the top edge halfway across gives 0.
   */
  private static int grabBarAt(Rectangle2D.Float r, Point2D.Float p)
  {
    int where = 0;
    // The else means the left side wins when a narrow box puts p within the tolerance of both
    // sides. The same holds for top over bottom below.
    if (Math.abs(p.x - r.x) <= GRAB_BAR_PIXELS) where |= HitTest.HIT_LEFT;
    else if (Math.abs(p.x - (r.x + r.width)) <= GRAB_BAR_PIXELS) where |= HitTest.HIT_RIGHT;
    if (Math.abs(p.y - r.y) <= GRAB_BAR_PIXELS) where |= HitTest.HIT_TOP;
    else if (Math.abs(p.y - (r.y + r.height)) <= GRAB_BAR_PIXELS) where |= HitTest.HIT_BOTTOM;
    boolean corner = (where & (HitTest.HIT_LEFT | HitTest.HIT_RIGHT)) != 0
      && (where & (HitTest.HIT_TOP | HitTest.HIT_BOTTOM)) != 0;
    return corner ? where : 0;
  }

  /** Draws grab bars round the selection, then the trackers' feedback. */
  public void drawExtras(DrawingContext dc)
  {
    Rectangle2D.Float r = new Rectangle2D.Float();
    for (Iterator it = m_selection.elements(); it.hasNext(); )
    {
      DiagramElement element = (DiagramElement)it.next();
      if (element.isDiagramEdge())
      {
        // Edges get a bar on every point of their path, bends included. Edges are handled before
        // the node test and skip it.
        Point2D.Float[] points = ((DiagramEdge)element).getPathRef().getPoints();
        for (int i = 0; i < points.length; i++)
          dc.drawGrabBar(points[i]);
        continue;
      }
      if (!(element instanceof DiagramNode)) // a selected data slot has no grab bars
        continue;
      // Nodes get a bar on each of their four corners, the same corners grabBarAt accepts as hits.
      element.getExtent(r);
      dc.drawGrabBar(new Point2D.Float(r.x, r.y));
      dc.drawGrabBar(new Point2D.Float(r.x + r.width, r.y));
      dc.drawGrabBar(new Point2D.Float(r.x, r.y + r.height));
      dc.drawGrabBar(new Point2D.Float(r.x + r.width, r.y + r.height));
    }
    // The colour is set after the grab bars and before the tracker feedback, so the trackers draw
    // in GRAB_BAR_COLOR unless they set their own.
    dc.setLineColor(GRAB_BAR_COLOR);
    getStack().draw(dc);
  }

  /** Where the in-place editor lies on the drawing panel, or null when no text is being edited. */
  public Rectangle getInPlaceEditBounds()
  {
    // Only a RedactorTracker on top of the current stack has bounds. Any other top tracker gives
    // null.
    return getStack().peek() instanceof RedactorTracker ? ((RedactorTracker)getStack().peek()).getBoundsDP() : null;
  }

  // ---- palette and modes

  /** Starts creating shapes of the given type with the next press. */
  public void setCreationType(String shapeType) throws Exception
  {
    // The reset comes first, so the new creation tracker sits above the base and not above an
    // older mode.
    m_trackerStack.reset();
    // startPaletteCreation checks that the type is registered before it calls this method.
    RegisteredShape factory = getRegisteredShape(shapeType);
    m_trackerStack.push(new CreateRegisteredShapeTracker(m_trackerStack, factory, shapeType));
  }

  /**
   * When an item of this diagram's type is picked on the IDE palette (its info names the shape
   * type), the press creates that shape.
   */
  private void startPaletteCreation()
  {
    PaletteItemImpl selected = PaletteController.getInstance().getSelectedItem();
    // Returns when nothing is picked on the palette, or when a creation tracker is already on top;
    // in that case the press reaches that tracker unchanged.
    if (selected == null || m_trackerStack.peek() instanceof CreateRegisteredShapeTracker)
      return;
    Item item = selected.getItem();
    // a template item: its snippet is the template's URL, and the diagram says what it makes
    boolean template = DiagramConstants.s_PALETTE_DIAGRAM_TEMPLATE.equals(item.getInfo());
    // Ignores items for another diagram type and items without info. It also ignores non-template
    // items that name an unregistered shape. Template items skip that check because their shape
    // comes from the template.
    if (!getDoc().getDiagramType().equals(item.getType()) || item.getInfo() == null
        || (!template && getRegisteredShape(item.getInfo()) == null))
      return;
    // a text being typed in place is kept, as a press outside it keeps it
    if (m_trackerStack.peek() instanceof RedactorTracker)
      ((RedactorTracker)m_trackerStack.peek()).commit();
    try
    {
      if (template)
      {
        // Template path: the shape factory is the registered element the diagram gives for the URL
        // made from the item's snippet.
        m_trackerStack.reset();
        m_trackerStack.push(new CreateRegisteredShapeTracker(m_trackerStack, (RegisteredShape)getDoc().getRegisteredDiagram()
          .getRegisteredElementForTemplate(oracle.ide.net.URLFactory.newURL(item.getCodeSnippet())), item.getInfo()));
      }
      else
        setCreationType(item.getInfo());
    }
    catch (Exception e)
    {
      // An unreadable template URL or a failed push is beeped, and the press then goes on to the
      // stack.
      failed(e);
    }
  }

  public RegisteredShape getRegisteredShape(String shapeType)
  {
    return getDoc().getRegisteredShape(shapeType);
  }

  public void resetPalette()
  {
    resetPalette(true);
  }

  /** Back to selection: creation trackers leave the stack and the palette choice is cleared. */
  public void resetPalette(boolean defaultIfNone)
  {
    // The palette choice is cleared first so that the next press finds nothing selected and does
    // not push a new creation tracker. Only the editing stack is reset.
    PaletteController.getInstance().setSelectedItem(null);
    try
    {
      m_trackerStack.reset();
    }
    catch (Exception e)
    {
      failed(e);
    }
  }

  public void onShapeAdded(int elTypes)
  {
    onShapeAdded(elTypes, false);
  }

  public void onShapeAdded(int elTypes, boolean highlightButOnlyIfSelected)
  {
    // Both overloads end here and only repaint.
    updateView();
  }

  public void notifyRedactHappened()
  {
    updateView();
  }

  public boolean isStickyMode()
  {
    return m_stickyMode;
  }

  public void setStickyMode(boolean unsticksAfterUse)
  {
    m_stickyMode = unsticksAfterUse;
  }

  public void beepErr(String msg)
  {
    // The beep always sounds. The status text is set only when there is a context and a message.
    Toolkit.getDefaultToolkit().beep();
    AppContext context = getDoc().getApplicationContext();
    if (context != null && msg != null)
      context.setStatusText(msg);
  }

  public ActionLog getActionLog()
  {
    return getDoc().getActionLog();
  }

  public void onCancelAction()
  {
    // Leaves any creation mode before clearing the selection, so cancel returns to plain selection
    // with nothing selected.
    resetPalette();
    clearSelection();
  }

  protected void notifySomeWarningHappenedCallout(int nIncompleteCauses) throws Exception
  {
    // Warnings beep without a status message, and only when at least one cause was reported.
    if (nIncompleteCauses > 0)
      beepErr(null);
  }

  // ---- popup menu

  public void onPopupTrigger(DiagramMouseEvent event)
  {
    // A right-click on an unselected element other than the diagram replaces the selection with
    // it, so the menu acts on what was clicked. A click inside the selection keeps a
    // multi-selection.
    DiagramElement element = SelectionTracker.selectable(event.getHitTest(getFontReadable()));
    if (element != null && !element.isDiagram() && !isSelected(element))
    {
      clearSelection();
      addToSelection(element);
    }
    AppContext context = getDoc().getApplicationContext();
    ContextMenu menu = new ContextMenu(context != null ? context.getContext() : null)
      {
        /** A command the view has no receiver of goes to the selected shape's registered element. */
        public javax.swing.JMenuItem createMenuItem(IdeAction action)
        {
          // A command id gets a receiver the first time a menu item for it is built. Later menus
          // find the key already present and do not register it again.
          if (!m_eventHandlers.containsKey(new Integer(action.getCommandId())))
            register(action.getCommandId(), new BaseDiagramView$52(BaseDiagramView.this));
          return super.createMenuItem(action);
        }
      };
    addPopupItems(menu, new PopupMenu(this, event));
    // Set before the menu is shown. The listener clears it when the menu hides, so the flag is
    // true only while the menu is open.
    setContextMouseMenuShowing(event, true);
    menu.getGUI().addPopupMenuListener(new javax.swing.event.PopupMenuListener()
      {
        public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) { }
        public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e)
        {
          setContextMouseMenuShowing(null, false);
        }
        public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) { }
      });
    // Shown at the event's panel coordinates.
    menu.show(getDrawingPanel(), event.getX(), event.getY());
  }

  /** Opens the context menu at the centre of the selection, or of the visible area. */
  public void showPopup()
  {
    Rectangle visible = ((javax.swing.JComponent)getDrawingPanel()).getVisibleRect();
    // The fallback is the centre of the visible rectangle, in panel coordinates.
    int x = visible.x + visible.width / 2, y = visible.y + visible.height / 2;
    if (!isSelectionEmpty())
    {
      Rectangle2D.Float r = m_selection.getExtent(new Rectangle2D.Float());
      // The selection extent is logical and is converted to panel coordinates so that its centre
      // can be used as the click point.
      getTransform().LPtoDP(r);
      x = (int)r.getCenterX();
      y = (int)r.getCenterY();
    }
    // A made-up press with the popup-trigger flag set, no modifiers and a click count of 1. It
    // follows the same path as a real right-click.
    onPopupTrigger(new BaseDiagramMouseEvent(new MouseEvent(getDrawingPanel(), MouseEvent.MOUSE_PRESSED,
                                                            System.currentTimeMillis(), 0, x, y, 1, true), this));
  }

  /**
   * The diagram's items, then those of each registered element of the selection (once each); a
   * part of a shape whose registration has no items of its own (a name label) offers its shape's.
   * A single selected row that gave none (an attribute) offers them too: its shape is then
   * selected, as the items act on the selection.
   */
  public void addPopupItems(ContextMenu popup, PopupMenu menu)
  {
    getDoc().addPopupItems(popup, menu);
    // Each registered element adds its items once, even when several selected elements share it.
    java.util.Set asked = new java.util.HashSet();
    try
    {
      // The item count before the selection adds anything shows whether it added nothing.
      int count = popup.getMenuCount();
      for (Iterator it = getSelection().elements(); it.hasNext(); )
      {
        DiagramElement element = (DiagramElement)it.next();
        // Climbs from a part while the part is not top level, has a parent, and has no
        // registration or one without popup items. It stops at the first ancestor that has items,
        // or at the top-level shape.
        while (!element.isTopLevelShape() && element.getParentDiagramElement() != null
               && (element.getRegisteredElement() == null || !element.getRegisteredElement().hasPopupItems(element)))
          element = element.getParentDiagramElement();
        RegisteredElement re = element.getRegisteredElement();
        if (re != null && asked.add(re))
          re.addPopupItems(element, popup, menu);
      }
      DiagramElement shape = SelectionTracker.topLevel(getSingleSelection());
      // The fallback runs only when the selection added no items and the single selection is a
      // part, not the top-level shape itself.
      if (popup.getMenuCount() == count && shape != null && shape != getSingleSelection())
      {
        // The selection becomes the shape before the items are added, so the items act on the
        // shape.
        clearSelection();
        addToSelection(shape);
        shape.getRegisteredElement().addPopupItems(shape, popup, menu);
      }
    }
    catch (Exception e)
    {
      // A failure in a registration's items is beeped. The items added so far stay in the menu.
      failed(e);
    }
  }

  public void hidePopupMenuIfNecessary()
  {
    setContextMouseMenuShowing(null, false);
  }

  public void setContextMouseMenuShowing(DiagramMouseEvent event, boolean showing)
  {
    // A null event keeps the previous one, so hiding the menu does not lose the event that opened
    // it.
    m_contextMenuShowing = showing;
    if (event != null)
      m_lastContextMouseEvent = event;
  }

  public boolean isContextMouseMenuShowing()
  {
    return m_contextMenuShowing;
  }

  public DiagramMouseEvent getLastContextMouseEvent()
  {
    return m_lastContextMouseEvent;
  }

  // ---- edit commands

  /**
   * The selection Cut, Copy, Remove and Delete act on: a text of its shape's own element (a name,
   * a package line, a link's text), which a click selects, stands for the shape.
   */
  public ShapeSet getEditSelection()
  {
    ShapeSet shapes = new BaseShapeSet();
    for (Iterator it = m_selection.elements(); it.hasNext(); )
    {
      DiagramElement element = (DiagramElement)it.next();
      DiagramElement shape = SelectionTracker.topLevel(element);
      // A data slot whose primary element equals that of its top-level shape is replaced by the
      // shape; other slots stay as they are. Objects.equals treats two nulls as equal, so a slot
      // and a shape that both lack a primary element also give the shape.
      shapes.addShapeNoNotify(element.isDataSlot() && java.util.Objects.equals(shape.getPrimaryElement(), element.getPrimaryElement()) ? shape : element);
    }
    return shapes;
  }

  public boolean isDeletable(ShapeSet shapes)
  {
    // The same set is passed as both targets, so edges and other elements land in one set. The
    // result is true only when every element qualified and shapes is not empty.
    BaseShapeSet deletable = new BaseShapeSet();
    fetchDeletable(shapes, deletable, deletable);
    return !shapes.isEmpty() && deletable.size() == shapes.size();
  }

  /**
   * The flag Remove asks re's isRemovableFromContext with: true for a note, a link and a note's
   * attachment, which answer with the flag they are given; false for the others.
   */
  protected boolean isRemovedNow(RegisteredElement re)
  {
    // Depends only on the registration's class.
    return re instanceof RUMLNote || re instanceof RURLLink || re instanceof RAttachNoteAndLink;
  }

  /** Whether every element of shapes may be removed (allAtLevel: together with its siblings). */
  public boolean isRemovable(ShapeSet shapes, boolean allAtLevel)
  {
    // Any element without a registration, or one its registration refuses, makes the result false
    // at once.
    for (Iterator it = shapes.elements(); it.hasNext(); )
    {
      DiagramElement element = (DiagramElement)it.next();
      RegisteredElement re = element.getRegisteredElement();
      if (re == null || !re.isRemovableFromContext(getContents(), element, allAtLevel))
        return false;
    }
    // An empty set is not removable.
    return !shapes.isEmpty();
  }

  public boolean isCopyable(ShapeSet shapes)
  {
    for (Iterator it = shapes.elements(); it.hasNext(); )
    {
      DiagramElement element = (DiagramElement)it.next();
      RegisteredElement re = element.getRegisteredElement();
      if (re == null || !re.isCopyableFromContext(getContents(), element))
        return false;
    }
    // Unlike isRemovable and isCutable, an empty set gives true here.
    return true;
  }

  public boolean isCutable(ShapeSet shapes)
  {
    for (Iterator it = shapes.elements(); it.hasNext(); )
    {
      DiagramElement element = (DiagramElement)it.next();
      RegisteredElement re = element.getRegisteredElement();
      if (re == null || !re.isCutableFromContext(getContents(), element))
        return false;
    }
    // An empty set is not cuttable.
    return !shapes.isEmpty();
  }

  /** Whether the clipboard may be pasted into container (the diagram when null). */
  public boolean isPasteable(DiagramElement container)
  {
    // A null container stands for the diagram, which accepts any paste here.
    if (container == null)
      return true;
    RegisteredElement re = container.getRegisteredElement();
    return re != null && re.isPasteable(container);
  }

  /** Splits what may be deleted from shapes into edges (connectors) and other elements. */
  public void fetchDeletable(ShapeSet shapes, ShapeSet connectors, ShapeSet elems)
  {
    for (Iterator it = shapes.elements(); it.hasNext(); )
    {
      DiagramElement element = (DiagramElement)it.next();
      RegisteredElement re = element.getRegisteredElement();
      // Elements without a registration, or refused under isRemovedNow's flag, are dropped
      // silently. Callers compare sizes to learn whether all of them qualified.
      if (re == null || !re.isRemovableFromContext(getContents(), element, isRemovedNow(re)))
        continue;
      (element.isDiagramEdge() ? connectors : elems).addShapeNoNotify(element);
    }
  }

  /** Asks, then deletes the elements of shapes from the model as well as the diagram. */
  public void confirmEraseFromDisk(ShapeSet shapes) throws Exception
  {
    ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");
    List names = new ArrayList();
    for (Iterator it = shapes.elements(); it.hasNext(); )
      names.add(((DiagramElement)it.next()).getName());
    // one element by its name, several listed
    Object prompt = names.size() == 1
      ? MessageFormat.format(rb.getString("EraseFromDiskConfirm.promptsingle.text"), names.get(0))
      : new Object[] { rb.getString("EraseFromDiskConfirm.promptmulti.text").replace("&", ""),
                       new JScrollPane(new JList(names.toArray())) };
    // Any answer other than Yes, closing the dialog included, stops here with nothing deleted.
    if (JOptionPane.showConfirmDialog(getParentFrame(), prompt, rb.getString("EraseFromDiskConfirm.title.text"),
                                      JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
      return;
    // Copied before clearing, because shapes may be the live selection that clearSelection
    // empties.
    ShapeSet copy = shapes.copy();
    clearSelection();
    ((BaseDiagram)getDoc()).deleteFromModel(copy);
  }

  public void copyFromDiagram()
  {
    getDoc().copyFromDiagram(getEditSelection());
  }

  public void cutFromDiagram() throws Exception
  {
    // getEditSelection builds a new set, so clearing the selection does not empty what is cut.
    ShapeSet copy = getEditSelection();
    clearSelection();
    getDoc().cutFromDiagram(copy);
  }

  /** Pastes the clipboard at location (logical points), or at the top left of the visible area. */
  public void pasteOnToDiagram(Point2D location, boolean supportFallback)
  {
    Point2D.Float at;
    if (location != null)
      at = new Point2D.Float((float)location.getX(), (float)location.getY());
    else
    {
      Rectangle visible = ((javax.swing.JComponent)getDrawingPanel()).getVisibleRect();
      // The paste point is 20 pixels in from the visible top left, converted to logical points.
      // The logical offset therefore depends on the zoom.
      at = new Point2D.Float(visible.x + 20, visible.y + 20);
      getTransform().DPtoLP(at);
    }
    clearSelection();
    // Grid snapping follows the diagram's current setting.
    getDoc().pasteOnToDiagram(this, at, getDoc().isGridSnapOn(), supportFallback);
    updateView();
  }

  // ---- shape commands

  public void invokeDiagramProperties() throws Exception
  {
    // Runs under the document's lock, like the other shape commands.
    getDoc().performDiagramLockedAction(new BaseDiagramView$8(this, getDoc().getRegisteredDiagram(), getDoc()));
  }

  public void invokeShapeProperties() throws Exception
  {
    getDoc().performDiagramLockedAction(new BaseDiagramView$9(this, getDoc()));
  }

  public void invokeSelectAllOfType()
  {
    List types = new ArrayList();
    for (Iterator it = m_selection.shapes(); it.hasNext(); )
      types.add(((DiagramElement)it.next()).getRegisteredElement());
    for (Iterator it = getContents().shapes(); it.hasNext(); )
    {
      DiagramElement element = (DiagramElement)it.next();
      // Shapes already selected are added again, which leaves the set as it was.
      if (types.contains(element.getRegisteredElement()))
        m_selection.addShapeNoNotify(element);
    }
    // Notifies even when nothing new was added, including when the selection was empty.
    selectionChanged();
  }

  public void invokeHideSelectedShapes()
  {
    // With nothing selected, every shape of the diagram is hidden.
    for (Iterator it = getSelectionOrContentsIterator(Filter.SHAPE); it.hasNext(); )
      ((DiagramShape)it.next()).setVisible(false);
    // Hidden shapes leave the selection. The repaint comes from clearSelection, which notifies
    // only when something was selected.
    clearSelection();
    getDoc().markModified(true);
  }

  public void invokeShowAllHiddenShapes()
  {
    // Every shape is made visible, whether or not it was hidden.
    for (Iterator it = getContents().shapes(); it.hasNext(); )
      ((DiagramShape)it.next()).setVisible(true);
    getDoc().markModified(true);
    updateView();
  }

  /** Straightens the edges of the selection (all edges when all is set). */
  public void invokeStraighten(boolean all, boolean actual)
  {
    // The iterator is created before the lock and consumed inside it. The edge filter drops any
    // selected nodes.
    final Iterator edges = all ? getContents().shapes(getEdgeLayoutFilter(0))
      : m_selection.shapes(getEdgeLayoutFilter(0));
    try
    {
      getDoc().performDiagramLockedAction(new LockedAction()
        {
          public Object performAction() throws Exception
          {
            changeShapes(edges, "Straighten", new ShapeChange()
              {
                public void change(DiagramShape shape)
                {
                  ((DiagramEdge)shape).getPathRef().removeIntermediatePoints();
                }
              });
            return Boolean.TRUE;
          }
        });
    }
    catch (Exception e)
    {
      failed(e);
    }
  }

  public void invokeAlign()
  {
    // A null result means the dialog was cancelled, and nothing moves.
    AlignShapeResult how = AlignShapePanel.show(getParentFrame());
    try
    {
      if (how != null)
        align(how);
    }
    catch (Exception e)
    {
      failed(e);
    }
  }

  /** Aligns the selected nodes as how says, against the extent of the whole selection. */
  public void align(final AlignShapeResult how) throws Exception
  {
    // The target box is the extent of the whole selection, computed before any move, while only
    // nodes move. For nodes at x 10 (width 50) and x 100 (width 30), left align moves the second
    // node by -90, and right align moves the first by 130-10-50 = +70.
    final Rectangle2D.Float all = m_selection.getExtent(new Rectangle2D.Float());
    getDoc().performDiagramLockedAction(new LockedAction()
      {
        public Object performAction() throws Exception
        {
          changeShapes(m_selection.shapes(DiagramNode.class), "Align", new ShapeChange()
            {
              public void change(DiagramShape shape)
              {
                Rectangle2D.Float r = shape.getExtent(new Rectangle2D.Float());
                float dx = 0, dy = 0;
                // Each axis takes one choice, in the order left, centre, right and then top,
                // middle, bottom. An axis with no choice gets no offset.
                if (how.getLeft()) dx = all.x - r.x;
                else if (how.getCenter()) dx = (float)(all.getCenterX() - r.getCenterX());
                else if (how.getRight()) dx = all.x + all.width - r.x - r.width;
                if (how.getTop()) dy = all.y - r.y;
                else if (how.getMiddle()) dy = (float)(all.getCenterY() - r.getCenterY());
                else if (how.getBottom()) dy = all.y + all.height - r.y - r.height;
                shape.adjustOffset(dx, dy);
              }
            });
          return Boolean.TRUE;
        }
      });
  }

  /** Spaces the selected nodes evenly, left to right. */
  public void invokeDistribute()
  {
    try
    {
      distribute();
    }
    catch (Exception e)
    {
      failed(e);
    }
  }

  private void distribute() throws Exception
  {
    final List nodes = new ArrayList();
    for (Iterator it = m_selection.shapes(DiagramNode.class); it.hasNext(); )
      nodes.add(it.next());
    // Fewer than three nodes leave every position unchanged.
    if (nodes.size() < 3)
      return;
    // Sorted by left edge, so the first and last nodes fix the span and keep their places.
    nodes.sort((a, b) -> Float.compare(((DiagramShape)a).getExtent(new Rectangle2D.Float()).x,
                                       ((DiagramShape)b).getExtent(new Rectangle2D.Float()).x));
    final Rectangle2D.Float first = ((DiagramShape)nodes.get(0)).getExtent(new Rectangle2D.Float());
    final Rectangle2D.Float last = ((DiagramShape)nodes.get(nodes.size() - 1)).getExtent(new Rectangle2D.Float());
    float widths = 0;
    for (Iterator it = nodes.iterator(); it.hasNext(); )
      widths += ((DiagramShape)it.next()).getExtent(new Rectangle2D.Float()).width;
    // The free space between the outer edges is shared among n-1 gaps. For nodes at x 0 (width
    // 20), 50 (width 10) and 200 (width 40), the span is 240, the widths total 70 and the gap is
    // 85. The middle node moves to 105, and the last stays at 200. When the widths exceed the
    // span, the gap is negative and the nodes overlap by equal amounts.
    final float gap = (last.x + last.width - first.x - widths) / (nodes.size() - 1);
    getDoc().performDiagramLockedAction(new LockedAction()
      {
        public Object performAction() throws Exception
        {
          // A one-slot array, so that the inner class can carry the running x from one shape to
          // the next.
          final float[] x = {first.x};
          changeShapes(nodes.iterator(), "Distribute", new ShapeChange()
            {
              public void change(DiagramShape shape)
              {
                Rectangle2D.Float r = shape.getExtent(new Rectangle2D.Float());
                // Only x changes, and each node's y stays as it was.
                shape.adjustOffset(x[0] - r.x, 0);
                x[0] += r.width + gap;
              }
            });
          return Boolean.TRUE;
        }
      });
  }

  private interface ShapeChange
  {
    void change(DiagramShape shape) throws Exception;
  }

  /** Applies change to each shape as one undoable transaction and tells the diagram. */
  private void changeShapes(Iterator shapes, String name, ShapeChange change) throws Exception
  {
    ActionLog log = getDoc().getActionLog();
    log.startTransaction(name);
    while (shapes.hasNext())
    {
      DiagramShape shape = (DiagramShape)shapes.next();
      // Undo state is stored before the change, and redo state after notifyChange, so redo
      // captures the notified result.
      ActionStep step = shape.getActionStep(0);
      step.storeUndoRequirements();
      change.change(shape);
      shape.notifyChange();
      step.storeRedoRequirements();
      log.addActionStep(step);
    }
    log.endTransaction();
    // One notification and one modified mark follow the whole batch. An empty iterator still runs
    // an empty transaction and marks the document modified.
    getDoc().notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
    getDoc().markModified(true);
    updateView();
  }

  /** Filter of the edges a layout command (such as straighten) works on. */
  public static Filter getEdgeLayoutFilter(int cmdId)
  {
    return new Filter.ClassFilter(DiagramEdge.class);
  }

  private Iterator getSelectionOrContentsIterator(Filter filter)
  {
    // An empty selection means the whole diagram.
    return isSelectionEmpty() ? getContents().shapes(filter) : m_selection.shapes(filter);
  }

  private boolean isMultiSelectionAndNotReadOnly(int cmdId, boolean nodesOnly)
  {
    // Counts only nodes when nodesOnly is set. More than one must be selected, and the document
    // must be editable.
    int count = nodesOnly ? m_selection.size(DiagramNode.class) : m_selection.size();
    return count > 1 && !getDoc().isReadOnly();
  }

  private boolean isSelectionAndNotReadOnly()
  {
    return !isSelectionEmpty() && !getDoc().isReadOnly();
  }

  // ---- zoom

  public void zoomToSelection()
  {
    // Zooms to the extent of the whole selection.
    zoomToRect(m_selection.getExtent(new Rectangle2D.Float()));
  }

  // ---- document

  public void doDocumentClose(boolean queryUser)
  {
    AppContext context = getDoc().getApplicationContext();
    // The application context closes the view when there is one. Otherwise the diagram closes
    // itself.
    if (context != null)
      context.close();
    else
      getDoc().closeDiagram();
  }

  public void processShow(InfoMap[] infoMaps)
  {
    // Builds shapes from the info maps and repaints.
    getDoc().createShapesFromInfo(infoMaps, true, null);
    updateView();
  }

  /** Asks for a file of one of the publish types and exports the diagram to it (.svg as SVG, .svgz gzipped, otherwise an image). */
  public void exportDiagram() throws Exception
  {
    JFileChooser chooser = new JFileChooser();
    // Only the last extension is stripped from the name, so a diagram named a.b.c suggests the
    // file a.b.
    chooser.setSelectedFile(new File(getDoc().getDiagramName().replaceFirst("\\.[^.]*$", "")));
    ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");
    // Each filter's label comes from the resource bundle under the type name plus Filter.text, and
    // its extension is the type in lower case.
    for (String type : new String[] { "SVGZ", "SVG", "JPG", "PNG" })
      chooser.addChoosableFileFilter(new FileNameExtensionFilter(rb.getString(type + "Filter.text"), type.toLowerCase()));
    if (chooser.showSaveDialog(getParentFrame()) != JFileChooser.APPROVE_OPTION)
      return;
    // a name without an extension of the types takes the chosen type's (a PNG's when no type is chosen)
    File file = chooser.getSelectedFile();
    // The test is case-insensitive, so flow.PNG is kept as it is. flow saved with the SVG filter
    // becomes flow.svg. The accept-all filter is not a FileNameExtensionFilter, so it gives png.
    if (!file.getName().toLowerCase().matches(".*\\.(svgz|svg|jpg|png)"))
      file = new File(file.getPath() + "." + (chooser.getFileFilter() instanceof FileNameExtensionFilter
                                              ? ((FileNameExtensionFilter)chooser.getFileFilter()).getExtensions()[0] : "png"));
    publishDiagram(file.toURI().toURL(), new HashMap());
  }

  /**
   * Writes the diagram to the file url at 100%: SVG when the name ends in .svg (gzipped for .svgz), otherwise a PNG
   * (or another ImageIO format named by its extension). Returns the size written.
   */
  public MRDimension publishDiagram(URL url, Map props) throws Exception
  {
    // url must be a file URI; another scheme fails here.
    File file = new File(url.toURI());
    Rectangle2D.Float extent = getContents().getExtent(new Rectangle2D.Float());
    // An empty diagram still exports a 100 by 100 area.
    if (extent.isEmpty())
      extent = new Rectangle2D.Float(0, 0, 100, 100);
    // PAGE_MARGIN is added on every side, and fractional sizes round up to whole pixels.
    int w = (int)Math.ceil(extent.width + 2 * PAGE_MARGIN), h = (int)Math.ceil(extent.height + 2 * PAGE_MARGIN);
    MRViewportTransform t = new MRViewportTransform();
    // The origin sits one margin above and to the left of the content, so the content starts one
    // margin in from the output's corner.
    t.setWindowOrg(extent.x - PAGE_MARGIN, extent.y - PAGE_MARGIN);
    String name = file.getName().toLowerCase();
    if (name.endsWith(".svg") || name.endsWith(".svgz"))
    {
      org.w3c.dom.Document dom = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      // Batik's SVGGraphics2D records the drawing into the DOM document instead of rasterizing it.
      org.apache.batik.svggen.SVGGraphics2D svg = new org.apache.batik.svggen.SVGGraphics2D(dom);
      svg.setSVGCanvasSize(new java.awt.Dimension(w, h));
      exportPaint(svg, t, w, h);
      // .svgz as gzipped SVG
      try (Writer out = new OutputStreamWriter(name.endsWith(".svgz") ? new GZIPOutputStream(new FileOutputStream(file))
                                                                      : new FileOutputStream(file), "UTF-8"))
      {
        // Writes the recorded drawing as UTF-8. The second argument makes Batik use CSS style
        // attributes. Closing the writer also finishes the gzip stream.
        svg.stream(out, true);
      }
    }
    else
    {
      // An RGB image has no alpha, so exportPaint's fill forms the background.
      BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      exportPaint(g, t, w, h);
      g.dispose();
      int dot = name.lastIndexOf('.');
      // The format name is the extension, such as jpg or png. A name with no dot is written as
      // PNG.
      ImageIO.write(image, dot < 0 ? "png" : name.substring(dot + 1), file);
    }
    return new MRDimension(w, h);
  }

  private void exportPaint(Graphics2D g, MRViewportTransform t, int w, int h)
  {
    Color background = getDoc().getDiagramBackgroundColor();
    // White when the diagram has no background colour. A new RGB image would otherwise start
    // black.
    g.setColor(background != null ? background : Color.white);
    g.fillRect(0, 0, w, h);
    getDoc().draw(createDC(g, t), new oracle.bm.diagrammer.util.ViewContext(false));
  }

  // ---- accessors the receivers use

  static ShapeSet ra$m_selection(BaseDiagramView view)
  {
    // Static accessors for private state. The receiver classes built in registerReceivers use them
    // by passing the view in.
    return view.m_selection;
  }

  static boolean ra$m_stickyMode(BaseDiagramView view)
  {
    return view.m_stickyMode;
  }

  static void wa$m_stickyMode(BaseDiagramView view, boolean sticky)
  {
    view.m_stickyMode = sticky;
  }

  static TrackerStack ra$m_trackerStack(BaseDiagramView view)
  {
    return view.m_trackerStack;
  }

  static TrackerStack ra$m_restrictedStack(BaseDiagramView view)
  {
    return view.m_restrictedStack;
  }

  static Iterator mav$getSelectionOrContentsIterator(BaseDiagramView view, Filter filter)
  {
    return view.getSelectionOrContentsIterator(filter);
  }

  static ToolbarCombo mav$getToolbarShapeFontNameChooser(BaseDiagramView view)
  {
    return view.m_fontNameChooser;
  }

  static ToolbarCombo mav$getToolbarShapeFontSizeChooser(BaseDiagramView view)
  {
    return view.m_fontSizeChooser;
  }

  static boolean mav$isMultiSelectionAndNotReadOnly(BaseDiagramView view, int cmdId, boolean nodesOnly)
  {
    return view.isMultiSelectionAndNotReadOnly(cmdId, nodesOnly);
  }

  static boolean mav$isSelectionAndNotReadOnly(BaseDiagramView view)
  {
    return view.isSelectionAndNotReadOnly();
  }

  static void mav$setToolbarZoomMenuAction(BaseDiagramView view, int cmdId)
  {
    view.m_toolbarZoomAction = cmdId;
  }

  // ---- inner receivers and widgets

  /** A toolbar combo whose selection can be set without firing its action. */
  public static class ToolbarCombo extends JComboBox
  {
    /**
     * True only while setSelectedItem(item, false) runs.
     */
    private boolean m_quiet;

    ToolbarCombo(Object[] items)
    {
      super(items);
    }

    public void setSelectedItem(Object item, boolean notify)
    {
      // The finally block resets the flag even when selection throws, so later user choices still
      // fire.
      m_quiet = !notify;
      try
      {
        setSelectedItem(item);
      }
      finally
      {
        m_quiet = false;
      }
    }

    protected void fireActionEvent()
    {
      // Only action events are held back; item listeners still hear the change.
      if (!m_quiet)
        super.fireActionEvent();
    }
  }

  /** A receiver whose command may throw; failures are shown as an alert. Enabled by default. */
  public abstract class CheckedCmdUIReceiver extends CmdUIReceiver.Checked
  {
    public CheckedCmdUIReceiver()
    {
    }

    protected CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item) throws Exception
    {
      // Enabled unless a subclass overrides this method.
      return CmdUIReceiver.Result.ENABLED;
    }
  }

  /**
   * Changes one part of the font of the selected elements of the types in the mask
   * (DiagramElement.s_* bits), as one undoable step.
   */
  public abstract class PartFontCmdUIReceiver extends CheckedCmdUIReceiver
  {
    /**
     * Bits of DiagramElement.s_*. Only s_DIAGRAM_SHAPE is checked when collecting shapes.
     */
    private final int m_mask;

    public PartFontCmdUIReceiver(int mask)
    {
      m_mask = mask;
    }

    protected abstract Object getNewPropertyVersion(Object prop);

    protected abstract void setNewPartFont(DiagramElement newElement);

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      // Enabled only with a selection on an editable document.
      return isSelectionAndNotReadOnly() ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    protected CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
    {
      // Shapes are collected before the lock into a list that the locked action then walks. A mask
      // without the s_DIAGRAM_SHAPE bit collects nothing.
      final List shapes = new ArrayList();
      for (Iterator it = m_selection.shapes(); it.hasNext(); )
      {
        DiagramElement element = (DiagramElement)it.next();
        if ((m_mask & DiagramElement.s_DIAGRAM_SHAPE) != 0 && element.isDiagramShape())
          shapes.add(element);
      }
      getDoc().performDiagramLockedAction(new LockedAction()
        {
          public Object performAction() throws Exception
          {
            changeShapes(shapes.iterator(), "Font", new ShapeChange()
              {
                public void change(DiagramShape shape)
                {
                  // Each subclass decides which part of the font it sets on the shape.
                  setNewPartFont(shape);
                }
              });
            return Boolean.TRUE;
          }
        });
      return CmdUIReceiver.Result.HANDLED;
    }
  }

  /**
   * Gives the selected nodes (all nodes when nothing is selected) their default size across, down
   * or both, as one undoable step.
   */
  class DefaultSizeCmdUIReceiver extends CheckedCmdUIReceiver
  {
    private final boolean m_adjustHorizontal;
    private final boolean m_adjustVertical;

    DefaultSizeCmdUIReceiver(boolean adjustHorizontal, boolean adjustVertical)
    {
      m_adjustHorizontal = adjustHorizontal;
      m_adjustVertical = adjustVertical;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      // The enabled state depends only on the document, not on the selection.
      return getDoc().canOptimizeShapeSize() ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    protected CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
    {
      // With nothing selected, every node of the diagram is resized.
      final Iterator nodes = getSelectionOrContentsIterator(new Filter.ClassFilter(DiagramNode.class));
      getDoc().performDiagramLockedAction(new LockedAction()
        {
          public Object performAction() throws Exception
          {
            changeShapes(nodes, "DefaultSize", new ShapeChange()
              {
                public void change(DiagramShape shape)
                {
                  ((DiagramNode)shape).defaultSize(m_adjustHorizontal, m_adjustVertical);
                }
              });
            return Boolean.TRUE;
          }
        });
      return CmdUIReceiver.Result.HANDLED;
    }
  }

  /** Sets one colour of the selected shapes, m_which being its GraphicalProperties bit. */
  class ColorCmdUIReceiver extends CheckedCmdUIReceiver
  {
    private final int m_which;

    ColorCmdUIReceiver(int which)
    {
      m_which = which;
    }

    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      return isSelectionAndNotReadOnly() ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }

    protected CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
    {
      // The dialog starts at white with an empty title. Cancelling returns null, and the method
      // returns HANDLED with nothing changed.
      final Color color = JColorChooser.showDialog(getParentFrame(), "", Color.white);
      if (color == null)
        return CmdUIReceiver.Result.HANDLED;
      // Every selected shape gets the colour, not only nodes.
      final Iterator shapes = m_selection.shapes();
      getDoc().performDiagramLockedAction(new LockedAction()
        {
          public Object performAction() throws Exception
          {
            changeShapes(shapes, "Color", new ShapeChange()
              {
                public void change(DiagramShape shape)
                {
                  shape.setPropertyObject(m_which, color);
                }
              });
            return Boolean.TRUE;
          }
        });
      return CmdUIReceiver.Result.HANDLED;
    }
  }

  /** Pushes a tracker (a creation mode) onto the view's stack. */
  public abstract class GenericCmdUIStackPush implements CmdUIReceiver
  {
    /**
     * The same tracker instance is pushed each time the command runs.
     */
    private final ModularTracker m_tracker;

    public GenericCmdUIStackPush(ModularTracker tracker)
    {
      m_tracker = tracker;
    }

    public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem item)
    {
      try
      {
        // resetPalette clears the palette choice and resets the editing stack, so the pushed
        // tracker goes directly above the base.
        resetPalette();
        m_trackerStack.push(m_tracker);
      }
      catch (Exception e)
      {
        failed(e);
      }
      // HANDLED is returned even when the push fails.
      return CmdUIReceiver.Result.HANDLED;
    }
  }

  /**
   * Prints the diagram at 100%, across as many pages as it needs, after the print dialog; the
   * preview shows those pages instead.
   */
  public class PrintDocumentWorker extends Thread implements Printable
  {
    private final Frame m_frame;
    private final boolean m_preview;

    public PrintDocumentWorker(Frame frame, boolean preview)
    {
      m_frame = frame;
      m_preview = preview;
    }

    public void run()
    {
      PrinterJob job = PrinterJob.getPrinterJob();
      // The diagram's own page format is converted for the platform job and used for both printing
      // and preview.
      PageFormat format = new MRPrinterJob().toPageFormat(getDoc().getPageFormat());
      job.setPrintable(this, format);
      try
      {
        // The preview needs no print dialog. A cancelled print dialog prints nothing.
        if (m_preview)
          preview(format);
        else if (job.printDialog())
          job.print();
      }
      catch (Exception e)
      {
        // Any failure is shown as a message dialog owned by the given frame.
        JOptionPane.showMessageDialog(m_frame, e.getMessage());
      }
    }

    private void preview(PageFormat format)
    {
      javax.swing.JPanel pages = new javax.swing.JPanel();
      int w = (int)format.getWidth(), h = (int)format.getHeight();
      // Pages are drawn with increasing indices until print answers NO_SUCH_PAGE. The probe past
      // the last page is drawn and thrown away.
      for (int i = 0; ; i++)
      {
        BufferedImage page = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);
        int result = print(g, format, i);
        g.dispose();
        if (result == NO_SUCH_PAGE)
          break;
        // Each page is shown at half size.
        pages.add(new javax.swing.JLabel(new javax.swing.ImageIcon(page.getScaledInstance(w / 2, h / 2, java.awt.Image.SCALE_SMOOTH))));
      }
      // run executes on this worker thread, so the dialog is handed to the event thread.
      javax.swing.SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(
        m_frame, new javax.swing.JScrollPane(pages), getDoc().getDiagramName(), JOptionPane.PLAIN_MESSAGE));
    }

    public int print(java.awt.Graphics graphics, PageFormat format, int pageIndex)
    {
      Rectangle2D.Float extent = getContents().getExtent(new Rectangle2D.Float());
      // For an extent 1000 wide and 900 tall on an imageable area of 468 by 648, across is 3 and
      // down is 2, giving six pages. Page 4 is column 1, row 1. An empty extent still gives one
      // page.
      int across = Math.max(1, (int)Math.ceil(extent.width / format.getImageableWidth()));
      int down = Math.max(1, (int)Math.ceil(extent.height / format.getImageableHeight()));
      if (pageIndex >= across * down)
        return NO_SUCH_PAGE;
      Graphics2D g = (Graphics2D)graphics;
      // Drawing starts at the imageable origin, inside the paper's margins.
      g.translate(format.getImageableX(), format.getImageableY());
      MRViewportTransform t = new MRViewportTransform();
      // Each tile moves the window origin by whole imageable widths and heights, filling rows left
      // to right.
      t.setWindowOrg((float)(extent.x + (pageIndex % across) * format.getImageableWidth()),
                     (float)(extent.y + (pageIndex / across) * format.getImageableHeight()));
      getDoc().draw(createDC(g, t), new oracle.bm.diagrammer.util.ViewContext(false));
      return PAGE_EXISTS;
    }
  }

  /**
   * Toolbar button that picks a colour for an action: choosing a colour (or the default) fires
   * the action, and the button follows the action's enabled state.
   */
  public static class ModelerColorChoiceToolButton extends JButton
  {
    /**
     * Names of the property changes this button fires.
     */
    public static final String SELECTED_COLOR = "selectedColor";
    public static final String DEFAULT_SELECTED = "defaultSelected";
    final Action m_action;
    /**
     * Set while UnpressDefault runs. Listeners read it through ra$localChange to tell that change
     * apart from a user choice.
     */
    private boolean m_localChange;
    private boolean m_defaultSelected;
    private Color m_selectedColor;

    public ModelerColorChoiceToolButton(Action action)
    {
      // The label is the action's NAME.
      super((String)action.getValue(Action.NAME));
      m_action = action;
      // The button starts with the action's enabled state.
      setEnabled(action.isEnabled());
      addPropertyChangeListener(new BaseDiagramView$ModelerColorChoiceToolButton$1(this));
      action.addPropertyChangeListener(new BaseDiagramView$ModelerColorChoiceToolButton$2(this));
      addActionListener(e -> {
        // The chooser starts at the current colour. Cancelling keeps that colour.
        Color c = JColorChooser.showDialog(this, getText(), m_selectedColor);
        if (c != null)
          setSelectedColor(c);
      });
    }

    public Color getSelectedColor()
    {
      return m_selectedColor;
    }

    public void setSelectedColor(Color color)
    {
      Color old = m_selectedColor;
      m_selectedColor = color;
      // Choosing a colour clears the default flag without firing a DEFAULT_SELECTED change.
      m_defaultSelected = false;
      // No event fires when the old and new colours are equal and not null.
      firePropertyChange(SELECTED_COLOR, old, color);
    }

    public boolean isDefaultSelected()
    {
      return m_defaultSelected;
    }

    public void setDefaultSelected(boolean selected)
    {
      boolean old = m_defaultSelected;
      m_defaultSelected = selected;
      // The boolean firePropertyChange fires only when the value actually changes.
      firePropertyChange(DEFAULT_SELECTED, old, selected);
    }

    static boolean ra$localChange(ModelerColorChoiceToolButton button)
    {
      return button.m_localChange;
    }

    /** Clears the default choice again without firing the action. */
    class UnpressDefault implements Runnable
    {
      public void run()
      {
        // The flag is raised around the change and lowered in finally, so it is false again even
        // when a listener throws.
        m_localChange = true;
        try
        {
          setDefaultSelected(false);
        }
        finally
        {
          m_localChange = false;
        }
      }
    }
  }
}
