/*
 * Diagram document for type models, which passes its context, table name and display label to
 * BaseDiagram unchanged.
 */
package oracle.bm.typemodel;

import java.io.Serializable;

import oracle.bm.common.BaseDiagram;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagrammerConstants;

public class TMDiagram extends BaseDiagram implements Serializable, DiagrammerConstants, TMConstants {
  //unique autonumbering index
  private static int s_nAutoNameIndex = 0;  


  /**
   * This is a public static flag, so one value is shared by every diagram in the process.
   */
  public static boolean wizardShowing = false;

  
  public TMDiagram(AppContext applicationContext, String tableName, String displayLabel) {
      super(applicationContext, tableName, displayLabel);      
  }

}
