/*
 * Builds an alert entry for the database modeler from a message key, an optional list of
 * parameters and an optional database object. The two shorter constructors delegate to the full
 * one with the default validation package, and the full one stores each list parameter in its
 * toString form.
 */
package oracle.jdeveloper.dbmodeler.data.exception;

import java.util.List;

import oracle.bm.util.alert.CWAlertData;
import oracle.javatools.db.DBObject;

public class DBExceptionMessage extends CWAlertData
{
  private DBObject                       m_object                    = null;
  private static final String            s_DEFAULTVALIDATIONPACKAGE  = "oracle.bm.model.validation";
  private static final String            s_DEFAULTMASTERFILE         = "";
  
  public DBExceptionMessage(String errorKey, List params)
  {
    this (null, errorKey, params, s_DEFAULTVALIDATIONPACKAGE);
  }
  
  
  public DBExceptionMessage(DBObject object, String errorKey, List params)
  {
    this (object, errorKey, params, s_DEFAULTVALIDATIONPACKAGE);
  }
  
  
  public DBExceptionMessage(DBObject object, String errorKey, List params, String messagePackage)
  {
    m_object = object;
    setKey(errorKey);
    // A null list leaves the message parameters unset rather than setting an empty array.
    if (params != null)
    {
      String[] msgParams = new String[params.size()];
      for (int j = 0; j < params.size(); j++)
        msgParams[j] = params.get(j).toString();
      setMsgParams(msgParams);
    }
    // A null or empty package name keeps the package the parent alert data already holds.
    if ((messagePackage != null) && (messagePackage.length() > 0))
      setPackageName(messagePackage);
  }
  
  
 
}
