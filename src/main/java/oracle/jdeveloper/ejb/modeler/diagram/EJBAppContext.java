/*
 * Diagram application context under the "oxd_ejb" key; each help request returns a HelpInfo for
 * the class-diagram topic.
 */
package oracle.jdeveloper.ejb.modeler.diagram;

import oracle.bm.common.BaseCmnAppContext;
import oracle.bm.diagrammer.AppContext;
import oracle.ide.help.HelpInfo;

public class EJBAppContext extends BaseCmnAppContext implements AppContext {

  public EJBAppContext() {
    super("oxd_ejb");
  }

  public HelpInfo getHelpInfo() {
    return new HelpInfo("f1_cmclassdiagram_html");
  }
}
