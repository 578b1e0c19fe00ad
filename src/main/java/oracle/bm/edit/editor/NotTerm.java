package oracle.bm.edit.editor;

/** Helper class that turns an equality test into an inequality.
 * Instances of this class compare false to the term passed into
 * the class' constructor. For example:
 * <code>new NotTerm(NULL).equals(NULL)</code> returns <code>false</code>.
 * @see DisjunctiveEnabler
 */
public class NotTerm
{
  private Object m_term;
  
  /** Create a term
   */
  public NotTerm (Object term)
  {
    // Null is rejected so that equals never dereferences null.
    if (term == null)
      throw new IllegalArgumentException("Missing term");
    
    m_term = term;
  }
  
  /** Return whether the typee's term is not equal to the
   * other object.
   * @param object The object to compare against the
   * term passed into the class' constructor.
   * @return Are the object and term not equal?
   */
  public boolean equals (Object object)
  {
    // Holds only with this object on the left. The reverse call uses the other object's own
    // equals.
    return !m_term.equals(object);
  }
}
