/*
 * Computes the changes between old and new snapshots of model beans as UpdateTask objects. The
 * array form pairs beans first by exactEqual, then by equals; each pair with minor differences
 * becomes an UPDATE, each unpaired new bean an ADD and each leftover old bean a DELETE. The
 * classifier form runs that diff over each reference list and packs the result into one
 * UpdateGroup.
 */
package oracle.bm.ucmodel.html.update;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.ucmodel.html.bean.TBean;
import oracle.bm.ucmodel.html.bean.TClassifier;
import oracle.bm.ucmodel.html.bean.TReference;
import oracle.bm.ucmodel.html.bean.TScope;
import oracle.bm.ucmodel.html.bean.TUseCase;

public class Util {
    
    /**
     * Appends UPDATEs for exact pairs in new-array order, then UPDATEs or ADDs for the remaining
     * new beans, then DELETEs in old-array order. A paired old bean is removed, so it pairs at
     * most once.
     */
    public static void generateUpdates(List updateList,
                                       oracle.bm.ucmodel.html.bean.TBean[] oldbeans,
                                       oracle.bm.ucmodel.html.bean.TBean[] newbeans) {
        if (oldbeans == null)
            throw new IllegalArgumentException("Can't pass in null oldArray");
        if (newbeans == null)
            throw new IllegalArgumentException("Can't pass in null newArray");
        if (oldbeans.length == 0 && newbeans.length == 0)
            return;
        
        // Working copy, so removing paired entries leaves the caller's oldbeans array unchanged.
        List oldLst = new ArrayList(Arrays.asList(oldbeans));
        int newArrayLength = newbeans.length;
        
        oracle.bm.ucmodel.html.bean.TBean newbean;
        TBean oldbean = null;
        int index;
        List noExactMatchNewbeans = new LinkedList();
        // first pass: match new beans against old beans exactly
        for (int i = 0; i < newArrayLength; i++) {
          newbean = newbeans[i];
          // Example: old [A, B], new [A, B2, C], where B2 equals B but is not exactEqual; A pairs
          // here, leaving [B], while B2 and C wait for the second pass.
          index = firstPassMatch(newbean, oldLst);
          oldbean = null;
          if (index == -1) {
            noExactMatchNewbeans.add(newbean);
          } else {
            oldbean = (oracle.bm.ucmodel.html.bean.TBean) oldLst.get(index);
            // Null when the old bean reports no minor differences against the new one; only
            // non-null tasks are appended.
            UpdateTask oneTask = createUpdateTask(newbean, oldbean); // could be null
            if (oneTask != null)
                updateList.add(oneTask);
            oldLst.remove(index);
          }
        }
        
        // check if any remaining old bean equals one of the unmatched new beans
        Iterator i = noExactMatchNewbeans.iterator();
        while (i.hasNext()) {
          newbean = (oracle.bm.ucmodel.html.bean.TBean) i.next();
          // indexOf calls newbean.equals on each old entry, a looser test than exactEqual; in the
          // example, B2 finds B, and C finds nothing.
          index = oldLst.indexOf(newbean);
          oldbean = null;
          if (index != -1) {
            oldbean = (oracle.bm.ucmodel.html.bean.TBean) oldLst.get(index);
            UpdateTask oneTask = createUpdateTask(newbean, oldbean);
            if (oneTask != null)
                updateList.add(oneTask);
            oldLst.remove(index);
          } else { // need to add
            oldbean = null;
            // C becomes an ADD; with B removed the copy is empty, so no DELETE follows.
            UpdateTask oneTask = createAddTask(newbean);
            if (oneTask != null)
                updateList.add(oneTask);
          }
        }
        
        // If anything left in oldLst, need to delete them
        i = oldLst.iterator();
        while (i.hasNext()) {
            oldbean = (oracle.bm.ucmodel.html.bean.TBean)i.next();
            UpdateTask oneTask = createDeleteTask(oldbean);
            if (oneTask != null)
                updateList.add(oneTask);
        }
        
    }
    
    /**
     * The new bean goes first and the old second; the result is null when
     * oldbean.isThereMinorDifferences(newbean) is false.
     */
    public static UpdateTask createUpdateTask(oracle.bm.ucmodel.html.bean.TBean newbean,
                                              oracle.bm.ucmodel.html.bean.TBean oldbean) {
        
        UpdateTask oneTask = null;
        
        if (oldbean.isThereMinorDifferences(newbean)) {
            oneTask = new UpdateTask(ActionEnumeration.s_UPDATE, newbean, oldbean);
        }
        
        return oneTask;
    }
    
    public static UpdateTask createAddTask(oracle.bm.ucmodel.html.bean.TBean tObject) {
        return new UpdateTask(ActionEnumeration.s_ADD, tObject, null);
    }
    
    public static UpdateTask createDeleteTask(oracle.bm.ucmodel.html.bean.TBean tObject) {
        return new UpdateTask(ActionEnumeration.s_DELETE, tObject, null);
    }
    
