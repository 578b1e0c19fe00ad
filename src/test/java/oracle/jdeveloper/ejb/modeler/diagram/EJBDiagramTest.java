package oracle.jdeveloper.ejb.modeler.diagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.bm.common.BaseDiagram;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.data.InfoSet;
import oracle.bm.jcm.JavaClassDiagramFixture;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.jdeveloper.ejb.modeler.diagram.dropHandler.EJB30DropHandler;
import oracle.bm.meta.MetaElementFetcher;
import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.modeler.EJBConstants;
import oracle.jdeveloper.ejb.modeler.EJBUtil;
import oracle.jdeveloper.ejb.modeler.diagram.redact.EJBMethodSignatureRedactor;
import oracle.jdeveloper.ejb.modeler.diagram.redact.EJBPropertySignatureRedactor;
import oracle.jdeveloper.ejb.modeler.diagram.registry.RBaseEJB;
import oracle.jdeveloper.ejb.modeler.diagram.registry.REJBAssociation;
import oracle.jdeveloper.ejb.modeler.diagram.shape.TMEJB;
import oracle.jdeveloper.ejb.modeler.diagram.shape.TMEJBRelationship;
import oracle.jdeveloper.ejb.modeler.metamodel.MMSessionEJB;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.javatools.db.Column;
import oracle.javatools.db.Schema;
import oracle.javatools.db.Table;
import oracle.javatools.db.datatypes.DataTypeUsage;
import oracle.jdeveloper.cm.dt.browser.jdbc.RelationNode;
import oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB20Handler;
import oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB20TopLinkHandler;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import java.awt.Container;
import java.util.function.Function;

import oracle.ideimpl.DialogAnswers;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;

import java.lang.reflect.Method;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.jdeveloper.ejb.modeler.diagram.registry.REJBDataSlot;
import oracle.jdeveloper.ejb.modeler.diagram.registry.REJBMethodDataSlot;

import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import oracle.bm.acmodel.ClassDiagramEdgesTest;
import oracle.bm.acmodel.InPlaceEditTest;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.ViewEvents;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.jdeveloper.xml.j2ee.DescriptorNode;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ideimpl.ReopenTest;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/** Jobs on an EJB diagram open in its editor. */
public class EJBDiagramTest extends EJBTestBase
{
  @Test
  public void bothAddinsLoad()
  {
    loadAddins();
    RegisteredDiagramAddin ejb = DiagramRoot.getRegisteredDiagramAddin("oxd_ejb");
    assertEquals(EJBNode.class, ejb.getComponent("navigatorNode"));
    assertEquals(EJBAppContext.class, ejb.getComponent("applicationContextForDiagram"));
    assertTrue(ejb.getRegisteredElement(EJBConstants.EJB_SESSION_BEAN) instanceof RBaseEJB.Session);
    assertTrue(ejb.getRegisteredElement("EJBRelationship$RAss1MD") instanceof REJBAssociation.RAss1MD);
    assertTrue(MetaElementFetcher.existsMetaElement(MMSessionEJB.TYPE$));
  }

  private static String rows(DiagramNode bean, String compartment)
  {
    return ((InfoSet)((ListShape)((TMEJB)bean).getShape(compartment)).getDisplayProperty("List Shape Entries")).toString();
  }

  @Test
  public void aSessionBeanWithAFieldAndAMethodTypedInPlaceIsKeptBesideEjbJar() throws Exception
  {
    BaseDiagram diagram = openDiagram(2);
    DiagramNode bean = add(diagram, new RBaseEJB.Session());
    assertEquals("SessionBean1", engine(bean).getEjbName());

    EJBPropertySignatureRedactor field = new EJBPropertySignatureRedactor(context(), view());
    field.createNewObject(bean.getPrimaryElement(), null);
    field.startRedact();
    field.getComponent().setText("customer : String");
    assertTrue(field.endRedact());

    EJBMethodSignatureRedactor method = new EJBMethodSignatureRedactor(context(), view(), false);
    method.createNewObject(bean.getPrimaryElement(), null);
    method.startRedact();
    method.getComponent().setText("greet(String who) : String");
    assertTrue(method.endRedact());

    String xml = members();
    assertTrue(xml, xml.contains("<field-name>customer</field-name>"));
    assertTrue(xml, xml.contains("<method-name>greet</method-name>"));
    assertTrue(xml, xml.contains("class-mask=\"8\""));
    assertTrue(rows(bean, "propertiesOfClass"), rows(bean, "propertiesOfClass").contains("customer"));
    assertTrue(rows(bean, "externalOperations"), rows(bean, "externalOperations").contains("greet (String who) : String {Local}"));
  }

