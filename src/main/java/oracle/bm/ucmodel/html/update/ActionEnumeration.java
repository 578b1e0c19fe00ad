/*
 * Fixed set of update actions, each a shared instance holding the numeric value passed to
 * AbstractEnumeration and a label that toString shows; Util builds its tasks from these constants.
 */
package oracle.bm.ucmodel.html.update;

import oracle.bm.util.AbstractEnumeration;

public class ActionEnumeration extends AbstractEnumeration {

    public static ActionEnumeration s_ADD;
    public static ActionEnumeration s_UPDATE;
    public static ActionEnumeration s_RENAME;
    public static ActionEnumeration s_DELETE;
    public static ActionEnumeration s_ENSURE;
    public static ActionEnumeration s_SUB_GROUP;
    
    static {
        // If one constructor throws, the exception is printed and that field and all later ones
        // stay null.
        try {
            s_ADD = new ActionEnumeration(1, "add");
            s_UPDATE = new ActionEnumeration(2, "update");
            s_RENAME = new ActionEnumeration(3, "rename");
            s_DELETE = new ActionEnumeration(4, "delete");
            s_ENSURE = new ActionEnumeration(5, "ensure");
            s_SUB_GROUP = new ActionEnumeration(6, "subgroup");
            
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
    
    private String m_type;
    
    private ActionEnumeration(int value, String type) {
        super(value);
        m_type = type;
    }
    
    /**
     * For example, s_RENAME prints as ActionEnumeration: rename.
     */
    public String toString() {
        return "ActionEnumeration: " + m_type;
    }

    public static void main(String[] args) {
        System.err.println(s_ADD);
    }
}
