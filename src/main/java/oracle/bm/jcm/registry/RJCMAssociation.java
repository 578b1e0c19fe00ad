/*
 * Registers the diagram edge that stands for a field in one Java classifier referring to another.
 * The nested subclasses change only the element name and the reference kind (array, collection,
 * list, map or set); the base uses a plain object reference. Drawing an edge asks
 * JCMAssociationAdapter to create the field, and the resulting association ID becomes the edge's
 * key. Reconnecting the source end moves the field to another class, and reconnecting the target
 * end changes its type. Deleting the edge from the model removes the field from the source class
 * with a JCMJotUpdater prepare, remove and commit sequence.
 */
package oracle.bm.jcm.registry;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.jcm.jot.JCMAssociationAdapter;
import oracle.bm.jcm.jot.JCMJotUpdater;
import oracle.bm.jcm.jot.JCMUMLPropertyAdapter;
import oracle.bm.jcm.shape.JCMAssociation;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.bm.jcm.ui.ReferenceOptionsPanel;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;

/**
 * A reference from one Java class to another: a field of the source class whose type is the
 * target (or an array or collection of it, by variant). Its key is the field's "Owner::name".
 */
public class RJCMAssociation extends RJCMEdge
{
  /**
   * The reference kind given to createAssociation; it is fixed for each registered edge type.
   */
  private final int m_refType;

  public RJCMAssociation()
  {
    this("JavaAssociation", JCMUMLPropertyAdapter.REFTYPE_OBJECT);
  }

  protected RJCMAssociation(String elName, int refType)
  {
    super(JCMAssociation.class, elName, " references ");
    m_refType = refType;
  }

  protected String createRelationship(RegisteredEdge.EdgeContext ctx)
  {
    JCMAssociationAdapter a = JCMAssociationAdapter.createAssociation(
      ((JCMClassifier)ctx.getSourceElement()).getQualifiedName(),
      ((JCMClassifier)ctx.getDestinationElement()).getQualifiedName(), m_refType);
    return a == null ? null : a.getAssociationID();
  }

  /** The field moves to the new source class; a new target retypes it. */
  protected void reparentSrc(DiagramEdge edge, RegisteredEdge.EdgeContext ctx, JCMClassifier oldSrc)
  {
    // The edge's primary element ID is the association ID string, which is used to find the
    // existing field.
    JCMAssociationAdapter a = JCMAssociationAdapter.findAssociation((String)edge.getPrimaryElement().getReferenceID());
    // Moving the field changes its "Owner::name" key, so the edge gets a new reference carrying
    // the new ID; if the move fails, the edge keeps its old reference.
    if (a != null && a.moveAssociation(((JCMClassifier)ctx.getSourceElement()).getQualifiedName()))
      edge.setPrimaryElement(ElementReference.createElementReference(a.getAssociationID(), m_elName));
  }

  protected void reparentDst(DiagramEdge edge, RegisteredEdge.EdgeContext ctx, JCMClassifier oldDst)
  {
    JCMAssociationAdapter a = JCMAssociationAdapter.findAssociation((String)edge.getPrimaryElement().getReferenceID());
    // Reconnecting the target only changes the field's type, so the key and the edge's reference
    // stay as they were.
    if (a != null)
      a.setType(((JCMClassifier)ctx.getDestinationElement()).getQualifiedName());
  }

  public boolean isValidSource(EdgeTargetElement src)
  {
    // Any classifier may start an edge; isValidConnection also requires a classifier at the far
    // end.
    return src instanceof JCMClassifier;
  }

  public boolean isValidConnection(EdgeTargetElement src, EdgeTargetElement dst)
  {
    return src instanceof JCMClassifier && dst instanceof JCMClassifier;
  }

  public void removeElement(DiagramElement elt, boolean delfromModel, boolean delFromFile) throws Exception
  {
    // The base removal always runs first; the Java field is removed only when the model deletion
    // flag is set.
    super.removeElement(elt, delfromModel, delFromFile);
    if (delfromModel)
    {
      String id = (String)elt.getPrimaryElement().getReferenceID();
      JCMClassifier src = (JCMClassifier)((DiagramEdge)elt).getSrcNode();
      SourceClass c = JavaManager.getJavaManager(elt.getDiagram().getApplicationContext().getProject())
        .getSourceClass(src.getQualifiedName());
      // When the source class is not found among the project's sources, the Java code is left
      // unchanged.
      if (c != null)
      {
        JCMJotUpdater u = new JCMJotUpdater(c);
        u.prepare();
        // The field name is the part of the key after its last colon, so "com.acme.Order::lines"
        // gives "lines".
        u.removeField(id.substring(id.lastIndexOf(':') + 1));
        u.commit();
      }
    }
  }

  public Object getPreferencesUI(RegisteredDiagram dgm, String baseUniqueName, String elementNlsName)
  {
    // The preferences dialog for this edge has a general reference-options tab and a colour and
    // font tab.
    return new TabbedPanelContentHandler(elementNlsName, getPresentationName(), new PanelContentHandler[] {
        new ReferenceOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
        new ColorFontOptionsContentHandler() }, false);
  }

  /**
   * Each variant is registered under its own "JavaAssociation$" element name and differs from the
   * base only in the reference kind it passes on.
   */
  public static class RJCMAssArray extends RJCMAssociation
  {
    public RJCMAssArray()
    {
      super("JavaAssociation$JavaAssArray", JCMUMLPropertyAdapter.REFTYPE_ARRAY);
    }
  }

  public static class RJCMAssCollection extends RJCMAssociation
  {
    public RJCMAssCollection()
    {
      super("JavaAssociation$JavaAssCollection", JCMUMLPropertyAdapter.REFTYPE_COLLECTION);
    }
  }

  public static class RJCMAssList extends RJCMAssociation
  {
    public RJCMAssList()
    {
      super("JavaAssociation$JavaAssList", JCMUMLPropertyAdapter.REFTYPE_LIST);
    }
  }

  public static class RJCMAssMap extends RJCMAssociation
  {
    public RJCMAssMap()
    {
      super("JavaAssociation$JavaAssMap", JCMUMLPropertyAdapter.REFTYPE_MAP);
    }
  }

  public static class RJCMAssSet extends RJCMAssociation
  {
    public RJCMAssSet()
    {
      super("JavaAssociation$JavaAssSet", JCMUMLPropertyAdapter.REFTYPE_SET);
    }
  }
}
