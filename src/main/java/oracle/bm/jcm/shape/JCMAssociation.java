/*
 * Diagram edge ending in an arrowhead. On each change notification it looks up its association by
 * reference ID and fills in its end labels and start glyph. The text comes from the adapter's
 * label, the reference's last segment and a fixed caption. The multiplicity comes from the
 * reference type and the start glyph from the aggregation value. When no adapter is found, the
 * shapes keep what they had and only the base update runs.
 */
package oracle.bm.jcm.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.Aggregation;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.jcm.jot.JCMAssociationAdapter;

public class JCMAssociation extends BaseDiagramEdge 
{   
    /**
     * The same value is passed to the base edge by both constructors.
     */
    private static int s_LABELS = 120;

    public JCMAssociation(ElementReference primaryElement,
                          EdgeTargetElement srcEl, EdgeTargetElement dstEl)
    {
        super(primaryElement, s_LABELS, srcEl, dstEl);
        getPathRef().setLastGlyph(new ArrowHead(1, 6f, 6f, 100f));
    }

    /**
     * Restored edges and those made when classes are dropped get the same arrowhead.
     */
    public JCMAssociation(InfoMap storage)
    {
        super(storage, s_LABELS);
        getPathRef().setLastGlyph(new ArrowHead(1, 6f, 6f, 100f));
    }

    public void notifyChange()
                       throws Exception
    {
        // Attempt to load name, type and aggregation from model
        String    primRef    = (String)getPrimaryElement().getReferenceID();
        // Text after the last colon: "Owner::items" gives "items"; with no colon, lastIndexOf
        // returns -1, so the whole ID is used.
        String    assocShortName  = primRef.substring(primRef.lastIndexOf(':')+1);
        JCMAssociationAdapter adapter  = JCMAssociationAdapter.findAssociation(primRef);
        
        if (adapter!= null)
        {
            String assocName = adapter.getLabel();
                
            // starbordName displays the association label
            DiagramShape shape = getShape("starbordName");
            
            if (shape != null)
            {
                shape.setDisplayProperty("textShape", 
                                         new InfoTuple(getPrimaryElement(), assocName));
                shape.setDisplayProperty("dataSlotProperty", 
                                         "NAME");
            }
                                     
            // dstWithershins displays the short name taken from the reference id
            shape = getShape("dstWithershins");
            
            if (shape != null)
                shape.setDisplayProperty("textShape", 
                                         new InfoTuple(DataSlot.s_LABEL, assocShortName));
            
            // portName displays a fixed caption
            shape = getShape("portName");
            
            if (shape != null)
                shape.setDisplayProperty("textShape", 
                                         new InfoTuple(DataSlot.s_LABEL, 
                                                      "Java Reference"));
            
            // dstDeasil displays the multiplicity
            String amp = adapter.getReferenceType() > 0 
                         ? "*" : "1";
            
            // amp is "*" for any positive reference type and "1" for zero or below.
            shape = getShape("dstDeasil");
            
            if (shape != null)
                shape.setDisplayProperty("textShape", 
                                         new InfoTuple(DataSlot.s_LABEL, amp));

            Aggregation srcGlyph = null;
            int aggValue = adapter.getAggregation();


            // An aggregation of 0 leaves the glyph null, so setFirstGlyph clears any earlier one;
            // 2 and any other nonzero value pick two different aggregation styles.
            if (aggValue != 0)
                srcGlyph = new Aggregation(aggValue == 2 
                                           ? 1342177281
                                           : 1073741825,
                                           6f, 6f, 0f);
            
            getPathRef().setFirstGlyph(srcGlyph);
        }
        
        // Runs after the shapes and glyph are set, whether or not an adapter was found.
        super.notifyChange();
    }
}
