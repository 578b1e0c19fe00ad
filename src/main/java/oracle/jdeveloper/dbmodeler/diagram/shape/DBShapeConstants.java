package oracle.jdeveloper.dbmodeler.diagram.shape;

/** The internal shapes of the database node shapes, in layout order, with their types and mask bits. */
final class DBShapeConstants
{
  static final String[] s_SHAPES =
  { "stereotypeOfClass", "pathOfClass", "nameOfShape", "attributesOfClass", "operationsOfClass", "otherInfoOfClass" };
  static final String[] s_SHAPE_TYPES = { "TEXT", "TEXT", "TEXT", "LIST", "LIST", "LIST" };
  static final int[] s_MASKS = { 1, 2, 4, 8, 16, 32 };

  private DBShapeConstants()
  {
  }
}
