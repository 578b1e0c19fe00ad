/*
 * Validates object elements: after the common model element checks pass, it checks the states
 * attached to the object. Each child state that is new, unnamed or renamed must have a non-empty
 * name that differs from every other state referencing the object. The scan stops at the first
 * problem, so at most one state message is added. The unique-name message used by the base class
 * is replaced by one under the ObjectUniqueName key.
 */
package oracle.bm.uml.validation;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMObject;

/**
 * This performs validations binded to
 * MM_Object while it is deleted, inserted or updated.
 * </BR>
 * The states (MMClassifierInState) of the object must have a name that is
 * unique among the states referring to the object.
 */
public class ObjectValidation extends ModelElementValidation
{
  public ObjectValidation()
  {
    super();
  }

  public List validate(final IModelerProjectContext pContext,
                        final IValidationElement pElement, 
                        final Collection pModifiedTypeMetaElements,
                        final Collection pModifiedPropertyMetaElements,
                        final ValidationCallPoint pCallPoint)
    throws UnresolvedElementException
  {
    List msgs = super.validate(pContext, pElement, pModifiedTypeMetaElements,
                                pModifiedPropertyMetaElements, pCallPoint);
    // Messages from the base class end validation, as in the other validators.
    if (msgs !=null && msgs.isEmpty() == false)
    {
      return msgs;
    }

    IDataElementView cache = pContext.getCache();

    // The states to check come from the validation element's children. The names to compare
    // against come from every state in the cache whose object reference points at this object.
    List currObjectStates = pElement.getChildEltsByType(MMClassifierInState.TYPE$);

    List referringStates = cache.getReferencingElements(pElement.getElement(),
                              MMClassifierInState.OBJECT_REFERENCE,
                              MMClassifierInState.TYPE$);

    int currObjectStatesCount = currObjectStates.size();
    int referringStatesCount  = referringStates.size();
    // These lists are reused across iterations, and the loop stops right after a message takes
    // them, so each list is handed to only one message.
    List derefE = new LinkedList();
    List valList = new LinkedList();
    IValidationElement currObjectStateElt = null;
    DataElement currObjectState = null;
    DataElement prevObjectState = null;
    String currObjectStateName  = null;
    DataElement referringObjectState = null;
    String referringObjectStateName = null;
    int currObjectStateIdx = 0;
    int referringObjectStateIdx = 0;
    outer: for (; currObjectStateIdx < currObjectStatesCount; currObjectStateIdx ++)
    {
      currObjectStateElt = (IValidationElement) currObjectStates.get(currObjectStateIdx);
      currObjectState = currObjectStateElt.getElement();
      prevObjectState = currObjectStateElt.getPrevElt();
      currObjectStateName = (String) currObjectState.getProperty(MMClassifierInState.NAME);

      // Existing states whose names are unchanged are not rechecked. Example: a state renamed from
      // Idle to Busy is compared, while one whose name stays Idle is skipped.
      if (currObjectStateElt.getState() == 0 || currObjectStateName == null
          || currObjectStateName.equals(prevObjectState.getProperty(MMClassifierInState.NAME)) == false)
      {
        if (currObjectStateName == null || currObjectStateName.length() == 0)
        {
          derefE.clear();
          derefE.add(currObjectState);
          valList.clear();
          valList.add(MMClassifierInState.NAME.getNlsPrompt());
          valList.add(MMClassifierInState.ME$.getNlsName());
          msgs.add(new ValidationMessage(null, derefE, MMClassifierInState.NAME,
                                           "Mandatory", valList));
          break outer;
        }

        //validate uniqueness with state's name...
        //current state vs refering state..
        for (referringObjectStateIdx = 0;
             referringObjectStateIdx < referringStatesCount;
             referringObjectStateIdx ++)
        { 
          referringObjectState = (DataElement) referringStates.get(
                                                 referringObjectStateIdx);
          // A referring state with the same id as the checked state is skipped, so the state is
          // not compared with itself.
          if (currObjectState.getId() == referringObjectState.getId())
          {
          // self loop
            continue;
          }
          referringObjectStateName = (String) referringObjectState.getProperty(MMClassifierInState.NAME);

          // A match adds a UniqueName message on the object, carrying the state type name, the
          // duplicate name and the object type name, and then ends the scan.
          if (currObjectStateName.equals(referringObjectStateName))
          {
            valList.clear();
            valList.add(MetaElementFetcher.fetchMetaElement(MMClassifierInState.TYPE$).getNlsName());
            valList.add(currObjectStateName);
            valList.add(MetaElementFetcher.fetchMetaElement(MMObject.TYPE$).getNlsName());

            derefE.clear();
            derefE.add(currObjectState);
            msgs.add(new ValidationMessage(pElement.getElement(), derefE, 
                                            MMClassifierInState.NAME, "UniqueName", valList));
            break outer;
          }
        } // referring states
      } // node that is being checked for validations
    }

    return msgs;
  }

  /**
   * Called by the base validate when the name-uniqueness check fails, so objects report under
   * ObjectUniqueName.
   */
  protected ValidationMessage provideUniqueNameValidationFailureMessage(
    DataElement pDE, String pName)
  {
    List elts = new LinkedList();
    elts.add(pDE);
    List values = new LinkedList();
    values.add("element");
    values.add(pName);
    values.add("package");
    ValidationMessage msg =
      new ValidationMessage(null, elts, MMModelElement.NAME, "ObjectUniqueName", values);
    return msg;
  }
}
