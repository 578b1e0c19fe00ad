/*
 * Drives sequence diagrams end to end in the IDE: it loads the modeler add-ins, makes a temporary
 * project and opens a .oxd_seq diagram in its editor. Lifelines and messages are built either
 * through registry calls or through simulated palette drags and mouse events. load() must run
 * first because it sets m_project; open() then sets m_editor, which data() needs to resolve a
 * shape's element. The assertions check the model the shapes create (event occurrences,
 * represented properties, interactions), layout, deep copy, saving and reopening, inspector edits,
 * menu commands and classifier dialogs.
 */
package oracle.bm.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import oracle.bm.acmodel.ClassDiagramEdgesTest;
import oracle.bm.acmodel.InPlaceEditTest;
import oracle.bm.acmodel.ShapeContextMenuTest;
import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.activitymodel.LaneCommandsTest;
import oracle.bm.addinUtil.ModelerMenuAddin;
import oracle.bm.common.BaseDiagram;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.util.HighlightShapeSet;
import oracle.bm.jcm.JCMModelAddin;
import oracle.bm.sequence.registry.RLifeline;
import oracle.bm.sequence.registry.RMessage;
import oracle.bm.sequence.shape.ExecutionOccurrence;
import oracle.bm.sequence.shape.SMLifeline;
import oracle.bm.sequence.shape.SMMessage;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.uml.metamodel.MMCollaboration;
import oracle.bm.uml.metamodel.MMEventOccurrence;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMMessage;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMProperty;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.umljava.addin.UMLJavaAddin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFactory;
import oracle.ideimpl.DialogAnswers;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteItemImpl;
import oracle.ideimpl.palette.model.Item;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.JavaSourceNode;

import org.junit.Test;

/** Jobs on a sequence diagram opened in its editor. */
public class SequenceDiagramTest
{
  /**
   * Set by load() in each test; every later helper finds the modeler context and file locations
   * through it.
   */
  private Project m_project;
  /**
   * Editor of the diagram last opened through open(); data() resolves elements through it, and the
   * palette and mouse helpers send events to its current view.
   */
  private AppContext m_editor;

  private IDEModelerProjectContext load() throws Exception
  {
    // Services and add-ins are initialized before any project exists, so the sequence diagram type
    // is registered when .oxd_seq files are looked up.
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new TMModelAddin().initialize();
    new SMModelAddin().initialize();
    // The project file lies in a fresh temporary directory, so each test starts without diagrams
    // from another run.
    m_project = new Project(URLFactory.newFileURL(new File(Files.createTempDirectory("seq").toFile(), "App.jpr")));
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(m_project);
    // Runs before open() asks this context for the default location.
    ctx.ensureModelerProjectSettings();
    return ctx;
  }

  /** A new sequence diagram of a new project, open in its editor. */
  private BaseDiagram openDiagram() throws Exception
  {
    load();
    return open();
  }

