/*
 * One diagram shape in the structure view. It keeps the shape's name, the element the shape shows
 * and the shape's registered kind, all set once in the constructor. The label is built from a
 * bundle pattern.
 */
package oracle.bm.commonIde.explorer;

import java.text.MessageFormat;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.ide.model.DefaultElement;
import oracle.javatools.util.BundleLoader;

/**
 * An entry of a diagram's structure: one shape, by its name, its kind and the element it shows.
 * Such entries can be dropped on a diagram.
 */
public class ExplorerDiagramElement extends DefaultElement
{
  private final String m_name;
  private final ElementReference m_reference;
  private final RegisteredElement m_registered;
  private final boolean m_pattern;

  public ExplorerDiagramElement(String name, ElementReference reference, RegisteredElement registered, boolean isPattern)
  {
    super(reference);
    m_name = name;
    m_reference = reference;
    m_registered = registered;
    m_pattern = isPattern;
  }

  public ElementReference getElementReference()
  {
    return m_reference;
  }

  public RegisteredElement getRegisteredElement()
  {
    return m_registered;
  }

  public boolean isPattern()
  {
    return m_pattern;
  }

  /** "name : kind". */
  public String getShortLabel()
  {
    // Registered elements that are not shapes have no presentation name, so the kind part stays
    // empty.
    String kind = m_registered instanceof RegisteredShape ? ((RegisteredShape)m_registered).getPresentationName() : "";
    // The pattern gets three arguments: the name, the kind and an empty third one. For example,
    // name "Order" with kind "Class" fills the first two places.
    return MessageFormat.format(BundleLoader.getBundle("oracle.bm.commonIde.explorer.res.ExplorerResources").getString("ExplorerDiagramElement.label"),
                                new Object[] { m_name, kind, "" });
  }
}
