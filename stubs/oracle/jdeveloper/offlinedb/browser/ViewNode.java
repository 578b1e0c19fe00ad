/* Stand-in for the host IDE's offline database browser node of a view; only the members this code base calls. */
package oracle.jdeveloper.offlinedb.browser;

import oracle.javatools.db.SchemaObject;

public class ViewNode extends RelationNode
{
  public ViewNode(SchemaObject object)
  {
    super(object);
  }
}
