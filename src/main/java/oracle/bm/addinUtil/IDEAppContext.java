/*
 * Opening builds the diagram by reflection from classes the registered diagram names, attaches
 * each of the diagram's model bridges to both the editor and the diagram, then loads the file or
 * initialises a new diagram and runs a LoadDiagramAction under the diagram's lock. A failed build
 * undoes those steps in reverse order, and close undoes them for the current diagram. IDE actions
 * reach this editor as a Controller only while it is the current editor, and are passed to the
 * CmdUIManager as CmdUIItems built from the current view and its single selection. m_diagram,
 * m_view and m_node hold the state that commands, drops and resolution share.
 */
package oracle.bm.addinUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JPanel;

import oracle.bm.commonIde.ModelNode;
import oracle.bm.commonIde.util.GenericDisplayLogWindow;
import oracle.bm.commonIde.util.GenericMessage;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.cmdUI.CmdUIDistributor;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIManager;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.diagrammer.resolve.ModelBridge;
import oracle.bm.render.DrawingContext;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.messageWindow.ExtendedOutputDevice;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.docking.DockStation;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.palette.PaletteManager;

/**
 * The IDE editor of a diagram: opening it builds the diagram of its node (the registered
 * diagram's "classForDiagram"), loads the file and shows a view ("classForInteractionView").
 * It hands IDE commands and diagram commands to the receivers registered with it, and nodes
 * dropped on the view to the diagram's drop handlers.
 */
public abstract class IDEAppContext extends Editor implements AppContext, CmdUIDistributor, Controller
{
  /**
   * Registry key for getRegisteredDiagram; it is also passed to the diagram's constructor and is
   * the label when there is no node.
   */
  private final String m_type;
  private final JPanel m_panel = new JPanel(new BorderLayout());
  /**
   * Holds the command receivers registered through registerInterest, keyed by command id and view,
   * and dispatches CmdUIItems to them.
   */
  private final CmdUIManager m_cmdUI = new CmdUIManager(this);
  /**
   * Set by open, from the container first and from the context's node otherwise.
   */
  protected Node m_node;
  private Diagram m_diagram;
  private PageView m_view;
  private URL m_url;
  /**
   * Changed only through wa$m_bLoaded and reset to false by close.
   */
  private boolean m_bLoaded;
  /**
   * True only while buildDiagram runs; its finally block clears it on success and on failure.
   */
  private boolean m_bLoading;
  private boolean m_bLocked;
  /**
   * Replaced, not extended, by addDiagram, so it holds only the drop handlers of the diagram added
   * last.
   */
  private List m_dropHandlers = new ArrayList();
  /**
   * addDiagram keeps this free of duplicates.
   */
  private final List m_diagrams = new ArrayList();

  protected IDEAppContext(String type)
  {
    m_type = type;
    // the thumbnail, once shown, and the palette's page follow the editor brought to the front
    m_panel.addComponentListener(new ComponentAdapter()
    {
      public void componentShown(ComponentEvent e)
      {
        // The thumbnail follows this editor's view only while its dockable is registered with the
        // dock station.
        if (DockStation.getDockStation().getDockable(ThumbnailDockable.VIEW_ID) != null)
          getThumbnailDockable().setView(m_view);
        Object page = getRegisteredDiagram().getProperty(RegisteredDiagram.s_DEFAULT_PALETTE_PAGE);
        if (page instanceof String)
          PaletteManager.getPaletteManager().showPalettePage((String)page);
      }
    });
  }

  // access for the actions of this package
  static List ra$m_dropHandlers(IDEAppContext c)
  {
    return c.m_dropHandlers;
  }

  static Diagram ra$m_diagram(IDEAppContext c)
  {
    return c.m_diagram;
  }

  static void wa$m_bLoaded(IDEAppContext c, boolean loaded)
  {
    c.m_bLoaded = loaded;
  }

  static void mav$setDoc(IDEAppContext c, PageView view)
  {
    c.setDoc(view);
  }

  /**
   * Called by buildDiagram after the bridges are attached and before loading; removeDiagramObject
   * undoes it on a failed build and in close.
   */
  protected abstract boolean setDiagramObject(Diagram diagram, URL url);

