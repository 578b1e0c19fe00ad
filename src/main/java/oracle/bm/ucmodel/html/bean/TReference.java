/*
 * Beans for typed links between classifiers: each nested kind names its XML type, the metamodel
 * element for the link, and which of that element's references is the source and which the
 * destination, while the shared base keeps the target classifier. Every reference has identifier
 * "Blank" and modifier 0, so equality, hashing and difference checks turn on the target type's
 * full name.
 */
package oracle.bm.ucmodel.html.bean;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMCommunicate;
import oracle.bm.uml.metamodel.MMExtend;
import oracle.bm.uml.metamodel.MMInclude;
import oracle.bm.uml.metamodel.MMScopeOf;

abstract public class TReference extends TBean{

  /**
   * The classifier the reference points to; it is compared by getFullName() rather than by
   * identity.
   */
  private final TClassifier m_type;

  public static class TScope extends TReference{

    /**
     * Each nested class has an s_NO empty array for passing no references of that kind.
     */
    public static TScope[] s_NO = new TScope[0];

    public TScope(Object mappedElem, TClassifier type){
      super(mappedElem, type);
    }

    public String getXmlType(){ return "usecase_scope"; }
    public MetaElement getModelType() { return MMScopeOf.ME$; }
    public MetaReference getModelSourceRef() { return MMScopeOf.ELEMENT_REFERENCE;}
    public MetaReference getModelDestinationRef() { return MMScopeOf.SUBJECT_REFERENCE;}

  }

  /**
   * The same MMScopeOf link as TScope, seen from the subject's side, with the source and
   * destination references swapped.
   */
  public static class TScopeOf extends TReference{
   
    public static TScopeOf[] s_NO = new TScopeOf[0];
    
    public TScopeOf(Object mappedElem, TClassifier type){
      super(mappedElem, type);
    }
    
    public String getXmlType(){ return "usecase_scope_of"; }
    public MetaElement getModelType() { return MMScopeOf.ME$; }
    public MetaReference getModelSourceRef() { return MMScopeOf.SUBJECT_REFERENCE;}
    public MetaReference getModelDestinationRef() { return MMScopeOf.ELEMENT_REFERENCE;}
  }

  public static class TSuperType extends TReference{
   
    public static TSuperType[] s_NO = new TSuperType[0];
    
    public TSuperType(Object mappedElem, TClassifier type){
      super(mappedElem, type);
    }
    
    public String getXmlType(){ return "class_specializes"; }
    public MetaElement getModelType() { return MMClassifierGeneralization.ME$; }
    public MetaReference getModelSourceRef() { return MMClassifierGeneralization.SUBTYPE_REFERENCE;}
    public MetaReference getModelDestinationRef() { return MMClassifierGeneralization.SUPERTYPE_REFERENCE;}
  }
 
  public static class TInclude extends TReference{
   
    public static TInclude[] s_NO = new TInclude[0];
    
    public TInclude(Object mappedElem, TClassifier type){
      super(mappedElem, type);
    }
    
    public String getXmlType(){ return "usecase_includes"; }
    public MetaElement getModelType() { return MMInclude.ME$; }
    public MetaReference getModelSourceRef() { return MMInclude.BASE_REFERENCE;}
    public MetaReference getModelDestinationRef() { return MMInclude.ADDITION_REFERENCE;}
  }

  public static class TExtend extends TReference{
   
    public static TExtend[] s_NO = new TExtend[0];
    
    public TExtend(Object mappedElem, TClassifier type){
      super(mappedElem, type);
    }
    
    public String getXmlType(){ return "usecase_extends"; }
    public MetaElement getModelType() { return MMExtend.ME$; }
    public MetaReference getModelSourceRef() { return MMExtend.EXTENDER;}
    public MetaReference getModelDestinationRef() { return MMExtend.EXTENDEE;}
  }

  public static class TCommunicate extends TReference{
   
    public static TCommunicate[] s_NO = new TCommunicate[0];
    
    public TCommunicate(Object mappedElem, TClassifier type){
      super(mappedElem, type);
    }
    
    public String getXmlType(){ return "usecase_communicates"; }
    public MetaElement getModelType() { return MMCommunicate.ME$; }
    public MetaReference getModelSourceRef() { return MMCommunicate.USECASE_REFERENCE;}
    public MetaReference getModelDestinationRef() { return MMCommunicate.ACTOR_REFERENCE;}
  }

  /**
   * Backreferences have no metamodel counterpart here, so the model type and both references
   * return null.
   */
  public static class TBy extends TReference{
   
    public static TBy[] s_NO = new TBy[0];
    
    public TBy(Object mappedElem, TClassifier type){
      super(mappedElem, type);
    }
    
   public String getXmlType(){ return "backreferences"; }
   public MetaElement getModelType() {return null;}
   public MetaReference getModelSourceRef() {return null;}
   public MetaReference getModelDestinationRef() {return null;}
 }


  public TReference(Object mappedElem, TClassifier ts){
    // Because of the fixed identifier "Blank", every reference has the same hashCode and passes
    // TBean's identifier test, so what tells references apart is the target type compared below.
    super(mappedElem,"Blank", new Integer(0));
    m_type = ts;
  }
  
  public abstract MetaReference getModelSourceRef();
  public abstract MetaReference getModelDestinationRef();
  public abstract String getXmlType();
  public abstract MetaElement getModelType();

  public TClassifier getType(){
    return m_type;
  }
  
  /**
   * Adds a match of the target types' full names to TBean.exactEqual (same class, modifier and
   * identifier).
   */
  public boolean exactEqual(TBean b){
    if (!super.exactEqual(b)) return false;
    TReference tb = (TReference) b;
    if (!m_type.getFullName().equals(tb.m_type.getFullName())) return false;
    return true;
  }

  public boolean equals(Object b) {
    if (b==null) return false;
    if (this==b) return true;
    // Uses the same class rule as TBean.equals; the direct superclass of each nested kind is
    // TReference, so, for example, a TInclude never equals a TExtend. After that, only the target
    // full name is compared, and the "Blank" identifier is not checked.
    if (!getClass().equals(b.getClass()) && !getClass().equals(b.getClass().getSuperclass()) && !getClass().getSuperclass().equals(b.getClass())) 
      return false;
    TReference tb = (TReference) b;
    
    if (!m_type.getFullName().equals(tb.getType().getFullName())) return false;
    return true;
  }

  /**
   * Reports a differing modifier first, then a differing target full name.
   */
  public boolean isThereMinorDifferences(Object b){
    if (super.isThereMinorDifferences(b))
      return true;

    
    TReference other = (TReference) b;

    if (!m_type.getFullName().equals(other.getType().getFullName()))
      return true;

    return false;
  } 

  public String toString(){
    // With the modifier always 0, Modifier.toString gives "", so a target "pkg.Customer" prints as
    // four spaces followed by "pkg.Customer".
    StringBuffer sb = new StringBuffer("   ");
    sb.append(modifierToString());
    sb.append(' ');
    sb.append(getType().getFullName());
    return sb.toString();
  }


  public static void main(String[] args){
  }
}
