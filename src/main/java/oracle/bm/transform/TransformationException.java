package oracle.bm.transform;

/**
 * Thrown when a transformation cannot be completed. The exception may be
 * thrown with a user-meaningful title, message, and help ID or it may be
 * thrown with another exception as its cause.
 */
public class TransformationException
  extends Exception
{

  /**
   * m_type defaults to 0, so the no-argument constructor yields CANCEL.
   */
  private static final int CANCEL = 0;

  private static final int ERROR = 1;

  private static final int WARNING = 2;

  private int m_type;

/**  Holds the user meaningful title */

  private String m_title;

  /**  Holds the the user meaningful message */

  private String m_message;

/**  Holds the HelpID */
  private String m_helpId;


  /**
   * Constructor used when the transformation was canceled.
   * <p>No title, message or help identifier is available for this type
   * of exception.
   */
  public TransformationException()
  {
    super();
  }


/**
 * 
 * @param cause  the exception that caused this transformation to fail 
 *               completely. The title, message, and helpId cannot be 
 *               specified for this type of exception.
 */

  public TransformationException(Exception cause) {
    super(cause);
    // A cause-only exception is an error with null title, message and help ID.
    m_type = ERROR;
    
  }

/**
 *   The constructor used for reporting recoverable errors.
 * @param title  Title of the dialog message
 * @param message  the error message, this should be a user meaningful message.
 * @param helpId  the cshelp id for the documentation on this exception and how to fix it.
 */
  public TransformationException(String title, String message, String helpId) {
    super();
    // An exception built with a title and message counts as a warning, not an error.
    m_type = WARNING;
    m_title = title;
    m_message = message;
    m_helpId = helpId;
 
  }


  public boolean isCancelation()
  {
    return m_type == CANCEL;
  }

  public boolean isError()
  {
    return m_type == ERROR;
  }

  public boolean isWarning()
  {
    return m_type == WARNING;
  }

  /**
   * 
   * @return  The UI title for the exception (if any). 
   *          This should contain  a user meaningful title.
   */
  public String getTitle()
  {   
    return m_title;
  
  }

  /**
   * The given message; a cause-only exception gives its cause's text, a cancel null.
   */
  public String getMessage()
  {
    return m_message != null ? m_message : super.getMessage();
 
  }

  public String getHelpId()
  {
    return m_helpId;
 
  }
}
