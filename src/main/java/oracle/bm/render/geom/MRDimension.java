/*
 * Holds a mutable float width and height. The copy constructor, clone and the size setters all
 * copy field values, and equality compares both fields exactly with ==.
 */
package oracle.bm.render.geom;

/**
 * A width and height in float logical units, with public fields as the layout code uses them.
 */
public class MRDimension implements Cloneable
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
    // Reads d's fields directly, so a null d throws NullPointerException.
    this(d.width, d.height);
  }

  public float getWidth()
  {
    return width;
  }

  public float getHeight()
  {
    return height;
  }

  public void setSize(float width, float height)
  {
    this.width = width;
    this.height = height;
  }

  public void setSize(MRDimension d)
  {
    setSize(d.width, d.height);
  }

  public Object clone()
  {
    // Builds a new object through the copy constructor instead of Object.clone, so no
    // CloneNotSupportedException can arise, and a subclass clone comes back as a plain
    // MRDimension.
    return new MRDimension(this);
  }

  public boolean equals(Object o)
  {
    return o instanceof MRDimension && ((MRDimension)o).width == width && ((MRDimension)o).height == height;
  }

  public int hashCode()
  {
    // Mixes the raw bit patterns of the two fields, weighting width by 31, so swapping width and
    // height usually changes the hash.
    return Float.floatToIntBits(width) * 31 + Float.floatToIntBits(height);
  }

  public String toString()
  {
    return getClass().getName() + "[width=" + width + ",height=" + height + "]";
  }
}
