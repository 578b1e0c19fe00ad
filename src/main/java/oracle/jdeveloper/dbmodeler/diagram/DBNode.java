package oracle.jdeveloper.dbmodeler.diagram;

import oracle.bm.commonIde.node.DiagramNode;

/** The project node of a database diagram file. */
public class DBNode extends DiagramNode
{
  public DBNode()
  {
    super(DBConstants.s_DIAGRAM_TYPE);
  }
}
