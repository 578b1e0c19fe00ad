package oracle.bm.jcm;

import oracle.bm.common.BaseCmnAppContext;
import oracle.ide.help.HelpInfo;

/**
 * The editor of a Java class diagram: its Java shapes resolve in the project's sources, the rest
 * (notes, constraints, dependencies) in the project's model.
 */
public class JCMAppContext extends BaseCmnAppContext
{
  public JCMAppContext()
  {
    super(JCMConstants.s_DIAGRAM_OPP);
  }

  public HelpInfo getHelpInfo()
  {
    return new HelpInfo("f1_cmclassdiagram_html");
  }
}
