/*
 * Provides the shared refresh for database diagram edges. notifyChange resolves the edge's primary
 * element and removes the edge from its parent container when that element no longer resolves.
 * Otherwise it fills whichever label shapes exist: the name, the stereotype, and for each end a
 * label and a multiplicity. It then sets the glyphs at both path ends. The label loaders and the
 * glyph lookup are empty hooks here that subclasses override, and getName prefers the text shown
 * in the name shape over the inherited name.
 */
package oracle.jdeveloper.dbmodeler.diagram.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.helper.Glyph;

/**
 * Root of all of our diagram edges.
 */
public class DBBaseEdge extends BaseDiagramEdge {
  /**
   * Multiplicity strings offered to subclasses for end labels; nothing in this class reads them.
   */
  protected static final String s_MAYBEONE = "0..1";
  protected static final String s_ANYNUMBER = "*";
  protected static final String s_EXACTLYONE = "1";
  protected static final String s_ATLEASTONE = "1..*";

  public DBBaseEdge(ElementReference er, int shapeMask, EdgeTargetElement source,
                    EdgeTargetElement target) {
    super(er, shapeMask, source, target);
  }

  public DBBaseEdge(InfoMap clone, int shapeMask) {
    super(clone, shapeMask);
  }

  /**
   * Labels are filled before super.notifyChange() runs, so the superclass sees the updated
   * content; when the edge is removed the method returns early and the superclass is not notified.
   */
  public void notifyChange() throws Exception {
    AppContext ac = getDiagram().getApplicationContext();
    Object elemRef = getPrimaryElement().getElementReferenced(ac);
    // A null referent means the model element is gone, so the edge takes itself off the diagram
    // instead of drawing stale labels.
    if (elemRef == null) {
      ((DiagramElementContainer)getParentDiagramElement()).removeShape(this);
      return;
    } else {
      DiagramShape shp = getShape("starbordName");
      if (shp != null)
        loadName((TextShape)shp, elemRef);
      shp = getShape("portName");
      if (shp != null)
        loadStereotype((TextShape)shp, elemRef);
      String shpCode;
      // Two passes: i == 0 handles the source end and i == 1 the destination end, choosing the
      // matching shape codes and passing isFirstEnd as true or false.
      for (int i = 0; i < 2; i++) {
        shpCode = i == 0 ? "srcWithershins" : "dstWithershins";
        shp = getShape(shpCode);
        if (shp != null)
          loadEndLabel((TextShape)shp, elemRef, i == 0);
        shpCode = i == 0 ? "srcDeasil" : "dstDeasil";
        shp = getShape(shpCode);
        if (shp != null)
          loadMultiplicityForEnd((TextShape)shp, elemRef, i == 0);
        // The source glyph goes on the first path point and the destination glyph on the last; a
        // null glyph from the hook is passed straight through.
        if (i == 0)
          getPathRef().setFirstGlyph(getGlyphForEnd(elemRef, true));
        else
          getPathRef().setLastGlyph(getGlyphForEnd(elemRef, false));
      }
    }
    super.notifyChange();
  }

  protected void loadName(TextShape shape, Object elemRef) {
  }

  protected void loadStereotype(TextShape shape, Object elemRef) {
  }

  protected void loadEndLabel(TextShape shape, Object elemRef, boolean isFirstEnd) {
  }

  protected void loadMultiplicityForEnd(TextShape shape, Object elemRef, boolean isFirstEnd) {
  }

  protected Glyph getGlyphForEnd(Object elemRef, boolean isFirstEnd) {
    return null;
  }

  /**
   * Falls back to the inherited name when there is no name shape, no text tuple, or the tuple
   * holds null.
   */
  public String getName() {
    String ret = null;

    DiagramShape shp = getShape("starbordName");
    if (shp != null) {
      InfoTuple it = (InfoTuple)shp.getDisplayProperty("textShape");
      if (it != null)
        ret = (String)it.getObject();
    }

    return (ret == null) ? super.getName() : ret;
  }
}
