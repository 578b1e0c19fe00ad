package oracle.bm.ucmodel.registry;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMScopeOf;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUseCase;

/**
 * This class registers a UM subject symbol.
 */
public class RSubject extends RActor
{

  private boolean m_presentable;
  
  /**
   * The constructor which specifies the meta component elements this shape
   * represents.
   * 
   * @param template
   *          The resouce file for the template of the element.
   */
  public RSubject(String template, boolean presentable)
  {
    // Reuses the actor registration behaviour with the subject shape class. The template is stored
    // in the inherited m_template field.
    super(umSubjectClass(), MMSubject.ME$.getName());
    m_template = template;
    m_presentable = presentable;
  }
  private static Class umSubjectType;
  private static Class umSubjectClass() {
    Class type = umSubjectType;
    if (type == null) {
      type = loadClass("oracle.bm.ucmodel.shape.UMSubject");
      umSubjectType = type;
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
    // Only the "expanded" state gets the larger default of 200 by 300. Iconic and symbolic sizes
    // come from the superclass.
    if ("expanded".equals(state))
    {
      return new MRDimension(200f, 300f);
    }
    else
    {
      return super.getDefaultSize(state);
    }
  }
  
  /**
   * A subject shape is a valid container; otherwise the superclass decides.
   * 
   * @param shape
   * @return True if this is a valid container for the shape in question.
   */
  public boolean isThisAValidContext(DiagramElementContainer shape)
  {
    // A subject may be nested inside another subject. Any other container is left to the actor
    // rules.
    if (shape.getPrimaryElement().getType().equals(MMSubject.ME$.getName()))
      return true;
    return super.isThisAValidContext(shape);
  }

  /**
   * The expanded state is the default state for the shape at creation time.
   * 
   * @return the default state
   */
  public Object getDefaultState()
  {
    // Subjects start expanded, so a new subject gets the 200 by 300 default from getDefaultSize.
    return "expanded";
  }

  /**
   * Returns a list of the available states of this shape.
   * 
   * @param shape
   *          this parameter is unused.
   * 
   * @return An array containing "iconic", "symbolic" and "expanded" states.
   */
  public Object[] getShapeStates(Object shape)
  {
    return new Object[] { "iconic", "symbolic", "expanded" };
  }

  /**
   * Whether the subject appears in the item tree.
   * 
   * @return the presentable flag given at construction
   */
  public boolean isPresentable()
  {
    return m_presentable;
  }

  /**
   * Subjects check the custom-implementation files for a help page.
   * 
   * @return true
   */  
  protected boolean hasJavaDoc()
  {
    return true;
  }

  /**
   * The extension to the resource containing the help page 
   * in custom-implmentation: xhtml_sub.
   * 
   * @return ".xhtml_sub"
   */  
  protected String getExtraJavaDoc()
  {
    return ".xhtml_sub";
  }
  
  /**
   * Get property information for the shape.
   * 
   * @return Property info
   */
  public PropertyInfo[] getPropertyData()
  {
    PropertyInfo[] properties = super.getPropertyData();
    return properties;
  }

  /**
   * Subjects contain Actors and UseCases.
   */
  protected MetaReference isThisOneOfMyPossibleChildren(MetaElement multiMetaType, MetaElement child)
  {
    // A null result means "not a child". dropElement relies on this to skip anything other than
    // actors and use cases. The multiMetaType argument is ignored.
    if (!child.isTypeOf(MMActor.ME$) && !child.isTypeOf(MMUseCase.ME$)) {
      return null;
    }
    // Every accepted child links through the scope-of relation's subject end.
    return MMScopeOf.SUBJECT_REFERENCE;
  }

  /**
   * The individual element types that you can drag and drop into 
   * element 
   *
   * @param me the meta-element to check
   * @return whether or not the meta-type is a valid child
   */
  protected boolean isValidDropType(MetaElement me)
  {
    return me.isTypeOf(MMActor.ME$) || me.isTypeOf(MMUseCase.ME$);
  }

  /**
   * Returns a data value object that describes the move and copy operations
   * allowed when dropping elements into this element.
   * 
   * @return the drop operation helper.
   */
  public RBaseNode.DropOperationHelper getDropOperations()
  {
    return new RBaseNode.DropOperationHelper(4, 4);
  }

  /**
   * Links a dropped actor or use case to the subject by creating a
   * scope-of element.
   */
  protected final int dropElement(IDataElementManager lookup,
                                  DiagramElementContainer noodle,
                                  DiagramElementContainer potentialTarget,
                                  DataElement sourceContainer,
                                  MetaElement multiMetaType,
                                  DataElement sourceNode,
                                  CID cid,
                                  int index,
                                  boolean useLayout,
                                  boolean createConnectedEdge,
                                  boolean dissolveEdge)
  {
    // A dropped actor or use case is recorded as a new scope-of element, not by moving it. The
    // subject is sourceContainer and the dropped element is sourceNode.
    if (isThisOneOfMyPossibleChildren(multiMetaType, sourceNode.getMetaType()) != null)
    {
      DataElement umScope =
        lookup.createDataElement(MMScopeOf.ME$);
      umScope.setProperty(MMScopeOf.SUBJECT_REFERENCE, sourceContainer.getId());
      umScope.setProperty(MMScopeOf.ELEMENT_REFERENCE, sourceNode.getId());

      // index counts linked elements. It goes up by exactly one per accepted drop and is returned
      // unchanged when the type is rejected. For example, an index of 2 with an accepted use case
      // returns 3.
      index++;
    }

    return index;
  }

  static Class loadClass(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
