package oracle.jdeveloper.dbmodeler.diagram;

import oracle.bm.common.BaseCmnAppContext;
import oracle.bm.diagrammer.AppContext;

/** The editor of a database diagram. */
public class DBAppContext extends BaseCmnAppContext implements AppContext
{
  public DBAppContext()
  {
    super(DBConstants.s_DIAGRAM_TYPE);
  }
}
