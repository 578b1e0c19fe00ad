/*
 * Default strings for diagram shapes: an edge name pattern joining two MessageFormat arguments
 * with a dash, and a missing-data message.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class ShapeResource extends ListResourceBundle {
    public ShapeResource() {
    }

    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents =
    {
        { "BaseDiagramEdge.name","{0} - {1}"},
        { "DataMissing.text", "Missing Data Error! " },
    };

}
