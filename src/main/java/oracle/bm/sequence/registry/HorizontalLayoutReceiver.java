/*
 * Backs a checked command that lays out sequence diagram shapes horizontally through
 * SMLayoutEngine. The update handler decides whether the command is enabled. The command handler
 * applies the layout to the current selection, or to the diagram's whole shape set when nothing is
 * selected.
 */
package oracle.bm.sequence.registry;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.sequence.SMLayoutEngine;

public final class HorizontalLayoutReceiver extends CmdUIReceiver.Checked
{
  final RSequenceDiagramComponent component;
  
  public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item)
    throws Exception
  {
    Diagram diagram = item.getDiagram();
    SMLayoutEngine.performHorizontalLayout(diagram, item.getDiagramView().isSelectionEmpty() ? diagram.getShapeSet() : item.getDiagramView().getSelection());
    return CmdUIReceiver.Result.HANDLED;
  }
  
  public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item)
  {
    Diagram diagram = item.getDiagram();
    ShapeSet selection = item.getDiagramView().getSelection();
    // The command is disabled whenever the layoutLifelines display preference, read with the
    // component's default as the fallback argument, resolves to TRUE.
    if (Boolean.TRUE.equals(diagram.getDisplayPreferenceProperty("layoutLifelines", RSequenceDiagramComponent.s_LAYOUT_LIFELINES_DEFAULT))) {
      return CmdUIReceiver.Result.DISABLED;
    }
    // The lifeline class is loaded once by name and cached in the static field for later updates.
    Class lifelineType = null != lifelineClass ? lifelineClass : (lifelineClass = loadClass("oracle.bm.sequence.shape.SMLifeline"));
    // Lifelines laid out in a row
    Filter.AndFilter filter = new Filter.AndFilter(new Filter.ClassFilter(lifelineType), new Filter.Layout(DiagramConstants.CMD_ROW_LAYOUT));
    int diagramHasLifelines = diagram.getShapeSet().size(filter) > 0 ? 1 : 0;
    int emptySelection = (selection.isEmpty()) && (diagramHasLifelines != 0) ? 1 : 0;
    int selectionHasLifelines = selection.size(filter) > 0 ? 1 : 0;
    // For example, an empty selection in a diagram with two row-laid lifelines enables the command
    // when canLayout holds. A non-empty selection containing no such lifeline disables it.
    return (diagram.canLayout()) && ((emptySelection != 0) || (selectionHasLifelines != 0)) ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
  }
  
  public HorizontalLayoutReceiver(RSequenceDiagramComponent sequenceDiagramComponent)
  {
    this.component = sequenceDiagramComponent;
  }
  
  private static Class lifelineClass = null;
  
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException exception)
    {
      // A class that cannot be found surfaces as the unchecked NoClassDefFoundError, so callers
      // need no try block.
      throw new NoClassDefFoundError(exception.getMessage());
    }
  }
}
