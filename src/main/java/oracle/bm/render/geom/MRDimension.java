package oracle.bm.render.geom;

import java.awt.geom.Dimension2D;

/**
 * A width and height in float logical units, with public fields as the layout code uses them.
 */
public class MRDimension extends Dimension2D
{
  public float width;
  public float height;

  public MRDimension()
  {
  }

  public MRDimension(float width, float height)
  {
    this.width = width;
    this.height = height;
  }

  public MRDimension(MRDimension d)
  {
    this(d.width, d.height);
  }

  public double getWidth()
  {
    return width;
  }

  public double getHeight()
  {
    return height;
  }

  public void setSize(double width, double height)
  {
    this.width = (float)width;
    this.height = (float)height;
  }

  public boolean equals(Object o)
  {
    return o instanceof MRDimension && ((MRDimension)o).width == width && ((MRDimension)o).height == height;
  }

  public int hashCode()
  {
    return Float.floatToIntBits(width) * 31 + Float.floatToIntBits(height);
  }

  public String toString()
  {
    return getClass().getName() + "[width=" + width + ",height=" + height + "]";
  }
}
