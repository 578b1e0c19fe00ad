package oracle.bm.ucmodel.registry;

import java.awt.Frame;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.meta.MetaElement;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.ucmodel.ui.UseCaseOptionsPanel;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUseCase;

/**
 * This class registers a UseCase element.
 */
public class RUseCase extends RBaseClassifier
{
  private String m_template;

  private boolean m_presentable;
  
  /**
   * The constructor which specifies the meta component elements this shape
   * represents.
   * 
   * @param template
   *          The resouce file for the template of the element.
   */
  public RUseCase(String template, boolean presentable)
  {
    super(umUseCaseClass(), MMUseCase.ME$.getName());
    m_template = template;
    m_presentable = presentable;
  }
  private static Class umUseCaseType;
  private static Class umUseCaseClass() {
    Class type = umUseCaseType;
    if (type == null) {
      type = loadClass("oracle.bm.ucmodel.shape.UMUseCase");
      umUseCaseType = type;
    }
    return type;
  }
  
  /**
   * Returns the default size for the shape in the requested state.
   * 
   * @param state
   * 
   * @return the default size
   */
  public MRDimension getDefaultSize(Object state)
  {
    // state must not be null here, because equals is called on it. Symbolic use cases default to
    // 180 by 60, and all other states use the superclass size.
    if (state.equals("symbolic"))
    {
      return new MRDimension(180f, 60f);
    }
    else
    {
      return super.getDefaultSize(state);
    }
  }
  
  /**
   * Use cases may be placed in subject shapes; otherwise the superclass
   * decides.
   * 
   * @param shape
   * @return True if this is a valid container for the shape in question.
   */
  public boolean isThisAValidContext(DiagramElementContainer shape)
  {
    // Allows a use case to be placed inside a subject shape, the counterpart of RSubject accepting
    // use cases as children.
    if (shape.getPrimaryElement().getType().equals(MMSubject.ME$.getName()))
      return true;
    return super.isThisAValidContext(shape);
  }

  /**
   * Whether the use case appears in the item tree.
   * 
   * @return the presentable flag given at construction
   */
  public boolean isPresentable()
  {
    return m_presentable;
  }

  /**
   * Use cases check the custom-implementation files for a help page.
   * 
   * @return true
   */  
  protected boolean hasJavaDoc()
  {
    return true;
  }

  /**
   * The extension to the resource containing the help page 
   * in custom-implmentation: xhtml_usc.
   * 
   * @return ".xhtml_usc"
   */  
  protected String getExtraJavaDoc()
  {
    return ".xhtml_usc";
  }
  
  /**
   * Populates the props data element from a template
   */
  protected void middleCreateUpdate(IProjectCache pm, DiagramElementContainer noodle, DataElement props, MetaElement typeId, Frame frame) throws Exception
  {
    // The template is written after the superclass update, so the template given at construction
    // is what ends up in TEMPLATE.
    super.middleCreateUpdate(pm, noodle, props, typeId, frame);
    props.setProperty(MMUseCase.TEMPLATE, m_template);
  }
  
  /**
   * The states available for this shape, <code>iconic</code> and
   * <code>symbolic</code>.
   * 
   * @param element
   * 
   * @return an array with <code>iconic</code> and <code>symbolic</code>.
   */
  public Object[] getShapeStates(Object element)
  {
    // Unlike subjects, use cases have no expanded state.
    return new Object[] { "iconic", "symbolic" };
  }

  /**
   * Return the preferences UI for this element.
   *
   * @param rd element of diagram for preferences
   * @param owner owner
   * @param docTitle document title
   * @return Creates a panel for editing the UseCase options.
   */
  public Object getPreferencesUI(RegisteredDiagram rd, String owner, String docTitle)
  {
    // Tab order is general options first, then colour and font.
    PanelContentHandler[] tabs =
      new PanelContentHandler[] { 
          // general tab
          new UseCaseOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
          // color-font tab
          new ColorFontOptionsContentHandler() };

    return 
      new TabbedPanelContentHandler(docTitle,  getPresentationName(), tabs, false);
  }
 
    static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
