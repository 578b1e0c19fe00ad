package oracle.bm.diagrammer;

/**
 * Marks the diagrammer's shapes, tools and diagrams; the constants they share are declared on
 * DiagramElement (type bits) and HitTest (hit kinds).
 */
public interface DiagrammerConstants
{
}
