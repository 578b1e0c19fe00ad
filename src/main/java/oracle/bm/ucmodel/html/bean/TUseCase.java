/*
 * Bean for a use case that adds include, extend and communicate reference arrays to the classifier
 * bean. getReferences returns the inherited references followed by includes, extends and
 * communicates; exactEqual compares each array pairwise in order, while isThereMinorDifferences
 * compares them as sets once presence and length match.
 */
package oracle.bm.ucmodel.html.bean;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.bm.uml.metamodel.MMUseCase;

public class TUseCase extends TClassifier {

  private TReference.TInclude[] m_includes;
  private TReference.TExtend[] m_extends;
  private TReference.TCommunicate[] m_communicate;
  
  /**
   * The arguments come in the order extend, communicate, include, which differs from the order of
   * the fields and of getReferences; the mapped type is always MMUseCase.ME$.
   */
  public TUseCase (Object mappedElem, String ident, String jDoc, TBean parent,
         TReference.TScope[] scope, TReference.TSuperType[] super_refs, TReference.TBy[] by_refs,
         TReference.TExtend[] extend, TReference.TCommunicate[] communicate,
         TReference.TInclude[] include, int mods){

    super(mappedElem, MMUseCase.ME$, ident, jDoc, parent,
          scope, super_refs, by_refs, mods);

     // Each array is cloned so later edits to the caller's array do not reach this bean; a null
     // argument stays null.
     if (extend!=null)
       m_extends = (TReference.TExtend[]) extend.clone();
     else
       m_extends = null;
     
     if (include!=null)
       m_includes = (TReference.TInclude[]) include.clone();
     else
       m_includes = null;
     
     if (communicate!=null)
       m_communicate = (TReference.TCommunicate[]) communicate.clone();
     else
       m_communicate = null;
  }

  public TReference.TInclude[] getIncludes(){
    return m_includes;
  }

  public TReference.TExtend[] getExtends(){
    return m_extends;
  }

  public TReference.TCommunicate[] getCommunicates(){
    return m_communicate;
  }

  public List getReferences(){
    List ret = super.getReferences();
    
    ret.addAll(Arrays.asList(getIncludes()));
    ret.addAll(Arrays.asList(getExtends()));
    ret.addAll(Arrays.asList(getCommunicates()));

    return ret;
  }

  public boolean exactEqual(TBean b){
    if (!super.exactEqual(b)) return false;
    TUseCase tb = (TUseCase) b;

    // If either side is null, the arrays match only when both are null; otherwise their lengths
    // must match. The loop bound below is 0 for a null array, so the loop is skipped.
    if ((m_includes == null || tb.m_includes == null) ? m_includes != tb.m_includes : m_includes.length != tb.m_includes.length)
       return false;
    // Order-sensitive: [A, B] against [B, A] fails here, although isThereMinorDifferences finds no
    // difference between them.
    for (int x=0, z=(m_includes == null) ? 0 : m_includes.length; x<z;x++)
      if (!m_includes[x].equals(tb.m_includes[x])) 
         return false;

    if ((m_extends == null || tb.m_extends == null) ? m_extends != tb.m_extends : m_extends.length != tb.m_extends.length)
       return false;
    for (int x=0, z=(m_extends == null) ? 0 : m_extends.length; x<z;x++)
      if (!m_extends[x].equals(tb.m_extends[x]))  
         return false;

    // The same null, length and in-order check, applied to the communicate references.
    if ((m_communicate == null || tb.m_communicate == null) ? m_communicate != tb.m_communicate : m_communicate.length != tb.m_communicate.length)
      return false;
    for (int x=0, z=(m_communicate == null) ? 0 : m_communicate.length; x<z;x++)
      if (!m_communicate[x].equals(tb.m_communicate[x]))
         return false;

    
    return true;
  } 

  public boolean isThereMinorDifferences(Object b){
    // Differences found by the parent class are reported before any of this class's arrays are
    // examined.
    if (super.isThereMinorDifferences(b))
      return true;

    TUseCase other = (TUseCase) b;

    //Includes

    TReference.TInclude[] other_includes = other.m_includes;

    // Presence must match: an array on one side and null on the other counts as a difference.
    if (((m_includes!=null)^(other_includes!=null)))
      return true;

    if (m_includes != null && m_includes.length != other_includes.length)
      return true;
    
    // A null other array gives an empty set and a loop bound of zero, so two null arrays pass.
    // Each of our entries is removed from the set of theirs; for example, ours [A, B] against
    // theirs [B, A] empties the set and finds no difference, while ours [A, A] against theirs [A,
    // B] leaves {B}.
    Set sorting = new HashSet(other_includes == null ? Collections.EMPTY_LIST : Arrays.asList(other_includes));

    for (int x=0, z=(other_includes == null) ? 0 : other_includes.length;x<z;x++){
      if (sorting.contains(m_includes[x]))
        sorting.remove(m_includes[x]);
    }

    if(sorting.size()>0)
      return true;

    //Extends

    TReference.TExtend[] other_extends = other.m_extends;

    // The same presence, length and set test is applied to extends here and to communicates below.
    if (((m_extends!=null)^(other_extends!=null)))
      return true;
    
    if (m_extends != null && m_extends.length != other_extends.length)
      return true;

    
    sorting = new HashSet(other_extends == null ? Collections.EMPTY_LIST : Arrays.asList(other_extends));

    for (int x=0, z=(other_extends == null) ? 0 : other_extends.length;x<z;x++){
      if (sorting.contains(m_extends[x]))
        sorting.remove(m_extends[x]);
    }

    if(sorting.size()>0)
      return true;

    //Communicates
    TReference.TCommunicate[] other_comunicates = other.m_communicate;

    if (((m_communicate!=null)^(other_comunicates!=null)))
      return true;
    
    if (m_communicate != null && m_communicate.length != other_comunicates.length)
      return true;    

    sorting = new HashSet(other_comunicates == null ? Collections.EMPTY_LIST : Arrays.asList(other_comunicates));

    for (int x=0, z=(other_comunicates == null) ? 0 : other_comunicates.length;x<z;x++){
      if (sorting.contains(m_communicate[x]))
        sorting.remove(m_communicate[x]);
    }

    if(sorting.size()>0)
      return true;

    
    
    // Reached only when none of the checks above found a difference.
    return false;
  }



  
}
