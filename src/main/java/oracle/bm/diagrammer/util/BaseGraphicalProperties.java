/*
 * Keeps graphical properties (colours, line width and style, font) in a 32-slot array. Each
 * property is a single-bit flag, and the number of trailing zeros in that flag is its slot. mask
 * records which slots have been set. setPropertyObject and copyFrom update the slot and the mask
 * together, then call the gpChanged hook with the changed bits; the hook does nothing here. The
 * typed getters cast the slot contents, and the width and style getters fall back to defaults.
 */
package oracle.bm.diagrammer.util;

import java.awt.Color;
import java.io.Serializable;

import oracle.bm.render.MRFont;

/**
 * GraphicalProperties kept in an array indexed by bit position.
 */
public class BaseGraphicalProperties implements GraphicalProperties, Cloneable, Serializable
{
  protected int mask;
  /**
   * One slot for each bit of an int.
   */
  protected Object[] properties = new Object[32];

  public BaseGraphicalProperties()
  {
  }

  public BaseGraphicalProperties(int mask)
  {
    this.mask = mask;
  }

  /** Default properties for a shape: black lines and text, white fill, dialog font. */
  public static BaseGraphicalProperties createDefault()
  {
    BaseGraphicalProperties gp = new BaseGraphicalProperties();
    gp.setPropertyObject(LINE_COLOR, Color.black);
    gp.setPropertyObject(LINE_WIDTH, Float.valueOf(1f));
    gp.setPropertyObject(LINE_STYLE, Integer.valueOf(0));
    gp.setPropertyObject(FILL_COLOR, Color.white);
    gp.setPropertyObject(FONT, new MRFont("Dialog", 0, 11f));
    gp.setPropertyObject(FONT_COLOR, Color.black);
    gp.setPropertyObject(SECONDARY_COLOR, new Color(0xE0, 0xE8, 0xF0));
    return gp;
  }

  static int index(int property)
  {
    // Gives the position of the lowest set bit, so the flag 8 (binary 1000) maps to slot 3. Only
    // the lowest bit of a flag counts, and 0 gives 32.
    return Integer.numberOfTrailingZeros(property);
  }

  public int getPropertyMask()
  {
    return mask;
  }

  public void setPropertyMask(int mask)
  {
    this.mask = mask;
  }

  public Object getPropertyObject(int property)
  {
    // Zero is answered with null because index(0) is 32, which is past the end of the array.
    return property == 0 ? null : properties[index(property)];
  }

  public void setPropertyObject(int property, Object value)
  {
    properties[index(property)] = value;
    // The bit is set even when value is null, so mask can mark a slot that holds null.
    mask |= property;
    gpChanged(property);
  }

  public void copyFrom(GraphicalProperties other)
  {
    int changed = 0;
    // bit runs through 1, 2, 4 and so on up to 1 << 31; one more shift gives 0 and ends the loop,
    // so each of the 32 bits is visited.
    for (int bit = 1; bit != 0; bit <<= 1)
    {
      Object value = other.getPropertyObject(bit);
      // A value is taken only if the other object's mask marks it and it is not null; every other
      // slot keeps this object's value.
      if ((other.getPropertyMask() & bit) != 0 && value != null)
      {
        properties[index(bit)] = value;
        mask |= bit;
        changed |= bit;
      }
    }
    if (changed != 0)
    {
      // The hook is called once, with all the copied bits combined, and is skipped when nothing
      // was copied.
      gpChanged(changed);
    }
  }

  public void gpChanged(int flags)
  {
  }

  public Color getLineColor()
  {
    return (Color)getPropertyObject(LINE_COLOR);
  }

  public Color getFillColor()
  {
    return (Color)getPropertyObject(FILL_COLOR);
  }

  public Color getFontColor()
  {
    return (Color)getPropertyObject(FONT_COLOR);
  }

  public Color getSecondaryColor()
  {
    return (Color)getPropertyObject(SECONDARY_COLOR);
  }

  public MRFont getFont()
  {
    return (MRFont)getPropertyObject(FONT);
  }

  public float getLineWidth()
  {
    Object w = getPropertyObject(LINE_WIDTH);
    // A width that is missing or not a Number reads as 1.
    return w instanceof Number ? ((Number)w).floatValue() : 1f;
  }

  public int getLineStyle()
  {
    Object s = getPropertyObject(LINE_STYLE);
    // A style that is missing or not a Number reads as 0.
    return s instanceof Number ? ((Number)s).intValue() : 0;
  }

  public Object clone()
  {
    try
    {
      BaseGraphicalProperties copy = (BaseGraphicalProperties)super.clone();
      // The copy gets its own array, so replacing a slot in one object does not affect the other;
      // the values in the slots are still shared.
      copy.properties = properties.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e);
    }
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof BaseGraphicalProperties))
    {
      return false;
    }
    BaseGraphicalProperties other = (BaseGraphicalProperties)o;
    // Two objects are equal only if their masks match and each slot is equal by the value's
    // equals, so the same values with a different mask are not equal.
    return mask == other.mask && java.util.Arrays.equals(properties, other.properties);
  }

  public int hashCode()
  {
    return mask ^ java.util.Arrays.hashCode(properties);
  }
}
