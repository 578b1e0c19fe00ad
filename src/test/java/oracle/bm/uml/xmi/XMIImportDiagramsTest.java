/*
 * Tests UML XMI import and export, both through the interchanger directly and through the wizards,
 * whose dialogs are answered by step functions. A model is exported once and its bytes are reused
 * by later imports, each into a new temporary project. The model has a top-level class plus a
 * package holding two classes. Some tests read the imported diagram files as text and search them
 * for element ids. Another draws an association on a class diagram and takes it through export and
 * import. A third imports hand-written XMI to check association end defaults and the messages for
 * files that cannot be imported.
 */
package oracle.bm.uml.xmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.acmodel.ACModelAddin;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.ViewEvents;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.meta.MetaElement;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.umlmisc.MSModelAddin;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ideimpl.DialogAnswers;
import oracle.jdeveloper.model.JavaProject;

import org.junit.Test;

/** Importing an exported model with "Single Diagram" or "Diagram per Package" makes class diagrams of it. */
public class XMIImportDiagramsTest
{
  /**
   * Holds the exported model, built on the first call to exported and kept for all later calls.
   */
  private static byte[] s_xmi;
  /**
   * The array is filled by exported at the same time as s_xmi, so it can only be read after
   * exported has run.
   */
  private static String[] s_ids;  // Top, Order, Customer, shop

  /**
   * Creates an element of the given type, with the given name, inside the given namespace. A
   * transaction must be open on the cache.
   */
  private static DataElement create(IProjectCache cache, MetaElement type, String name, CID ns)
  {
    DataElement e = cache.createDataElement(type);
    e.setProperty(MMModelElement.NAME, name);
    e.setProperty(MMModelElement.NAMESPACE_REFERENCE, ns);
    return e;
  }

  /**
   * A main window is created only when none exists yet, so calling this from several tests builds
   * just one.
   */
  private static void loadAddins()
  {
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    // the class diagram add-ins, in the order of their manifest
    new ACModelAddin().initialize();
    new MSModelAddin().initialize();
    new TMModelAddin().initialize();
    if (Ide.getMainWindow() == null)
      new IdeMainWindow();
  }

  /**
   * Synchronized and cached so the export runs once. The first call builds the model in a new
   * project named from and exports it to bytes; later calls return those bytes.
   */
  private static synchronized byte[] exported() throws Exception
  {
    if (s_xmi != null)
      return s_xmi;
    loadAddins();
    IModelerProjectContext from = newProject("from");
    IProjectCache cache = from.getCache();
    cache.openTransaction();
    // The root namespace is a container id made here. Top and shop sit directly in it, while Order
    // and Customer sit in shop.
    CID root = CID.createGuidBased("1000", MMUMLContainer.ME$, null);
    DataElement top = create(cache, MMUMLClass.ME$, "Top", root);
    DataElement shop = create(cache, MMUMLPackage.ME$, "shop", root);
    DataElement order = create(cache, MMUMLClass.ME$, "Order", shop.getId());
    DataElement customer = create(cache, MMUMLClass.ME$, "Customer", shop.getId());
    cache.closeTransaction();
    s_ids = new String[] { top.getId().getID(), order.getId().getID(), customer.getId().getID(), shop.getId().getID() };
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new UML14XMInterchanger().exportModel(from, out, false, new XMIProgressMonitor());
    return s_xmi = out.toByteArray();
  }

  /**
   * Makes a project in a new temporary directory named after the argument, sets it as the active
   * project and sets its default package to app. Then it ensures the project's modeler settings.
   */
  private static IDEModelerProjectContext newProject(String name) throws Exception
  {
    File dir = Files.createTempDirectory(name).toFile();
    Project project = new Project(URLFactory.newFileURL(new File(dir, name + ".jpr")));
    Ide.setActiveProject(project);  // the wizard imports into the selected project
    JavaProject.getInstance(project).setDefaultPackage("app");
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
    ctx.ensureModelerProjectSettings();
    return ctx;
  }

  /**
   * Imports the shared export into a new project using the given diagram mode, either the
   * interchanger's SINGLE_DIAGRAM or its DIAGRAM_PER_PACKAGE.
   */
  private static IDEModelerProjectContext importInto(String name, int diagrams) throws Exception
  {
    byte[] xmi = exported();
    IDEModelerProjectContext ctx = newProject(name);
    new UML14XMInterchanger().importModel(ctx, new ByteArrayInputStream(xmi), diagrams, new XMIProgressMonitor());
    return ctx;
  }

