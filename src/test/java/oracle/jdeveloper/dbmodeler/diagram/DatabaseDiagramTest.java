/*
 * Drives a database diagram open in its editor. Each test first calls openDiagram, which starts
 * the modeler add-ins, makes a project in a temporary directory and opens a new .oxd_db diagram;
 * it leaves the directory, project, editor and node in fields that the helpers and checks read
 * afterwards. Shapes and edges come from the registry classes or from drops of offline database
 * objects. The tests check the offline tables, views, sequences and keys behind them, their files
 * under database/<schema>/ in the project directory, in-place edits and dialogs, migration, and
 * reopening after a save.
 */
package oracle.jdeveloper.dbmodeler.diagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigInteger;
import java.net.URL;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.dnd.DnDConstants;
import java.awt.geom.Point2D;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import oracle.bm.acmodel.InPlaceEditTest;
import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.ViewEvents;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.migration.Version;
import oracle.bm.migration.common.XMLUpgrade;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.util.alert.CWException;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ideimpl.DialogAnswers;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Sequence;
import oracle.javatools.db.Table;
import oracle.javatools.db.View;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.dropHandler.OfflineDBObjectDropDBHandler;
import oracle.jdeveloper.dbmodeler.diagram.redact.ColumnSignatureRedactor;
import oracle.jdeveloper.dbmodeler.diagram.redact.PropertyRedactor;
import oracle.jdeveloper.dbmodeler.diagram.registry.RDatabaseDiagramNode;
import oracle.jdeveloper.dbmodeler.diagram.registry.RDatabaseTable;
import oracle.jdeveloper.dbmodeler.diagram.registry.RDatabaseView;
import oracle.jdeveloper.dbmodeler.diagram.registry.RForeignKey;
import oracle.jdeveloper.dbmodeler.diagram.registry.RSequence;
import oracle.jdeveloper.dbmodeler.diagram.registry.RSynonym;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBForeignKeyEdge;
import oracle.jdeveloper.dbmodeler.util.parser.ColumnParser;
import oracle.jdeveloper.dbmodeler.util.parser.ConstraintParser;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBSequenceShape;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBSynonymShape;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBTableShape;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBViewShape;
import oracle.jdeveloper.dbmodeler.migration.DBDiagramMigrator;
import oracle.jdeveloper.dbmodeler.migration.ProjectMigratorHelper;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.browser.TableNode;
import oracle.jdeveloper.offlinedb.browser.ViewNode;

import org.junit.Test;

/** Jobs on a database diagram opened in its editor. */
public class DatabaseDiagramTest
{
  /**
   * Temporary directory holding the project file; object files are looked for under its database
   * folder.
   */
  private File m_dir;
  private Project m_project;
  /**
   * The open editor; element references are resolved against it to reach the database objects
   * behind shapes.
   */
  private AppContext m_editor;
  /**
   * The diagram's node, which the persistence tests save and reopen.
   */
  private Node m_node;

