package oracle.bm.data;

/**
 * Marks objects that hold references to model elements (diagram elements).
 */
public interface ElementContainer
{
}
