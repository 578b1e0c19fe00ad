package oracle.bm.ucmodel.registry;

import java.awt.Frame;

import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMScopeOf;
import oracle.bm.uml.metamodel.MMSubject;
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

  /**
   * An element made inside a subject shares the subject's namespace and, unless it is a subject
   * itself, is scoped to it.
   */
  protected void middleCreateUpdate(IProjectCache cache, DiagramElementContainer dec, DataElement de, MetaElement type,
                                    Frame frame) throws Exception
  {
    Object owner = dec.isDiagram() ? null : dec.getPrimaryElement().getElementReferenced(dec.getDiagram().getApplicationContext());
    if (owner instanceof DataElement && ((DataElement)owner).getMetaType().isTypeOf(MMSubject.ME$))
    {
      DataElement subject = (DataElement)owner;
      de.setProperty(MMModelElement.NAMESPACE_REFERENCE, subject.getProperty(MMModelElement.NAMESPACE_REFERENCE));
      if (!type.isTypeOf(MMSubject.ME$))
      {
        DataElement scope = cache.createDataElement(MMScopeOf.ME$);
        scope.setProperty(MMModelElement.NAME, MMScopeOf.ME$.getName());
        scope.setProperty(MMScopeOf.SUBJECT_REFERENCE, subject.getId());
        scope.setProperty(MMScopeOf.ELEMENT_REFERENCE, de.getId());
      }
    }
    super.middleCreateUpdate(cache, dec, de, type, frame);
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
