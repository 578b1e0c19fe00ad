/*
 * Base registry behavior for slot rows inside Java diagram shapes: rows can be removed only as
 * part of a deep delete, are edited through a JCMCodeRedactor, and open the source of their
 * enclosing top-level class.
 */
package oracle.bm.jcm.registry;

import java.awt.Frame;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseDataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.jcm.redact.JCMCodeRedactor;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.ide.model.Element;

public abstract class RJCMDataSlot extends RBaseDataSlot {

  public boolean isRemovableFromContext(ShapeSet badSet, DiagramElement de, boolean inDeepDelete) {
    return inDeepDelete;
  }

  public void removeElement(DiagramElement n, boolean deep) throws Exception {
    
  }
  
  /**
   * The same redactor type is returned whatever id and field are given.
   */
  public Redactor getRedactor(DiagramView dv, String id, String field1) {
    return new JCMCodeRedactor(dv.getDoc().getApplicationContext(),dv);
  }
      
  public boolean canEditSource(DiagramElement e) {
    return true;
  }          

  /** Opens the source of the row's class at the member (at the class, for an empty row). */
  public void editSource(Frame frame, DiagramElement e) throws Exception {
    DiagramElement top = getTopLevelNode(e);
    Element[] nodes = top.getRegisteredElement().getRepresentedNodes(top);
    // With no represented nodes, nothing is opened.
    if (nodes.length > 0)
      JCMResolveUtil.OpenEditor(nodes[0], e.getPrimaryElement() != null ? e : top);
  }
    
  protected DiagramElement getTopLevelNode(DiagramElement node) {
    DiagramElement parent = node.getParentDiagramElement();
    
    // Walks up from the row's parent; the row must have a top-level ancestor, since the loop stops
    // only on one.
    while (!parent.isTopLevelShape()) {
      parent = parent.getParentDiagramElement();
    }

    return parent;    
  }
  
}
