/*
 * Registers the shapes and the one edge an annotation diagram offers: text, list, formatted,
 * image, attachment and note shapes, an optional URL link shape, and the note connector edge.
 */
package oracle.bm.annotation.registry;

import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.shape.ShapeTypes;

public final class RCoreDiagramComponent extends RBaseDiagramComponent
{
  public static final String s_ANNOTATION_TYPE       = "oxd_ann";
  private boolean m_hasURLLink = true;
  public RCoreDiagramComponent()
  {
    super(s_ANNOTATION_TYPE, true);
  }

  /**
   * Passing false leaves the URLLink shape out; the no-arg constructor keeps it.
   */
  public RCoreDiagramComponent(boolean hasURLLink)
  {
    this();
    m_hasURLLink = hasURLLink;
  }

  @Override
  protected void registerElements() 
  {
    // The base registrations run first, and the annotation shapes are added on top of them.
    super.registerElements();
    registerShape("TEXT", ShapeTypes.s_TEXTTYPE_RS);
    registerShape("LIST", ShapeTypes.s_LISTTYPE_RS);
    registerShape("FORMATTED", ShapeTypes.s_FORMATTEDTYPE_RS);
    registerShape("IMAGE", ShapeTypes.s_IMAGETYPE_RS);
    registerShape("RAttach", "oracle.bm.diagrammer.registry.impl.RAttach");
    registerEdge("RAttach",
                 "DiagramNoteConnector",
                 "oracle.bm.diagrammer.registry.impl.RAttachNoteAndLink");
    registerShape("DiagramNote",  "oracle.bm.diagrammer.registry.impl.RUMLNote");
    // The URL link shape is registered only when the flag is true.
    if (m_hasURLLink)
      registerShape("URLLink", "oracle.bm.diagrammer.registry.impl.RURLLink");
  }

  
  @Override
  public Object getProperty(String inPropertyName) 
  {
    return super.getProperty(inPropertyName);
  }

}
