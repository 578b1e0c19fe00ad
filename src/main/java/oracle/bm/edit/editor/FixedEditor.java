package oracle.bm.edit.editor;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;

/** An {@link ElementEditor} that has one element fixed for its lifetime.
 */
public class FixedEditor extends ElementEditor
{
  /** Create a fixed editor for the specified element.
   * @param element A non-<code>null</code> element whose
   * type is a class or one of its children.
   * @param projectContext The project context.
   */
  public FixedEditor (DataElement element, IModelerProjectContext projectContext)
  {
    super(element.getMetaType(), projectContext);
    
    // Calls the inherited setter, because the override below compares against the current element,
    // which is not set yet.
    super.setCurrentElement(element);
  }
  
  /** Accepts only the fixed element; any other element is rejected
   * with an IllegalArgumentException.
   */
  public void setCurrentElement (DataElement element)
  {
    // Setting the same element again does nothing. Null or any other element throws.
    if (getCurrentElement().equals(element))
      return;
    
    throw new IllegalArgumentException("A fixed editor cannot have its element changed");
  }
  
  /** Returning whether a an element or <code>null</code> is
   * the editor's element.
   * @param element A non-<code>null</code> element.
   * @return Is the specified element the fixed element?
   */
  public boolean canEdit(DataElement element)
  {
    // A null argument gives false.
    return getCurrentElement().equals(element);
  }

}
