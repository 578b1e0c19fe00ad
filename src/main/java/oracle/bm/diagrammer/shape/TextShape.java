/*
 * Shows one line of text kept as an InfoTuple display property and exposes it as a single data
 * slot. getSlot creates the slot lazily with a uid from the diagram, hitTestDP returns a hit on
 * that slot, and draw highlights the text when the slot's uid is in the view's selection. Sizing,
 * hit testing and drawing all use the extent shrunk by the border. Every slot method answers for
 * the one slot whatever index it gets, and clone drops the slot so the copy makes its own.
 */
package oracle.bm.diagrammer.shape;

import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFont;
import oracle.bm.render.MRFontMetrics;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

/**
 * One line of text (a name, a stereotype) inside a shape. The text and the element it stands
 * for are the InfoTuple in the display property s_TEXT; it is the holder's single data slot, so
 * it can be selected and edited in place.
 */
public class TextShape extends BaseFormattedShape implements DataSlotHolder, Cloneable
{
  /**
   * Display property key under which the text tuple is stored.
   */
  public static final String s_TEXT = "textShape";

  /** drawText styles: one line, centred; left aligned; underline bit */
  protected static final int s_CENTERED_STYLE = 0x20 | 1 | 4;
  protected static final int s_LEFT_STYLE = 0x20 | 4;
  protected static final int s_UNDERLINE = 0x10000000;

  /**
   * Adds the underline bit in getTextStyle and is what isNavigable reports.
   */
  private boolean m_navigable;
  private boolean m_dragable = true;
  private boolean m_centered = true;
  /**
   * Created on first getSlot and cleared by clone; draw treats a null slot as not selected.
   */
  private transient DataSlot m_slot;

  public TextShape(GraphicalProperties gp)
  {
    // TEXT is the reserved type that ShapeTypes maps to this class.
    this(gp, ElementReference.createElementReference("TextShape", "TEXT"));
  }

  protected TextShape(GraphicalProperties gp, ElementReference ref)
  {
    super(gp, ref);
    // Sets the data slot holder bit in the type mask; both constructors do this, but only the
    // new-shape constructor turns off natural sizing and sets a 2-point border.
    setTypeMask(getTypeMask() | s_DATASLOT_HOLDER);
    setMaintainNaturalSize(false);
    setBorder(2f);
  }

  public TextShape(InfoMap root, GraphicalProperties gp)
  {
    super(root, gp);
    setTypeMask(getTypeMask() | s_DATASLOT_HOLDER);
  }

  public InfoTuple getTextTuple()
  {
    Object t = getDisplayProperty(s_TEXT);
    // Any other value under the key counts as no tuple.
    return t instanceof InfoTuple ? (InfoTuple)t : null;
  }

  public String getText()
  {
    InfoTuple t = getTextTuple();
    // Returns "" rather than null, so draw, hitTestDP and the size methods can test length
    // directly.
    return t == null || t.getObject() == null ? "" : t.getObject().toString();
  }

  public void setText(String text)
  {
    InfoTuple t = getTextTuple();
    // Replaces the tuple and keeps its element reference; text set without a tuple gets
    // DataSlot.s_LABEL, which hitTestDP then ignores.
    setDisplayProperty(s_TEXT, new InfoTuple(t == null ? DataSlot.s_LABEL : t.getElementReference(), text));
  }

  public void setIsNavigable(boolean navigable)
  {
    m_navigable = navigable;
  }

  public void setIsDragable(boolean dragable)
  {
    m_dragable = dragable;
  }

  public void setCentered(boolean centered)
  {
    m_centered = centered;
  }

  public boolean isCentered()
  {
    return m_centered;
  }

  protected int getTextStyle()
  {
    // Centred navigable text gives s_CENTERED_STYLE | s_UNDERLINE; left aligned plain text gives
    // s_LEFT_STYLE.
    return (m_centered ? s_CENTERED_STYLE : s_LEFT_STYLE) | (m_navigable ? s_UNDERLINE : 0);
  }

  public boolean canBeCurrentEditShape()
  {
    return true;
  }

  /** The text's width and one line's height, plus the border on each side. */
  public MRDimension calcNaturalSize(MRDimension result)
  {
    MRFontMetrics fm = getFontMetrics();
    String text = getText();
    result.width = (fm == null ? 0 : fm.stringWidth(text)) + 2 * getBorder();
    // Empty text is measured as "X", so an empty shape is still one line tall.
    result.height = (fm == null ? 0 : fm.getHeight(text.length() == 0 ? "X" : text)) + 2 * getBorder();
    return result;
  }

  public MRDimension calcMinimumSize(MRDimension result)
  {
    MRFontMetrics fm = getFontMetrics();
    // The minimum is no text width, just the borders, and one line of height.
    result.width = 2 * getBorder();
    result.height = (fm == null ? 0 : fm.getHeight("X")) + 2 * getBorder();
    return result;
  }

