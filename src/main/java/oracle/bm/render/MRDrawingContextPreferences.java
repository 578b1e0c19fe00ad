/*
 * Holds rendering preferences that are fixed at construction: grab bar radius, minimum radius and
 * colour, and whether secondary shapes and group paths are drawn. A separate map of client
 * properties can be read and written at any time, so further options can be passed without adding
 * fields.
 */
package oracle.bm.render;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * MRDrawingContextPreferences defines preferences for rendering, such as how
 * grab bars are drawn. Additional behaviour can be driven by client properties.
 */
public final class MRDrawingContextPreferences {
  private int     m_grabBarRadius;
  private int     m_minGrabBarRadius;
  private Color   m_grabBarColor;
  private boolean m_renderSecondaryShapes;
  private boolean m_renderGroupPaths;
  /**
   * Raw HashMap, so any object may be stored, null keys and values included; a missing key and a
   * stored null both read back as null.
   */
  private Map     m_client = new HashMap();

  /**
   * Constructor defines the required preference properties and their initial values.
   */
  public MRDrawingContextPreferences(int grabBarRadius, int minGrabBarRadius, Color grabBarColor,
                                     boolean renderSecondaryShapes, boolean renderGroupPaths) {
    // Values are kept as given, with no check that the minimum radius is at or below the radius or
    // that the colour is non-null.
    m_grabBarRadius        = grabBarRadius;
    m_minGrabBarRadius     = minGrabBarRadius;
    m_grabBarColor         = grabBarColor;
    m_renderSecondaryShapes = renderSecondaryShapes;
    m_renderGroupPaths     = renderGroupPaths;
  }

  public Object getClientProperty(String key) {
    return m_client.get(key);
  }

  public void setClientProperty(String key, Object propertyValue) {
    m_client.put(key, propertyValue);
  }

  /**
   * Copies every entry and replaces values under keys already present; the passed map itself is
   * not kept.
   */
  public void putAllClientProperties(Map properties) {
    m_client.putAll(properties);
  }

  public int getGrabBarRadius() {
    return m_grabBarRadius;
  }

  public int getMinGrabBarRadius() {
    return m_minGrabBarRadius;
  }

  public Color getGrabBarColor() {
    return m_grabBarColor;
  }

  public boolean isRenderingSecondaryShapes() {
    return m_renderSecondaryShapes;
  }

  public boolean isRenderingGroupPaths() {
    return m_renderGroupPaths;
  }

  public String toString() {
    return new StringBuffer()
              .append("MRDrawingContextPreferences(grabBar(colour=").append(m_grabBarColor)
              .append(",radius=").append(m_grabBarRadius)
              .append(",min radius=").append(m_minGrabBarRadius)
              .append(",renderSecondary=").append(m_renderSecondaryShapes)
              .append(",renderGroupPaths=").append(m_renderGroupPaths)
              .append("))")
              .toString();
  }
}