  @Test
  public void anEjb30MethodTypedInPlaceShowsItsLocalInterface() throws Exception
  {
    BaseDiagram diagram = openDiagram(4);
    DiagramNode bean = add(diagram, new RBaseEJB.Session());
    EJBMethodSignatureRedactor method = new EJBMethodSignatureRedactor(context(), view(), false);
    method.createNewObject(bean.getPrimaryElement(), null);
    method.startRedact();
    method.getComponent().setText("ping() : void");
    assertTrue(method.endRedact());
    assertTrue(rows(bean, "externalOperations"), rows(bean, "externalOperations").contains("ping () : void {Local}"));
  }

  @Test
  public void aRelationshipDrawnBetweenTwoEntityBeansIsInEjbJar() throws Exception
  {
    BaseDiagram diagram = openDiagram(2);
    DiagramNode dept = add(diagram, new RBaseEJB.Entity());
    DiagramNode emp = add(diagram, new RBaseEJB.Entity());
    DiagramEdge edge = new REJBAssociation.RAss1M().createEdge(null, false, diagram, (EdgeTargetElement)dept, (EdgeTargetElement)emp);
    diagram.addShape(edge);
    assertTrue(edge instanceof TMEJBRelationship);
    String xml = ejbJar();
    assertTrue(xml, xml.contains("<ejb-relation-name>EntityBean1 - EntityBean2</ejb-relation-name>"));
    assertTrue(xml, xml.contains("<multiplicity>Many</multiplicity>"));

    // taken off the diagram, the refresh of the diagram draws it again
    diagram.removeShape(edge);
    assertTrue(!diagram.contains(edge.getPrimaryElement()));
    EJBUtil.ejbRefresh(diagram);
    assertTrue(diagram.getShapeByReference(edge.getPrimaryElement()) instanceof TMEJBRelationship);
  }

  @Test
  public void aDroppedTableMakesAnEntityBeanWithTopLinkPersistence() throws Exception
  {
    BaseDiagram diagram = openDiagram(-1);
    Table table = new Table("EMP_DETAILS", new Schema("HR"));
    Column id = new Column("EMP_NO");
    id.setDataTypeUsage(new DataTypeUsage("NUMBER"));
    table.addColumn(id);
    table.addColumn(new Column("NAME"));
    Object[] dropped = { new RelationNode(null, table) };

    TableDropEJB20TopLinkHandler handler = new TableDropEJB20TopLinkHandler();
    assertTrue(handler.interested(view(), dropped[0]));
    List ers = handler.processObjects(view(), dropped);
    diagram.createShapesFromInfo(new InfoMap[] { new InfoMap((ElementReference)ers.get(0)) }, false, new Point2D.Float(10, 10));
    DiagramNode bean = (DiagramNode)diagram.getShapeByReference((ElementReference)ers.get(0));
    assertTrue(bean instanceof TMEJB);
    assertEquals("EmpDetails", engine(bean).getEjbName());

    String xml = ejbJar();
    assertTrue(xml, xml.contains("ejb-jar_2_0.dtd"));
    assertTrue(xml, xml.contains("<field-name>empNo</field-name>"));
    assertTrue(members(), members().contains("type=\"java.math.BigDecimal\""));
    assertTrue(xml, xml.contains("<cmp-field"));
    // the module now persists through TopLink: only the TopLink variant is offered
    assertTrue(handler.isAvailable(DropHandler.s_AVAILABILITY_PROJECT_TS, view()));
    assertTrue(!new TableDropEJB20Handler().isAvailable(DropHandler.s_AVAILABILITY_PROJECT_TS, view()));
  }