  protected Rectangle2D.Float getTextExtent(Rectangle2D.Float r)
  {
    getExtent(r);
    // An extent of 100 x 20 with border 2 gives a 96 x 16 text area inset by 2 on each side.
    MRGeomUtils.grow(r, -getBorder(), -getBorder());
    return r;
  }

  /**
   * A hit on the text gives its data slot, so the text can be selected and edited on its own;
   * a label (DataSlot.s_LABEL) or empty text is not hit.
   */
  public HitTest hitTestDP(MRTransform vp, Rectangle2D.Float pickRect, boolean mustEnclose)
  {
    InfoTuple t = getTextTuple();
    // Returns no hit when the pick must enclose the shape, when there is no tuple, when the text
    // is empty or when the text is a label.
    if (mustEnclose || t == null || getText().length() == 0 || DataSlot.s_LABEL.equals(t.getElementReference()))
    {
      return null;
    }
    Rectangle2D.Float r = getTextExtent(new Rectangle2D.Float());
    // Hitting the text area creates slot 0 through getSlot if it does not exist yet.
    return HitTest.hitTestRectDPNoExtend(vp, pickRect, r) != HitTest.HIT_NONE ? new HitTest(getSlot(0)) : null;
  }

  public void draw(DrawingContext dc, ViewContext vc)
  {
    String text = getText();
    if (text.length() == 0 || !isVisible())
    {
      return;
    }
    // A null view context, as in thumbnails, or a slot not yet created, means the text is drawn
    // unselected.
    boolean selected = vc != null && vc.getSelection() != null && m_slot != null
      && vc.getSelection().contains(m_slot.getDrUID());
    drawText(dc, selected);
  }

  protected void drawText(DrawingContext dc, boolean selected)
  {
    Rectangle2D.Float r = getTextExtent(new Rectangle2D.Float());
    dc.setFont(getFont());
    if (selected)
    {
      dc.setPaint(MRGeomUtils.TEXT_HIGHLIGHT_COLOR);
      dc.fill(r);
      dc.setTextColor(MRGeomUtils.TEXT_HIGHLIGHT_TEXT_COLOR);
    }
    else
    {
      dc.setTextColor(getFontColor());
    }
    dc.drawText(getText(), r, getTextStyle());
  }

  public void drawAsThumbnail(DrawingContext dc)
  {
    draw(dc, null);
  }

  // ---- DataSlotHolder: a single slot

  public int getSlotCount()
  {
    return 1;
  }

  public DataSlot getSlot(int index)
  {
    if (index != 0)
    {
      return null;
    }
    if (m_slot == null)
    {
      // Without a diagram the slot gets uid -1, and since it is cached it is not recreated once a
      // diagram exists.
      long uid = getDiagram() != null ? getDiagram().getNextDrUID() : -1;
      m_slot = new DataSlot(this, 0, uid);
    }
    return m_slot;
  }

  public ElementReference getSlotElementReference(int index)
  {
    InfoTuple t = getTextTuple();
    // The index is ignored here and in the slot methods below; only getSlot checks it.
    return t == null ? null : t.getElementReference();
  }

  public Rectangle2D.Float getSlotExtent(Rectangle2D.Float r, int index)
  {
    return getTextExtent(r);
  }

  public InfoTuple getTuple(int index)
  {
    return getTextTuple();
  }

  public String getName(int index)
  {
    return getText();
  }

  public String getName()
  {
    return getText();
  }

  public MRFont getFont(int index)
  {
    return getFont();
  }

  public void drawSlot(DrawingContext dc, int index)
  {
    drawText(dc, false);
  }

  public void drawGrabBarsSlot(DrawingContext dc, int index)
  {
    // Grab bars for the slot are shown as the highlighted text.
    drawText(dc, true);
  }

  public boolean isVisible(int index)
  {
    return isVisible();
  }

  public void setSlotVisibility(int index, boolean visible)
  {
    setVisible(visible);
  }

  public boolean isDraggable(int index)
  {
    return m_dragable;
  }

  public boolean isNavigable(int index)
  {
    return m_navigable;
  }

  public boolean isHeightExpandable()
  {
    // Text grows only in width; its height stays one line.
    return false;
  }

  public boolean isWidthExpandable()
  {
    return true;
  }

  /**
   * A right click replaces the selection with the slot unless the selection is being extended.
   */
  public void handleRightMouseSelection(DiagramView view, DataSlot slot, boolean extendSelection)
  {
    if (!extendSelection)
    {
      view.clearSelection();
    }
    view.addToSelection(slot);
  }

  public String getType()
  {
    // The cast fails with ClassCastException if a non-String is stored under this key; the two
    // getters below cast the same way.
    return (String)getDisplayProperty("dataSlotType");
  }

  public String getProperty()
  {
    return (String)getDisplayProperty("dataSlotProperty");
  }

  public ElementReference getAlternativeOwner()
  {
    return (ElementReference)getDisplayProperty("dataSlotOwner");
  }

  public Object clone()
  {
    TextShape copy = (TextShape)super.clone();
    // The slot was created with the original as its holder, so the copy must not share it.
    copy.m_slot = null;
    return copy;
  }
}
