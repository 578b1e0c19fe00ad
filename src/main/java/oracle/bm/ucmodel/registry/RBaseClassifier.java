package oracle.bm.ucmodel.registry;

import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.ucmodel.ui.ActorOptionsPanel;

/**
 * Actors, use cases and subjects of a use case diagram: elements of the model cache, each with a
 * use case document whose suffix is getExtraJavaDoc().
 */
public abstract class RBaseClassifier extends CRBaseNode
{
  public RBaseClassifier(Class shapeClass, String type)
  {
    super(shapeClass, type);
  }

  /** Whether the element has a use case document. */
  protected boolean hasJavaDoc()
  {
    return false;
  }

  /** The suffix of the element's use case document. */
  protected String getExtraJavaDoc()
  {
    return null;
  }

  public PropertyInfo[] getPropertyData()
  {
    return new PropertyInfo[0];
  }

  public Object getPreferencesUI(RegisteredDiagram rd, String owner, String docTitle)
  {
    return new TabbedPanelContentHandler(docTitle, getPresentationName(),
      new PanelContentHandler[] { new ActorOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                                  new ColorFontOptionsContentHandler() }, false);
  }
}
