/*
 * Writes dropped relations into the project's ejb-jar.xml as entity beans and returns a reference
 * to each new bean's engine. processTableNodes first settles the module's EJB version from the
 * descriptor version string when the module has none. It then adds each bean and the interface and
 * persistence elements that version allows, plus one field per column through the bean's engine.
 * After the last node it can name the persistence manager in the server descriptor, and it commits
 * the module engine once.
 */
package oracle.jdeveloper.ejb.modeler.diagram.dropHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.bm.common.CmnAppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.jcm.dropHandler.TableDropPOJOHandler;
import oracle.bm.typemodel.dropHandler.TableDropSubHandler;
import oracle.bm.util.ResourcePicker;
import oracle.ide.model.Project;
import oracle.javatools.db.Column;
import oracle.javatools.db.Relation;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.cm.dt.browser.jdbc.RelationNode;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.EjbFieldInfo;
import oracle.jdeveloper.ejb.EjbModuleContainer;
import oracle.jdeveloper.ejb.modeler.EJBUtil;
import oracle.jdeveloper.ejb.modeler.diagram.registry.REJBDiagramComponent;
import oracle.jdeveloper.xml.j2ee.DescriptorNode;
import oracle.jdeveloper.xml.j2ee.ejb.EjbJar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Makes an entity bean of each dropped table or view, for the EJB version its subclass names (by the
 * descriptor's DTD or schema): the bean is named after the table ("EMP_DETAILS" gives
 * "EmpDetails"), with a container-managed field for each column. A module without a version yet
 * takes that version; with TopLink persistence the application-server descriptor names the
 * "toplink" persistence manager.
 */
public abstract class TableDropEJBCommonHandler extends TableDropSubHandler
{
  /**
   * Position i stands for version id i + 1, so a version ending in ejb-jar_2_1.xsd gives id 3 and
   * ejb-jar_3_0.xsd gives 4; the suffixes all differ, so at most one matches.
   */
  private static final String[] s_VERSIONS = { "ejb-jar_1_1.dtd", "ejb-jar_2_0.dtd", "ejb-jar_2_1.xsd", "ejb-jar_3_0.xsd" };

  protected final ResourceBundle m_rb = BundleLoader.getBundle("oracle.bm.typemodel.res.DialogResource");
  protected final ResourcePicker m_rp = new ResourcePicker(m_rb);

  protected boolean isTopLink()
  {
    return false;
  }

  public String getPalettePage()
  {
    return null;
  }

  protected boolean hasTechnologies(Project project)
  {
    return true;
  }

  protected boolean hasDiagram(Diagram diagram)
  {
    return REJBDiagramComponent.s_DIAGRAM_TYPE.equals(diagram.getRegisteredDiagram().getType());
  }

