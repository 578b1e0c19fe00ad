/*
 * Base for drop handlers that answer a drop by opening a palette page and merging their
 * technologies into the project's technology scope, adding nothing to the diagram. The project
 * comes from the view's application context. Availability and default selection depend on the
 * subclass hooks hasTechnologies and hasDiagram.
 */
package oracle.bm.diagrammer.dropHandler;

import java.util.Collections;
import java.util.List;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.ide.model.Project;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.palette.PaletteManager;

/**
 * Helper methods for Drop Handlers that handle the dropped objects
 * by showing a palette page and extending the project's technology scope.
 */
public abstract class AbstractChooserDropSubHandler
  implements DropHandler
{
  public AbstractChooserDropSubHandler()
  {
  }

  public String getDescription()
  {
    return null;
  }

  public javax.swing.Icon getIcon()
  {
    return null;
  }

  public abstract String getPalettePage();
  public TechnologyScope getTechnologyScope()
  {
    return null;
  }

  public boolean isAvailable(AvailabilityScope pScope, DiagramView pDiagramView)
  {
    // Every handler is available for the all-technology-scope query. Otherwise a handler is
    // available only when the project has its technologies.
    if (s_AVAILABILITY_ALL_TS.equals(pScope))
      return true;
    
    Project proj = getProject(pDiagramView);
    if (hasTechnologies(proj))
      return true;
      
    return false;
  }
  public SelectionPreference getSelectionPreference(AvailabilityScope pScope, DiagramView pDiagramView)
  {
    // The checks run in order: a matching diagram outranks matching technologies, which outrank no
    // preference. The scope argument is not consulted.
    if (hasDiagram(pDiagramView.getDoc()))
      return s_SELECTION_DEFAULT_DIAGRAM;
      
    if (hasTechnologies(getProject(pDiagramView)))
      return s_SELECTION_DEFAULT_TS;
    
    return s_SELECTION_DEFAULT_NO_PREFERENCE;
  }  

  public abstract boolean requiresSameProject();
  public abstract boolean interested(DiagramView pDiagramView, Object pObject);
  public List processObjects(DiagramView pDiagramView, Object[] pObjects) throws Exception
  {
    // Show the palette page of the drop handler (if any), then add the
    // technologies of the drop handler (if any) to the project's
    // technology scope, unless that scope is empty
    String pagePath = getPalettePage();
    if (pagePath != null)
    {
      PaletteManager.getPaletteManager().showPalettePage(pagePath);
    }

    TechnologyScope newTS = getTechnologyScope();
    if (newTS != null)
    {
      Project proj = getProject(pDiagramView);
      TechnologyScope modTS = TechnologyScopeConfiguration.getInstance(proj).getTechnologyScope();
      // An empty project scope is left untouched, so nothing is merged into it. Only missing IDs
      // are added, and the scope is saved only if something was added. For example, scope {a} with
      // new {a, b} adds b and saves, while new {a} saves nothing.
      if (!modTS.isEmpty())
      {
        boolean changed = false;
        TechId[] newTechIDs = newTS.toArray();
        for (int i = 0; i < newTechIDs.length; i++)
        {
          if (!modTS.contains(newTechIDs[i]))
          {
            modTS.add(newTechIDs[i]);
            changed = true;
          }
        }
        if (changed)
        {
          TechnologyScopeConfiguration.getInstance(proj).setTechnologyScope(modTS);
        }
      }
    }

    // The result is always empty, so the drop creates no diagram elements.
    return Collections.EMPTY_LIST;
  }

  protected abstract boolean hasTechnologies(Project pProject);
  protected abstract boolean hasDiagram(Diagram pDiagram);
  
  protected Project getProject(DiagramView pDiagramView)
  {
    // The application context must be an IDEAppContext, or this cast throws ClassCastException.
    return ((IDEAppContext) pDiagramView.getDoc().getApplicationContext()).getProject();
  }
}
