/*
 * Writes one Java source file for each dropped database table. The file goes into the project's
 * first source root, under the package of the diagram's folder. An element reference to each new
 * class is returned so the drop can place it on the diagram. Class and member names come from
 * javaName and member types from javaType; the class holds only private fields with their getters
 * and setters.
 */
package oracle.bm.jcm.dropHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.jcm.JCMConstants;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.typemodel.dropHandler.TableDropSubHandler;
import oracle.ide.model.Project;
import oracle.javatools.db.Column;
import oracle.javatools.db.Relation;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.cm.dt.browser.jdbc.RelationNode;
import oracle.jdeveloper.java.JavaManager;

/**
 * Makes a Java class of each dropped table or view ("EMP_DETAILS" gives EmpDetails), in the package of the
 * diagram's folder: a private field for each column, with its getter and setter.
 */
public class TableDropPOJOHandler extends TableDropSubHandler
{
  public String getName()
  {
    return BundleLoader.getBundle("oracle.bm.typemodel.res.DialogResource").getString("TableDropPromptPanel.DropPOJO.text");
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
    // Offered only on diagrams whose registry has a class shape.
    return diagram.getRegisteredDiagram().getRegisteredShape(JCMConstants.s_R_CLASS) != null;
  }

  protected List processTableNodes(CmnAppContext context, Diagram diagram, RelationNode[] nodes) throws Exception
  {
    JavaManager jm = JavaManager.getJavaManager(context.getProject());
    String pkg = oracle.bm.jcm.registry.RJCMClassifier.getPackageOf(context.getProject(), context.getURL(diagram));
    // Only the first source root is used, and the package folder is created if it does not exist
    // yet.
    File dir = new File(jm.getSourceRoots().get(0), pkg.replace('.', File.separatorChar));
    dir.mkdirs();
    List result = new ArrayList();
    for (int i = 0; i < nodes.length; i++)
    {
      Relation table = (Relation)nodes[i].getSchemaObject();
      String name = javaName(table.getName(), true);
      // An existing file is not overwritten; the name gets a number counting up from 2 instead, so
      // dropping EMPLOYEES again writes Employees2.java, then Employees3.java.
      for (int n = 2; new File(dir, name + ".java").exists(); n++)
        name = javaName(table.getName(), true) + n;
      StringBuilder fields = new StringBuilder(), methods = new StringBuilder();
      Column[] columns = table.getColumns();
      for (int c = 0; c < columns.length; c++)
      {
        String f = javaName(columns[c].getName(), false);
        // A column without a data type usage is given type String.
        String t = javaType(columns[c].getDataTypeUsage() == null ? null : columns[c].getDataTypeUsage().getDataTypeName());
        String acc = javaName(columns[c].getName(), true);
        fields.append("  private ").append(t).append(' ').append(f).append(";\n");
        methods.append("\n  public ").append(t).append(" get").append(acc).append("()\n  {\n    return ").append(f).append(";\n  }\n")
               .append("\n  public void set").append(acc).append('(').append(t).append(' ').append(f)
               .append(")\n  {\n    this.").append(f).append(" = ").append(f).append(";\n  }\n");
      }
      try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, name + ".java")), "UTF-8"))
      {
        // An empty package means no package line is written, and the class is then looked up by
        // its simple name.
        w.write((pkg.length() > 0 ? "package " + pkg + ";\n\n" : "") + "public class " + name + "\n{\n" + fields + methods + "}\n");
      }
      result.add(JCMResolveUtil.makeER(jm.getSourceClass(pkg.length() > 0 ? pkg + "." + name : name)));
    }
    return result;
  }

  /** "EMP_NO" gives "EmpNo" for a class, "empNo" for a field. */
  public static String javaName(String dbName, boolean upper)
  {
    StringBuilder b = new StringBuilder();
    // Lower-cases the name and splits it on runs of anything other than a-z and 0-9, skipping
    // empty parts; each part's first character is upper-cased, except the very first one when
    // upper is false.
    for (String part : dbName.toLowerCase().split("[^a-z0-9]+"))
      if (part.length() > 0)
        b.append(b.length() == 0 && !upper ? part.charAt(0) : Character.toUpperCase(part.charAt(0))).append(part.substring(1));
    // An empty result, or one starting with a digit, gets a "_" prefix: "2ND_ADDR" becomes 2nd and
    // Addr, giving "_2ndAddr" for both class and field because a digit has no upper case.
    return b.length() == 0 || Character.isDigit(b.charAt(0)) ? "_" + b : b.toString();
  }

  public static String javaType(String sqlType)
  {
    String t = sqlType == null ? "" : sqlType.toUpperCase();
    // Types are matched by prefix on the upper-cased name, so "NUMBER(10,2)" and "INTEGER" give
    // BigDecimal and "TIMESTAMP(6)" gives Timestamp; names ending in BLOB or starting with RAW
    // give byte[], and everything else, including null, gives String.
    if (t.startsWith("NUMBER") || t.startsWith("NUMERIC") || t.startsWith("DECIMAL") || t.startsWith("INT"))
      return "java.math.BigDecimal";
    if (t.startsWith("DATE") || t.startsWith("TIMESTAMP"))
      return "java.sql.Timestamp";
    if (t.endsWith("BLOB") || t.startsWith("RAW"))
      return "byte[]";
    return "String";
  }
}
