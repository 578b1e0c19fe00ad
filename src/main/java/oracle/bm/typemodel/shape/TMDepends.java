/*
 * Dotted diagram edge with an open arrow head at its target that shows its model element's name in
 * a "starbordName" label. notifyChange resolves the primary element again: when it is missing, the
 * edge removes itself from its parent and returns early; otherwise the label is reloaded and the
 * inherited change handling runs.
 */
package oracle.bm.typemodel.shape;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.impl.GenericDottedEdge;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * Generic dotted line with star border name.
 */
public class TMDepends
     extends GenericDottedEdge
{
   /**
    * Label mask passed to the superclass by both constructors.
    */
   static public int s_MASK_FOR_LABELS = 32;

   public TMDepends(
                  ElementReference primaryElements,
                  EdgeTargetElement      source,
                  EdgeTargetElement      target)
   {
      // The arrow head is set after super so the constructed path exists to receive it.
      super(primaryElements, s_MASK_FOR_LABELS, source, target);
      // open arrow head at the target end
      getPathRef().setLastGlyph(new ArrowHead(1, 6.0f, 6.0f, 100.0f));
   }

   public TMDepends(
                  InfoMap layoutConstraintObject)
   {
      super(layoutConstraintObject, s_MASK_FOR_LABELS);
      getPathRef().setLastGlyph(new ArrowHead(1, 6.0f, 6.0f, 100.0f));
   }

   protected final void loadNameFrom(IProjectCache prjCache, DataElement clsElt) throws Exception   
   {
      DiagramShape nameShape = getShape("starbordName");
      if(nameShape != null)
      {
         String name = (String)clsElt.getProperty(MMModelElement.NAME);
         // A null name is shown as an empty label.
         if(name == null)
         {
            name = "";
         }
         
         nameShape.setDisplayProperty("textShape", new InfoTuple(getPrimaryElement(), name));
         // Records which model property the label edits.
         nameShape.setDisplayProperty("dataSlotProperty", MMModelElement.NAME.getName());
      }
   } // end protected final void loadNameFrom(IProjectCache prjCache, DataElement clsElt) throws Exception   
      
   public void notifyChange() throws Exception 
   {
      CmnAppContext aCntxt = (CmnAppContext)getDiagram().getApplicationContext(); 
      IProjectCache prjCache = aCntxt.getModelerCache(); 

      try
      {
         DataElement depElt = null;
         // An UnresolvedElementException is swallowed here, so an unresolvable reference is
         // handled the same as a null result.
         try
         {
            // the original dependency can be exist or not
            depElt = (DataElement)getPrimaryElement().getElementReferenced(getDocument().getApplicationContext());
         }
         catch(UnresolvedElementException ue)
         {}
         // A missing element removes the edge and returns before super.notifyChange runs.
         if(depElt == null)
         {
            // delete the shape
            ((DiagramElementContainer)getParentDiagramElement()).removeShape(this);
            return;
         }
         
         loadNameFrom(prjCache, depElt);
      }
      catch(Exception loEx)
      {
          // Other load failures are only printed, and control falls through to super.notifyChange.
          loEx.printStackTrace();
      }
      super.notifyChange();
   } // end public void notifyChange() throws Exception 
   
   
} // end public class TMDepends extends GenericDottedEdge
