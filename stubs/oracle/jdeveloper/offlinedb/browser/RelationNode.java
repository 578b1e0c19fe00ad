/* Stand-in for the host IDE's offline database browser node of a table or view; only the members this code base calls. */
package oracle.jdeveloper.offlinedb.browser;

import oracle.javatools.db.SchemaObject;

public class RelationNode extends BaseSchemaObjectNode
{
  public RelationNode(SchemaObject object)
  {
    super(object);
  }
}
