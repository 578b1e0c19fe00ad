package oracle.bm.diagrammer.ui.shape;

import java.awt.Color;

import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.dialog.transfer.Transfer;
import oracle.ide.util.Namespace;

/**
 * Moves one graphical property between a widget and the GraphicalProperties object found under
 * "graphicalProperties" in the storage namespace. The property is named as in
 * GraphicalProperties.PROPERTY_NAMES ("FONT_TYPE" names FONT).
 */
public abstract class BaseGraphicalPropertyTransfer implements Transfer
{
  /** The colour a chooser reports when the user leaves the value as it is. */
  protected static final Color s_noChange = new Color(0, 0, 0, 0);

  private final int m_property;

  public BaseGraphicalPropertyTransfer(Class storageClass, String property)
  {
    String name = "FONT_TYPE".equals(property) ? "FONT" : property;
    m_property = 1 << GraphicalProperties.PROPERTY_NAMES.indexOf(name);
  }

  private static GraphicalProperties properties(Object storage)
  {
    return (GraphicalProperties)((Namespace)storage).find("graphicalProperties");
  }

  protected Object invokeGet(Object storage)
  {
    GraphicalProperties gp = properties(storage);
    return gp == null ? null : gp.getPropertyObject(m_property);
  }

  /** A null value leaves the property unchanged. */
  protected void invokeSet(Object storage, Object value)
  {
    GraphicalProperties gp = properties(storage);
    if (gp != null && value != null)
      gp.setPropertyObject(m_property, value);
  }

  public boolean validate()
  {
    return true;
  }
}
