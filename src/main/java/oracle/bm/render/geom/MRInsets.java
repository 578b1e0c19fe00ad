/*
 * Holds top, left, bottom and right margins as public mutable floats. It offers a copying setter,
 * a field-by-field clone and exact equality over all four values.
 */
package oracle.bm.render.geom;

/**
 * The four borders of a rectangle in float logical units.
 */
public class MRInsets implements Cloneable
{
  public float top;
  public float left;
  public float bottom;
  public float right;

  public MRInsets()
  {
  }

  public MRInsets(float top, float left, float bottom, float right)
  {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  /**
   * Copies the four values instead of keeping i, so later changes to i do not reach this object.
   */
  public void setInsets(MRInsets i)
  {
    top = i.top;
    left = i.left;
    bottom = i.bottom;
    right = i.right;
  }

  public float getTop()
  {
    return top;
  }

  public float getLeft()
  {
    return left;
  }

  public float getBottom()
  {
    return bottom;
  }

  public float getRight()
  {
    return right;
  }

  public Object clone()
  {
    return new MRInsets(top, left, bottom, right);
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof MRInsets))
      return false;
    MRInsets i = (MRInsets)o;
    return i.top == top && i.left == left && i.bottom == bottom && i.right == right;
  }

  public int hashCode()
  {
    // Multiplication binds before ^, so each weight (7, 31, 127) scales only its own field's bit
    // pattern before the four are XORed, and top stays unweighted.
    return Float.floatToIntBits(top) ^ Float.floatToIntBits(left) * 7 ^ Float.floatToIntBits(bottom) * 31 ^ Float.floatToIntBits(right) * 127;
  }
}
