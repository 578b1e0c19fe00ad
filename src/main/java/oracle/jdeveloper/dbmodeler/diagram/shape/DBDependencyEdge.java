/*
 * Draws a dependency edge labelled from an item of a FROM clause. The name label combines the name
 * of the query's parent object with the item's text, the source end has no glyph, and the
 * destination end gets an arrowhead. End labels and multiplicities are not supported, and the
 * hooks that would fill them throw if the base refresh finds those end shapes.
 */
package oracle.jdeveloper.dbmodeler.diagram.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.helper.Glyph;
import oracle.ide.model.Project;
import oracle.ide.util.FastStringBuffer;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

public class DBDependencyEdge extends DBBaseEdge {
  /**
   * Shape mask passed to the base edge; it is public and non-final and read in each constructor,
   * so a change affects only edges created afterwards.
   */
  public static int s_MASK_FOR_LABELS = 96;

  public DBDependencyEdge(ElementReference er, EdgeTargetElement source,
                          EdgeTargetElement target) {
    super(er, s_MASK_FOR_LABELS, source, target);
  }

  public DBDependencyEdge(InfoMap im) {
    super(im, s_MASK_FOR_LABELS);
  }

  protected Project getProject() {
    return getDiagram().getApplicationContext().getProject();
  }

  protected void loadName(TextShape shape, Object elemRef) {
    // Only FromObject elements are accepted; anything else raises IllegalArgumentException.
    if (!(elemRef instanceof FromObject))
      throw new IllegalArgumentException("Invalid FromObject passed into loadName()");

    final FastStringBuffer fsb = new FastStringBuffer();
    final FromObject fObj = (FromObject)elemRef;

    // Parent P and item text X give the label "P - X"; for an item that is not a relation usage
    // nothing is appended and the label is empty.
    if (fObj.getExpression() instanceof RelationUsage) {
      SQLQueryBuilder sqlBldr = DBUtil.getSQLQueryBuilder(DBUtil.getProvider(getProject()),
          (FromObject)elemRef);
      final String parent = sqlBldr.getSQLQuery().getParent().getName();
      fsb.append(parent).append(" - ").append(fObj.toString());
    }

    final String name = fsb.toString();

    shape.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, (name != null) ? name : ""));
  }

  protected void loadStereotypeFrom(TextShape shape, Object elemRef) throws Exception {
    // Sets the fixed stereotype «based on» whatever the element is.
    shape.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, "\u00abbased on\u00bb"));
  }

  protected void loadEndLabel(TextShape shape, Object elemRef, boolean isFirstEnd) {
    // Throws every time, so a dependency edge must never carry end-label shapes when it is
    // refreshed.
    throw new IllegalStateException("Dependency edges being asked for their end labels");
  }

  protected void loadMultiplicityForEnd(TextShape shape, Object elemRef, boolean isFirstEnd) {
    throw new IllegalStateException("Dependency edges being asked for their multiplicity");
  }

  /**
   * A single arrowhead glyph instance shared by all dependency edges.
   */
  private static Glyph s_ARROWHEAD = new ArrowHead(1,
      6.0f, 6.0f,
      100.0f);

  protected Glyph getGlyphForEnd(Object elemRef, boolean isFirstEnd) {
    // Only the destination end is decorated; the source end stays plain.
    return isFirstEnd ? null : s_ARROWHEAD;
  }
}