  private BaseDiagram open() throws Exception
  {
    // Every call addresses shop/Checkout.oxd_seq under the project's default location.
    URL url = URLFactory.newURL(IDEModelerProjectContext.getContextFor(m_project).getDefaultLocation(), "shop/Checkout.oxd_seq");
    Node node = NodeFactory.findOrCreate(url);
    assertTrue(node instanceof SMNode);
    // The editor is cast to AppContext, which supplies the current diagram and view used by the
    // other helpers.
    Editor editor = EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, node, null));
    m_editor = (AppContext)editor;
    return (BaseDiagram)m_editor.getCurrentDiagram();
  }

  private SMLifeline lifeline(BaseDiagram diagram, float x) throws Exception
  {
    // Created through the lifeline registration, then moved x to the right and 20 down before it
    // joins the diagram; lifelines at 0 and 300 lie apart.
    DiagramNode node = new RLifeline().createNode(null, false, diagram);
    node.adjustOffset(x, 20);
    diagram.addShape(node);
    return (SMLifeline)node;
  }

  private DataElement data(oracle.bm.diagrammer.DiagramElement e) throws Exception
  {
    // Follows the shape's primary element reference to its model element, resolved through the
    // current editor.
    return (DataElement)e.getPrimaryElement().getElementReferenced(m_editor);
  }

  @Test
  public void theAddinRegistersTheSequenceDiagramAndItsDebugTrace() throws Exception
  {
    load();
    // load() alone is enough for the diagram type, the .oxd_seq node and a single debug menu item
    // to be in place.
    assertNotNull(DiagramRoot.getRegisteredDiagram("oxd_seq"));
    assertTrue(NodeFactory.findOrCreate(URLFactory.newURL(IDEModelerProjectContext.getContextFor(m_project).getDefaultLocation(), "A.oxd_seq")) instanceof SMNode);
    assertEquals(1, oracle.ide.runner.Debugger.getDebugger().getDebugMenu().getItemCount());
  }

  @Test
  public void aMessageJoinsTwoLifelinesThroughTheirExecutionOccurrences() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    SMLifeline client = lifeline(diagram, 0), server = lifeline(diagram, 300);
    DiagramEdge edge = new RMessage().createEdge(null, true, diagram, client, server);
    diagram.addShape(edge);

    IProjectCache cache = IDEModelerProjectContext.getContextFor(m_project).getCache();
    DataElement message = data(edge);
    // A message is referenced by a send and a receive occurrence; the first of each is checked.
    DataElement send = (DataElement)cache.getReferencingElements(message, MMEventOccurrence.SEND_MESSAGE).get(0);
    DataElement receive = (DataElement)cache.getReferencingElements(message, MMEventOccurrence.RECEIVE_MESSAGE).get(0);
    // The occurrences cover the lifelines, but start and finish at the execution occurrences the
    // edge actually joins, which are child shapes of the lifelines.
    assertSame(data(client), cache.getReferencedElement(send, MMEventOccurrence.COVERED));
    assertSame(data(server), cache.getReferencedElement(receive, MMEventOccurrence.COVERED));
    assertSame(data(edge.getSrcNode()), cache.getReferencedElement(send, MMEventOccurrence.START_EXEC));
    assertSame(data(edge.getDstNode()), cache.getReferencedElement(receive, MMEventOccurrence.FINISH_EXEC));
    assertSame(client, ((ExecutionOccurrence)edge.getSrcNode()).getParentDiagramElement());
    assertSame(server, ((ExecutionOccurrence)edge.getDstNode()).getParentDiagramElement());

    // The lifeline represents a property owned by a collaboration, while the lifeline itself
    // belongs to the diagram's interaction object.
    DataElement property = cache.getReferencedElement(data(server), MMLifeline.REPRESENTS);
    DataElement collaboration = cache.getReferencedElement(property, MMProperty.OWNER);
    assertTrue(collaboration.getMetaType().isTypeOf(MMCollaboration.ME$));
    assertSame(diagram.getDiagramObject(), cache.getReferencedElement(data(client), MMLifeline.INTERACTION));
    // The lifeline's name shape is bound, in slot 0, to the represented property rather than to
    // the lifeline element.
    assertEquals(oracle.bm.common.Util.makeER(property),
                 ((oracle.bm.diagrammer.shape.DataSlotHolder)server.getShape("nameOfShape")).getSlotElementReference(0));
  }

  @Test
  public void theRowLayoutPutsTheLifelinesSideBySide() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    // With automatic lifeline layout off, the positions set below stay as given until the command
    // under test runs.
    diagram.setDisplayPreferenceProperty("layoutLifelines", Boolean.FALSE);
    // b is added first and further right, then moved 70 lower, so equal tops and the order
    // a-then-b afterwards show that the command re-lined them.
    SMLifeline b = lifeline(diagram, 500), a = lifeline(diagram, 100);
    b.adjustOffset(0, 70);
    SMDiagramView view = (SMDiagramView)m_editor.getCurrentView();
    assertEquals(CmdUIReceiver.Result.HANDLED, view.doCommand(DiagramConstants.CMD_ROW_LAYOUT));

    Rectangle2D.Float ra = a.getExtent(new Rectangle2D.Float()), rb = b.getExtent(new Rectangle2D.Float());
    assertEquals(ra.y, rb.y, 0.01f);
    // b must start exactly s_GAP past a's right edge: with a at x 100 and width w, b.x is 100 + w
    // + s_GAP.
    assertEquals(ra.x + ra.width + SMLayoutEngine.s_GAP, rb.x, 0.01f);
  }

  @Test
  public void aLifelineCopiedWithItsMessageToAnotherDiagramRepresentsANewPropertyThere() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    SMLifeline client = lifeline(diagram, 0), server = lifeline(diagram, 300);
    DiagramEdge edge = new RMessage().createEdge(null, true, diagram, client, server);
    diagram.addShape(edge);
    IProjectCache cache = IDEModelerProjectContext.getContextFor(m_project).getCache();

    Node other = NodeFactory.findOrCreate(URLFactory.newURL(IDEModelerProjectContext.getContextFor(m_project).getDefaultLocation(), "shop/Refund.oxd_seq"));
    // The target diagram opens in a second editor, but m_editor stays on the first one, which
    // data() and the copy still use.
    BaseDiagram target = (BaseDiagram)((AppContext)EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, other, null))).getCurrentDiagram();

    // The deep copy runs inside an open transaction on the cache, which is closed once the results
    // are taken.
    cache.getTransactionManager().openTransaction();
    // Only the server lifeline and the message are copied; the result map is keyed by the original
    // references and holds references to the copies.
    Map copies = diagram.getDeepCopyFacility().deepCopy(Arrays.asList(server.getPrimaryElement(), edge.getPrimaryElement()),
                                                        m_editor, diagram, target).getResults();
    cache.getTransactionManager().closeTransaction();

    DataElement lifeline = (DataElement)((oracle.bm.data.ElementReference)copies.get(server.getPrimaryElement())).getElementReferenced(m_editor);
    DataElement property = cache.getReferencedElement(lifeline, MMLifeline.REPRESENTS);
    DataElement original = cache.getReferencedElement(data(server), MMLifeline.REPRESENTS);
    // The copy gets its own represented property carrying the original's name, not a link to the
    // original property.
    assertNotSame(original, property);
    assertEquals(original.getProperty(MMModelElement.NAME), property.getProperty(MMModelElement.NAME));

    DataElement message = (DataElement)((oracle.bm.data.ElementReference)copies.get(edge.getPrimaryElement())).getElementReferenced(m_editor);
    // The copied message has one receive occurrence, which covers the copied lifeline and finishes
    // on an execution occurrence other than the original's.
    List received = cache.getReferencingElements(message, MMEventOccurrence.RECEIVE_MESSAGE);
    assertEquals(1, received.size());
    DataElement receive = (DataElement)received.get(0);
    assertSame(lifeline, cache.getReferencedElement(receive, MMEventOccurrence.COVERED));
    assertSame(target.getDiagramObject(), cache.getReferencedElement(lifeline, MMLifeline.INTERACTION));
    assertNotSame(data(edge.getDstNode()), cache.getReferencedElement(receive, MMEventOccurrence.FINISH_EXEC));
  }

  @Test
  public void aSavedDiagramReopensWithItsLifelinesAndMessage() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    SMLifeline client = lifeline(diagram, 0), server = lifeline(diagram, 300);
    // RMessage(true) is expected to give a message whose receiving execution occurrence is a
    // constructor, which is checked after reopening.
    DiagramEdge edge = new RMessage(true).createEdge(null, true, diagram, client, server);
    diagram.addShape(edge);
    Node node = EditorManager.getEditorManager().getCurrentEditor().getContext().getNode();
    // The node is marked dirty before saving and the editor is closed, so the reopened editor
    // builds its diagram from what was saved.
    node.markDirty(true);
    node.save();
    EditorManager.getEditorManager().closeEditor((Editor)m_editor);

    m_editor = (AppContext)EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, node, null));
    BaseDiagram again = (BaseDiagram)m_editor.getCurrentDiagram();
    // The reopened diagram holds new shape objects, so the constructor's lifeline is matched
    // through the server's element reference rather than by identity.
    assertEquals(2, again.getShapeSet().size(SMLifeline.class));
    DiagramEdge message = (DiagramEdge)again.getShapeSet().shapes(oracle.bm.sequence.shape.SMMessage.class).next();
    ExecutionOccurrence constructor = (ExecutionOccurrence)message.getDstNode();
    assertTrue(constructor.isConstructor());
    assertEquals(again.getShapeByReference(server.getPrimaryElement()), constructor.getParentDiagramElement());
  }

  /** Presses the palette's item of the type at the first point, drags it to the second and releases it. */
  private void drag(String shapeType, int x1, int y1, int x2, int y2)
  {
    // The palette item is keyed by the diagram type oxd_seq, with the shape type as its info;
    // selecting it makes the next press on the drawing panel create that shape.
    Item item = new Item();
    item.setType("oxd_seq");
    item.setInfo(shapeType);
    PaletteController.getInstance().setSelectedItem(new PaletteItemImpl(item));
    Component panel = m_editor.getCurrentView().getDrawingPanel();
    // The press goes to the first point, and the drag and release go to the second; equal points
    // make a click that drops a node.
    for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED })
      ClassDiagramEdgesTest.mouse(panel, id, id == MouseEvent.MOUSE_PRESSED ? x1 : x2, id == MouseEvent.MOUSE_PRESSED ? y1 : y2);
  }

  /**
   * Job: a lifeline from the palette shows its name; a message dragged down the lifeline is a
   * message to self, drawn with an arrowhead, and is there again after Save All and a new start.
   */
  @Test
  public void aMessageToSelfFromThePaletteIsDrawnAndKept() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    // A click at 60,40 drops one lifeline, which gets the default name Lifeline1.
    drag(MMLifeline.TYPE$, 60, 40, 60, 40);
    SMLifeline lifeline = (SMLifeline)diagram.getShapeSet().shapes(SMLifeline.class).next();
    assertEquals("Lifeline1", lifeline.getName());
    int x = (int)lifeline.getExtent(new Rectangle2D.Float()).getCenterX();
    // Dragging 50 pixels straight down the lifeline's centre, from y 150 to 200, starts and ends
    // the message on the same lifeline.
    drag(MMMessage.TYPE$, x, 150, x, 200);
    assertEquals(1, diagram.getShapeSet().size(SMMessage.class));

    // The diagram is reopened after saving and a new start, so everything below checks the
    // reloaded shapes.
    BaseDiagram again = (BaseDiagram)ActivityDiagramTest.reopenAfterNewStart((Editor)m_editor).getCurrentDiagram();
    DiagramEdge self = (DiagramEdge)again.getShapeSet().shapes(SMMessage.class).next();
    lifeline = (SMLifeline)again.getShapeSet().shapes(SMLifeline.class).next();
    assertSame(lifeline, ((ExecutionOccurrence)self.getSrcNode()).getParentDiagramElement());
    assertSame(lifeline, ((ExecutionOccurrence)self.getDstNode()).getParentDiagramElement());
    // Both ends sit on the same lifeline but on separate execution occurrences; the four-point
    // path leaves the lifeline and comes back.
    assertNotSame(self.getSrcNode(), self.getDstNode());
    assertEquals("out of the lifeline and back", 4, self.getPathRef().getPointCount());
    assertTrue(self.getPathRef().getLastGlyph() instanceof ArrowHead);
    assertEquals("Lifeline1", lifeline.getName());
  }

  @Test
  public void theLifelineInspectorRenamesTheRepresentedProperty() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    SMLifeline lifeline = lifeline(diagram, 0);
    // The inspector edits the element that the lifeline's registration reports as selected, using
    // an inspectable class looked up for it and created reflectively.
    Object selected = lifeline.getRegisteredElement().getSelectedElement(lifeline);
    oracle.bm.commonIde.inspector.AbstractInspectable inspectable = (oracle.bm.commonIde.inspector.AbstractInspectable)
      oracle.ide.inspector.InspectorFactory.getInstance().getInspectableClass(selected).newInstance();
    inspectable.setTarget(selected, new Context(null, m_project, null, null));
    oracle.bali.inspector.PropertyModel model = inspectable.getPropertyModel();
    int row = 0;
    // Scans column 0 for the NAME row, then writes the new name into column 1 of that row.
    while (!"NAME".equals(model.getValueAt(row, 0)))
      row++;
    model.setValueAt("cart", row, 1);

    IProjectCache cache = IDEModelerProjectContext.getContextFor(m_project).getCache();
    assertEquals("cart", cache.getReferencedElement(data(lifeline), MMLifeline.REPRESENTS).getProperty(MMModelElement.NAME));
    // Runs an empty task on the event thread and waits, so any update the rename queued there has
    // run before the shape's name is read.
    javax.swing.SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    assertEquals("cart", lifeline.getName());
  }

  /** Job: Model > Trace Sequence on a sequence diagram with a message highlights the message. */
  @Test
  public void traceSequenceFromTheModelMenuHighlightsTheMessages() throws Exception
  {
    // Builds the menubar the modeler menu add-in works with: a shown main window and a named View
    // menu, set up before the add-in initializes.
    mainWindow();
    JMenu viewMenu = Ide.getMenubar().createMenu("View", null);
    viewMenu.setName("View");
    Ide.getMenubar().add(viewMenu, 3f);
    new ModelerMenuAddin().initialize();
    BaseDiagram diagram = openDiagram();
    Ide.fireAddinsLoaded();
    DiagramEdge edge = new RMessage().createEdge(null, true, diagram, lifeline(diagram, 0), lifeline(diagram, 300));
    diagram.addShape(edge);
    SMDiagramView view = (SMDiagramView)m_editor.getCurrentView();
    JMenu model = Ide.getMainWindow().getDynamicMenu();
    // On the event thread, selecting and then deselecting the Model menu fires its menu listeners
    // as opening it would, so its popup holds current items before Trace Sequence is clicked.
    SwingUtilities.invokeAndWait(() -> {
      model.setSelected(true);
      model.setSelected(false);
      LaneCommandsTest.find(model.getPopupMenu(), "Trace Sequence").doClick();
    });
    HighlightShapeSet highlight = (HighlightShapeSet)view.getHighlightSet();
    // Polls every 20 ms for up to 50 rounds, about one second, for the highlight to appear, then
    // asserts level 1.
    for (int i = 0; i < 50 && highlight.getHighlightLevel(edge) == 0; i++)
      Thread.sleep(20);
    assertEquals(1, highlight.getHighlightLevel(edge));
  }

  @Test
  public void debugWithDiagramMakesATraceDiagramInAProjectWithoutADefaultPackage() throws Exception
  {
    load();
    // Clears the default package to check that the trace diagram is made anyway; its name is
    // Trace, the project's default name and 1, in the first modelers path entry.
    JavaProject.getInstance(m_project).setDefaultPackage(null);
    oracle.ide.Ide.setActiveProject(m_project);
    SMModelAddin addin = new SMModelAddin();
    assertTrue(addin.handleEvent(SMModelAddin.RUN_DEBUG_TRACE_ACTION, new Context(null, m_project, null, null)));
    URL trace = URLFactory.newURL(IDEModelerProjectContext.getContextFor(m_project).getModelersPath().getFirstEntry(),
                                  "Trace" + Project.getDefaultName() + "1.oxd_seq");
    // Uses find rather than findOrCreate, so the node must already exist after the action.
    assertTrue(NodeFactory.find(trace) instanceof SMNode);
  }

  private static void mainWindow() throws Exception
  {
    // Built and shown on the event thread; the caller waits until that is done.
    SwingUtilities.invokeAndWait(() -> { IdeMainWindow w = new IdeMainWindow(); w.pack(); w.setVisible(true); });
  }

  /**
   * A project with the class Order on a class diagram of package cls (named in place), the Java
   * class shop.Billing in src, and a sequence diagram with two lifelines from the palette.
   */
  private BaseDiagram shop() throws Exception
  {
    mainWindow();
    load();
    new JCMModelAddin().initialize();
    new UMLJavaAddin().initialize();
    Ide.setActiveProject(m_project);
    // Maps .java files to Java source nodes, so Billing.java written below is recognised as Java
    // source.
    Recognizer.mapExtensionToClass("java", JavaSourceNode.class);
    // Billing.java goes under src/shop beside the project file, in the temporary directory that
    // load() created.
    File billing = new File(new File(m_project.getURL().getPath()).getParentFile(), "src/shop/Billing.java");
    billing.getParentFile().mkdirs();
    Files.write(billing.toPath(), "package shop;\n\npublic class Billing\n{\n}\n".getBytes("UTF-8"));
    Editor classes = ClassDiagramEdgesTest.openNewDiagram(m_project, "cls/Classes.oxd_ana");
    ClassDiagramEdgesTest.drag(classes, MMUMLClass.TYPE$, 20, 20, 120, 80);
    // Two empty waits on the event thread let the drop finish, including work it queues itself,
    // before the in-place editor receives the typed name.
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
    InPlaceEditTest.type(((AppContext)classes).getCurrentView(), "Order");
    InPlaceEditTest.key(((AppContext)classes).getCurrentView(), KeyEvent.VK_ENTER);
    // open() replaces m_editor with the sequence diagram's editor, so the palette drags below go
    // to it.
    BaseDiagram diagram = open();
    drag(MMLifeline.TYPE$, 60, 40, 60, 40);
    drag(MMLifeline.TYPE$, 300, 40, 300, 40);
    return diagram;
  }

  /** The lifelines of the diagram, from left to right. */
  private static SMLifeline[] lifelines(BaseDiagram diagram)
  {
    List<SMLifeline> all = new java.util.ArrayList<SMLifeline>();
    for (java.util.Iterator it = diagram.getShapeSet().shapes(SMLifeline.class); it.hasNext();)
      all.add((SMLifeline)it.next());
    // Sorted by the x of each extent, so index 0 is the leftmost lifeline whatever order the shape
    // set returns.
    all.sort((a, b) -> Float.compare(a.getExtent(new Rectangle2D.Float()).x, b.getExtent(new Rectangle2D.Float()).x));
    return all.toArray(new SMLifeline[0]);
  }

  /** The line under the lifeline's name that shows its classifier. */
  private static String typeLine(SMLifeline lifeline)
  {
    // Empty until a classifier is attached; after that it reads ': ' followed by the classifier's
    // name.
    return ((oracle.bm.diagrammer.shape.TextShape)lifeline.getShape(SMLifeline.s_SHAPE_TYPE)).getText();
  }

  /** Right-clicks the head of the lifeline and runs the item of its context menu. */
  private void contextMenu(SMLifeline lifeline, String label) throws Exception
  {
    Rectangle2D.Float r = lifeline.getExtent(new Rectangle2D.Float());
    // Right-clicks at the lifeline's horizontal centre, 10 pixels below its top, on the head.
    JPopupMenu menu = ShapeContextMenuTest.rightClick((Editor)m_editor, (int)r.getCenterX(), (int)r.y + 10);
    AbstractButton item = LaneCommandsTest.find(menu, label);
    assertNotNull(label + " on the lifeline's context menu", item);
    // Clicked later on the event thread, because the item may open a modal dialog that would keep
    // an invokeAndWait from returning; DialogAnswers answers that dialog.
    SwingUtilities.invokeLater(item::doClick);
  }

  /** Picks the element of the name in the Select Element dialog's tree and presses OK. */
  private static Function<Container, String> pick(String name)
  {
    // Expanding each row as it is reached adds its children as rows, and the loop re-reads the row
    // count, so nested elements are reached too.
    return dialog -> {
      JTree tree = DialogAnswers.find(dialog, JTree.class, null);
      for (int row = 0; row < tree.getRowCount(); row++)
      {
        tree.expandRow(row);
        if (name.equals(tree.getPathForRow(row).getLastPathComponent().toString()))
        {
          tree.setSelectionRow(row);
          // The returned text names the dialog button to press.
          return "OK";
        }
      }
      // Fails the answer when the name never appears in the expanded tree.
      throw new IllegalStateException(name + " is not in the tree");
    };
  }

  /** Attach Classifier from the context menu of each lifeline: Order to the first, Billing to the second. */
  private SMLifeline[] attachOrderAndBilling() throws Exception
  {
    SMLifeline[] lines = lifelines(shop());
    // Answers are used in the order the dialogs open: Order for the first, Billing for the second.
    DialogAnswers answers = new DialogAnswers(pick("Order"), pick("Billing"));
    contextMenu(lines[0], "Attach Classifier");
    // Polls every 50 ms, for up to about 5 seconds, until the first lifeline shows its classifier,
    // so the first dialog is done before the second menu item runs.
    for (int i = 0; i < 100 && typeLine(lines[0]).isEmpty(); i++)
      Thread.sleep(50);
    contextMenu(lines[1], "Attach Classifier");
    assertTrue(answers.finish());
    return lines;
  }

  /**
   * Job: Attach Classifier from a lifeline's context menu, Order picked in the Select Element
   * dialog, then the Java class Billing for the second lifeline: each lifeline shows its
   * classifier's name, also after Save All and a new start.
   */
  @Test
  public void attachClassifierFromTheContextMenuShowsTheClassifierAndKeepsIt() throws Exception
  {
    SMLifeline[] lines = attachOrderAndBilling();
    // The type line shows ': ' and the classifier name for the UML class and the Java class alike.
    assertEquals(": Order", typeLine(lines[0]));
    assertEquals(": Billing", typeLine(lines[1]));

    // Read again from the reloaded diagram, sorted left to right as before.
    lines = lifelines((BaseDiagram)ActivityDiagramTest.reopenAfterNewStart((Editor)m_editor).getCurrentDiagram());
    assertEquals(": Order", typeLine(lines[0]));
    assertEquals(": Billing", typeLine(lines[1]));
  }

  /**
   * Job: on lifelines given the class Order and the Java class Billing, the context menu offers
   * Properties of Classifier, which opens the class's dialog, and Go to Source of Classifier, which
   * opens Billing.java in its editor.
   */
  @Test
  public void theAttachedClassifiersPropertiesAndSourceOpenFromTheContextMenu() throws Exception
  {
    SMLifeline[] lines = attachOrderAndBilling();
    List<String> titles = new java.util.ArrayList<String>();
    // Every dialog that opens has its title recorded and is closed with OK.
    DialogAnswers answers = new DialogAnswers(dialog -> { titles.add(((javax.swing.JDialog)dialog).getTitle()); return "OK"; });
    contextMenu(lines[0], "Properties of Classifier");
    assertTrue(answers.finish());
    // The title names the class together with cls, the package of the class diagram it was drawn
    // on.
    assertEquals(Arrays.asList("Class: cls::Order - Properties"), titles);

    contextMenu(lines[1], "Go to Source of Classifier");
    // An empty wait on the event thread lets the queued menu click open the source editor before
    // the current editor is read.
    SwingUtilities.invokeAndWait(() -> { });
    String opened = EditorManager.getEditorManager().getCurrentEditor().getContext().getNode().getURL().getPath();
    assertTrue(opened, opened.endsWith("src/shop/Billing.java"));
  }

  /**
   * Job: with Layout Lifelines on, the first lifeline dragged with the mouse past the second takes
   * its place in the row, and the message drawn between them from the palette goes with both ends.
   */
  @Test
  public void messagesMoveWithTheirLifelinesInTheRow() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    drag(MMLifeline.TYPE$, 60, 40, 60, 40);
    drag(MMLifeline.TYPE$, 300, 40, 300, 40);
    SMLifeline[] lines = lifelines(diagram);
    Rectangle2D.Float head = lines[0].getExtent(new Rectangle2D.Float());
    drag(MMMessage.TYPE$, (int)head.getCenterX(), 150, (int)lines[1].getExtent(new Rectangle2D.Float()).getCenterX(), 150);
    DiagramEdge message = (DiagramEdge)diagram.getShapeSet().shapes(SMMessage.class).next();

    // Clearing the palette selection makes the mouse select and move the lifeline instead of
    // creating a shape.
    PaletteController.getInstance().setSelectedItem(null);
    Component panel = m_editor.getCurrentView().getDrawingPanel();
    // Press 10 right and 25 down inside the head, drag in ten 35-pixel steps (350 in all), and
    // release 360 right; from a head placed near x 60, that carries the lifeline past the one
    // placed at 300.
    ClassDiagramEdgesTest.mouse(panel, MouseEvent.MOUSE_PRESSED, (int)head.x + 10, (int)head.y + 25);
    for (int step = 1; step <= 10; step++)
      ClassDiagramEdgesTest.mouse(panel, MouseEvent.MOUSE_DRAGGED, (int)head.x + 10 + 35 * step, (int)head.y + 25);
    ClassDiagramEdgesTest.mouse(panel, MouseEvent.MOUSE_RELEASED, (int)head.x + 360, (int)head.y + 25);

    // The lifeline that started first now has the second place in the row.
    assertSame("the dragged lifeline is second in the row", lines[0], lifelines(diagram)[1]);
    Rectangle2D.Float from = message.getSrcNode().getExtent(new Rectangle2D.Float()), to = message.getDstNode().getExtent(new Rectangle2D.Float());
    // The message's end points must still lie within the x span of the execution occurrences it
    // joins.
    java.awt.geom.Point2D.Float first = message.getPathRef().getPointAt(0), last = message.getPathRef().getPointAt(1);
    assertTrue(first + " on " + from, first.x >= from.x && first.x <= from.x + from.width);
    assertTrue(last + " on " + to, last.x >= to.x && last.x <= to.x + to.width);
    // Every child shape of the message, such as its name, must sit between the two ends.
    for (java.util.Iterator it = ((oracle.bm.diagrammer.shape.BaseDiagramEdge)message).getShapes(); it.hasNext();)
    {
      double name = ((oracle.bm.diagrammer.shape.DiagramShape)it.next()).getExtent(new Rectangle2D.Float()).getCenterX();
      assertTrue("its name goes too", name > Math.min(first.x, last.x) && name < Math.max(first.x, last.x));
    }
  }
}
