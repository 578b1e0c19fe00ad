/*
 * Draws a binary association as an edge. After the base loads the association, loadOtherData
 * fetches its ends, orders them by sequence, and fills the role-name and multiplicity labels at
 * each end. It then picks the glyph at each end of the path from the end's aggregation kind and
 * from the navigability of both ends. Each end also becomes a related element with registered
 * interest, so edits to the ends reach this edge.
 */
package oracle.bm.typemodel.shape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.Aggregation;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.helper.Glyph;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMD_AggregationKind;
import oracle.bm.uml.metamodel.MMD_Boolean;

/**
 * A binary association: the line between the classifiers of its two ends (the end with the lower
 * sequence is the source), labelled with the association's name and each end's role name and
 * multiplicity. A navigable end gets an arrow head when the other is not navigable; an aggregate
 * or composite end gets an open or filled diamond.
 */
public class TMAssociation extends CDiagramEdge
{
   /** name, stereotype, role names and multiplicities */
   private static final int s_LABELS = 0x7E;

   public TMAssociation(ElementReference primaryElement, EdgeTargetElement source, EdgeTargetElement target)
   {
      // Used when the edge is drawn new between two shapes; the other constructor rebuilds an edge
      // from its stored layout constraint.
      super(primaryElement, s_LABELS, source, target);
   }

   public TMAssociation(InfoMap layoutConstraintObject)
   {
      super(layoutConstraintObject, s_LABELS);
   }

   protected void loadOtherData(IProjectCache cache, DataElement assoc) throws Exception
   {
      // Copied into a new list so it can be sorted in place.
      List ends = new ArrayList(cache.getReferencingElements(assoc, MMAssociationEnd.ASSOCIATION_REFERENCE, MMAssociationEnd.TYPE$));
      // With any count but two ends (an n-ary or incomplete association), no end labels are filled
      // and no glyphs are set.
      if (ends.size() != 2)
         return;
      // Ascending by sequence, a missing sequence counting as 0; for example, ends with sequences
      // 2 and 1 make the sequence-1 end the source. The sort is stable, so ends with equal
      // sequences keep the cache's order.
      Collections.sort(ends, (a, b) -> sequence((DataElement)a) - sequence((DataElement)b));
      DataElement src = (DataElement)ends.get(0), dst = (DataElement)ends.get(1);
      loadEnd(src, "src");
      loadEnd(dst, "dst");
      // Only an explicit TRUE counts; an unset navigability reads as not navigable.
      boolean srcNav = MMD_Boolean.TRUE.equals(src.getProperty(MMAssociationEnd.IS_NAVIGABLE));
      boolean dstNav = MMD_Boolean.TRUE.equals(dst.getProperty(MMAssociationEnd.IS_NAVIGABLE));
      // An arrow goes only on a navigable end facing a non-navigable one: with both ends navigable
      // or neither, no arrows are drawn; with only the source navigable, the first glyph gets the
      // arrow.
      getPathRef().setFirstGlyph(glyph(src, srcNav && !dstNav));
      getPathRef().setLastGlyph(glyph(dst, dstNav && !srcNav));
   }

   private void loadEnd(DataElement end, String side)
   {
      ElementReference er = oracle.bm.common.Util.makeER(end);
      // Adding the end as a related element and registering interest in it ties later changes to
      // the end's name or multiplicity back to this edge.
      getRelatedElementReferences().add(er);
      getDiagram().getContentMap().registerInterest(er, this);
      // The "Withershins" label of each side takes the role name and the "Deasil" label the
      // multiplicity; the property name lets an edit of the label write back to that property.
      label(side + "Withershins", er, end.getProperty(MMAssociationEnd.NAME), MMAssociationEnd.NAME.getName());
      label(side + "Deasil", er, end.getProperty(MMAssociationEnd.MULTIPLICITY), MMAssociationEnd.MULTIPLICITY.getName());
   }

   private void label(String name, ElementReference er, Object text, String property)
   {
      // A label shape that does not exist is skipped silently.
      DiagramShape shape = getShape(name);
      if (shape != null)
      {
         // A null value shows as an empty label.
         shape.setDisplayProperty("textShape", new InfoTuple(er, text == null ? "" : text.toString()));
         shape.setDisplayProperty("dataSlotProperty", property);
      }
   }

   private static Glyph glyph(DataElement end, boolean arrow)
   {
      Object kind = end.getProperty(MMAssociationEnd.AGGREGATION);
      // Aggregation wins over navigability: a composite end gets a filled diamond and an aggregate
      // end an open one, even if it would otherwise get an arrow.
      if (MMD_AggregationKind.COMPOSITE.equals(kind))
         return new Aggregation(Aggregation.FILLED_HEAD, 6f, 6f, 0f);
      if (MMD_AggregationKind.AGGREGATE.equals(kind))
         return new Aggregation(Aggregation.OPEN_HEAD, 6f, 6f, 0f);
      // A null glyph leaves the path end plain.
      return arrow ? new ArrowHead(ArrowHead.OPEN_HEAD, 6f, 6f, 100f) : null;
   }

   private static int sequence(DataElement end)
   {
      Object s = end.getProperty(MMAssociationEnd.SEQUENCE);
      // A sequence that is not an Integer counts as 0.
      return s instanceof Integer ? ((Integer)s).intValue() : 0;
   }
}
