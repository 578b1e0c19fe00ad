package oracle.bm.edit.editor;

import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.MetaReference;

/** An {@link ElementEditor} that edits elements synchronously
 * with a reference <em>running</em> to either the current
 * element in a parent editor.
 */
public class ReferenceEditor extends ElementEditor
{
  private ElementEditor  m_parent;
  private MetaReference   m_reference;
  
  /** Create a reference editor.
   * @param parent The parent editor.
   * @param reference The reference property linking the parent's 
   * current element and the editor's editable element.
   * @pre reference.getReferencedTypes().size() == 1
   */
  public ReferenceEditor (ElementEditor parent, MetaReference reference)
  {
    // The editor's type is the first referenced type; the precondition requires exactly one. A
    // null parent or reference fails here, before the checks below.
    super(reference.getReferencedTypes().get(0), parent.getProjectContext());
    
    // The reference must belong to the parent's type, since the listeners below track it on the
    // parent.
    if (!parent.getType().hasProperty(reference))
      throw new IllegalArgumentException("Parent doesn't have reference: " + reference);
    
    m_parent    = parent;
    m_reference = reference;
    
    // One listener covers both parent element switches and updates to the reference property.
    EditorSynchroniser listener = new EditorSynchroniser();
    m_parent.addElementListener(listener);
    m_parent.addPropertyUpdateListener(reference, listener);
    
    // Brings the new editor into line with whatever the parent already shows.
    updateEditor();
  }
  
  /** A class that listens to changes in the parent editor and
   * updates the associated reference editor.
   */
  class EditorSynchroniser implements IPropertyUpdateListener, IElementListener
  {
    public void elementChanged (ElementEvent event)
    {
      updateEditor();
    }

    public void propertyUpdated (PropertyUpdateEvent event)
    {
      updateEditor();
    }
  }

  public void setCurrentElement (DataElement element)
  {
    // Unlike the base setter, this one rejects null. Only updateEditor clears the element.
    if (element == null)
      throw new IllegalArgumentException("Reference editor cannot edit null element");
    else
      if (!super.canEdit(element))
        throw new IllegalArgumentException("Element is of incorrect type");
    
    // Try to find an element to set as the parent's current element.
    DataElement parentElement = findReferencingElement(element);
    // Without an editable referencing element, the parent cannot be moved to match.
    if (parentElement == null)
      throw new IllegalArgumentException("Cannot find an appropriate referencing element");
    
    // Update the parent first so that this editor's hierarchy observer
    // accepts the change.
    m_parent.setCurrentElement(parentElement);
    super.setCurrentElement(element);
  }
  
  public boolean canEdit (DataElement element)
  {
    // Null gives false before any lookup is made.
    return
      element != null
      &&
      super.canEdit(element)
      &&
      findReferencingElement(element) != null;
  }
  
  // Find an element that references the specified element and
  // which the parent editor can edit. 
  // @param element A non-<code>null</code> reference to an element.
  // @return The first referencing element that m_parent can edit or <code>null</code>
  // if none is present.
  private DataElement findReferencingElement (DataElement element)
  {
    List elements = getCacheUser().getReferencingElements(element, m_reference);
    // Referencing elements are tried from last to first. The first one the parent can edit wins.
    for (int i=elements.size()-1; i>=0; i--)
    {
      DataElement parentElement = (DataElement) elements.get(i);
      
      if (m_parent.canEdit(parentElement))
        return parentElement;
    }
    
    return null; // Can't find a suitable referencing element 
  }

  /** Reresynchonises this editor with its parent.
   * e.g. after the parent deletes its current element.
   */
  private void updateEditor()
  {
    // The editor is cleared when the parent has no element or its reference is unset.
    if (m_parent.hasElement()   &&   m_parent.getProperty(m_reference) != null)
    {
      try
      {
        // Calls the inherited setter, so the override's checks and its update of the parent are
        // skipped and nothing loops back to the parent.
        super.setCurrentElement(getCacheUser().getReferencedElement(m_parent.getCurrentElement(), m_reference));
      }
      catch (UnresolvedElementException deleted)
      {
        // A referenced element that no longer resolves clears the editor. The exception does not
        // propagate.
        super.setCurrentElement((DataElement) null);
      }
    }
    else
      super.setCurrentElement((DataElement) null);
  }
}
