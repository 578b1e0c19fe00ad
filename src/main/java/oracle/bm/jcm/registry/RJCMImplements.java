/*
 * Handles "implements" edges from a Java class to an interface and keeps the class's implements
 * list in source in step with the diagram. Each operation looks up the class in the active
 * project's JavaManager and calls addInterface or removeInterface from RJCMInheritance. Only a
 * JavaClass may be the source and a JavaInterface the destination. Interface-to-interface links go
 * through RJCMExtends instead.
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
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;

public class RJCMImplements extends RJCMInheritance
{

  public RJCMImplements()
  {
      // The clause " implements " joins the two qualified names in the relationship text.
      super(loadJCMImplementsShape(), "JavaImplements", " implements ");
  }

        private static Class loadJCMImplementsShape() {
            Class jcmImplementsShape = jcmImplementsShapeCache;
            if (jcmImplementsShape == null) {
                jcmImplementsShape = loadClass("oracle.bm.jcm.shape.JCMImplements");
                jcmImplementsShapeCache = jcmImplementsShape;
            }
            return jcmImplementsShape;
        }

  /**
   * Builds the text from the reference IDs, for example "a.B implements a.I". It returns that text
   * only when the updater commit succeeds, and null otherwise.
   */
  protected String createRelationship(RegisteredEdge.EdgeContext ctx) {
    final String src =
        ((JID) ctx.getSourceElement().getPrimaryElement().getReferenceID()).getQualifiedName();
    final String dest =
        ((JID) ctx.getDestinationElement().getPrimaryElement().getReferenceID()).getQualifiedName();

    if (addInterface(JavaManager.getJavaManager(Ide.getActiveProject()).getSourceClass(src), dest)) {
      return (new StringBuffer().append(src).append(m_clause).append(dest)).toString();
    }

    return null;
  }

  /**
   * Interfaces and enums are refused as a source; an interface's super-interfaces are edited
   * through RJCMExtends.
   */
  public boolean isValidSource(EdgeTargetElement srcElement)
  {
    String srcType = srcElement.getPrimaryElement().getType();
    if (srcType.equals("JavaClass") ) {
    return true;
    }

    return false;
  }

  public boolean isValidConnection(final EdgeTargetElement src,
                                   final EdgeTargetElement dst)
  {
    String srcType = src.getPrimaryElement().getType();
    String dstType = dst.getPrimaryElement().getType();

    //the dst should not be children of the src.
    if (dst.getParentDiagramElement()==src ) {
      return false;
    }

    if (srcType.equals("JavaClass") && dstType.equals("JavaInterface")) {
      return true;
    }

    return false;
  }

  /**
   * Removes the interface from the old source class and then adds it to the new one. Each step
   * commits separately, and the results are not checked.
   */
  protected void reparentSrc(final DiagramEdge edge,
                             final RegisteredEdge.EdgeContext ctx, final JCMClassifier oldSrc) {
      final JCMClassifier newSrc = (JCMClassifier)ctx.getSourceElement();
      final String newSrcName = newSrc.getQualifiedName();
      final String destName =
          ((JID) ((JCMClassifier)edge.getDstNode()).getPrimaryElement().getReferenceID()).getQualifiedName();

      final JavaManager jmanager =
          JavaManager.getJavaManager(Ide.getActiveProject());
      final SourceClass srcClass =
          jmanager.getSourceClass(newSrcName);

      removeInterface(jmanager.getSourceClass(oldSrc.getQualifiedName()), destName);
      addInterface(srcClass, destName);
    }


  /**
   * Replaces the interface in the same class's implements list by removing the old name, then
   * adding the new one.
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

      removeInterface(srcClass, oldDstName);
      addInterface(srcClass, newDstName);
  }

  /**
   * The base removal runs first. The source is edited only when delfromModel is true, and the null
   * check skips the edit when the class has already been deleted.
   */
  @Override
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
              removeInterface(srcClass, target.getQualifiedName());
        }
    }
  }

  /**
   * RBaseShape is used only to resolve the absolute image resource path.
   */
  protected Icon fetchPresentationIcon(int size)
    {

        Class rbaseShape = rbaseShapeCache;
        if (rbaseShape == null) {
            rbaseShape = loadClass("oracle.bm.diagrammer.registry.RBaseShape");
            rbaseShapeCache = rbaseShape;
        }

      return new ImageIcon(
        rbaseShape.getResource(
          "/oracle/bm/uml/images/realization.png"));
    }
    
    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError.
     */
    static Class loadClass(String className) {
      try {
          return Class.forName(className);
        
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    
        private static Class rbaseShapeCache;
        private static Class jcmImplementsShapeCache;
}
