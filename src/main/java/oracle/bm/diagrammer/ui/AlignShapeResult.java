package oracle.bm.diagrammer.ui;

/**
 * The choices of the align dialog (AlignShapePanel binds its toggles to these properties):
 * at most one horizontal (Left, Center, Right) and one vertical (Top, Middle, Bottom) alignment.
 */
public class AlignShapeResult
{
  private boolean m_left, m_center, m_right, m_top, m_middle, m_bottom, m_vertical, m_horizontal;

  public boolean getLeft() { return m_left; }
  public void setLeft(boolean b) { m_left = b; }
  public boolean getCenter() { return m_center; }
  public void setCenter(boolean b) { m_center = b; }
  public boolean getRight() { return m_right; }
  public void setRight(boolean b) { m_right = b; }
  public boolean getTop() { return m_top; }
  public void setTop(boolean b) { m_top = b; }
  public boolean getMiddle() { return m_middle; }
  public void setMiddle(boolean b) { m_middle = b; }
  public boolean getBottom() { return m_bottom; }
  public void setBottom(boolean b) { m_bottom = b; }
  public boolean getVertical() { return m_vertical; }
  public void setVertical(boolean b) { m_vertical = b; }
  public boolean getHorizontal() { return m_horizontal; }
  public void setHorizontal(boolean b) { m_horizontal = b; }

  public String toString()
  {
    return "AlignShapeResult[left=" + m_left + ",center=" + m_center + ",right=" + m_right + ",top=" + m_top
      + ",middle=" + m_middle + ",bottom=" + m_bottom + "]";
  }
}
