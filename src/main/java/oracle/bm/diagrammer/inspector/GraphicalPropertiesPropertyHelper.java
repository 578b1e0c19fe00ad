/*
 * Lets a property inspector read and edit a diagram element's graphical properties: line, fill and
 * font colors, font type and secondary color. The constructor turns the element's property mask
 * into the list of inspectable SPIDs. A get or set then finds the SPID's PropertyInfo in s_INFO,
 * and that entry's index becomes the single mask bit used as the key into GraphicalProperties.
 * Fonts are java.awt.Font on the inspector side and MRFont in storage, so both directions convert.
 */
package oracle.bm.diagrammer.inspector;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bm.commonIde.inspector.BasePropertyHelper;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.commonIde.inspector.SPID;
import oracle.bm.diagrammer.property.ColorProperties;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.render.MRFont;

public abstract class GraphicalPropertiesPropertyHelper extends BasePropertyHelper
{
  private final GraphicalProperties m_gp;
  // Indexed by bit position of the graphical property mask; null entries are not inspectable.
  protected static final PropertyInfo[] s_INFO = {
    ColorProperties.s_LINE_COLOR, null, null, ColorProperties.s_FILL_COLOR, ColorProperties.s_FONT_TYPE, ColorProperties.s_FONT_COLOR, null, ColorProperties.s_SECONDARY_COLOR };

  /**
   * Equals the highest single-bit mask, 1 << 7, which matches the eight slots of s_INFO.
   */
  protected static final int s_MAX_GRAPHICAL_PROPERTY = 128;

  public GraphicalPropertiesPropertyHelper(GraphicalProperties gp)
  {
    this.m_gp = gp;

    ArrayList list = new ArrayList(32);
    addGraphicalProperties(list, gp);

    setPropertyList(Collections.unmodifiableList(list));
  }

  /**
   * Linear scan comparing SPIDs. It returns null for any SPID without a non-null slot, which makes
   * the get and set paths below do nothing.
   */
  public PropertyInfo getProperty(SPID spid)
  {
    int i = 0; for (int length = s_INFO.length; i < length; i++)
    {
      PropertyInfo info = s_INFO[i];
      if ((info != null) && (info.getSPID().equals(spid)))
      {
        return info;
      }
    }

    return null;
  }

  public Object getPropertyValue(SPID spid) {
    PropertyInfo property = getProperty(spid);
    if (property != null)
    {
      return getGraphicalProperty(property);
    }
    return null;
  }

  public void setPropertyValue(SPID spid, Object value) {
    PropertyInfo property = getProperty(spid);
    if (property != null)
    {
      // The base helper is told of the change only when the value was actually stored, that is,
      // when it was non-null and mapped to a slot.
      if (setGraphicalProperty(property, value))
      {
        super.setPropertyValue(spid, value);
      }
    }
  }

  protected GraphicalProperties getGraphicalProperties()
  {
    return this.m_gp;
  }

  /**
   * Walks mask bits 1..128 alongside slot indexes 0..7. For example, a mask of 9 (bits 1 and 8)
   * adds the line and fill color SPIDs, while set bits at null slots are skipped.
   */
  protected void addGraphicalProperties(List list, GraphicalProperties properties)
  {
    int propertyMask = properties.getPropertyMask();
    new StringBuffer(128);

    int mask = 1; for (int index = 0; mask <= 128; index++)
    {
      if ((hasMask(propertyMask, mask)) && 
        (s_INFO[index] != null))
      {
        list.add(s_INFO[index].getSPID());
      }

      mask <<= 1;
    }
  }

  /**
   * Identity comparison against s_INFO finds the slot, so only the shared PropertyInfo instances
   * match.
   */
  protected Object getGraphicalProperty(PropertyInfo info)
  {
    if (info == null) {
      return null;
    }
    int mask = 1; for (int index = 0; mask <= 128; index++)
    {
      if (info == s_INFO[index])
      {
        if (info == ColorProperties.s_FONT_TYPE) {
          return getFontFromMRFont((MRFont)getGraphicalProperties().getPropertyObject(mask));
        }

        return getGraphicalProperties().getPropertyObject(mask);
      }

      mask <<= 1;
    }
    return null;
  }

  protected boolean setGraphicalProperty(PropertyInfo info, Object value)
  {
    if ((value == null) || (info == null)) {
      return false;
    }
    int mask = 1; for (int index = 0; mask <= 128; index++)
    {
      if (info == s_INFO[index])
      {
        // The inspector supplies a Font here; it is stored as an MRFont.
        if (info == ColorProperties.s_FONT_TYPE)
        {
          MRFont mrFont = getMRFontFromFont((Font)value);
          getGraphicalProperties().setPropertyObject(mask, mrFont);
        }
        else
        {
          getGraphicalProperties().setPropertyObject(mask, value);
        }
        return true;
      }

      mask <<= 1;
    }
    return false;
  }

  /**
   * True only if every bit of mask is also set in value.
   */
  protected boolean hasMask(int value, int mask)
  {
    return (value & mask) == mask;
  }

  protected MRFont getMRFontFromFont(Font font)
  {
    MRFont mrFont = null;
    if (font != null)
    {
      mrFont = new MRFont(font.getName(), font.getStyle(), font.getSize());
    }
    return mrFont;
  }

  protected Font getFontFromMRFont(MRFont mrFont)
  {
    Font font = null;
    if (mrFont != null)
    {
      // The cast to int drops any fractional part of the stored size.
      font = new Font(mrFont.getName(), mrFont.getStyle(), (int)mrFont.getSize());
    }
    return font;
  }
}