  @Test
  public void theOptionsPanelsOfEachKindBuild()
  {
    loadAddins();
    RegisteredDiagramAddin ejb = DiagramRoot.getRegisteredDiagramAddin("oxd_ejb");
    for (String kind : new String[] { EJBConstants.EJB_SESSION_BEAN, EJBConstants.EJB_ENTITY_BEAN, EJBConstants.EJB_MESSAGE_BEAN,
                                      EJBConstants.EJB_RELATIONSHIP, EJBConstants.EJB_REF })
    {
      TabbedPanelContentHandler ui = (TabbedPanelContentHandler)((RegisteredShape)ejb.getRegisteredElement(kind)).getPreferencesUI(ejb, kind, kind);
      JPanel panel = (JPanel)((GenericPanelContentHandler)ui.getSubHandlers()[0]).getPanel();
      assertTrue(kind, panel.getComponentCount() > 0);
    }
  }

  @Test
  public void aSavedDiagramReopensWithItsBeans() throws Exception
  {
    BaseDiagram diagram = openDiagram(3);
    DiagramNode bean = add(diagram, new RBaseEJB.Message());
    m_node.markDirty(true);
    m_node.save();
    EditorManager.getEditorManager().closeEditor((Editor)m_editor);

    AppContext again = (AppContext)EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, m_node, null));
    DiagramNode shape = (DiagramNode)again.getCurrentDiagram().getShapeByReference(bean.getPrimaryElement());
    assertTrue(shape instanceof TMEJB);
    assertEquals("MessageDrivenBean1", ((EjbEngine)shape.getPrimaryElement().getElementReferenced(again)).getEjbName());
  }

  @Test
  public void aMethodIsMadeRemoteFromItsContextMenu() throws Exception
  {
    BaseDiagram diagram = openDiagram(2);
    DiagramNode bean = add(diagram, new RBaseEJB.Session());
    EJBMethodSignatureRedactor method = new EJBMethodSignatureRedactor(context(), view(), false);
    method.createNewObject(bean.getPrimaryElement(), null);
    method.startRedact();
    method.getComponent().setText("ping() : void");
    assertTrue(method.endRedact());
    ((TMEJB)bean).defaultSize(true, true);
    ((TMEJB)bean).layoutContents();
    CmdUIItem item = new CmdUIItem(null, m_editor, view(), ((ListShape)((TMEJB)bean).getShape("externalOperations")).getSlot(0));

    REJBMethodDataSlot slot = new REJBMethodDataSlot();
    // called past the alert of a failed command, so that a failure shows here rather than in a dialog
    Method update = CmdUIReceiver.Checked.class.getDeclaredMethod("onCheckedUpdateCmdUIEvent", CmdUIItem.class);
    Method run = CmdUIReceiver.Checked.class.getDeclaredMethod("onCheckedCmdUIEvent", CmdUIItem.class);
    update.setAccessible(true);
    run.setAccessible(true);
    CmdUIReceiver local = slot.getReceiverForKey(Integer.valueOf(REJBDataSlot.ACT_MAKELOCAL.getCommandId()));
    CmdUIReceiver remote = slot.getReceiverForKey(Integer.valueOf(REJBDataSlot.ACT_MAKEREMOTE.getCommandId()));
    assertEquals(CmdUIReceiver.Result.SELECTED, update.invoke(local, item));
    assertEquals(CmdUIReceiver.Result.ENABLED, update.invoke(remote, item));
    run.invoke(remote, item);
    assertTrue(members(), members().contains("class-mask=\"10\""));
    assertTrue(rows(bean, "externalOperations"), rows(bean, "externalOperations").contains("ping () : void {Local, Remote}"));
  }

  /** Job: a Message Driven Bean from the palette, renamed in place, then a second one: each is its own bean in ejb-jar.xml and on the diagram, after Save All and a new start. */
  @Test
  public void aNewBeanAfterARenamedOneIsItsOwn() throws Exception
  {
    openDiagram(3);
    BaseDiagramView view = (BaseDiagramView)view();
    view.getDrawingPanel().setSize(500, 400);
    ViewEvents.palette("oxd_ejb", EJBConstants.EJB_MESSAGE_BEAN);
    InPlaceEditTest.click(view, 80, 80, 1);
    InPlaceEditTest.type(view, "AuditMDB");
    InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    ViewEvents.palette("oxd_ejb", EJBConstants.EJB_MESSAGE_BEAN);
    InPlaceEditTest.click(view, 380, 80, 1);
    InPlaceEditTest.click(view, 450, 350, 1);

    AppContext again = (AppContext)ClassDiagramEdgesTest.saveAndReopen((Editor)m_editor);
    Set<String> names = new TreeSet<String>();
    for (Iterator i = again.getCurrentDiagram().getShapeSet().shapes(TMEJB.class); i.hasNext();)
      names.add(((EjbEngine)((DiagramNode)i.next()).getPrimaryElement().getElementReferenced(again)).getEjbName());
    assertEquals("[AuditMDB, MessageDrivenBean2]", names.toString());
    assertTrue(ejbJar(), ejbJar().contains("<ejb-class>MessageDrivenBean2Bean</ejb-class>"));
  }

  /**
   * Job: on an EJB 2.1 diagram, a Session, an Entity and a Message Driven Bean from the palette,
   * then Save All: ejb-jar.xml holds each with the elements its kind requires, in the schema's order
   * (a session bean had no session-type and transaction-type, and its local interfaces after ejb-class).
   */
  @Test
  public void eachBeanFromThePaletteHasItsRequiredElementsInOrder() throws Exception
  {
    openDiagram(3);
    BaseDiagramView view = (BaseDiagramView)view();
    view.getDrawingPanel().setSize(500, 400);
    String[] kinds = { EJBConstants.EJB_SESSION_BEAN, EJBConstants.EJB_ENTITY_BEAN, EJBConstants.EJB_MESSAGE_BEAN };
    for (int i = 0; i < kinds.length; i++)
    {
      ViewEvents.palette("oxd_ejb", kinds[i]);
      InPlaceEditTest.click(view, 20 + 160 * i, 80, 1);
      InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    }
    ActivityDiagramTest.saveAll();
    assertEquals("session: ejb-name local-home local ejb-class session-type transaction-type\n"
                 + "entity: ejb-name local-home local ejb-class persistence-type prim-key-class reentrant\n"
                 + "message-driven: ejb-name ejb-class transaction-type\n", beans(module().getEjbJar().getFile()));
    assertTrue(ejbJar(), ejbJar().contains("<reentrant>false</reentrant>"));
  }

  /**
   * Job: on an EJB 2.1 diagram, an Entity Bean from the palette given a field and a method typed in place,
   * then Save All: ejb-jar.xml is valid against the EJB 2.1 schema (the field's type and accessors, and the
   * method, were written into it where the schema has no place for them), and a new start on the
   * folder shows the bean with its field and method.
   */
  @Test
  public void aBeansFieldAndMethodLeaveEjbJarValidAndAreBackInANewStart() throws Exception
  {
    openDiagram(3);
    BaseDiagramView view = (BaseDiagramView)view();
    view.getDrawingPanel().setSize(500, 400);
    ViewEvents.palette("oxd_ejb", EJBConstants.EJB_ENTITY_BEAN);
    InPlaceEditTest.click(view, 20, 80, 1);
    InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    DiagramNode bean = (DiagramNode)view.getDoc().getContents().getLastElement();
    InPlaceEditTest.clickSlot(view, bean, "propertiesOfClass", 0);
    InPlaceEditTest.type(view, "customer : String");
    InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    // a click selects the method row, the next edits it
    InPlaceEditTest.clickSlot(view, bean, "externalOperations", 0);
    InPlaceEditTest.clickSlot(view, bean, "externalOperations", 0);
    InPlaceEditTest.type(view, "total(int qty) : double");
    InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    ActivityDiagramTest.saveAll();
    assertEquals(List.of(), errors(module().getEjbJar().getFile()));
    assertEquals(0, ReopenTest.run(EJBDiagramTest.class.getName(), m_dir.getPath()));
  }

  /**
   * Job: on an EJB 2.1 diagram, an Entity and a Session Bean from the palette, fields typed in place on
   * each, one of the entity's then retyped, and Save All: the entity's fields are its CMP fields on its
   * local interface (ejb-jar.xml still valid), the session's field is not, and a new start shows them so.
   */
  @Test
  public void fieldsTypedOnAnEntityBeanAreItsCmpFields() throws Exception
  {
    openDiagram(3);
    BaseDiagramView view = (BaseDiagramView)view();
    view.getDrawingPanel().setSize(500, 400);
    String[] kinds = { EJBConstants.EJB_ENTITY_BEAN, EJBConstants.EJB_SESSION_BEAN };
    String[] fields = { "email : String", "note : int" };
    DiagramNode[] beans = new DiagramNode[2];
    for (int i = 0; i < 2; i++)
    {
      ViewEvents.palette("oxd_ejb", kinds[i]);
      InPlaceEditTest.click(view, 20 + 240 * i, 80, 1);
      InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
      beans[i] = (DiagramNode)view.getDoc().getContents().getLastElement();
      InPlaceEditTest.clickSlot(view, beans[i], "propertiesOfClass", 0);
      InPlaceEditTest.type(view, fields[i]);
      InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    }
    // a click selects the entity's field, the next edits it
    InPlaceEditTest.clickSlot(view, beans[0], "propertiesOfClass", 0);
    InPlaceEditTest.clickSlot(view, beans[0], "propertiesOfClass", 0);
    InPlaceEditTest.type(view, "mail : String");
    InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    ActivityDiagramTest.saveAll();
    assertEquals(List.of(), errors(module().getEjbJar().getFile()));
    assertTrue(ejbJar(), ejbJar().replaceAll("\\s", "").contains("<reentrant>false</reentrant><cmp-field><field-name>mail</field-name></cmp-field></entity>"));
    assertEquals(0, ReopenTest.run(EJBDiagramTest.class.getName(), m_dir.getPath(), "+ mail  : String {Local ,CmpField}", "+ note  : int {Local}"));
  }

  /**
   * Job: on an EJB 2.1 diagram, an Entity Bean from the palette named "1 bad" in place, its field row cleared,
   * then typed "9 bad : int", fields "owner : String" and "total : String" typed on it, the row total edited
   * to "owner : int", then to "total : int", and Save All: each bad name is refused with its alert, the bean
   * keeps its name and has the fields owner and total : int once each in ejb-jar.xml, valid against its schema,
   * and after a new start.
   */
  @Test
  public void namesEjbJarCannotHoldAreRefused() throws Exception
  {
    openDiagram(3);
    BaseDiagramView view = (BaseDiagramView)view();
    view.getDrawingPanel().setSize(500, 400);
    List<String> seen = new ArrayList<String>();
    Function<Container, String> ok = d -> seen.add(DialogAnswers.find(d, JTextArea.class, null).getText()) ? "OK" : null;
    DialogAnswers answers = new DialogAnswers(ok, ok, ok, ok);
    ViewEvents.palette("oxd_ejb", EJBConstants.EJB_ENTITY_BEAN);
    InPlaceEditTest.click(view, 20, 80, 1);
    InPlaceEditTest.type(view, "1 bad");
    InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    InPlaceEditTest.key(view, KeyEvent.VK_ESCAPE);
    DiagramNode bean = (DiagramNode)view.getDoc().getContents().getLastElement();
    for (String field : new String[] { "", "9 bad : int" })
    {
      InPlaceEditTest.clickSlot(view, bean, "propertiesOfClass", 0);
      InPlaceEditTest.key(view, KeyEvent.VK_BACK_SPACE);
      InPlaceEditTest.type(view, field);
      InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
      InPlaceEditTest.key(view, KeyEvent.VK_ESCAPE);
    }
    Rectangle2D.Float at = bean.getExtent(new Rectangle2D.Float());
    for (String field : new String[] { "owner : String", "total : String" })
    {
      InPlaceEditTest.click(view, at.x + at.width / 2, at.y + 5, 1);  // on its header, to show its empty row
      InPlaceEditTest.clickSlot(view, bean, "propertiesOfClass", engine(bean).getFields().length);
      InPlaceEditTest.type(view, field);
      InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    }
    // a click selects the row total, the next edits it; after Escape it is still selected
    InPlaceEditTest.clickSlot(view, bean, "propertiesOfClass", 1);
    InPlaceEditTest.clickSlot(view, bean, "propertiesOfClass", 1);
    InPlaceEditTest.type(view, "owner : int");
    InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    assertEquals("the editor stays open", 1, ((Container)view.getDrawingPanel()).getComponentCount());
    InPlaceEditTest.key(view, KeyEvent.VK_ESCAPE);
    InPlaceEditTest.clickSlot(view, bean, "propertiesOfClass", 1);
    InPlaceEditTest.type(view, "total : int");
    InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    assertTrue(seen.toString(), answers.finish() && seen.get(0).startsWith("The name of the EJB cannot be set to '1 bad'")
               && seen.get(1).contains("cannot have a field  :") && seen.get(2).contains("cannot have a field 9:")
               && seen.get(3).contains("already has a field owner"));
    ActivityDiagramTest.saveAll();
    assertEquals(List.of(), errors(module().getEjbJar().getFile()));
    assertEquals("EntityBean1", engine(bean).getEjbName());
    assertTrue(ejbJar(), ejbJar().replaceAll("\\s", "").contains("<cmp-field><field-name>owner</field-name></cmp-field><cmp-field><field-name>total</field-name></cmp-field></entity>"));
    assertEquals(0, ReopenTest.run(EJBDiagramTest.class.getName(), m_dir.getPath(), "+ owner  : String {Local ,CmpField}", "+ total  : int {Local ,CmpField}"));
  }

  /**
   * Job: an EJB 3.0 diagram showing the session bean of the annotated class shop.Cart, whose class is then
   * renamed Basket in place on a Java class diagram of the project: the bean's shape follows the class and
   * shows the bean Basket.
   */
  @Test
  public void aBeanFollowsItsClassRenamedInPlaceOnAJavaClassDiagram() throws Exception
  {
    JavaClassDiagramFixture java = new JavaClassDiagramFixture(
      "shop/Cart.java", "package shop;\n\nimport javax.ejb.Stateless;\n\n@Stateless\npublic class Cart\n{\n}\n");
    loadAddins();
    m_project = java.m_project;
    m_node = NodeFactory.findOrCreate(URLFactory.newURL(IDEModelerProjectContext.getContextFor(m_project).getDefaultLocation(), "model/Beans.oxd_ejb"));
    m_editor = (AppContext)EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, m_node, null));
    Object[] dropped = { NodeFactory.findOrCreate(URLFactory.newFileURL(new File(java.m_src, "shop/Cart.java"))) };
    EJB30DropHandler handler = new EJB30DropHandler();
    assertTrue(handler.interested(view(), dropped[0]));
    ElementReference cart = (ElementReference)handler.processObjects(view(), dropped).get(0);
    view().getDoc().createShapesFromInfo(new InfoMap[] { new InfoMap(cart) }, false, new Point2D.Float(10, 10));

    ElementReference cartClass = JCMResolveUtil.makeER("shop.Cart");
    java.m_view.getDoc().createShapesFromInfo(new InfoMap[] { new InfoMap(cartClass) }, true, new Point2D.Float(20, 20));
    java.m_view.getDrawingPanel().setSize(500, 400);
    JCMClassifier shape = (JCMClassifier)java.m_view.getDoc().getShapeByReference(cartClass);
    // a click selects the class's name, a second edits it
    JavaClassDiagramFixture.clickSlot(java.m_view, shape, "nameOfShape", 0);
    JavaClassDiagramFixture.clickSlot(java.m_view, shape, "nameOfShape", 0);
    JavaClassDiagramFixture.type(java.m_view, "Basket", KeyEvent.VK_ENTER);
    assertTrue(new File(java.m_src, "shop/Basket.java").exists());

    DiagramNode bean = (DiagramNode)view().getDoc().getShapeByReference(
      ElementReference.createElementReference("shop.Basket", EJBConstants.EJB_SESSION_BEAN));
    assertTrue(bean instanceof TMEJB);
    assertEquals("Basket", engine(bean).getEjbName());
  }

  /** A new start on the project folder: exits 0 when its diagram's beans show each row given after it, else the field customer and the method total. */
  public static void main(String[] args) throws Exception
  {
    loadAddins();
    Project project = new Project(URLFactory.newFileURL(new File(args[0], "App.jpr")));
    URL url = URLFactory.newURL(IDEModelerProjectContext.getContextFor(project).getDefaultLocation(), "model/Beans.oxd_ejb");
    AppContext editor = (AppContext)EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, project, NodeFactory.findOrCreate(url), null));
    String shown = "";
    for (Iterator i = editor.getCurrentDiagram().getShapeSet().shapes(TMEJB.class); i.hasNext();)
    {
      DiagramNode bean = (DiagramNode)i.next();
      shown += rows(bean, "propertiesOfClass") + rows(bean, "externalOperations");
    }
    List<String> want = args.length > 1 ? List.of(args).subList(1, args.length) : List.of("+ customer  : String", "total (int qty) : double");
    System.exit(want.stream().allMatch(shown::contains) ? 0 : 1);
  }

  /** What the served schema (EJB 2.1) or DTD (EJB 1.1) of its version finds wrong in the ejb-jar.xml file. */
  public static List<String> errors(File ejbJar) throws Exception
  {
    List<String> errors = new ArrayList<String>();
    ErrorHandler collect = new ErrorHandler()
    {
      public void warning(SAXParseException e)
      {
      }

      public void error(SAXParseException e)
      {
        errors.add(e.getMessage());
      }

      public void fatalError(SAXParseException e)
      {
        errors.add(e.getMessage());
      }
    };
    ClassLoader served = EJBDiagramTest.class.getClassLoader();
    if (new String(Files.readAllBytes(ejbJar.toPath()), "UTF-8").contains("ejb-jar_1_1.dtd"))
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setValidating(true);
      DocumentBuilder b = f.newDocumentBuilder();
      b.setErrorHandler(collect);
      b.setEntityResolver((publicId, systemId) -> new InputSource(served.getResource("dtd/ejb-jar_1_1.dtd").toString()));
      b.parse(ejbJar);
      return errors;
    }
    // ejb-jar_2_1.xsd includes the J2EE 1.4 schemas, which lie in another of the served jars
    SchemaFactory f = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
    DOMImplementationLS ls = (DOMImplementationLS)DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation();
    f.setResourceResolver((type, namespace, publicId, systemId, base) -> {
      LSInput in = ls.createLSInput();
      in.setSystemId(served.getResource("schema/" + systemId.substring(systemId.lastIndexOf('/') + 1)).toString());
      return in;
    });
    Validator v = f.newSchema(served.getResource("schema/ejb-jar_2_1.xsd")).newValidator();
    v.setErrorHandler(collect);
    v.validate(new StreamSource(ejbJar));
    return errors;
  }

  /** The beans of the ejb-jar.xml file, a line each: its kind, then its elements in their order. */
  public static String beans(java.io.File ejbJar) throws Exception
  {
    StringBuilder beans = new StringBuilder();
    Element all = (Element)DescriptorNode.read(ejbJar).getElementsByTagName("enterprise-beans").item(0);
    for (Element bean : DescriptorNode.children(all, null))
    {
      beans.append(bean.getTagName()).append(':');
      for (Element e : DescriptorNode.children(bean, null))
        beans.append(' ').append(e.getTagName());
      beans.append('\n');
    }
    return beans.toString();
  }
}
