/*
 * Validates actors with the classifier checks but with a name pattern of their own that allows
 * spaces and hyphens, and it answers false to the circular-validation hook.
 */
package oracle.bm.uml.validation;

import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.model.validation.NameValidator;

/**
 * Validates actors like classifiers, but with its own name pattern and
 * without circular validation.
 */
public class ActorValidation extends ClassifierValidation {

    /**
     * Unlike the activity pattern, parentheses are not allowed, so a name such as "Clerk (night)"
     * fails while "Night-Clerk" can pass.
     */
    private static final String s_NAME_PATTERN_STRING =
        NameValidator.s_JAVANAME_START_REGEXP + "([" + NameValidator.s_JAVANAME_PART_EXP + " \\-"+ "]*)";
    private static Pattern s_NAME_PATTERN;

    public Pattern getNamePattern() {
        if (s_NAME_PATTERN    == null) {
            s_NAME_PATTERN =
                Pattern.compile(s_NAME_PATTERN_STRING);
        }
        return s_NAME_PATTERN;
    }

    /**
     * The classifier messages are returned unchanged, and nothing specific to actors is added.
     */
    public List validate(IModelerProjectContext context,
                         IValidationElement vElt, Collection fails,
                         Collection warn, ValidationCallPoint callPoint) throws UnresolvedElementException {
        List validationMessages =
            super.validate(context,vElt,fails,warn,callPoint);
        return validationMessages;
    }
    
    protected boolean doesCircularValidaton () {
        return false;
    }

}
