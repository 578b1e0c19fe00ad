/*
 * Editor context for the analysis class diagram type, which also supplies the context-help page
 * shown for this editor.
 */
package oracle.bm.acmodel;

import oracle.bm.acmodel.registry.RAnalysisDiagramComponent;
import oracle.bm.common.BaseCmnAppContext;
import oracle.ide.help.HelpInfo;

/**
 * The editor of an analysis class diagram.
 */
public class ACAppContext extends BaseCmnAppContext
{
    public ACAppContext()
    {
        super(RAnalysisDiagramComponent.s_DIAGRAM_TYPE);
    }

    public HelpInfo getHelpInfo()
    {
        return new HelpInfo("f1_cmclassdiagram_html");
    }
}
