/* Stand-in for the host IDE's offline database browser node of a table; only the members this code base calls. */
package oracle.jdeveloper.offlinedb.browser;

import oracle.javatools.db.SchemaObject;

public class TableNode extends RelationNode
{
  public TableNode(SchemaObject object)
  {
    super(object);
  }
}
