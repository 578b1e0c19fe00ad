/*
 * Edits a model element's namespace reference, turning a typed package path into a package element
 * and refusing any choice that would make the element its own ancestor. A typed name is resolved
 * inside a cache transaction that is closed on success and aborted on failure. A validation
 * failure is kept in a field, and the validator registered in setUp rethrows it when the
 * controller validates, moving focus back to this field. An empty name or the remove button resets
 * the reference to the first element of the owning container type.
 */
package oracle.bm.uml.field;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;

import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.edit.control.ControlValidationException;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.control.DefaultControlAction;
import oracle.bm.edit.control.Validator;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.ReferenceField;
import oracle.bm.edit.field.RemoveReferenceButton;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLContainer;

/**
 * Reference field for the namespace (package) of a model element.
 */
public class NamespaceField
  extends ReferenceField
{
  public NamespaceField(ElementEditor editor)
  {
    super(editor, MMModelElement.NAMESPACE_REFERENCE);
  }

  public void setUp(Controller controller)
  {
    controller.addValidator(new Validator() {
      public void validate() throws ControlValidationException
      {
        // Validation passes while no failure from the last saveName is stored.
        if (m_validationException != null)
        {
          throw new ControlValidationException(
                                       m_validationException.getMessage(),
                                       m_validationException,
                                       null, 
                                       new DefaultControlAction() {
                                                public void doIt()
                                                {
                                                  // Returns focus to this field's component so the
                                                  // user can correct the path.
                                                  getUIComponent().requestFocus();
                                                }
                                              });
        }
      }
    });
  }
  
  protected void saveName(String name) 
  {
    // Clearing the previous failure first means a corrected name no longer blocks validation.
    m_validationException = null;
    // An empty name means no explicit package, so the element falls back to the owning container.
    if (name.length() == 0)
    {
      setContainer();
    }
    else
    {
      IProjectCache cache = m_editor.getCacheUser();
      try
      {
        cache.openTransaction();
        try 
        {
          // Creates the package path if the given packag path does not exist within the owning container,
          // and bubbles any ValidationExceptions found inside.
          DataElement packageElement = PackageUtil.ensurePackagePath(m_editor.getCacheUser(), name, getDelimiters(), getOwningContainer());
          // setReferenceInternal stores an unresolved lookup in a field instead of throwing it, so
          // it is rethrown here to reach the abort branch.
          setReferenceInternal(packageElement.getId());
          if (m_unresolvedException != null)
          {
            throw m_unresolvedException;
          }
          cache.closeTransaction();
        } 
        catch (ValidationException e) 
        {
          m_validationException = e;
          cache.abortTransaction();
        } catch (UnresolvedElementException e)
        {
          // The transaction is aborted, but no failure is kept, so validation still passes.
          cache.abortTransaction();
        }
      } 
      catch (NoActiveTransactionException e)
      {
      }
    }
  }
  
  /**
   * Used when a reference is picked directly; a circular choice is shown as a message at once
   * instead of being kept for validation.
   */
  protected void setReference(CID id)
  {
    try
    {
      setReferenceInternal(id);
    }
    catch (ValidationException e)
    {
      ValidationDisplay.showException(e);
    }
  }
  
  protected JButton createRemoveButton()
  {
    return new RemoveReferenceButton(m_editor, (MetaReference) m_property)
    {
      public void actionPerformed(ActionEvent event)
      {
        setContainer();
      }
    };
  }
  
  /**
   * Walks up the namespace chain from the chosen package, following each package's own namespace
   * reference until it is null. For example, if package P's namespace is the edited package X,
   * choosing P for X meets X on the second step and fails with the CircularPackage message.
   */
  private void setReferenceInternal(CID id) throws ValidationException 
  {
    m_unresolvedException = null;
    CID currentElement = m_editor.getCurrentElement().getId();
    try
    {
      DataElement packageElement = m_editor.getCacheUser().getDataElementById(id);
      while (packageElement != null) //check explicitly for null instead of catching an exception
      {                
        if (currentElement.equals(packageElement.getId()))
        {
          List affectedElements = new LinkedList();
          affectedElements.add(m_editor.getCurrentElement());
          ValidationMessage vm =
            new ValidationMessage(
              null, affectedElements, MMModelElement.NAMESPACE_REFERENCE, "CircularPackage", 
              new LinkedList());
          List messages = new LinkedList();
          messages.add(vm);
          throw new ValidationException(messages);        
        }
        packageElement = m_editor.getCacheUser().getReferencedElement(packageElement,
                                                       MMModelElement.NAMESPACE_REFERENCE);
      }
      // Reached only when the walk found no cycle; the parent field stores the reference.
      super.setReference(id);
    }
    catch (UnresolvedElementException e)
    {
      // saveName rethrows this to abort its transaction; setReference does not read it.
      m_unresolvedException = e;
    }    
  }
  
  /**
   * Type whose elements serve as the fallback namespace; subclasses can override it.
   */
  protected MetaElement getOwningContainer()
  {
    return MMUMLContainer.ME$;
  }
  
  /**
   * Expects at least one element of the owning container type, and takes the first one the cache
   * returns.
   */
  private void setContainer()
  {
    List models = m_editor.getCacheUser().getDataElementsByType(getOwningContainer().getName());
    m_editor.setProperty(m_property, ((DataElement)models.get(0)).getId());
  }
  
  private ValidationException m_validationException;
  private UnresolvedElementException m_unresolvedException;
}
