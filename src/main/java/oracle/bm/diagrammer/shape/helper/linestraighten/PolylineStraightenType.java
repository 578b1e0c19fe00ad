/*
 * Describes one line pattern a straightener can recognise: an id, the attach-point codes expected
 * at the source and destination shapes, and, for each segment index, the relative-position codes
 * allowed. Matching code checks a line against these through contains and the getters, then
 * reports getId.
 */
package oracle.bm.diagrammer.shape.helper.linestraighten;

public class PolylineStraightenType
{
  int m_id;
  int mSourceNodeAttachPoint;
  int mDestNodeAttachPoint;
  int[][] mRelativeNodeSegments;

  public PolylineStraightenType(int id, int sourceAttachPoint, int destAttachPoint, int[][] segments)
  {
    this.m_id = id;
    this.mSourceNodeAttachPoint = sourceAttachPoint;
    this.mDestNodeAttachPoint = destAttachPoint;
    this.mRelativeNodeSegments = segments;
  }

  /**
   * index must be a valid row of the segment table.
   */
  protected boolean contains(int index, int value)
  {
    int[] segmentArray = this.mRelativeNodeSegments[index];
    for (int i = 0; i < segmentArray.length; i++)
    {
      if (segmentArray[i] == value) return true;
    }
    return false;
  }

  protected int getId()
  {
    return this.m_id;
  }

  protected int getSourceAttachPoint()
  {
    return this.mSourceNodeAttachPoint;
  }

  protected int getDestAttachPoint()
  {
    return this.mDestNodeAttachPoint;
  }
}
