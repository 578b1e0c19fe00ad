package oracle.bm.sequence.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.redact.DefaultCacheRedactor;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.sequence.SMLayoutEngine;

/**
 * Redactor for message labels. When an edit is aborted, it re-verifies the layout of every shape
 * on the diagram, not just the edited one.
 */
public class MessageRedactor extends DefaultCacheRedactor
{
  public MessageRedactor( CmnAppContext applicationContext,
                          DiagramView dgrView,
                          String label,
                          String propertyName )
  {
    super(applicationContext, dgrView, label, propertyName);
  }

  protected void abortedRedactorCallOut()
  {
    // if the shape is partially laid out at time of redaction, we may have erroneous coords,
    // so verify the layout of all shapes again.
    SMLayoutEngine.doVerifyAllShapeLayout(m_view.getDoc(), false);
  }
}
