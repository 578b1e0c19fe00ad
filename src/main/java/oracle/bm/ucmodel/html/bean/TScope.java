/*
 * Bean for a subject (system boundary), built as an actor bean of type MMSubject.ME$ plus an array
 * of scope-of references; getReferences appends them to the inherited list, and both comparison
 * methods add them to the parent's checks.
 */
package oracle.bm.ucmodel.html.bean;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.bm.uml.metamodel.MMSubject;

public class TScope extends TActor {


  private TReference.TScopeOf[] m_scopesOf;

  
  public TScope (Object mappedElem, String ident, String jDoc, TBean parent,
         TReference.TScope[] scope, TReference.TSuperType[] super_refs, 
         TReference.TScopeOf[] scopeOf, TReference.TBy[] by_refs, int mods){

    super(mappedElem, MMSubject.ME$, ident, jDoc, parent, scope, super_refs, by_refs, mods);

    // Cloning keeps later changes to the caller's array out of this bean; the referenced beans
    // themselves are shared.
    if (scopeOf!=null)
      m_scopesOf = (TReference.TScopeOf[]) scopeOf.clone();
    else
      m_scopesOf = null;
    
  }


  public TReference.TScopeOf[] getScopesOf(){
    return m_scopesOf;
  }
   
  public List getReferences(){
    List ret = super.getReferences();
    ret.addAll(Arrays.asList(getScopesOf()));
    
    return ret;
  }

  public boolean exactEqual(TBean b){
    if (!super.exactEqual(b)) 
      return false;
    TScope tb = (TScope) b;

    // A null array equals only another null array; otherwise the entries are compared pairwise in
    // order.
    if (m_scopesOf == null || tb.m_scopesOf == null)
       return m_scopesOf == tb.m_scopesOf;
    if (m_scopesOf.length != tb.m_scopesOf.length)
       return false;
    for (int x=0, z=m_scopesOf.length; x<z;x++)
      if (!m_scopesOf[x].equals(tb.m_scopesOf[x])) 
         return false;
    
    return true;
  } 

  public boolean isThereMinorDifferences(Object b){
    if (super.isThereMinorDifferences(b))
      return true;
    
    TScope other = (TScope) b;
    TReference.TScopeOf[] other_scopeOvs = other.m_scopesOf;

    if (((m_scopesOf!=null)^(other_scopeOvs!=null)))
      return true;
    if (m_scopesOf == null)
      return false;
    
    if (m_scopesOf.length != other_scopeOvs.length)
      return true;

    
    // Order does not matter here: each of this bean's entries is removed from a set of the
    // other's, and anything left counts as a difference; for example, ours [A, A] against theirs
    // [A, B] leaves {B} and returns true.
    Set sorting = new HashSet(Arrays.asList(other_scopeOvs));

    for (int x=0, z=other_scopeOvs.length;x<z;x++){
      if (sorting.contains(m_scopesOf[x]))
        sorting.remove(m_scopesOf[x]);
    }

    if(sorting.size()>0)
      return true;

    return false;
  }

}