    /**
     * Linear scan returning the lowest index whose bean is exactEqual to newbean, or -1 when there
     * is none.
     */
    private static int firstPassMatch(oracle.bm.ucmodel.html.bean.TBean newbean, List oldLst) {
        int size = oldLst.size();
        TBean oldbean = null;
        for (int i=0; i<size; i++) {
            oldbean = (oracle.bm.ucmodel.html.bean.TBean) oldLst.get(i);
            if (oldbean.exactEqual(newbean)) {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * Returns null when nothing changed. A null old classifier gives an ADD precondition plus
     * diffs of the new references; a null new one gives a group holding only a DELETE; two
     * classifiers give an optional UPDATE followed by reference diffs.
     */
    public static UpdateGroup generateUpdates(oracle.bm.ucmodel.html.bean.TClassifier oldGnt,
                                              oracle.bm.ucmodel.html.bean.TClassifier newGnt) {
        UpdateTask addTask = null;
        UpdateTask deleteTask = null;
        List updateList = new ArrayList();
        
        // flags
        boolean useCase = oldGnt instanceof TUseCase || newGnt instanceof TUseCase;
        // Either side sets a flag, and the later casts then require every non-null side to be of
        // that type.
        boolean scopeFlag = oldGnt instanceof oracle.bm.ucmodel.html.bean.TScope || newGnt instanceof oracle.bm.ucmodel.html.bean.TScope;
        
        // All are array of TBeans;
        oracle.bm.ucmodel.html.bean.TBean[] myScope = TReference.TScope.s_NO;
        // These s_NO defaults stay as the old side when there is no old classifier. They, and
        // every getter used below, must be non-null, since the array diff rejects null.
        oracle.bm.ucmodel.html.bean.TBean[] scopeOf = TReference.TScopeOf.s_NO;
        oracle.bm.ucmodel.html.bean.TBean[] supers = TReference.TSuperType.s_NO;
        oracle.bm.ucmodel.html.bean.TBean[] extendsp = TReference.TExtend.s_NO;
        oracle.bm.ucmodel.html.bean.TBean[] includes = TReference.TInclude.s_NO;
        oracle.bm.ucmodel.html.bean.TBean[] comms = TReference.TCommunicate.s_NO;
        oracle.bm.ucmodel.html.bean.TBean[] backRefs = TReference.TBy.s_NO;
        
        if (oldGnt == null) {
            addTask = new UpdateTask(ActionEnumeration.s_ADD, newGnt, null);
        } else if (newGnt == null) { // delete
            deleteTask = new UpdateTask(ActionEnumeration.s_DELETE, oldGnt, null);
        } else {
            // check name
            boolean equalName = oldGnt.equals(newGnt);
            // UPDATE when equals is false, or when it holds but minor differences remain.
            if (!equalName || (equalName && oldGnt.isThereMinorDifferences(newGnt))) {
                updateList.add(new UpdateTask(ActionEnumeration.s_UPDATE, newGnt, oldGnt));
            }
            
            // at this point, both not null,
            supers= oldGnt.getSuperTypes();
            myScope = oldGnt.getScopes();
            backRefs = oldGnt.getBackReferences();
            
            if (useCase) {
                TUseCase tuc = (TUseCase) oldGnt;
                extendsp =tuc.getExtends();
                includes = tuc.getIncludes();
                comms = tuc.getCommunicates();
            }
            
            if (scopeFlag) {
                scopeOf = ((oracle.bm.ucmodel.html.bean.TScope) oldGnt).getScopesOf();
            }
        }
        
        // Tasks follow this fixed list order: scopes, super types, back references, extends,
        // includes and communicates, then scopes-of.
        if (newGnt != null) {
            // scope elements
            generateUpdates(updateList, myScope, newGnt.getScopes());
            
            // super types
            generateUpdates(updateList, supers, newGnt.getSuperTypes());
            
            // backReferences
            generateUpdates(updateList, backRefs, newGnt.getBackReferences());
            
            // use case / scope
            if (useCase) {
                TUseCase tuc = (TUseCase) newGnt;
                
                // extends
                generateUpdates(updateList, extendsp, tuc.getExtends());
                
                // includes
                generateUpdates(updateList, includes, tuc.getIncludes());
                
                // connections
                generateUpdates(updateList, comms, tuc.getCommunicates());
            }
            
            if (scopeFlag) {
                generateUpdates(updateList, scopeOf, ((oracle.bm.ucmodel.html.bean.TScope) newGnt).getScopesOf());
            }
        }
        
        
        
        // the delete task goes after everything else in the update list
        if (deleteTask != null)
            updateList.add(deleteTask);
        
        // An ADD sits only in the precondition slot, so an added classifier with no reference
        // changes still yields a group with an empty task array.
        if (addTask == null && updateList.size() == 0)
            return null;
        
        UpdateTask[] updateArray = (UpdateTask[]) updateList.toArray(new UpdateTask[updateList.size()]);
        
        // The parent is the old classifier and the secondary the new one; for an add, the new
        // classifier is parent with no secondary, and the rename flag is always false here.
        TClassifier tc = oldGnt;
        TClassifier otc = newGnt;
        if (tc == null) {
            tc = newGnt;
            otc = null;
        }
        
        return new UpdateGroup(tc, otc,
                               addTask, updateArray, false /* isRenameGroup */);
    }
}