  protected abstract void removeDiagramObject(Diagram diagram);

  protected abstract Object findContainerForNode(URL url);

  protected abstract Object findNodeFromContainer();

  protected abstract Object findNodeFromContainer(URL url);

  protected abstract void detachDiagramFromNode(Diagram diagram);

  /**
   * buildDiagram and close call this pair only for diagrams that implement Observer.
   */
  protected abstract void attachDiagramToNode(Diagram diagram);

  public Component getGUI()
  {
    return m_panel;
  }

  /** Builds and loads the diagram of the context's node. */
  public void open()
  {
    m_node = (Node)findNodeFromContainer();
    // The context's node is the fallback when the container yields none.
    if (m_node == null)
      m_node = getContext().getNode();
    try
    {
      Diagram diagram = createDiagram();
      buildDiagram(diagram, m_node.getURL(), m_node.isReadOnly());
    }
    catch (Exception e)
    {
      // A failed open is reported to the log window and not rethrown, so the editor stays open
      // with no diagram.
      e.printStackTrace();
      writeUserMessage("Error", String.valueOf(e), null);
    }
  }

  /** A new diagram of the registered type, for this context and node. */
  protected Diagram createDiagram() throws Exception
  {
    // The "classForDiagram" class needs a public constructor taking (AppContext, String, String);
    // it gets this editor, the type and the label.
    Class c = ((RegisteredDiagramAddin)getRegisteredDiagram()).getComponent("classForDiagram");
    String label = m_node != null ? m_node.getShortLabel() : m_type;
    return (Diagram)c.getConstructor(AppContext.class, String.class, String.class).newInstance(this, m_type, label);
  }

  /** A new view of the diagram, of the registered view class. */
  public PageView createNewDiagramView(Diagram diagram) throws Exception
  {
    // The class comes from the given diagram's registration, which may differ from this editor's
    // type; it needs a public constructor taking a Diagram.
    Class c = ((RegisteredDiagramAddin)diagram.getRegisteredDiagram()).getComponent("classForInteractionView");
    return (PageView)c.getConstructor(Diagram.class).newInstance(diagram);
  }

  /** The diagram is now one of this editor's; its drop handlers serve the views. */
  public void addDiagram(Diagram diagram, PageView view)
  {
    if (!m_diagrams.contains(diagram))
      m_diagrams.add(diagram);
    // Example: after addDiagram(A) then addDiagram(B), drops use only B's registered handlers.
    m_dropHandlers = new ArrayList(Arrays.asList(diagram.getRegisteredDiagram().getRegisteredDropHandlers()));
  }

  /** The diagrams this editor has loaded. */
  public Collection getDiagrams()
  {
    // A copy, so callers cannot change the editor's list.
    return new ArrayList(m_diagrams);
  }

  /** Shows the view; its diagram becomes the current one. */
  private void setDoc(PageView view)
  {
    // The current diagram always follows the shown view.
    m_diagram = view.getDoc();
    if (m_view != null)
    {
      // The old view's command receivers are revoked before it is removed, so commands stop going
      // to a hidden view.
      revokeInterest(m_view);
      m_panel.remove(m_view);
    }
    m_view = view;
    m_panel.add(view, BorderLayout.CENTER);
    m_panel.revalidate();
    m_panel.repaint();
  }

