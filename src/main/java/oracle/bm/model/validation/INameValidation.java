package oracle.bm.model.validation;

import java.util.regex.Pattern;

/**
 * What a name of some element type may look like: a pattern the whole name must match, and
 * optionally further checks.
 */
public interface INameValidation
{
  /** Further name checks beyond the pattern. */
  interface NameValidatorLogic
  {
    /** The offending characters of the name, or "" when it passes. */
    String validate(String name);
  }

  Pattern getNamePattern();

  /** Further checks, or null when the pattern says it all. */
  NameValidatorLogic getValidatorLogic();
}
