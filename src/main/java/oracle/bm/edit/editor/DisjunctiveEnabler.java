package oracle.bm.edit.editor;

import oracle.bm.meta.MetaProperty;

/** Enables its properties when any one of its terms holds: a term holds when
 * <code>term.equals(value)</code> for the value of its property ({@link NotTerm} inverts one).
 * @see ConjunctiveEnabler
 */
public class DisjunctiveEnabler implements IEditorLogic
{
  private final MetaProperty[] m_enabled;
  private final MetaProperty[] m_properties;
  private final Object[] m_terms;

  public DisjunctiveEnabler(MetaProperty[] enabled, MetaProperty[] properties, Object[] terms)
  {
    if (enabled == null || properties == null || terms == null || properties.length != terms.length)
      throw new IllegalArgumentException("Mismatched terms");
    m_enabled = enabled;
    m_properties = properties;
    m_terms = terms;
  }

  public void elementChanged(ElementEditor.RestrictedEditor editor)
  {
    boolean on = false;
    for (int i = 0; i < m_terms.length && !on; i++)
      on = m_terms[i].equals(editor.getProperty(m_properties[i]));
    for (int i = 0; i < m_enabled.length; i++)
      editor.setPropertyEnabled(m_enabled[i], on);
  }

  public void propertyChanged(ElementEditor.RestrictedEditor editor, MetaProperty prop)
  {
    for (int i = 0; i < m_properties.length; i++)
      if (m_properties[i] == prop)
      {
        elementChanged(editor);
        return;
      }
  }
}
