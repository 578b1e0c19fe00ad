package oracle.bm.data;

import java.util.ArrayList;

import oracle.bm.data.validation.ValidationException;

/**
 * A veto that has already been shown to the user: it stops the change and carries no messages of
 * its own.
 */
public class ProcessedVetoException extends ValidationException
{
  public ProcessedVetoException()
  {
    super(new ArrayList());
  }
}