  /** A new database diagram file of a new project, open in its editor. */
  private BaseDiagram openDiagram() throws Exception
  {
    // The add-ins are initialized before the node is looked up; the assert below requires the
    // .oxd_db URL to yield a DBNode.
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new TMModelAddin().initialize();
    new oracle.jdeveloper.dbmodeler.addin.DBModelAddin().initialize();
    // This DBModelAddin is the one in this class's own package, distinct from the fully qualified
    // one above.
    new DBModelAddin().initialize();
    m_dir = Files.createTempDirectory("dbd").toFile();
    m_project = new Project(URLFactory.newFileURL(new File(m_dir, "App.jpr")));
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(m_project);
    // Project settings are ensured before their default location is read for the diagram's URL.
    ctx.ensureModelerProjectSettings();
    URL url = URLFactory.newURL(ctx.getDefaultLocation(), "Shop.oxd_db");
    Node node = NodeFactory.findOrCreate(url);
    assertTrue(node instanceof DBNode);
    // A null frame and a context of the project and node open the diagram's editor; its AppContext
    // gives the current diagram returned below.
    Editor editor = EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, node, null));
    m_node = node;
    m_editor = (AppContext)editor;
    return (BaseDiagram)m_editor.getCurrentDiagram();
  }

  @Test
  public void objectsCreatedOnTheDiagramAreInTheOfflineDatabase() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    OfflineDBObjectProvider provider = (OfflineDBObjectProvider)DBUtil.getProvider(m_project);
    RDatabaseDiagramNode[] kinds = { new RDatabaseTable(), new RDatabaseView(), new RSequence(), new RSynonym() };
    Class[] shapes = { DBTableShape.class, DBViewShape.class, DBSequenceShape.class, DBSynonymShape.class };
    for (int i = 0; i < kinds.length; i++)
    {
      // Each kind is created and added, and its shape class is matched by index, so the two arrays
      // must stay in the same order.
      DiagramNode shape = kinds[i].createNode(null, false, diagram);
      diagram.addShape(shape);
      assertEquals(shapes[i], shape.getClass());
      SchemaObject object = (SchemaObject)shape.getPrimaryElement().getElementReferenced(m_editor);
      // New objects are named after their type plus a counter: the first table is TABLE1, and its
      // file is then database/<schema>/TABLE1.table.xml.
      assertEquals(object.getType() + "1", object.getName());
      // The provider returns this same instance under the default schema, so the shape refers to
      // the stored object.
      assertSame(object, provider.getObject(object.getType(), provider.getDefaultSchema(), object.getName()));
      assertTrue(new File(m_dir, "database/" + object.getSchema().getName() + "/" + object.getName() + "."
                          + object.getType().toLowerCase() + ".xml").isFile());
    }
  }

  /** A new table shape whose table gets the typed column signatures, and a key if one is given. */
  private DiagramNode table(BaseDiagram diagram, String key, String... columns) throws Exception
  {
    DiagramNode shape = new RDatabaseTable().createNode(null, false, diagram);
    diagram.addShape(shape);
    OfflineDBObjectProvider provider = (OfflineDBObjectProvider)DBUtil.getProvider(m_project);
    Table table = (Table)shape.getPrimaryElement().getElementReferenced(m_editor);
    // Changes go onto a copy of the table, and updateObject then applies them to the stored table
    // in one step.
    Table copy = (Table)DBUtil.getCopy(table);
    for (String column : columns)
      ColumnParser.createFromString(provider, copy, column);
    // The key is a new constraint named PK; its signature, such as "DEPT_PK : DEPTNO", sets its
    // name and columns.
    if (key != null)
      ConstraintParser.updateFromString(provider, provider.getObjectFactory().newPKConstraint("PK", copy), key);
    provider.updateObject(table, copy);
    return shape;
  }

  @Test
  public void aForeignKeyDrawnBetweenTwoTablesReferencesTheTargetsKey() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    // Tables are named in creation order, so dept is TABLE1 and emp is TABLE2.
    DiagramNode dept = table(diagram, "DEPT_PK : DEPTNO", "DEPTNO : NUMBER(2)", "DNAME : VARCHAR2(14)");
    DiagramNode emp = table(diagram, null, "EMPNO : NUMBER(4)", "DEPTNO : NUMBER(2)");
    OfflineDBObjectProvider provider = (OfflineDBObjectProvider)DBUtil.getProvider(m_project);
    Table deptTable = (Table)dept.getPrimaryElement().getElementReferenced(m_editor);
    Table empTable = (Table)emp.getPrimaryElement().getElementReferenced(m_editor);

    // The edge runs from emp, the source, to dept, the target, giving a foreign key from EMP to
    // DEPT's key.
    DiagramEdge edge = new RForeignKey().createEdge(false, new RegisteredEdge.EdgeContext(diagram, null, (EdgeTargetElement)emp, (EdgeTargetElement)dept));
    assertTrue(edge instanceof DBForeignKeyEdge);

    PKConstraint pk = DBUtil.findPrimaryKey(provider, deptTable);
    assertEquals("DEPTNO", pk.getColumns()[0].getName());
    FKConstraint fk = (FKConstraint)edge.getPrimaryElement().getElementReferenced(m_editor);
    // The key name joins the source and target table names: TABLE2, then TABLE1, then FK.
    assertEquals("TABLE2_TABLE1_FK", fk.getName());
    assertSame(empTable, fk.getRelation());
    assertEquals(pk.getID(), fk.getReferenceID());
    assertEquals("the existing DEPTNO column is used", 2, empTable.getColumns().length);
    assertSame(empTable.getColumn("DEPTNO"), fk.getColumns()[0]);

    List fks = new ArrayList(), tables = new ArrayList();
    // Starting from DEPT, the lookup fills fks with the keys that reference it and tables with
    // their owning tables; the first of each must be this edge's key and emp.
    RDatabaseTable.findForeignKeyConnections(m_project, deptTable, false, fks, tables);
    assertEquals(edge.getPrimaryElement(), fks.get(0));
    assertEquals(emp.getPrimaryElement(), tables.get(0));
  }

  @Test
  public void aViewIsBuiltFromDroppedTablesAndColumns() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    DiagramNode dept = table(diagram, null, "DEPTNO : NUMBER(2)", "DNAME : VARCHAR2(14)");
    DiagramNode emp = table(diagram, null, "ENAME : VARCHAR2(10)");
    Table empTable = (Table)emp.getPrimaryElement().getElementReferenced(m_editor);
    DiagramNode viewShape = new RDatabaseView().createNode(null, false, diagram);
    diagram.addShape(viewShape);
    // The drop offers all of DEPT (TABLE1) and only the ENAME column of EMP (TABLE2).
    InfoMap[] dropped = { new InfoMap(dept.getPrimaryElement()), new InfoMap(DBERMaker.makeER(empTable.getColumn("ENAME"))) };
    assertEquals(DnDConstants.ACTION_COPY, new RDatabaseView().canAcceptList((DiagramElementContainer)viewShape, dropped, false));

    // Both tables land in the view's FROM list, while the select list starts with the single
    // dropped column, qualified by its table's name.
    assertTrue(new RDatabaseView().dropList(null, (DiagramElementContainer)viewShape, null, dropped, new Point2D.Float(), false, false, false));
    View view = (View)viewShape.getPrimaryElement().getElementReferenced(m_editor);
    assertEquals(2, view.getSQLQuery().getFromObjects().length);
    assertEquals("TABLE2.ENAME", view.getSQLQuery().getSelectObjects()[0].getExpression().getSQLText());
    assertTrue(new File(m_dir, "database/" + view.getSchema().getName() + "/VIEW1.view.xml").isFile());
  }

  @Test
  public void anOldDatabaseDiagramIsMigratedWithItsProject() throws Exception
  {
    openDiagram();
    URL old = URLFactory.newURL(IDEModelerProjectContext.getContextFor(m_project).getDefaultLocation(), "Old.oxd_db");
    // A bare diagram file with no version is written into the project's default location, where
    // migrating the project picks it up.
    new File(old.toURI()).getParentFile().mkdirs();
    Files.write(new File(old.toURI()).toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><diagram/>".getBytes("UTF-8"));
    assertEquals(null, XMLUpgrade.readVersions(old).get("DBDiagram"));

    // The project is described as older, at 0.0, so the diagram migrator runs and stamps the file
    // with version 1.1.
    new ProjectMigratorHelper(new DBDiagramMigrator()).migrate(
      new MigrationInfo[] { new MigrationInfo(m_project, "0.0", MigrationInfo.VERSION_OLDER) }, null);
    assertEquals(new Version("1.1"), XMLUpgrade.readVersions(old).get("DBDiagram"));
  }

  @Test
  public void aSavedDiagramReopensWithItsTables() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    table(diagram, null, "ID : NUMBER");
    // The node is marked dirty, saved and its editor closed, so the reopen below reads the diagram
    // back from the saved node.
    m_node.markDirty(true);
    m_node.save();
    EditorManager.getEditorManager().closeEditor((Editor)m_editor);

    AppContext again = (AppContext)EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, m_node, null));
    // The table shape is expected as the reopened diagram's first element.
    DiagramNode shape = (DiagramNode)again.getCurrentDiagram().getContents().getElement(0);
    assertTrue(shape instanceof DBTableShape);
    assertEquals("ID", ((Table)shape.getPrimaryElement().getElementReferenced(again)).getColumns()[0].getName());
  }

  @Test
  public void offlineTablesAndViewsDropOntoTheDiagram() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    OfflineDBObjectProvider provider = (OfflineDBObjectProvider)DBUtil.getProvider(m_project);
    // The objects are made straight in the provider under schema HR, with no shape on the diagram
    // yet.
    Schema schema = new Schema("HR");
    provider.createObject(provider.getObjectFactory().newTable("JOBS", schema), false);
    provider.createObject(provider.getObjectFactory().newView("JOB_LIST", schema), false);
    // TableNode and ViewNode wrap the stored objects as the dropped items.
    Object[] nodes = { new TableNode(provider.getObject("TABLE", schema, "JOBS")), new ViewNode(provider.getObject("VIEW", schema, "JOB_LIST")) };
    OfflineDBObjectDropDBHandler handler = new OfflineDBObjectDropDBHandler();
    assertTrue(handler.interested(null, nodes[0]) && handler.interested(null, nodes[1]));

    // processObjects turns the dropped nodes into element references in the same order, and these
    // become shapes placed from (10, 10).
    List ers = handler.processObjects(null, nodes);
    diagram.createShapesFromInfo(new InfoMap[] { new InfoMap((ElementReference)ers.get(0)), new InfoMap((ElementReference)ers.get(1)) },
                                 false, new Point2D.Float(10, 10));
    assertTrue(diagram.getShapeByReference((ElementReference)ers.get(0)) instanceof DBTableShape);
    assertTrue(diagram.getShapeByReference((ElementReference)ers.get(1)) instanceof DBViewShape);
  }

  /** The foreign key edges on the diagram. */
  private List fkEdges(oracle.bm.diagrammer.Diagram diagram)
  {
    // A new list is built on each call, so counts reflect the diagram's contents at that moment.
    List edges = new ArrayList();
    for (java.util.Iterator it = diagram.contents(); it.hasNext();)
    {
      Object e = it.next();
      if (e instanceof DBForeignKeyEdge)
        edges.add(e);
    }
    return edges;
  }

  /** An offline table of the given column signatures, with a key if one is given. */
  private Table offlineTable(OfflineDBObjectProvider provider, Schema schema, String name, String key, String... columns) throws Exception
  {
    // Unlike table, this builds the new table directly, with no copy, and creates it in the
    // provider; it returns the object the provider holds under that name.
    Table table = provider.getObjectFactory().newTable(name, schema);
    for (String column : columns)
      ColumnParser.createFromString(provider, table, column);
    if (key != null)
      ConstraintParser.updateFromString(provider, provider.getObjectFactory().newPKConstraint("PK", table), key);
    provider.createObject(table, false);
    return (Table)provider.getObject("TABLE", schema, name);
  }

  @Test
  public void relatedTablesDroppedShowTheirForeignKeyOnce() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    OfflineDBObjectProvider provider = (OfflineDBObjectProvider)DBUtil.getProvider(m_project);
    Schema schema = new Schema("HR");
    Table dept = offlineTable(provider, schema, "DEPT", "DEPT_PK : DEPTNO", "DEPTNO : NUMBER(2)");
    Table emp = offlineTable(provider, schema, "EMP", "EMP_PK : EMPNO", "EMPNO : NUMBER(4)", "DEPTNO : NUMBER(2)");
    Table bonus = offlineTable(provider, schema, "BONUS", null, "EMPNO : NUMBER(4)");
    // EMP references DEPT and BONUS references EMP, so the keys form a chain from BONUS to EMP to
    // DEPT.
    FKConstraint fk = RDatabaseTable.createForeignKey(provider, emp, dept, null);
    RDatabaseTable.createForeignKey(provider, bonus, emp, null);

    OfflineDBObjectDropDBHandler handler = new OfflineDBObjectDropDBHandler();
    // Dropping DEPT and EMP together must draw the key between them once, from the EMP shape to
    // the DEPT shape.
    List ers = handler.processObjects(null, new Object[] { new TableNode(dept), new TableNode(emp) });
    diagram.createShapesFromInfo(new InfoMap[] { new InfoMap((ElementReference)ers.get(0)), new InfoMap((ElementReference)ers.get(1)) },
                                 false, new Point2D.Float(10, 10));
    assertEquals(1, fkEdges(diagram).size());
    DiagramEdge edge = (DiagramEdge)fkEdges(diagram).get(0);
    assertEquals(DBERMaker.makeER(fk), edge.getPrimaryElement());
    assertSame(diagram.getShapeByReference(DBERMaker.makeER(emp)), edge.getSrcNode());
    assertSame(diagram.getShapeByReference(DBERMaker.makeER(dept)), edge.getDstNode());

    // dropped after the table it references
    List bonusEr = handler.processObjects(null, new Object[] { new TableNode(bonus) });
    diagram.createShapesFromInfo(new InfoMap[] { new InfoMap((ElementReference)bonusEr.get(0)) }, false, new Point2D.Float(300, 10));
    // BONUS's key to the EMP shape already on the diagram is drawn on its own drop, making two
    // edges.
    assertEquals(2, fkEdges(diagram).size());

    m_node.markDirty(true);
    m_node.save();
    EditorManager.getEditorManager().closeEditor((Editor)m_editor);
    // Saving, closing and reopening must keep both edges; m_editor and diagram are replaced by the
    // reopened ones.
    m_editor = (AppContext)EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, m_node, null));
    diagram = (BaseDiagram)m_editor.getCurrentDiagram();
    assertEquals(2, fkEdges(diagram).size());

    // drawn from the palette, from BONUS to DEPT
    DiagramEdge drawn = new RForeignKey().createEdge(false, new RegisteredEdge.EdgeContext(diagram, null,
      (EdgeTargetElement)diagram.getShapeByReference(DBERMaker.makeER(bonus)), (EdgeTargetElement)diagram.getShapeByReference(DBERMaker.makeER(dept))));
    // The edge is added only if createEdge left it without a parent, so the count below holds
    // either way.
    if (drawn.getParentDiagramElement() == null)
      diagram.addShape(drawn);
    // The new key from BONUS to DEPT makes the third edge.
    assertEquals(3, fkEdges(diagram).size());
  }

  @Test
  public void aColumnTypedInPlaceOnATableJoinsItAndABadOneIsRefused() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    DiagramNode shape = table(diagram, null);
    // A new redactor is made for each edit: the first creates a column on the table, and the
    // second edits the existing SAL column.
    ColumnSignatureRedactor redactor = new ColumnSignatureRedactor((CmnAppContext)m_editor, m_editor.getCurrentView());
    redactor.createNewObject(shape.getPrimaryElement(), null);
    redactor.startRedact();
    redactor.getComponent().setText("SAL : NUMBER(7,2)");
    // endRedact returns true when the typed signature is taken; the stored signature then reads
    // back with a leading space.
    assertTrue(redactor.endRedact());
    OfflineDBObjectProvider provider = (OfflineDBObjectProvider)DBUtil.getProvider(m_project);
    Table table = (Table)shape.getPrimaryElement().getElementReferenced(m_editor);
    assertEquals(" SAL : NUMBER(7,2)", ColumnParser.getSignatureText(provider, table.getColumn("SAL"), false));

    redactor = new ColumnSignatureRedactor((CmnAppContext)m_editor, m_editor.getCurrentView());
    redactor.setObject(shape.getPrimaryElement(), DBERMaker.makeER(table.getColumn("SAL")));
    redactor.startRedact();
    redactor.getComponent().setText("SAL : NOSUCHTYPE");
    try
    {
      // A type the parser cannot resolve makes endRedact throw CWException, and the SAL column
      // keeps its earlier type.
      redactor.endRedact();
      fail();
    }
    catch (CWException e)
    {
      assertEquals("The column description \"NOSUCHTYPE\" could not be resolved", e.getMessage());
    }
    assertEquals(" SAL : NUMBER(7,2)", ColumnParser.getSignatureText(provider, table.getColumn("SAL"), false));
  }

  /**
   * A column named as one the table has, typed in the selected table shape's empty column row, is
   * refused with the validation's message; the editor stays open and the table file is unchanged.
   */
  @Test
  public void aDuplicateColumnTypedInPlaceIsRefused() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    DiagramNode shape = table(diagram, null, "TITLE : VARCHAR2(20)");
    Table table = (Table)shape.getPrimaryElement().getElementReferenced(m_editor);
    File file = new File(m_dir, "database/" + table.getSchema().getName() + "/" + table.getName() + ".table.xml");
    // The table file's text is read before the edit, so the refused edit can be shown to leave it
    // unchanged.
    String saved = new String(Files.readAllBytes(file.toPath()), "UTF-8");
    BaseDiagramView view = (BaseDiagramView)m_editor.getCurrentView();
    // The drawing panel is given a size before clicks at the shape's coordinates are sent to it.
    view.getDrawingPanel().setSize(500, 400);
    Rectangle2D.Float at = shape.getExtent(new Rectangle2D.Float());
    InPlaceEditTest.click(view, at.x + at.width / 2, at.y + 5, 1);  // on its header
    // Row 1 of the columns list is the empty row after TITLE, which opens an editor for a new
    // column.
    InPlaceEditTest.clickSlot(view, shape, "attributesOfClass", 1);
    String[] seen = new String[1];
    // The answer reads the error dialog's message from its text area and closes the dialog with
    // OK.
    DialogAnswers answers = new DialogAnswers(d -> {
      seen[0] = ((JTextArea)DialogAnswers.find(d, JOptionPane.class, null).getMessage()).getText();
      return "OK";
    });
    InPlaceEditTest.type(view, "TITLE : NUMBER");
    InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    assertTrue(answers.finish());
    assertEquals("Column TITLE occurs twice", seen[0]);
    assertEquals("the editor stays open", 1, ((Container)view.getDrawingPanel()).getComponentCount());
    // The model keeps the single TITLE column, and the file text matches what was read before.
    assertEquals(1, table.getColumns().length);
    assertEquals(saved, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
  }

  private PropertyRedactor sequenceProperty(DiagramNode shape, int index, String text) throws Exception
  {
    // The slot index picks which sequence property is edited; the shape's own element is both the
    // owner and the edited object.
    PropertyRedactor redactor = new PropertyRedactor((CmnAppContext)m_editor, m_editor.getCurrentView());
    redactor.setSlotIndex(index);
    redactor.setObject(shape.getPrimaryElement(), shape.getPrimaryElement());
    redactor.startRedact();
    redactor.getComponent().setText(text);
    // Returns with the text typed but not yet committed, so the caller calls endRedact and sees
    // whether it is refused.
    return redactor;
  }

  @Test
  public void aSequencePropertyTypedInPlaceIsKeptAndANonNumberRefused() throws Exception
  {
    BaseDiagram diagram = openDiagram();
    DiagramNode shape = new RSequence().createNode(null, false, diagram);
    diagram.addShape(shape);
    // Slot 0 is Increment By: "5" is stored as the BigInteger 5.
    assertTrue(sequenceProperty(shape, 0, "5").endRedact());
    Sequence seq = (Sequence)shape.getPrimaryElement().getElementReferenced(m_editor);
    assertEquals(BigInteger.valueOf(5), seq.getIncrementBy());
    try
    {
      // Slot 1 is Start With, as the message names it; "ten" is not a number, so it is refused and
      // Start With stays null.
      sequenceProperty(shape, 1, "ten").endRedact();
      fail();
    }
    catch (CWException e)
    {
      assertEquals("\"ten\" is not a valid value for the sequence property Start With", e.getMessage());
    }
    assertEquals(null, seq.getStartWith());
  }

  @Test
  public void theNewDatabaseDiagramWizardMakesAndSavesTheDiagram() throws Exception
  {
    openDiagram();
    DBModelWizard wizard = new DBModelWizard()
    {
      // Overridden to return the name without showing the wizard's dialog.
      protected String doModelDialog(Project project, Frame frame, String title, String pkg, String model, URL base, boolean importing)
      {
        return "Orders";   // the name typed in the wizard's dialog
      }
    };
    // The project is made active before the wizard is invoked.
    Ide.setActiveProject(m_project);
    assertTrue(wizard.invoke(new Context(null, m_project, null, null)));
    // The diagram file is named after the returned name plus .oxd_db; it must be written to disk
    // and found as a DBNode.
    assertTrue(wizard.getDiagramURL().getPath().endsWith("/Orders.oxd_db"));
    assertTrue(new File(wizard.getDiagramURL().toURI()).isFile());
    assertTrue(NodeFactory.find(wizard.getDiagramURL()) instanceof DBNode);
  }

  /** In the table's Properties: renames the column DEPTNO in the table's text, adds the columns given, then OK. */
  private static Function<Container, String> renameDeptno(String name, String... added)
  {
    // Edits the table's XML in the dialog's text area: every quoted DEPTNO becomes the new name,
    // and each added name becomes a NUMBER column before the closing table tag. For example,
    // renameDeptno("DEPT_NO", "LOC") yields name="DEPT_NO" and one new LOC column.
    return d -> {
      JTextArea xml = DialogAnswers.find(d, JTextArea.class, null);
      String columns = "";
      for (String column : added)
        columns += "<column name=\"" + column + "\"><datatype name=\"NUMBER\"/></column>";
      xml.setText(xml.getText().replace("\"DEPTNO\"", "\"" + name + "\"").replace("</table>", columns + "</table>"));
      return "OK";
    };
  }

  @Test
  public void theTablesPropertiesRefuseAnInvalidColumnNameAndStayOpen() throws Exception
  {
    IdeAction properties = IdeAction.get(56, null, "Properties...", null, null, null, null, true);  // Edit > Properties...
    BaseDiagram diagram = openDiagram();
    // The quoted column name keeps its space and case, as Loc Name.
    DiagramNode shape = table(diagram, null, "DEPTNO : NUMBER(2)", "\"Loc Name\" : VARCHAR2(13)");
    Rectangle2D.Float at = shape.getExtent(new Rectangle2D.Float());
    // Clicking the header selects the table, which enables Properties for the context.
    ViewEvents.click((BaseDiagramView)m_editor.getCurrentView(), at.getCenterX(), at.getY() + 5);  // on its header
    Context context = new Context(null, m_project, m_node, null);
    properties.updateAction(context);
    assertTrue(properties.isEnabled());

    String[] seen = new String[2];
    // The three answers take the dialogs in order: the properties dialog gets a bad name and OK,
    // the error message is read and dismissed, and the properties dialog, shown again with the
    // typed text, is read and cancelled.
    DialogAnswers answers = new DialogAnswers(
      renameDeptno("BAD NAME!"),
      d -> {
        seen[0] = (String)DialogAnswers.find(d, JOptionPane.class, null).getMessage();
        return "OK";
      },
      d -> {
        seen[1] = DialogAnswers.find(d, JTextArea.class, null).getText();
        return "Cancel";
      });
    properties.performAction(context);
    assertTrue(answers.finish());
    assertEquals("BAD NAME! is not a valid name for an object of type Column", seen[0]);
    assertTrue("the dialog stays open with the text typed", seen[1].contains("\"BAD NAME!\""));
    Table table = (Table)shape.getPrimaryElement().getElementReferenced(m_editor);
    // After the cancel, both the model and its file still hold DEPTNO.
    assertEquals("DEPTNO", table.getColumns()[0].getName());
    assertTrue(new String(Files.readAllBytes(new File(m_dir, "database/" + table.getSchema().getName() + "/" + table.getName()
                                                      + ".table.xml").toPath()), "UTF-8").contains("\"DEPTNO\""));

    // a valid name is taken; the name first given in quotes stays valid; the shape shows the columns at once, grown to hold them
    answers = new DialogAnswers(renameDeptno("DEPT_NO", "LOC", "SAL", "COMM", "MGR"));
    // This round answers one dialog: the rename to DEPT_NO and the four added columns are
    // accepted.
    properties.performAction(context);
    assertTrue(answers.finish());
    assertEquals("DEPT_NO", table.getColumns()[0].getName());
    // Loc Name, given in quotes when it was made, is still accepted in the rewritten text.
    assertEquals("Loc Name", table.getColumns()[1].getName());
    Component panel = m_editor.getCurrentView().getDrawingPanel();
    panel.setSize(500, 400);
    // Painting into an image lays the shape out, so the list's rows and extent can be read.
    panel.paint(new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
    ListShape columns = (ListShape)((DBTableShape)shape).getShape("attributesOfClass");
    assertEquals("  DEPT_NO : NUMBER(2)", columns.getName(0));
    // Rows run DEPT_NO, Loc Name, LOC, SAL, COMM, MGR, so MGR is row 5; each row is shown with two
    // leading spaces.
    assertEquals("  MGR : NUMBER", columns.getName(5));
    assertTrue(shape.getExtent(new Rectangle2D.Float()).height > at.height);
    // The list's height matches its natural size, so it has grown to hold all six rows; at holds
    // the extent from before the edit.
    assertEquals(columns.calcNaturalSize(new MRDimension()).height, columns.getExtent(new Rectangle2D.Float()).height, 0.01f);
  }
}
