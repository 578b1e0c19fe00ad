package oracle.bm.sequence;

import java.util.Iterator;

import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.uml.metamodel.MMCollaboration;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMProperty;

/**
 * The model elements behind a sequence diagram: its interaction is the diagram's own model
 * element, which the lifelines name as their INTERACTION; its collaboration owns the properties
 * the lifelines represent.
 */
public class Util
{
  private Util()
  {
  }

  public static DataElement getInteractionForDiagram(Diagram diagram)
  {
    return ((BaseDiagram)diagram).getDiagramObject();
  }

  /**
   * The owner of the properties the diagram's lifelines represent; with none yet, a new
   * collaboration in the interaction (so saved with the diagram). Call inside a transaction.
   */
  public static DataElement getCollaborationForDiagram(Diagram diagram) throws UnresolvedElementException
  {
    IProjectCache cache = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
    DataElement interaction = getInteractionForDiagram(diagram);
    for (Iterator it = cache.getReferencingElements(interaction, MMLifeline.INTERACTION).iterator(); it.hasNext();)
    {
      DataElement property = cache.getReferencedElement((DataElement)it.next(), MMLifeline.REPRESENTS);
      DataElement owner = property == null ? null : cache.getReferencedElement(property, MMProperty.OWNER);
      if (owner != null)
        return owner;
    }
    DataElement collaboration = cache.createDataElement(MMCollaboration.ME$);
    collaboration.setProperty(MMModelElement.NAMESPACE_REFERENCE, interaction.getId());
    collaboration.setProperty(MMModelElement.NAME, cache.getPersistenceProvider().getNextUniqueNameForElement(cache.getModelerProjectContext(), collaboration));
    return collaboration;
  }
}
