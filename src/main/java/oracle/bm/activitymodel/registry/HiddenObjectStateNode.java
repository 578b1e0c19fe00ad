/*
 * Marks an object state node as hidden, because isPresentable always returns false for it.
 */
package oracle.bm.activitymodel.registry;

public final class HiddenObjectStateNode extends RAMObjectStateNode {

  public boolean isPresentable(){
    return false;
  }
  
  private final RActivityDiagramComponent activityDiagramComponent;
  public HiddenObjectStateNode(RActivityDiagramComponent component)
  {
    this.activityDiagramComponent = component;
  }
}
