/*
 * Japanese shape strings; the edge name pattern is unchanged, so formatting "A" and "B" yields "A
 * - B" in either locale.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

public class ShapeResource_ja extends ListResourceBundle {
    public ShapeResource_ja() {
    }

    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents =
    {
        { "BaseDiagramEdge.name","{0} - {1}"},
        { "DataMissing.text", "データが見つかりません。" },
    };

}
