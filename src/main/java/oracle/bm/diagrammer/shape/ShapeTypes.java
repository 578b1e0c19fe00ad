package oracle.bm.diagrammer.shape;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.diagrammer.registry.RegisteredFormattedShape;
import oracle.bm.diagrammer.registry.RegisteredShape;

/**
 * The plain shapes every diagram has, registered under the reserved types TEXT, LIST, FORMATTED
 * and IMAGE; no model element has these types.
 */
public interface ShapeTypes
{
  String s_TEXT = "TEXT";
  String s_LIST = "LIST";
  String s_FORMATTED = "FORMATTED";
  String s_IMAGE = "IMAGE";

  RegisteredFormattedShape s_TEXTTYPE_RS = new RBaseShape.NonPresentableShape(TextShape.class);
  RegisteredFormattedShape s_LISTTYPE_RS = new RBaseShape.NonPresentableShape(ListShape.class);
  RegisteredFormattedShape s_FORMATTEDTYPE_RS = new RBaseShape.NonPresentableShape(MutliLineTextShape.class);
  RegisteredFormattedShape s_IMAGETYPE_RS = new RBaseShape.NonPresentableShape(ImageShape.class);

  Set s_RESERVED_TYPES = Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[] {
    s_TEXT, s_LIST, s_FORMATTED, s_IMAGE })));

  final class Util
  {
    private Util()
    {
    }

    /** The registered shape of a reserved type, or null. */
    public static RegisteredShape getReservedShape(String type)
    {
      if (s_TEXT.equals(type))
      {
        return s_TEXTTYPE_RS;
      }
      if (s_LIST.equals(type))
      {
        return s_LISTTYPE_RS;
      }
      if (s_FORMATTED.equals(type))
      {
        return s_FORMATTEDTYPE_RS;
      }
      if (s_IMAGE.equals(type))
      {
        return s_IMAGETYPE_RS;
      }
      return null;
    }
  }
}
