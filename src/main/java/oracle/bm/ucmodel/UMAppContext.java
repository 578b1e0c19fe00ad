/*
 * Use case diagram editor context: ties the shared application context to the use case diagram
 * type and names its help topic.
 */
package oracle.bm.ucmodel;

import oracle.bm.common.BaseCmnAppContext;
import oracle.bm.ucmodel.registry.RUsecaseDiagramComponent;
import oracle.ide.help.HelpInfo;

/**
 * The editor of a use case diagram.
 */
public class UMAppContext extends BaseCmnAppContext
{
  public UMAppContext()
  {
    super(RUsecaseDiagramComponent.s_DIAGRAM_TYPE);
  }

  public HelpInfo getHelpInfo()
  {
    return new HelpInfo("f1_cmusecasediagram_html");
  }
}
