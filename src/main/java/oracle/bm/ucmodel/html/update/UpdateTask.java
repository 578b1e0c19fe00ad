/*
 * Describes one change: an action plus either a bean pair or a nested UpdateGroup, with the unused
 * part left null. Util passes the new bean as primary and, for UPDATE, the old bean as secondary;
 * ADD and DELETE carry a single bean.
 */
package oracle.bm.ucmodel.html.update;

import oracle.bm.ucmodel.html.bean.TBean;

public class UpdateTask {
    
    // ActionEnumeration.s_ADD,
    // ActionEnumeration.s_UPDATE,
    // ActionEnumeration.s_DELETE
    private final ActionEnumeration m_action;
    
    private final TBean m_primaryBean;
    private final TBean m_secondaryBean;
    
    /**
     * Set only by the second constructor; null whenever beans are present.
     */
    private final UpdateGroup m_subUpdateGroup;
    
    /**
     * Either bean may be null; ADD and DELETE tasks pass null as secondary.
     */
    public UpdateTask(ActionEnumeration action, TBean primaryBean, TBean secondaryBean) {
        m_action = action;
        m_primaryBean = primaryBean;
        m_secondaryBean = secondaryBean;
        m_subUpdateGroup = null;
    }
    
    public UpdateTask(ActionEnumeration action, UpdateGroup subUpdateGroup) {
        m_action = action;
        m_subUpdateGroup = subUpdateGroup;
        m_primaryBean = null;
        m_secondaryBean = null;
    }
    
    public ActionEnumeration getAction() {
        return m_action;
    }
    
    public TBean getPrimaryBean() {
        return m_primaryBean;
    }
    
    public TBean getSecondaryBean() {
        return m_secondaryBean;
    }
    
    public UpdateGroup getUpdateGroup() {
        return m_subUpdateGroup;
    }
    
    /**
     * Only non-null parts are printed, so a bean task and a group task render differently.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("UpdateTask\n[\n");
        sb.append("action=").append(m_action);
        
        if (m_primaryBean != null) {
            sb.append('\n').append(m_primaryBean);
        }
        
        if (m_secondaryBean != null) {
            sb.append('\n').append(m_secondaryBean);
        }
        
        if (m_subUpdateGroup != null) {
            sb.append('\n').append(m_subUpdateGroup);
        }
        
        sb.append("\n]");
        return sb.toString();
    }
}
