/*
 * Command that tells open diagrams about renamed or moved elements after a refactoring. doit sends
 * the old-to-new map as given, and undo sends an inverted copy so diagrams rename back. Each
 * notification is posted to the Swing event thread and delivered to every AppContext in the set
 * supplied at construction.
 */
package oracle.bm.jcm.refactor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.diagrammer.AppContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Command;

public class JCMRefactoringCommand extends Command {
  private static final String COMMAND_ID = "JCM_REFACTOR_CMD";

  private static int getCommandID() {
    return Ide.findOrCreateCmdID(COMMAND_ID);
  }

  private Set m_contextSet;
  private Map m_oldNewMap;

  public JCMRefactoringCommand(Context c, Map oldNewMap, Set contextSet) {
    super(getCommandID(), 3);
    setContext(c);
    m_oldNewMap = oldNewMap;
    m_contextSet = contextSet;
  }

  public int doit() throws Exception {
    if( m_oldNewMap!=null && m_oldNewMap.size() > 0) {
      notifyDiagrams(m_oldNewMap);
    }
    return 0;
  }

  public int undo() throws Exception {
    if( m_oldNewMap!=null && m_oldNewMap.size() > 0) {
      // Inverts the map, for example old A mapped to new B becomes B mapped to A; if two old keys
      // share one new value, the key put last wins.
      Map map = new HashMap();
      for(Object oldKey : m_oldNewMap.keySet() ){
        map.put(m_oldNewMap.get(oldKey),oldKey);
      }
      notifyDiagrams(map);
      return 0;
    }
    return 0;
  }

  private void notifyDiagrams(Map renamedMap) {
    final DataChangeEvent dataChangeEvent = new DataChangeEvent();
    dataChangeEvent.setMovedRenamedElements((HashMap)renamedMap);
    final Iterator contexts = m_contextSet.iterator();
    
    // The event and iterator are built now, but the contexts are notified later on the event
    // thread, one after another.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        while(contexts.hasNext()) {
          AppContext ac = (AppContext)contexts.next();
          ac.notifyDataChanged(dataChangeEvent);
        }
      }
    });
  }
}
