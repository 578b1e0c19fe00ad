/*
 * Default DropHandler behaviour: no icon or description, available in every scope, no selection
 * preference, and dropped objects must come from the diagram's project. Subclasses supply
 * interested and processObjects.
 */
package oracle.bm.diagrammer.dropHandler;

import javax.swing.Icon;

import oracle.bm.diagrammer.DiagramView;

public abstract class BaseDropHandler
  implements DropHandler
{
  public BaseDropHandler()
  {
  }

  public String getName()
  {
    return "!NLS not used as yet";
  }

  public Icon getIcon()
  {
    return null;
  }

  public String getDescription()
  {
    return null;
  }

  public boolean isAvailable(AvailabilityScope pScope, DiagramView pDiagramView)
  {
    return true;
  }
  
  public SelectionPreference getSelectionPreference(AvailabilityScope pScope, DiagramView pDiagramView)
  {
    return s_SELECTION_DEFAULT_NO_PREFERENCE;
  }  

  public boolean requiresSameProject()
  {
    return true;
  }
}
