package oracle.bm.sequence.registry;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.redact.DefaultCacheRedactor;
import oracle.bm.common.registry.RDataElementDataSlot;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.sequence.shape.SMLifeline;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.controller.ContextMenu;

/**
 * Registry element for the property data slot nested inside a lifeline. It refuses cut, copy and
 * paste, and redirects removal and context menus to the enclosing lifeline, so acting on the slot
 * acts on the whole lifeline. It registers the lifeline's three classifier commands so they also
 * work while the slot is selected. Renaming uses a multi-line redactor that commits on Enter.
 */
public class RProperty extends RDataElementDataSlot
{
 public boolean isCutableFromContext( ShapeSet contents,
                                        DiagramElement shape )
  {
    return false;
  }

  public boolean isPasteable( DiagramElement shape )
  {
    return false;
  }

  public boolean isCopyableFromContext( ShapeSet contents,
                                        DiagramElement shape )
  {
    return false;
  }

  public void removeElement( DiagramElement toRemove,
                             boolean dispose,
                             boolean deleteModelForMeC )
    throws Exception
  {
    // Since this property slot is contained in the "property data slot container",
    // which is contained in another shape, we remove that enclosing lifeline
    // when there is one.
    DiagramElement toRemoveParent = toRemove.getParentDiagramElement();
    // Two levels up: the slot's parent is the data-slot container, and that container's parent may
    // be the lifeline. The slot is expected to have a parent here.
    toRemoveParent = toRemoveParent.getParentDiagramElement();
    // Inside a lifeline, the whole lifeline is removed through its own registered element, using
    // the same flags.
    if( toRemoveParent instanceof SMLifeline )
    {
      ((SMLifeline)toRemoveParent).getRegisteredShape().
           removeElement(toRemoveParent, dispose, deleteModelForMeC);
    }
    else
    {
      // Outside a lifeline, the slot is removed on its own.
      super.removeElement( toRemove, dispose, deleteModelForMeC );
    }

  }

  public void addPopupItems( DiagramElement shape,
                             ContextMenu menu,
                             PopupMenu ctxMenu )
    throws Exception
  {
    // a right click on the property data slot shows the popup items
    // of the top level shape, so we get to the top level shape and
    // query its own registered element.
    DiagramElement shapeTemp = shape;
    // Climb to the top-level shape, so the popup lists the lifeline's items rather than the
    // slot's. With no top-level shape found, no items are added.
    while( shapeTemp != null && !shapeTemp.isTopLevelShape() )
    {
      shapeTemp = shapeTemp.getParentDiagramElement();
    }

    if( shapeTemp != null )
    {
      shapeTemp.getRegisteredElement().
          addPopupItems( shapeTemp, menu, ctxMenu );
    }
  }

  protected void registerReceivers()
  {
    super.registerReceivers();
    // The three commands come from RLifeline. Their handlers climb to the top-level shape
    // themselves, so they work from the slot.
    registerReceiver(RLifeline.ACT_ATTACH_CLASSIFIER,
                     RLifeline.CUR_ATTACH_CLASSIFIER_RECEIVER);
    registerReceiver(RLifeline.ACT_PROPERTIES_ATTACH_CLASSIFIER,
                     RLifeline.CUR_PROPERTIES_ATTACH_CLASSIFIER);
    registerReceiver(RLifeline.ACT_EDITSOURCE_ATTACH_CLASSIFIER,
                     RLifeline.CUR_EDITSOURCE_ATTACH_CLASSIFIER);
  }

  public Redactor getRedactor( final DiagramView dgrView,
                               final String element,
                               String shape )
  {
    // Only the NAME slot gets a redactor that allows multiple lines and commits on Enter. Any
    // other shape falls back to the inherited redactor.
    if( shape.equals(MMModelElement.NAME.getName()) )
       return new DefaultCacheRedactor((CmnAppContext)dgrView.getDoc().getApplicationContext(),
                                                    dgrView,
                                                    element,
                                                    shape)
       {
         public boolean isMultiLine()
         {
           return true;
         }

         public boolean isCommitOnEnter()
         {
           return true;
         }

       };

    return super.getRedactor(dgrView, element, shape);
  }
}
