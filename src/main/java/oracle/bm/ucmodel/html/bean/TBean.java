/*
 * Base bean holding a mapped model element, an identifier and an optional modifier, with two kinds
 * of sameness: equals matches by identifier, and isThereMinorDifferences, valid only once equals
 * holds, reports the differences that equals ignores.
 */
package oracle.bm.ucmodel.html.bean;

import java.lang.reflect.Modifier;
import java.util.Comparator;

public class TBean implements Comparator {


    private final Object m_mappedElement;
    private final String m_identifier;
    private final Integer m_modifier; //null if the bean has no modifier


    public TBean(Object mappedElem, String ident, Integer mod){
      m_mappedElement = mappedElem;
      m_identifier = ident;
      m_modifier = mod;
    }

    public Object getMappedElement() {
      return m_mappedElement;
    }

    public String getIdentifier(){
      return m_identifier;
    }

    /**
     * Throws IllegalStateException when the bean was built with a null modifier, so callers must
     * only ask bean kinds that carry one.
     */
    public int getModifier(){
      if (m_modifier!=null) 
        return m_modifier.intValue();
      else
        throw new IllegalStateException("This modifier property not valid for this bean");
    }

    public String getJavadoc(){
      return null;
    }

    public int hashCode() {
      return m_identifier.hashCode();
    }

    /**
     * Stricter than equals: the classes must be identical, and both modifier and identifier must
     * match.
     */
    public boolean exactEqual(TBean t){
      if (t==null) return false;
      if (this==t) return true;
      if (!getClass().equals(t.getClass())) return false;
      TBean tb = (TBean) t;
      if (!m_modifier.equals(tb.m_modifier)) return false;
      if (!m_identifier.equals(tb.m_identifier)) return false;
      
      return true;
    }

    public boolean equals(Object t) {
      if (t==null) return false;
      if (this==t) return true;
      // Classes also match when one is the direct superclass of the other; for example, a TScope
      // equals a TActor with the same identifier. hashCode uses only the identifier, which keeps
      // it consistent with this.
      if (!getClass().equals(t.getClass()) && !getClass().equals(t.getClass().getSuperclass()) && !getClass().getSuperclass().equals(t.getClass())) 
        return false;
      TBean tb = (TBean) t;
      if (!m_identifier.equals(tb.m_identifier)) return false;
      
      return true;
    }

    public boolean isThereMinorDifferences(Object o){
      if (!equals(o))
        throw new IllegalStateException("Should check they are the same first");

      TBean other = (TBean) o;
      if (!m_modifier.equals(other.m_modifier)) return true;
      
      return false;
    }

     public int compare(Object o1, Object o2){
       throw new IllegalStateException("How did we get here");
     }
     
     public String toString(){
       return getIdentifier();
     }

     protected String modifierToString(int mods){
       // Uses the java.lang.reflect.Modifier spelling; for example, 9 (public 1 | static 8) gives
       // "public static", and 0 gives "".
       return Modifier.toString(mods);
     }
     
     protected String modifierToString(){
       return modifierToString(getModifier());
     }

}
