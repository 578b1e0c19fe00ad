/*
 * Holds the read-only flag, which a PropertyCustomizer may change before the inspector reads it
 * back.
 */
package oracle.bm.edit.inspector.customizer;

/** How the inspector shows one property. */
public class PropertyDisplay
{
  private boolean m_readOnly;

  public PropertyDisplay(boolean readOnly)
  {
    m_readOnly = readOnly;
  }

  public boolean isReadOnly()
  {
    return m_readOnly;
  }

  public void setReadOnly(boolean readOnly)
  {
    m_readOnly = readOnly;
  }
}
