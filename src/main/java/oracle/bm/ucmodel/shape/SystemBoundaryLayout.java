/*
 * Lays out a system boundary container, with a path text shape above a name shape across the top.
 * The space those two shapes take is reserved in the owner's container insets, and BORDER_INSETS
 * applies on the other three sides. Shapes arrive through addShape under one of three symbolic
 * refs and are kept both in a field and in the shared m_named map. layoutContents needs the name
 * and path shapes in place before it runs. calcMinimumSize only raises the height to fit the text,
 * and resizing is handed to the base node layout action step.
 */
package oracle.bm.ucmodel.shape;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.shape.layout.BaseContainerShapeLayout;
import oracle.bm.diagrammer.shape.layout.BaseNodeLayoutManager;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;

public class SystemBoundaryLayout extends BaseContainerShapeLayout {

  static final MRDimension s_TABSIZE = new MRDimension(35.0f, 15.0f);
  private FormattedShape m_name;
  private FormattedShape m_stereotype;
  private FormattedShape m_path;

  private boolean m_iconic = false;
  /**
   * Used for three of the four container insets; the text extents use a matching literal 20 as
   * their side margins.
   */
  private static final int BORDER_INSETS = 20;

  public SystemBoundaryLayout(DiagramNode owner, boolean showIcon) {
    super(owner);
    m_iconic = showIcon;
  }

  public SystemBoundaryLayout(InfoMap infoMap, DiagramNode owner, boolean showIcon) {
    this(owner, showIcon);
  }

  //@override
  public synchronized void addShape(DiagramShape sh, String symbolicRef) {
    // Only FormattedShape is accepted because the layout calls calcNaturalSize and setExtent on
    // these shapes.
    if (!(sh instanceof FormattedShape)) {
      throw new IllegalStateException("Can only deal with FormattedShape classes at the mo");
    }
    // Any other symbolic ref throws before the map is touched, so a rejected shape is neither
    // stored nor parented.
    if (symbolicRef.equals("nameOfShape")) {
      m_name = (FormattedShape) sh;
    } else if (symbolicRef.equals("stereotypeOfClass")) {
      m_stereotype = (FormattedShape) sh;
    } else if (symbolicRef.equals("pathOfClass")) {
      m_path = (FormattedShape) sh;
    } else
      throw new IllegalStateException("You're not on my list, you cannot come in");
    // the node draws and hit tests the shapes its layout holds
    m_named.put(symbolicRef, sh);
    // The added shape is parented to this layout's owner node.
    sh.setParentDiagramElement(getOwner());
  }

  //@override
  public synchronized void removeShape(String symbolicRef) {
    // An unknown ref is still removed from the map without an error, and the fields are left
    // untouched.
    m_named.remove(symbolicRef);
    if (symbolicRef.equals("nameOfShape")) {
      m_name = null;
    } else if (symbolicRef.equals("stereotypeOfClass")) {
      m_stereotype = null;
    } else if (symbolicRef.equals("pathOfClass")) {
      m_path = null;
    }
  }

  //@override
  public void layoutContents() {
    Shape internal = getOwner().getInternalShape();
    Rectangle2D.Float bounds;
    // A Rectangle2D.Float internal shape is used as the same object, not a copy; any other shape
    // falls back to the owner's extent.
    if (internal instanceof Rectangle2D.Float)
      bounds = (Rectangle2D.Float) internal;
    else
      bounds = getOwner().getExtent(new Rectangle2D.Float());
    layoutContents(bounds);
  }

  //@override
  public void layoutContents(Rectangle2D.Float bounds) {
    // The name is measured against the width left between the two 20-unit margins, while the path
    // is measured from a fresh, unconstrained dimension.
    MRDimension nameSize = new MRDimension(bounds.width - 40.0f, 0.0f);
    m_name.calcNaturalSize(nameSize);

    MRDimension pathSize = new MRDimension();
    m_path.calcNaturalSize(pathSize);

    float textHeight = Math.max(nameSize.height, pathSize.height);
    float textWidth = Math.max(nameSize.width, pathSize.width);

    textWidth = Math.min((textWidth * 130.0f) / 100.0f, bounds.width);
    // The text height is the taller natural height, capped at half the bounds height; for example,
    // a name 14 high, a path 10 high and bounds 200 high give 14.
    textHeight = Math.min(textHeight, bounds.height / 2.0f);

    // set the name to be full size
    m_path.setExtent(new Rectangle2D.Float(bounds.x + 20.0f, bounds.y,
      bounds.width - 40.0f, textHeight));
    // The name sits directly below the path, offset by the path's natural height rather than the
    // capped text height.
    m_name.setExtent(new Rectangle2D.Float(bounds.x + 20.0f, bounds.y + pathSize.getHeight(),
      bounds.width - 40.0f, textHeight));

    // start the inset from the two extents
    MRInsets insets = new MRInsets(pathSize.getHeight() + nameSize.getHeight(),
      BORDER_INSETS, BORDER_INSETS, BORDER_INSETS);
    // A 2-unit border is set on every side before the insets are applied.
    getOwner().setContainerBorder(2.0f, 2.0f, 2.0f, 2.0f);
    // The top inset is the path height plus the name height; for example, 10 + 14 gives 24, so
    // nested content starts below both lines of text.
    getOwner().setContainerInsets(insets);
  }

  //@override
  public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float min) {
    // The name counts only when present and the path only when present and visible, so a missing
    // shape adds 0. The width is never changed.
    MRDimension nameSize = new MRDimension();
    if (m_name != null)
      m_name.calcNaturalSize(nameSize);
    MRDimension pathSize = new MRDimension();
    if (m_path != null && m_path.isVisible())
      m_path.calcNaturalSize(pathSize);

    // Example: a name 14 high and a visible path 10 high raise any minimum height below 24 to 24.
    if (min.height < (nameSize.getHeight() + pathSize.getHeight())) {
      min.height = (nameSize.getHeight() + pathSize.getHeight());
    }
    return min;
  }

  //-------------------------------------------------------------------------------
  //@override
  public ActionStep getResizeActionStep() {
    // Resizing uses the base node layout step, built for the owner and this layout.
    return new BaseNodeLayoutManager.BaseNodeLayoutActionStep(getOwner(), this);
  }

}