  public Diagram buildDiagram(Diagram diagram, URL url, boolean bReadOnly) throws CWException
  {
    // Set first so getURL answers during loading.
    m_url = url;
    m_bLoading = true;
    ModelBridge[] bridges = null;
    // Counts bridges whose two attach calls both completed, so a failed build detaches only those.
    // Example: three bridges where the third throws gives 2, and bridges 1 then 0 are detached.
    int attached = 0;
    boolean bSet = false;
    boolean bBuilt = false;
    try
    {
      diagram.setApplicationContext(this);
      bridges = diagram.getRegisteredDiagram().getRegisteredModelBridges();
      for (int i = 0; i < bridges.length; i++)
      {
        bridges[i].attach(this);
        bridges[i].attach(diagram);
        attached++;
      }
      setDiagramObject(diagram, url);
      bSet = true;
      // An existing file is loaded; a missing one gives an empty diagram through init(true).
      if (URLFileSystem.exists(url))
        diagram.loadDiagram();
      else
        diagram.init(true);
      // The load step runs inside performDiagramLockedAction with this editor's node as the
      // ModelNode.
      diagram.performDiagramLockedAction(new LoadDiagramAction(this, diagram, null, (ModelNode)m_node, true));
      if (diagram instanceof Observer)
        attachDiagramToNode(diagram);
      bBuilt = true;
      return diagram;
    }
    catch (CWException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Other exceptions are wrapped by Util.returnException, so callers see only CWException.
      throw oracle.bm.util.alert.Util.returnException(e);
    }
    finally
    {
      m_bLoading = false;
      if (!bBuilt)
      {
        // The diagram object is removed only if setDiagramObject returned without throwing.
        if (bSet)
          removeDiagramObject(diagram);
        for (int i = attached - 1; i >= 0; i--)
        {
          // Bridges are detached last to first, diagram before editor: the reverse of the attach
          // order.
          bridges[i].detach(diagram);
          bridges[i].detach(this);
        }
      }
    }
  }

  public Frame getParentFrame()
  {
    return Ide.getMainWindow();
  }

  public void setStatusText(String text)
  {
    Ide.getStatusBar().setText(text);
  }

  /** The message goes to the modelers' page of the log window. */
  public void writeUserMessage(String type, String message, Object refObj)
  {
    // The type becomes a prefix, as in "Error: message"; refObj has no effect here.
    GenericDisplayLogWindow.displayMessages(Collections.singletonList(new GenericMessage("{0}: {1}", new Object[] { type, message })));
  }

  public void writeUserMessage(String type, String message, Object[] args, Object refObj)
  {
    // The arguments are filled in with MessageFormat before the message is forwarded.
    writeUserMessage(type, java.text.MessageFormat.format(message, args), refObj);
  }

  public String setUserMessageResource(String resBndlName, ResourceBundle b)
  {
    return resBndlName;
  }

  public ExtendedOutputDevice getOutputDevice(String group, ResourceBundle b)
  {
    return new ExtendedOutputDevice()
    {
      public void println(String text)
      {
        // Each printed line becomes its own log message.
        GenericDisplayLogWindow.displayMessages(Collections.singletonList(new GenericMessage("{0}", new Object[] { text })));
      }
    };
  }

  public void showHelp(ElementReference theHelpref, Point where)
  {
  }

  public Diagram getCurrentDiagram()
  {
    return m_diagram;
  }

  public ThumbnailDockable getThumbnailDockable()
  {
    Object d = DockStation.getDockStation().findDockable(ThumbnailDockable.VIEW_ID);
    // Null unless the found dockable is the factory's proxy.
    return d instanceof ThumbnailDockableFactory.DockableProxy ? ((ThumbnailDockableFactory.DockableProxy)d).getThumbnailDockable() : null;
  }

  public PageView getCurrentView()
  {
    return m_view;
  }

  public URL getURL(Diagram theDiagram)
  {
    // The same URL, set by buildDiagram, is returned for any diagram argument.
    return m_url;
  }

  public DrawingContext getDefaultDC()
  {
    return m_view != null ? m_view.getDC() : null;
  }

  public void centerOnElement(ElementReference theRef)
  {
    // Centering needs both a shown view and a current diagram.
    if (m_view != null && m_diagram != null)
      m_view.centerOnShape(m_diagram.getShapeByReference(theRef));
  }

  public void setShapeVisibility(ElementReference[] theRef, boolean show)
  {
  }

  public void closeEditor()
  {
    EditorManager.getEditorManager().closeEditor(this);
  }

