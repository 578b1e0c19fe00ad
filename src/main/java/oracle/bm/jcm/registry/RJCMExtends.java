/*
 * Handles "extends" edges between Java classifiers on the diagram and writes each edge change into
 * the Java source. Creating an edge, moving either end, or deleting it from the model resolves the
 * source class through the active project's JavaManager. The change then goes through the
 * RJCMInheritance helpers. An interface source gets its super-interface list changed, and a class
 * source gets its superclass set or cleared. isValidSource and isValidConnection decide which
 * drags may produce an edge.
 */
package oracle.bm.jcm.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.ide.Ide;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;

public class RJCMExtends extends RJCMInheritance {

  public RJCMExtends()
  {
      // The clause " extends " goes between the two qualified names in the relationship text built
      // by createRelationship.
      super(loadJCMExtendsShape(), "JavaExtends", " extends ");
  }


        /**
         * Static because it is called in the super(...) argument, before the instance exists.
         */
        private static Class loadJCMExtendsShape() {
            Class jcmExtendsShape = jcmExtendsShapeCache;
            if (jcmExtendsShape == null) {
                jcmExtendsShape = loadClass("oracle.bm.jcm.shape.JCMExtends");
                jcmExtendsShapeCache = jcmExtendsShape;
            }
            return jcmExtendsShape;
        }

  protected String createRelationship(RegisteredEdge.EdgeContext ctx)
  {
    // Both ends must carry JID reference IDs; the casts throw ClassCastException for any other
    // reference type.
    final String src =
        ((JID) ctx.getSourceElement().getPrimaryElement().getReferenceID()).getQualifiedName();
    final String dest =
        ((JID) ctx.getDestinationElement().getPrimaryElement().getReferenceID()).getQualifiedName();

    final SourceClass srcClass =
        JavaManager.getJavaManager(Ide.getActiveProject()).getSourceClass(src);

    // An interface gains a super-interface, a class a superclass. The result is, for example,
    // "a.B extends a.C", or null when the update does not commit.
    return ((srcClass.isInterface() ? addInterface(srcClass, dest) : setSuperType(srcClass, dest)) ?
            (new StringBuffer().append(src).append(m_clause).append(dest)).toString() : null);

  }

  public boolean isValidConnection(EdgeTargetElement srcElement, 
                                   EdgeTargetElement destElement) {
    String st = srcElement.getPrimaryElement().getType();
    String dt = destElement.getPrimaryElement().getType();
    boolean valid = 
          (//not circular
           (srcElement != destElement) &&
           //not destination's child
           (destElement.getParentDiagramElement() != srcElement) &&
           //same type
           (st.equals(dt)) && 
           //not for enums
           (!st.equals("JavaEnum")));
    
    //do not support cycles between classes
    if (valid) {
        // Refuses an edge that would close an inheritance cycle. For example, if B already extends
        // A, drawing A to B is rejected because B's type is a subtype of A's. Any exception during
        // the lookup is swallowed and leaves valid unchanged at true.
        try {
          JavaHasType srcType = (JavaHasType)srcElement.getPrimaryElement().getElementReferenced(srcElement.getDiagram().getApplicationContext());
          // Both elements are resolved with the source element's diagram context.
          JavaHasType destType = (JavaHasType)destElement.getPrimaryElement().getElementReferenced(srcElement.getDiagram().getApplicationContext());
          valid = (valid) && (!destType.getResolvedType().isSubtypeOf(srcType.getResolvedType()));
        }
        catch (Exception ex) {}
    }
    
    return valid;
  }

  public boolean isValidSource(EdgeTargetElement srcElement)
  {
    // Only classes and interfaces can start an extends edge; an enum is refused here as well as in
    // isValidConnection.
    String srcType = srcElement.getPrimaryElement().getType();
    boolean rv = ( srcType.equals("JavaClass") || srcType.equals("JavaInterface") );
    return rv;
  }


  /**
   * Moves the source end by taking the relation off the old source class and putting it on the new
   * one, removal first. The new source's kind picks the branch for both classes; isValidConnection
   * requires both ends of an edge to be the same type. The commit results are not checked.
   */
  protected void reparentSrc(final DiagramEdge edge,
                             final RegisteredEdge.EdgeContext ctx, final JCMClassifier oldSrc)
  {
      final JCMClassifier newSrc = (JCMClassifier)ctx.getSourceElement();
      final String newSrcName = newSrc.getQualifiedName();
      final String destName =
          ((JID) ((JCMClassifier)edge.getDstNode()).getPrimaryElement().getReferenceID()).getQualifiedName();

      final JavaManager jmanager =
          JavaManager.getJavaManager(Ide.getActiveProject());
      final SourceClass srcClass =
          jmanager.getSourceClass(newSrcName);
      final SourceClass oldSrcClass =
          jmanager.getSourceClass(oldSrc.getQualifiedName());

      if (srcClass.isInterface()) {
        removeInterface(oldSrcClass, destName);
        addInterface(srcClass, destName);
      } else {
        setSuperType(oldSrcClass, null);
        setSuperType(srcClass, destName);
    }
  }


  /**
   * Moves the destination end. An interface drops the old super-interface and adds the new one. A
   * class needs no removal step because setSuperType replaces the single superclass.
   */
  protected void reparentDst(final DiagramEdge edge,
                             final RegisteredEdge.EdgeContext ctx, final JCMClassifier oldDst)
  {
      final JCMClassifier src = (JCMClassifier)edge.getSrcNode();

      final String srcName = src.getQualifiedName();
      final String newDstName =
              ((JID) ((JCMClassifier)ctx.getDestinationElement()).getPrimaryElement().getReferenceID()).getQualifiedName();
      final String oldDstName =
              ((JID) oldDst.getPrimaryElement().getReferenceID()).getQualifiedName();

      final SourceClass srcClass =
          JavaManager.getJavaManager(Ide.getActiveProject()).getSourceClass(srcName);
      if (srcClass.isInterface()) {
        removeInterface(srcClass, oldDstName);
        addInterface(srcClass, newDstName);
      } else {
          setSuperType(srcClass, newDstName);
    }
  }


  /**
   * The base class removes the diagram element first. The source file is edited only when
   * delfromModel is true. The null check covers a source class that no longer exists in the
   * project.
   */
  public void removeElement(DiagramElement elt, boolean delfromModel,
                            boolean delFromFile) throws Exception 
  {
     super.removeElement(elt, delfromModel, delFromFile);
     
     if (delfromModel) 
     {
        JCMClassifier source = (JCMClassifier)((DiagramEdge)elt).getSrcNode();
        final JCMClassifier target = (JCMClassifier)((DiagramEdge)elt).getDstNode();
             
        final SourceClass srcClass =
          JavaManager.getJavaManager(Ide.getActiveProject()).getSourceClass(source.getQualifiedName());
        if (srcClass != null) { //handle case when user deletes java class
           if (srcClass.isInterface()) {
              removeInterface(srcClass, target.getQualifiedName());
           } else {
              setSuperType(srcClass, null);
           }     
        }               
    }    
  }
  
       protected Icon fetchPresentationIcon(int size)
    {
    Class rbaseShape = rbaseShapeCache;
     if (rbaseShape == null) {
        rbaseShape = loadClass("oracle.bm.diagrammer.registry.RBaseShape");
        rbaseShapeCache = rbaseShape;
      }

      return new ImageIcon(
              rbaseShape.getResource(
                    "/oracle/bm/uml/images/generalization.png"));
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so a missing shape class fails with
     * an Error.
     */
    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    
        private static Class rbaseShapeCache;
        private static Class jcmExtendsShapeCache;
}
