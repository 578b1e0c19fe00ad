package oracle.bm.uml.validation;

import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.model.validation.NameValidator;

/*
 * Validator class.
 */ 
public class DiagramValidation extends ModelElementValidation
{
  ///////////////////////////////////////////////////////////////////////////
  // Statics
  
    // Diagram names may also contain spaces, parentheses and hyphens.

    private static final String s_NAME_PATTERN_STRING =
      NameValidator.s_JAVANAME_START_REGEXP +    
      "([" + 
      NameValidator.s_JAVANAME_PART_EXP + " \\(\\)\\-" +
      "]*)";

  /**
   * The pattern is compiled on first use by getDiagramNamePattern and shared by instance and
   * static callers.
   */
  private static Pattern s_NAME_PATTERN;

  ///////////////////////////////////////////////////////////////////////////
  // Interface methods

  /**
   * Validates the state of a model element.
   *
   * @param imgr the cache's project reference
   * @param elt the element to be validated
   * @param msgs a collection of messages, possibly null
   * @param elts a collection of elements
   * @param cp a call point flag
   * @return A list of messages that the validation generated.
   */
  public List validate(
    IModelerProjectContext  imgr,     // the cache's manager pointer
    IValidationElement      elt,      // Element
    Collection              msgs,     // May be null
    Collection              elts,     // A set of elements
    ValidationCallPoint     cp
  )
    throws UnresolvedElementException
  {
    // Diagrams add no checks here beyond those of the base validation.
    List msgList = super.validate(imgr, elt, msgs, elts, cp);

    return msgList;
  }
  
  /**
   * Used to get pattern matcher for this element type's valid name.
   *
   * @return A name pattern. 
   */
  public Pattern getNamePattern()
  {
    // This delegates to the static accessor so that both kinds of caller use the same compiled
    // pattern.
    return getDiagramNamePattern();
  }
  
  public static Pattern getDiagramNamePattern()
  {
    // The pattern is built once and then reused, including by callers that hold no validator
    // instance.
    if (s_NAME_PATTERN == null)
      s_NAME_PATTERN = Pattern.compile(s_NAME_PATTERN_STRING);

    return s_NAME_PATTERN;
  }
  
}