  public void close()
  {
    // Undoes buildDiagram for the current diagram: node observer, diagram object, bridges, then
    // the diagram itself and the node's link to it.
    if (m_diagram != null)
    {
      if (m_diagram instanceof Observer)
        detachDiagramFromNode(m_diagram);
      removeDiagramObject(m_diagram);
      ModelBridge[] bridges = m_diagram.getRegisteredDiagram().getRegisteredModelBridges();
      for (int i = 0; i < bridges.length; i++)
      {
        bridges[i].detach(m_diagram);
        bridges[i].detach(this);
      }
      m_diagram.closeDiagram();
      if (m_node instanceof ModelNode)
        ((ModelNode)m_node).setDiagram(null);
    }
    if (m_view != null)
      revokeInterest(m_view);
    // State is reset so a later open starts from no diagram and no view.
    m_diagram = null;
    m_view = null;
    m_diagrams.clear();
    m_bLoaded = false;
  }

  public Container getDiagramPanel()
  {
    return m_panel;
  }

  public RegisteredDiagram getRegisteredDiagram()
  {
    return DiagramRoot.getRegisteredDiagram(m_type);
  }

  public void itemEnablementChanged(Object item)
  {
  }

  public void itemEnablementChanged()
  {
  }

  public void elementSelectionChanged()
  {
    // Selecting in the diagram makes this editor the main window's last active view.
    if (Ide.getMainWindow() != null)
      Ide.getMainWindow().setLastActiveView(this);
  }

  /** Hands the command, for the selected shape, to the receivers registered for its id; true when one handled it. */
  public boolean handleEvent(IdeAction ideAction)
  {
    // m_view must be a BaseDiagramView; the command id is boxed as an Integer for the CmdUIItem.
    return onCmdUI(new CmdUIItem(new Integer(ideAction.getCommandId()), this, m_view, ((BaseDiagramView)m_view).getSingleSelection())) == CmdUIReceiver.Result.HANDLED;
  }

  /** The IDE's actions are this editor's while it is the one in front. */
  public boolean handleEvent(IdeAction ideAction, Context context)
  {
    // When another editor is current this returns false without dispatching.
    return EditorManager.getEditorManager().getCurrentEditor() == this && handleEvent(ideAction);
  }

  public boolean update(IdeAction ideAction, Context context)
  {
    // False leaves the action to other controllers when this editor is not current or no receiver
    // wants the command.
    if (EditorManager.getEditorManager().getCurrentEditor() != this || !m_cmdUI.hasInterest(ideAction.getCommandId()))
      return false;
    CmdUIItem item = new CmdUIItem(new Integer(ideAction.getCommandId()), this, m_view, ((BaseDiagramView)m_view).getSingleSelection());
    m_cmdUI.onUpdateCmdUI(item);
    // The action's enabled state is whatever the receivers set on the item.
    ideAction.setEnabled(item.isEnabled());
    return true;
  }

  public CmdUIReceiver.Result onCmdUI(CmdUIItem item)
  {
    return m_cmdUI.onCmdUI(item);
  }

  public void registerInterest(CmdUIReceiver receiver, int cmdId, Object view, CmdUIDelegate delegate)
  {
    m_cmdUI.registerInterest(receiver, cmdId, view, delegate);
    IdeAction action = IdeAction.find(cmdId);
    if (action != null)
    {
      // Removing before adding keeps this editor registered once however often interest in the
      // same command is registered.
      action.removeController(this);
      action.addController(this);
    }
  }

  public void revokeInterest(Object view)
  {
    m_cmdUI.revokeInterest(view);
  }

  public void diagramModified(Diagram theDiagram, boolean isDiagramModified)
  {
    // The node's dirty flag mirrors the diagram's modified state; with no node nothing is marked.
    if (m_node != null)
      m_node.markDirty(isDiagramModified);
  }

  public void setDrawingMode(Object mode)
  {
  }

  public void notifyContentsWillChange(Diagram theDiagram, ElementReference theRef)
  {
  }

  public void notifyContentsHasChanged(Diagram theDiagram)
  {
    // Any content change marks the node dirty.
    diagramModified(theDiagram, true);
  }

  public void lockContainer(boolean lock)
  {
    m_bLocked = lock;
  }

  public boolean isContainerLocked()
  {
    return m_bLocked;
  }

  public boolean isDiagramLoaded()
  {
    return m_bLoaded;
  }

  public boolean isDiagramLoading()
  {
    return m_bLoading;
  }