  protected List processTableNodes(CmnAppContext context, Diagram diagram, RelationNode[] nodes, String version, boolean topLink)
    throws Exception
  {
    EjbModuleContainer module = EjbAppManager.getEjbModuleContainer(context.getProject());
    EjbJar jar = module.getEjbJar();
    // A version id of -1 means the module has none yet; a version string ending in none of the
    // suffixes leaves it as it is.
    if (module.getEjbVersionId() == -1)
      for (int i = 0; i < s_VERSIONS.length; i++)
        if (version.endsWith(s_VERSIONS[i]))
          jar.setVersionId(i + 1);
    // Id 4 is EJB 3.0: its beans get no home or component interfaces and no container-managed
    // persistence elements, and their fields are not CMP fields.
    boolean ejb30 = module.getEjbVersionId() == 4;
    List result = new ArrayList();
    for (int i = 0; i < nodes.length; i++)
    {
      Relation table = (Relation)nodes[i].getSchemaObject();
      String name = TableDropPOJOHandler.javaName(table.getName(), true);
      // Adds a counter until no bean has the name: if EmpDetails exists the bean becomes
      // EmpDetails2, then EmpDetails3, and so on, with its class named after it plus Bean.
      for (int n = 2; jar.findEjb(name) != null; n++)
        name = TableDropPOJOHandler.javaName(table.getName(), true) + n;
      // Kind 2 is the entity kind, as RBaseEJB.Entity passes it.
      Element bean = jar.addEjb(2, name, name + "Bean").getElement();
      if (!ejb30)
      {
        // the interfaces go before ejb-class (EJB 1.1 has remote ones only), the elements an entity bean requires after it
        Element ejbClass = DescriptorNode.child(bean, "ejb-class");
        boolean ejb11 = module.getEjbVersionId() == 1;
        // addChild appends the element and insertBefore moves it ahead of ejb-class; a bean Emp
        // gets EmpHome and Emp under EJB 1.1, EmpLocalHome and EmpLocal otherwise.
        bean.insertBefore(DescriptorNode.addChild(bean, ejb11 ? "home" : "local-home", name + (ejb11 ? "Home" : "LocalHome")), ejbClass);
        bean.insertBefore(DescriptorNode.addChild(bean, ejb11 ? "remote" : "local", name + (ejb11 ? "" : "Local")), ejbClass);
        DescriptorNode.addChild(bean, "persistence-type", "Container");
        DescriptorNode.addChild(bean, "prim-key-class", "java.lang.Object");
        // Capitalised for ids 1 and 2, lower case from id 3 on.
        DescriptorNode.addChild(bean, "reentrant", module.getEjbVersionId() < 3 ? "False" : "false");
      }
      // Every version except 1.1, EJB 3.0 included, gets the abstract schema name.
      if (module.getEjbVersionId() != 1)
        DescriptorNode.addChild(bean, "abstract-schema-name", name);
      EjbEngine engine = module.getEjbModuleEngine().getEjbEngine(name);
      Column[] columns = table.getColumns();
      for (int c = 0; c < columns.length; c++)
      {
        EjbFieldInfo field = new EjbFieldInfo();
        field.name = TableDropPOJOHandler.javaName(columns[c].getName(), false);
        // A column without a data type usage passes null to javaType.
        field.type = TableDropPOJOHandler.javaType(columns[c].getDataTypeUsage() == null ? null : columns[c].getDataTypeUsage().getDataTypeName());
        field.modifiers = 1;
        field.accessorModifiers = 1;
        // The exposure follows the bean's interfaces, the local check winning over the remote one;
        // setters use the same rule.
        field.setExposeGetters(engine.isLocal() ? 9 : engine.isRemote() ? 3 : 1);
        field.setExposeSetters(engine.isLocal() ? 9 : engine.isRemote() ? 3 : 1);
        field.setCmpField(!ejb30);
        engine.addField(field);
      }
      result.add(EJBUtil.makeER(engine));
    }
    // The server descriptor lives in the same directory as the ejb-jar file.
    if (topLink)
      writePersistenceManager(new File(jar.getFile().getParentFile(), "orion-ejb-jar.xml"));
    // One commit covers the version change and every bean and field of this drop.
    module.getEjbModuleEngine().commitTrans();
    return result;
  }

  private static void writePersistenceManager(File file) throws Exception
  {
    Document doc = file.isFile() ? DescriptorNode.read(file) : DescriptorNode.newDocument();
    // A new document has no root yet, so the orion-ejb-jar root is added first.
    if (doc.getDocumentElement() == null)
      doc.appendChild(doc.createElement("orion-ejb-jar"));
    // A persistence-manager anywhere under the root counts, so repeated drops add at most one.
    if (DescriptorNode.descendants(doc.getDocumentElement(), "persistence-manager").isEmpty())
    {
      Element beans = DescriptorNode.child(doc.getDocumentElement(), "enterprise-beans");
      if (beans == null)
        beans = DescriptorNode.addChild(doc.getDocumentElement(), "enterprise-beans", null);
      DescriptorNode.addChild(beans, "persistence-manager", null).setAttribute("name", "toplink");
    }
    DescriptorNode.write(doc, file, null);
  }
}
