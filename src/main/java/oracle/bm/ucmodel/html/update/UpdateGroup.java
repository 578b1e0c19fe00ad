/*
 * Holds one batch of model changes, all fixed at construction: the parent bean the batch applies
 * to, an optional second parent, an optional precondition task, the ordered task array and a
 * rename flag. Util fills the precondition slot with the ADD of a new classifier.
 */
package oracle.bm.ucmodel.html.update;

import oracle.bm.ucmodel.html.bean.TBean;

public class UpdateGroup {
    
    private final TBean m_groupParent;
    private final TBean m_secondaryParent;
    
    private final UpdateTask m_preconditionTask;
    private final UpdateTask[] m_taskList;
    
    private final boolean m_isRenameGroup;
    
    public UpdateGroup(TBean groupParent, TBean secondaryParent, UpdateTask precondTask, UpdateTask[] taskList, boolean isRenameGroup) {
        m_groupParent = groupParent;
        m_secondaryParent = secondaryParent;
        m_preconditionTask = precondTask;
        m_taskList = taskList;
        m_isRenameGroup = isRenameGroup;
    }
    
    public TBean getGroupParent() {
        return m_groupParent;
    }
    
    public TBean getSecondaryParent(){
        return m_secondaryParent;
    }
    
    public UpdateTask getPreconditionTask() {
        return m_preconditionTask;
    }
    
    /**
     * Returns a shallow copy, so callers can reorder the array without affecting the group but
     * still share the task objects.
     */
    public UpdateTask[] getTaskList() {
        return (UpdateTask[]) m_taskList.clone();
    }
    
    public boolean isRename() {
        return m_isRenameGroup;
    }
    
    /**
     * The precondition appears only when set; tasks are numbered from 0 in array order.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("UpdateGroup[[\n");
        sb.append(m_groupParent);
        if (m_preconditionTask != null)
            sb.append("\n- Precondition Task:\n").append(m_preconditionTask);
        
        for (int i = 0; i < m_taskList.length; i++) {
            sb.append("\n- Task #").append(i).append("\n");
            sb.append(m_taskList[i]);
        }
        sb.append("\n]]");
        return sb.toString();
    }
}