  public void processDragEnteredEvent(DiagramView diagramView, DropTargetDragEvent dtde)
  {
    // With no diagram or no node the diagram counts as read-only, so the drag is rejected.
    if (isCurrentDiagramReadOnly())
      dtde.rejectDrag();
    else
      dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
  }

  /** The dropped nodes (IDE elements or files) go to the drop handlers, in the diagram's lock. */
  public void processDropEvent(DiagramView diagramView, DropTargetDropEvent theEvent) throws Exception
  {
    theEvent.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
    List nodes = droppedObjects(theEvent.getTransferable());
    Set inProject = new HashSet();
    Project project = getProject();
    for (Iterator it = nodes.iterator(); it.hasNext();)
    {
      Object o = it.next();
      // Only dropped IDE elements the project contains go in this set; others stay only in the
      // node list.
      if (project != null && o instanceof oracle.ide.model.Element && project.containsChild((oracle.ide.model.Element)o))
        inProject.add(o);
    }
    Point p = theEvent.getLocation();
    // The drop point in the view's coordinates and an empty list go with the nodes to the action,
    // run under the diagram's lock.
    m_diagram.performDiagramLockedAction(new DropNodesAction(this, nodes, diagramView, inProject, new ArrayList(), p.x, p.y));
    theEvent.dropComplete(true);
  }

  private static List droppedObjects(Transferable t) throws Exception
  {
    List nodes = new ArrayList();
    DataFlavor[] flavors = t.getTransferDataFlavors();
    // Flavors are tried in order and the first that gives usable data decides the result;
    // getTransferData is called on each one tried, and its exceptions reach the caller.
    for (int i = 0; i < flavors.length; i++)
    {
      Object data = t.getTransferData(flavors[i]);
      // A file list becomes one node per file, found or created from its file URL.
      if (flavors[i].isFlavorJavaFileListType())
      {
        for (Iterator it = ((List)data).iterator(); it.hasNext();)
          nodes.add(NodeFactory.findOrCreate(URLFactory.newFileURL((File)it.next())));
        return nodes;
      }
      // Arrays are treated as collections, all of whose items are taken as they are.
      if (data instanceof Object[])
        data = Arrays.asList((Object[])data);
      if (data instanceof Collection)
      {
        nodes.addAll((Collection)data);
        return nodes;
      }
      // Data of any other kind sends the loop to the next flavor; if none matches, the list is
      // empty.
      if (data instanceof Node)
      {
        nodes.add(data);
        return nodes;
      }
    }
    return nodes;
  }

  public Project getProject()
  {
    Context c = getContext();
    // Without a context there is no project.
    return c != null ? c.getProject() : null;
  }

  public String getPackageName(Diagram theDiagram)
  {
    // The package is the diagram's directory.
    return theDiagram.getDirectory();
  }

  public boolean isCurrentDiagramReadOnly()
  {
    return m_diagram == null || m_node == null || m_node.isReadOnly();
  }

  /** The diagram's model bridges resolve the reference; the first that finds it wins. */
  public Object resolve(ElementReference ref) throws UnresolvedElementException
  {
    RegisteredDiagram rd = getRegisteredDiagram();
    // With no registered diagram there are no bridges, and resolveOther alone answers.
    ModelBridge[] bridges = rd == null ? new ModelBridge[0] : rd.getRegisteredModelBridges();
    for (int i = 0; i < bridges.length; i++)
    {
      try
      {
        Object o = bridges[i].resolve(this, ref);
        // A null answer passes the reference to the next bridge.
        if (o != null)
          return o;
      }
      catch (UnresolvedElementException e)
      {
        // An unresolved reference ends the search at once, without asking later bridges.
        throw e;
      }
      catch (Exception e)
      {
        // Other failures are printed and the next bridge is tried.
        e.printStackTrace();
      }
    }
    return resolveOther(ref);
  }

  /** A reference no model bridge resolves. */
  protected Object resolveOther(ElementReference ref) throws UnresolvedElementException
  {
    // The reference resolves itself, given null.
    return ref.getElementReferenced(null);
  }
}