  /**
   * File > New > UML as XMI (or UML from XMI, Single Diagram) with the file, on the project; the
   * steps answer the dialogs that follow. Returns once the wizard's work is done.
   */
  @SafeVarargs
  private static void wizard(boolean export, File xmi, IDEModelerProjectContext ctx, Function<Container, String>... then)
    throws Exception
  {
    // The first step, placed ahead of the caller's steps, answers the wizard's own dialog. It
    // fills in the file path and, for an import, clicks Single Diagram before returning OK.
    List<Function<Container, String>> steps = new ArrayList<Function<Container, String>>(Arrays.asList(then));
    steps.add(0, d -> {
      DialogAnswers.find(d, JTextField.class, null).setText(xmi.getPath());
      if (!export)
        DialogAnswers.find(d, AbstractButton.class, "Single Diagram").doClick();
      return "OK";
    });
    // a dialog of the wizard before, closed, may still be showing a moment: it is none of these steps'
    for (int i = 0; i < 50 && Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()); i++)
      Thread.sleep(100);
    // The wait just before this gives up after 50 rounds of 100 ms, about five seconds, and the
    // wizard is started either way.
    DialogAnswers answers = new DialogAnswers(steps.toArray(new Function[steps.size()]));
    Context context = new Context(null, ctx.getProject(), null, null);
    assertTrue(export ? new XMIExportWizard().invoke(context) : new XMIImportWizard().invoke(context));
    // Joins every thread carrying the direction's name, so the wizard's background work has
    // finished before the answers are checked.
    for (Thread t : Thread.getAllStackTraces().keySet())
      if (t.getName().equals(export ? "XMI export" : "XMI import"))
        t.join();
    assertTrue(answers.finish());
  }

  /** The diagram open in the current editor. */
  private static Diagram current()
  {
    // Throws a ClassCastException if the current editor is not a diagram application context.
    return ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentDiagram();
  }

  /** The edge on the diagram of the current editor, if any. */
  private static DiagramEdge edge()
  {
    // When there are several edges, the last one in content order is returned; when there are
    // none, the result is null.
    DiagramEdge edge = null;
    for (Iterator it = current().contents(); it.hasNext();)
    {
      Object shape = it.next();
      if (shape instanceof DiagramEdge)
        edge = (DiagramEdge)shape;
    }
    return edge;
  }

  @Test
  public void anAssociationOnAClassDiagramSurvivesExportAndImport() throws Exception
  {
    loadAddins();
    IDEModelerProjectContext from = newProject("from");
    Editor editor = EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, from.getProject(),
      NodeFactory.findOrCreate(URLFactory.newURL(from.getDefaultLocation(), "app/Shop.oxd_ana")), null));
    BaseDiagramView view = (BaseDiagramView)((AppContext)editor).getCurrentView();
    // x takes the values 20 and then 300, so two classes are drawn, each 100 by 60, starting at
    // 20,20 and at 300,20.
    for (int x = 20; x < 400; x += 280)
    {
      ViewEvents.palette("oxd_ana", MMUMLClass.TYPE$);
      ViewEvents.drag(view, x, 20, x + 100, 80);
    }
    ViewEvents.palette("oxd_ana", MMAssociation.TYPE$);
    // The association is dragged from 70,50, inside the first class, to 350,50, inside the second.
    ViewEvents.drag(view, 70, 50, 350, 50);
    // The first two entries are used below as the first and second class drawn, so they stand for
    // the edge's source and target.
    List classes = new ArrayList();
    for (Iterator it = current().contents(); it.hasNext();)
      classes.add(it.next());
    DiagramEdge drawn = edge();
    File xmi = new File(Files.createTempDirectory("xmi").toFile(), "shop.xmi");
    // The export goes through the wizard to a file in a new temporary directory, and the import
    // into a second project reads that file back.
    wizard(true, xmi, from);

    IDEModelerProjectContext to = newProject("to");
    wizard(false, xmi, to);
    // The association is looked up in the new project by the id the drawn edge referred to, so ids
    // must survive the round trip. The association must still have both its ends.
    DataElement places = to.getCache().getDataElementByIdNoLoad((CID)drawn.getPrimaryElement().getReferenceID());
    assertEquals(2, to.getCache().getReferencingElements(places, MMAssociationEnd.ASSOCIATION_REFERENCE, MMAssociationEnd.TYPE$).size());
    DiagramEdge edge = edge();
    // The edge on the current diagram must refer to the same element and join the same classes in
    // the same direction.
    assertEquals(drawn.getPrimaryElement(), edge.getPrimaryElement());
    assertEquals(((DiagramNode)classes.get(0)).getPrimaryElement(), ((DiagramNode)edge.getSrcNode()).getPrimaryElement());
    assertEquals(((DiagramNode)classes.get(1)).getPrimaryElement(), ((DiagramNode)edge.getDstNode()).getPrimaryElement());
  }

  /** The diagram file's text: an element's id is in it only through the element's shape. */
  private static String diagram(IDEModelerProjectContext ctx, String path) throws Exception
  {
    // Resolves the path against the project's default location. If the file is missing, the
    // assertion fails with the path as its message.
    File file = new File(URLFactory.newURL(ctx.getDefaultLocation(), path).getPath());
    assertTrue(file.getPath(), file.exists());
    return new String(Files.readAllBytes(file.toPath()), "UTF-8");
  }

  /** Two classes and an association whose second end, if any, is of the given class; its ends leave attributes out. */
  private static File foreign(String name, String second) throws Exception
  {
    // When second is null the association has only its first end. Otherwise the second end points
    // to the class with that id, o or c.
    File xmi = new File(Files.createTempDirectory(name).toFile(), name + ".xmi");
    Files.write(xmi.toPath(), ("<XMI xmi.version='1.1' xmlns:UML='org.omg.xmi.namespace.UML'><XMI.content><UML:Model xmi.id='m'>"
      + "<UML:Namespace.ownedElement><UML:Class xmi.id='o' name='Order'/><UML:Class xmi.id='c' name='Customer'/>"
      + "<UML:Association xmi.id='p' name='places'><UML:Association.connection>"
      + "<UML:AssociationEnd xmi.id='e0' name='orders' aggregation='none' classifier='o'/>"
      + (second == null ? "" : "<UML:AssociationEnd xmi.id='e1' classifier='" + second + "'/>")
      + "</UML:Association.connection></UML:Association></UML:Namespace.ownedElement></UML:Model></XMI.content></XMI>").getBytes("UTF-8"));
    return xmi;
  }

  @Test
  public void endsTakeWhatXMIGivesAttributesLeftOutAndAFileThatCannotBeImportedSaysWhy() throws Exception
  {
    loadAddins();
    IDEModelerProjectContext ctx = newProject("ends");
    // Imports two classes and a two-ended association through the wizard in Single Diagram mode.
    wizard(false, foreign("ends", "c"), ctx);
    // Ends that the file gives without these attributes must come out navigable and public, with
    // an empty multiplicity.
    for (Object o : ctx.getCache().getDataElementsByType(MMAssociationEnd.TYPE$))
    {
      DataElement end = (DataElement)o;
      assertEquals(MMD_Boolean.TRUE, end.getProperty(MMAssociationEnd.IS_NAVIGABLE));
      assertEquals(MMD_VisibilityKind.PUBLIC, end.getProperty(MMAssociationEnd.VISIBILITY));
      assertEquals("", end.getProperty(MMAssociationEnd.MULTIPLICITY));
    }
    // The diagram's edge must refer to the association by the id the file gave it.
    assertEquals("p", ((CID)edge().getPrimaryElement().getReferenceID()).getID());

    // an association of one end
    String[] said = new String[1];
    IDEModelerProjectContext none = newProject("none");
    // The extra step reads the text of the error dialog that follows the wizard's own dialog, then
    // closes it with OK.
    wizard(false, foreign("none", null), none, d -> {
      said[0] = DialogAnswers.find(d, JTextArea.class, null).getText();
      return "OK";
    });
    assertTrue(said[0], said[0].contains("ArrayIndexOutOfBoundsException"));  // what validation met, not a closed transaction
    // The failed import must leave no model in the project's cache.
    assertFalse(UML1XXMInterchanger.hasModel(none.getCache()));

    // a text file that is not XML: where the parse failed
    File text = new File(Files.createTempDirectory("text").toFile(), "notes.txt");
    Files.write(text.toPath(), "just some notes".getBytes("UTF-8"));
    IDEModelerProjectContext plain = newProject("plain");
    // For a file that is not XML, the message is shown in an option pane rather than a text area.
    wizard(false, text, plain, d -> {
      said[0] = String.valueOf(DialogAnswers.find(d, JOptionPane.class, null).getMessage());
      return "OK";
    });
    // The message must name the file and then give the parser's line, column and reason.
    assertEquals(text + " failed to import\n<Line 1, Column 1> Content is not allowed in prolog.", said[0]);
    assertFalse(UML1XXMInterchanger.hasModel(plain.getCache()));
  }

  @Test
  public void singleDiagramHoldsEveryClassifier() throws Exception
  {
    // s_ids is only read after importInto, whose call to exported fills it. In Single Diagram
    // mode, the one diagram named XMI Import under app must hold the ids of Top, Order and
    // Customer.
    String xml = diagram(importInto("single", UML1XXMInterchanger.SINGLE_DIAGRAM), "app/XMI Import.oxd_ana");
    for (int i = 0; i < 3; i++)
      assertTrue(xml, xml.contains(s_ids[i]));
  }

  @Test
  public void diagramPerPackage() throws Exception
  {
    // Per package, the top diagram must hold Top and the shop package but not Order. The shop
    // package's own diagram must hold Order and Customer but not Top.
    IDEModelerProjectContext ctx = importInto("perpackage", UML1XXMInterchanger.DIAGRAM_PER_PACKAGE);
    String top = diagram(ctx, "app/XMI Import.oxd_ana");
    assertTrue(top, top.contains(s_ids[0]) && top.contains(s_ids[3]));
    assertFalse(top, top.contains(s_ids[1]));
    String shop = diagram(ctx, "shop/Class Diagram shop.oxd_ana");
    assertTrue(shop, shop.contains(s_ids[1]) && shop.contains(s_ids[2]));
    assertFalse(shop, shop.contains(s_ids[0]));
  }
}
