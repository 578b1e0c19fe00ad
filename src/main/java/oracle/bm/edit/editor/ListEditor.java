package oracle.bm.edit.editor;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;

/** Editor for an element in an {@link AssociatedList}. If the list
 * is modified elsewhere so that it no longer contains the element being
 * edited then {@link #doElementDeleted} is called to allow the editor's
 * users to smoothly close the editor.
 * <p>
 * Instances of this class <b>must</b> be explicitly closed with a call to
 * {@link ElementEditor#close}.
 */
public class ListEditor extends ElementEditor
{
  private AssociatedList m_list;
  private IListListener m_listener;
  
  /** Create an editor for the specified list type.
   * @param list The underlying associated list.
   * @param type The list content type. The current element
   * of the editor must be a child type of this one.
   */
  public ListEditor (AssociatedList list, MetaElement type)
  {
    // The base constructor must run first, so a null list fails with NullPointerException before
    // the checks below.
    super(type, list.getParentEditor().getProjectContext());
    
    // Check the types match or at least overlap
    MetaElement listType = list.getReferenceProperty().getDefiningElement();
    // Either type may be the subtype of the other. Only unrelated types are rejected.
    if (!type.isTypeOf(listType)   &&   !listType.isTypeOf(type))
      throw new IllegalArgumentException("List type doesn't match the editor type");
    
    m_list = list;
    // The list keeps this listener, and with it a reference to the editor, until close.
    list.addListListener(m_listener = new IListListener()
    {
      public void listChanged (ListEvent event)
      {
        switch (event.getType())
        {
          case ListEvent.DELETE: 
            // Acts only when the current element has left the list. Deleting other entries leaves
            // the editor alone.
            if (hasElement()  &&  indexOfCurrentElement() == -1)
              superDoElementDeleted();
            break;
            
          case ListEvent.LIST:
            // A whole-list change clears the current element. Null skips the type and membership
            // checks in the override.
            setCurrentElement((DataElement) null);
            break;
        }
      }
    });
  }
  
  public void close()
  {
    m_list.removeListListener(m_listener);
    super.close();
  }
  
  /** Return the underlying associated list.
   * @return A non-<code>null</code> associated list.
   */
  public AssociatedList getAssociatedList()
  {
    return m_list;
  }
  
  /** Method that does nothing when the list entry has
   * just been deleted. (Its implementation can't throw an exception
   * because it is called during a list change notification, during which
   * some list listeners would not have been notified).
   */
  protected void doElementDeleted()
  {}
  
  // Version of the inherited doElementDeleted() callable from the list listener
  private void superDoElementDeleted()
  {
    // doElementDeleted is empty in this class, so the listener reaches the inherited behaviour
    // through this helper.
    super.doElementDeleted();
  }
  
  public void setCurrentElement (int index)
  {
    // -1 clears the editor. Any other index goes to the list, which decides what an out-of-range
    // index does.
    if (index == -1)
      super.setCurrentElement((DataElement) null);
    else
      super.setCurrentElement(m_list.get(index));
  }
  
  public void setCurrentElement (DataElement element)
  {
    if (element != null)
    {
      // The type is checked before ensureContains, so an element of the wrong type is never passed
      // to the list.
      if (!super.canEdit(element))
        throw new IllegalArgumentException("Element is of incorrect type");
      
      // Runs before the base setter switches the editor to this element.
      m_list.ensureContains(element);
    }
    
    super.setCurrentElement(element);
  }
  
  /** Return whether the element can be edited.
   * @param element The element to be edited.
   * @return Can the specified element be edited by the editor?
   */
  public boolean canEdit (DataElement element)
  {
    // && binds tighter than ||. Null is always editable; any other element must suit both the
    // editor type and the list.
    return element == null   ||   super.canEdit(element)   &&   m_list.canContain(element);
  }
  
  /** Return the index of the current element in the list.
   * @return The index returned from {@link AssociatedList#indexOf}
   * for the current element.
   */
  public int indexOfCurrentElement()
  {
    // With no current element, the list is asked for the index of null.
    return m_list.indexOf(getCurrentElement());
  }
}
