/*
 * Application context for type-model diagrams that passes the "oxd_otd" key to its base class and
 * supplies a fixed help topic.
 */
package oracle.bm.typemodel;

import oracle.bm.common.BaseCmnAppContext;
import oracle.bm.diagrammer.AppContext;
import oracle.ide.help.HelpInfo;

public class TMAppContext extends BaseCmnAppContext implements  TMConstants, AppContext {
    public TMAppContext() {
        super("oxd_otd");
    }


    /**
     * A new HelpInfo is built on every call.
     */
    public HelpInfo getHelpInfo() {
        return new HelpInfo("f1_cmclassdiagram_html");
    }
}
