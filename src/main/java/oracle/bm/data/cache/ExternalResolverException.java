/*
 * Wraps a throwable as a CWException carrying the same alerts as the exception that
 * Util.returnException derives from it.
 */
package oracle.bm.data.cache;

import java.util.Vector;

import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;

/**
 * exception carrying the alerts of the wrapped source exception
 */
public class ExternalResolverException extends CWException {

  private final Throwable m_source;

  public ExternalResolverException(Throwable source) {
    super();
    m_source = source;

    CWException ex = Util.returnException(m_source);
    // Own alerts are cleared first so that only the source's alerts remain; a null alert vector
    // leaves none.
    getAlertDatas().clear();

    Vector v = ex.getAlertDatas();
    if (v != null) {
      int sz = v.size();
      for (int i = 0; i < sz; i++) {
        addAlert((CWAlertData) v.elementAt(i));
      }
    }
  }
}
