package oracle.bm.edit.control;

/** Checks a control's content before its host commits. */
public interface Validator
{
  void validate() throws ControlValidationException;
}
