package oracle.bm.diagrammer.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The colours, font and line of a shape. Each property has one bit: the mask tells which
 * properties the shape has, and bit i names PROPERTY_NAMES entry i (the name it is stored under).
 */
public interface GraphicalProperties
{
  int LINE_COLOR = 0x01;
  int LINE_WIDTH = 0x02;
  int LINE_STYLE = 0x04;
  int FILL_COLOR = 0x08;
  int FONT = 0x10;
  int FONT_COLOR = 0x20;
  int FILL_STYLE = 0x40;
  int SECONDARY_COLOR = 0x80;

  List PROPERTY_NAMES = Collections.unmodifiableList(Arrays.asList(new String[] {
    "LINE_COLOR", "LINE_WIDTH", "LINE_STYLE", "FILL_COLOR", "FONT", "FONT_COLOR", "FILL_STYLE",
    "SECONDARY_COLOR" }));

  int getPropertyMask();

  void setPropertyMask(int mask);

  /** The value of the property with the given bit, or null. */
  Object getPropertyObject(int property);

  /** Sets the property with the given bit and adds the bit to the mask. */
  void setPropertyObject(int property, Object value);

  /** Takes over every property that other has a value for. */
  void copyFrom(GraphicalProperties other);

  /** Called with the bits of the properties that changed. */
  void gpChanged(int flags);
}
