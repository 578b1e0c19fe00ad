/*
 * Validates an activity by adding pseudostate checks to the inherited model-element validation.
 * Child pseudostates whose type is new or has changed are checked against the diagram and its
 * transitions. An initial pseudostate is reported when another initial shares its container or
 * when a transition targets it. A final pseudostate is reported when a transition leaves it. The
 * first problem found ends the check, so a call adds at most one pseudostate message.
 */
package oracle.bm.uml.validation;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.uml.metamodel.MMTransition;

/**
 * Validates activities: the activity name and its pseudostates.
 */
public class ActivityValidation extends ModelElementValidation {

    /**
     * The name starts with the shared start expression, and the remaining characters may come from
     * the shared part expression or be spaces, parentheses or hyphens.
     */
    private static final String s_NAME_PATTERN_STRING =
        NameValidator.s_JAVANAME_START_REGEXP + "([" + NameValidator.s_JAVANAME_PART_EXP + " \\(\\)\\-" //$NON-NLS-1$//$NON-NLS-2$
            + "]*)";
    private static Pattern s_NAME_PATTERN;

    /**
     * The pattern is compiled on the first call and reused by every later call through the static
     * field.
     */
    public Pattern getNamePattern() {
        if (s_NAME_PATTERN
            == null) {
            s_NAME_PATTERN =
                Pattern.compile(s_NAME_PATTERN_STRING);
        }
        return s_NAME_PATTERN;
    }

    /**
     * Inherited messages come first, and pseudostate messages are appended only when the element
     * has pseudostate children and the check returns a non-null list.
     */
    public List validate(IModelerProjectContext context,
                         IValidationElement vElt, Collection fails,
                         Collection warn, ValidationCallPoint callPoint) throws UnresolvedElementException {
        List validationMessages =
            super.validate(context,vElt,fails,warn,callPoint);
        List childPseudostates =
            vElt.getChildEltsByType(MMPseudostate.ME$.getName());
        if (childPseudostates != null) {
            List vm =
                validatePseudostates(context.getCache(), vElt.getElement(),
                                     childPseudostates,
                                     callPoint);
            if (vm != null) {
                validationMessages.addAll(vm);
            }
        }
        return validationMessages;
    }
    
    protected List validatePseudostates(IDataElementManager mgr, DataElement diagram, 
                                    List children,
                                    ValidationCallPoint callPoint) {
        // An empty child list gives null instead of an empty list, and validate checks for that
        // null before appending.
        if (children.isEmpty()) {
            return null;
        }
        LinkedList messages = new LinkedList();
        
        Iterator iChildren = children.iterator();
        String iType;
        String oType;
        while (iChildren.hasNext()) {
            IValidationElement child = (IValidationElement)iChildren.next();
            DataElement pseudostate = child.getElement();
            DataElement original = child.getPrevElt();
            iType = (String)pseudostate.getProperty(MMPseudostate.TYPE);
            oType = (String)original.getProperty(MMPseudostate.TYPE);
            // A pseudostate is checked only when it has no earlier non-empty type or its type
            // differs from the earlier one, so a pseudostate that was already initial is not
            // checked again.
            if (oType != null && oType.length() > 0 && oType.equals(iType)) {
                // type hasn't changed, no need for validation
                continue;
            }
            if (iType.equals(MMD_PseudostateType.INITIAL)) {
               // All pseudostates that reference the diagram as their container are scanned; for
               // example, with initial A already present and B just changed to initial, checking B
               // finds A and reports TooManyInitialStates.
               List initialPStates = mgr.getReferencingElements(diagram, MMPseudostate.CONTAINER_REFERENCE, MMPseudostate.TYPE$);
               int _size = initialPStates.size();
               boolean foundOtherInitial = false;
               for (int i = 0; i < _size; i++) {
                  DataElement curInitial = (DataElement)initialPStates.get(i);
                  if (MMD_PseudostateType.INITIAL.equals(curInitial.getProperty(MMPseudostate.TYPE)) &&
                      !pseudostate.equals(curInitial)) {
                      foundOtherInitial = true;
                      break;
                  }
               }
               if (foundOtherInitial) {
                   // only a single initial state is allowed in a diagram, issue message
                  LinkedList operands = new LinkedList();
                  operands.add(pseudostate);
                  messages.add( new ValidationMessage(null, operands, MMPseudostate.TYPE,  "TooManyInitialStates")); //$NON-NLS-1$
                  // Returning here skips any remaining children, so at most one message comes out
                  // of each call.
                  return messages;
               }
               // fall through to also check the initial is not the target of a transition
               List incomingTransitions = mgr.getReferencingElements(pseudostate, MMTransition.TARGET_TYPE_REFERENCE,
                                                                     MMTransition.TYPE$);
               // Any transition that targets the initial pseudostate, even just one, is enough to
               // report InitialIsTarget.
               if (incomingTransitions.size() > 0) {
                   // initial state should not have incoming transitions
                   LinkedList operands = new LinkedList();
                   operands.add(pseudostate);
                   messages.add( new ValidationMessage(null, operands, MMPseudostate.TYPE,   "InitialIsTarget")); //$NON-NLS-1$
                   return messages;
               }
            } else if (iType.equals(MMD_PseudostateType.FINAL)) {
                List outgoingTransitions = mgr.getReferencingElements(pseudostate, MMTransition.SOURCE_TYPE_REFERENCE,
                                                                     MMTransition.TYPE$);
               // Any transition that starts at the final pseudostate makes this check report
               // FinalIsSource.
               if (outgoingTransitions.size() > 0) {
                   // final state should not have outgoing transitions
                   LinkedList operands = new LinkedList();
                   operands.add(pseudostate);
                   messages.add( new ValidationMessage(null, operands, MMPseudostate.TYPE, "FinalIsSource")); //$NON-NLS-1$
                   return messages;
               }
                
            }
        }
        // Reached when no check failed, so the list is empty and not null.
        return messages;
    }
}
