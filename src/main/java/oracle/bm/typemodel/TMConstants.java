package oracle.bm.typemodel;

/**
 * Constants of the class diagram (type model).
 */
public interface TMConstants
{
    /** The diagram type, which is also the extension of class diagram files. */
    String s_DIAGRAM_TYPE = "oxd_otd";
}
