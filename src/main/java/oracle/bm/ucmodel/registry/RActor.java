/*
 * Registers the actor shape and type, and stores a template name on each actor it creates, which
 * the document store reads when it first writes the actor's document. Actors may also be placed
 * inside subject shapes.
 */
package oracle.bm.ucmodel.registry;

import java.awt.Frame;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.meta.MetaElement;
import oracle.bm.ucmodel.shape.UMActor;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMSubject;

/**
 * This class registers an actor; its elements get the template given at construction.
 */
public class RActor extends RBaseClassifier
{
  protected String m_template;

  public RActor()
  {
    // With no template given, "Error.html" is used, the same name the document store falls back
    // on.
    this("Error.html");
  }

  public RActor(String template)
  {
    this(UMActor.class, MMActor.ME$.getName());
    m_template = template;
  }

  protected RActor(Class shapeClass, String type)
  {
    // For subclasses that register another shape class and type.
    super(shapeClass, type);
  }

  /** Actors may be placed in subjects. */
  public boolean isThisAValidContext(DiagramElementContainer shape)
  {
    // Subject shapes are accepted here; any other container is left to the base check.
    if (shape.getPrimaryElement().getType().equals(MMSubject.ME$.getName()))
      return true;
    return super.isThisAValidContext(shape);
  }

  protected boolean hasJavaDoc()
  {
    return true;
  }

  protected String getExtraJavaDoc()
  {
    // The actor's document has the suffix ".xhtml_act".
    return ".xhtml_act";
  }

  protected void middleCreateUpdate(IProjectCache pm, DiagramElementContainer noodle, DataElement props, MetaElement typeId, Frame frame) throws Exception
  {
    // The base step runs first and applies the subject namespace and scope; the template is stored
    // afterwards.
    super.middleCreateUpdate(pm, noodle, props, typeId, frame);
    props.setProperty(MMActor.TEMPLATE, m_template);
  }
}
