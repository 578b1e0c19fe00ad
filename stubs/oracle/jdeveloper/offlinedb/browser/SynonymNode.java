/* Stand-in for the host IDE's offline database browser node of a synonym; only the members this code base calls. */
package oracle.jdeveloper.offlinedb.browser;

import oracle.javatools.db.SchemaObject;

public class SynonymNode extends BaseSchemaObjectNode
{
  public SynonymNode(SchemaObject object)
  {
    super(object);
  }
}
