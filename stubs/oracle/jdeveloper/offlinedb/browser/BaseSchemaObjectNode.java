/* Stand-in for the host IDE's offline database browser node; only the members this code base calls. */
package oracle.jdeveloper.offlinedb.browser;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.DefaultElement;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/** A tree entry for one schema object of a project's offline database. */
public class BaseSchemaObjectNode extends DefaultElement
{
  private final SchemaObject m_object;

  public BaseSchemaObjectNode(SchemaObject object)
  {
    super(object);
    m_object = object;
  }

  public SchemaObject getSchemaObject()
  {
    return m_object;
  }

  public String getShortLabel()
  {
    return m_object.getName();
  }

  public String getLongLabel()
  {
    return m_object.getSchema() == null ? m_object.getName() : m_object.getSchema().getName() + "." + m_object.getName();
  }

  /** Nodes for all objects of the provider, schema by schema. */
  public static List<BaseSchemaObjectNode> listNodes(OfflineDBObjectProvider provider)
  {
    List<BaseSchemaObjectNode> nodes = new ArrayList<BaseSchemaObjectNode>();
    for (Schema s : provider.listSchemas())
      for (String type : new String[] { "TABLE", "VIEW", "SEQUENCE", "SYNONYM" })
        for (String name : provider.listObjects(type, s))
          nodes.add(createNode(provider.getObject(type, s, name)));
    return nodes;
  }

  /** The node for an object of any kind this browser shows. */
  public static BaseSchemaObjectNode createNode(SchemaObject object)
  {
    String type = object.getType();
    return "TABLE".equals(type) ? new TableNode(object) : "VIEW".equals(type) ? new ViewNode(object) :
      "SEQUENCE".equals(type) ? new SequenceNode(object) : "SYNONYM".equals(type) ? new SynonymNode(object) :
      new BaseSchemaObjectNode(object);
  }
}
