/*
 * Wraps a database or SQL query exception as an alert-carrying exception. Each setException
 * overload rejects null, then adds one DBExceptionMessage holding the source's message text,
 * attaching the database object only for DBException.
 */
package oracle.jdeveloper.dbmodeler.data.exception;

import oracle.bm.util.alert.CWException;
import oracle.javatools.db.DBException;
import oracle.javatools.db.sql.SQLQueryException;

public class DBModelerException extends CWException
{  
  public DBModelerException(DBException exception)
  {
    setException(exception);
  }
  
  public DBModelerException(SQLQueryException exception)
  {
    setException(exception);
  }
  
  
  public DBModelerException()
  {
    super();
  }
  
  public void setException(SQLQueryException exception)
  {
    if (exception == null)
      throw new IllegalArgumentException("Null exception passed into DBModelerException");

    // An exception with no message adds no alert, so the wrapper can end up holding none.
    if (exception.getMessage() != null)
    {
      // The key and parameters are null here, so the message comes from the text set directly from
      // the exception.
      DBExceptionMessage msg = new DBExceptionMessage(null, null);
      msg.setErrorMessageText(exception.getMessage());
      addAlert(msg);
    }
    
  }

  public void setException(DBException exception)
  {
    if (exception == null)
      throw new IllegalArgumentException("Null exception passed into DBModelerException");

    if (exception.getMessage() != null)
    {
      DBExceptionMessage msg = new DBExceptionMessage(exception.getObject(), null, null);
      msg.setErrorMessageText(exception.getMessage());
      addAlert(msg);
    }
    
  }
  

  
  
}
