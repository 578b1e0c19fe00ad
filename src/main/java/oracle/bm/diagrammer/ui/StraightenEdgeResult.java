package oracle.bm.diagrammer.ui;

/**
 * How edges are straightened: keep the end points where they are, or let them move.
 */
public class StraightenEdgeResult
{
  private boolean m_keepEnds = true;

  public boolean getKeepEnds() { return m_keepEnds; }
  public void setKeepEnds(boolean keep) { m_keepEnds = keep; }
}
