/* Stand-in for the host IDE's offline database browser node of a sequence; only the members this code base calls. */
package oracle.jdeveloper.offlinedb.browser;

import oracle.javatools.db.SchemaObject;

public class SequenceNode extends BaseSchemaObjectNode
{
  public SequenceNode(SchemaObject object)
  {
    super(object);
  }
}
