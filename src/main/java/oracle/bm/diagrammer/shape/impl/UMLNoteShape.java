/*
 * Keeps a note's text and content type as display properties of a diagram node, and shows the text
 * in one multi-line text child laid out by a ColumnShapeLayout inside a box with a folded
 * top-right corner. Each setter stores the property and then pushes the text to the child through
 * updateTextShape. The child exists only after createSymbolicShapes, so text set in the
 * constructor is stored first and reaches the child when that method runs. UMLNoteText carries the
 * same two values for a note that has no shape yet.
 */
package oracle.bm.diagrammer.shape.impl;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.MutliLineTextShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.ui.UMLNoteHolder;
import oracle.bm.render.DrawingContext;

/**
 * A diagram note: free text of a content type ("text/plain" by default) in a box with a folded
 * corner. The text and content type are kept in the note's display properties, so they are saved
 * with it.
 */
public class UMLNoteShape extends BaseDiagramNode implements UMLNoteHolder
{
  /**
   * Display-property keys for the text and content type, and the layout name of the text child.
   */
  public static final String s_NOTE_TEXT = "noteText";
  public static final String s_CONTENT_TYPE = "contentType";
  public static final String s_TEXT_SHAPE = "textOfNote";
  /** size of the folded corner */
  public static final float s_FOLD = 10f;

  /** The text and content type of a note before it has a shape. */
  public static class UMLNoteText implements UMLNoteHolder, Serializable
  {
    /**
     * Never null, because setText turns null into the empty string.
     */
    private String m_text = "";
    private String m_contentType = "text/plain";

    public String getText()
    {
      return m_text;
    }

    public void setText(String text)
    {
      m_text = text == null ? "" : text;
    }

    public String getContentType()
    {
      return m_contentType;
    }

    public void setContentType(String contentType)
    {
      m_contentType = contentType;
    }
  }

  public UMLNoteShape(ElementReference ref)
  {
    this(ref, new UMLNoteText());
  }

  /**
   * Copies the text and content type from either holder kind; any other holder sets nothing, so
   * the getters fall back to "" and "text/plain".
   */
  public UMLNoteShape(ElementReference ref, UMLNoteHolder note)
  {
    super(ref);
    if (note instanceof UMLNoteText)
    {
      setText(((UMLNoteText)note).getText());
      setContentType(((UMLNoteText)note).getContentType());
    }
    else if (note instanceof UMLNoteShape)
    {
      setText(((UMLNoteShape)note).getText());
      setContentType(((UMLNoteShape)note).getContentType());
    }
  }

  public UMLNoteShape(InfoMap root)
  {
    super(root);
  }

  public String getText()
  {
    Object t = getDisplayProperty(s_NOTE_TEXT);
    return t == null ? "" : t.toString();
  }

  public void setText(String text)
  {
    setDisplayProperty(s_NOTE_TEXT, text == null ? "" : text);
    updateTextShape();
  }

  public String getContentType()
  {
    Object t = getDisplayProperty(s_CONTENT_TYPE);
    return t == null ? "text/plain" : t.toString();
  }

  public void setContentType(String contentType)
  {
    setDisplayProperty(s_CONTENT_TYPE, contentType);
  }

  public String getName()
  {
    String text = getText();
    // The name is the first line of the text: "Plan\nmore" gives "Plan", and text without a
    // newline is returned whole.
    int nl = text.indexOf('\n');
    return nl < 0 ? text : text.substring(0, nl);
  }

  protected void createSymbolicShapes()
  {
    ColumnShapeLayout layout = new ColumnShapeLayout(getLayoutConstraintObject(), this, false, false);
    layout.setFillHeader(false);
    setLayoutManager(layout);
    // When the layout was restored from saved data, the text child is rebuilt from its saved core
    // so its own settings come back.
    InfoMap saved = layout.getSavedCore(s_TEXT_SHAPE);
    MutliLineTextShape text = saved != null ? new MutliLineTextShape(saved, getGraphicalProperties())
                                            : new MutliLineTextShape(getGraphicalProperties());
    text.setBorder(4f);
    layout.addShape(text, s_TEXT_SHAPE);
    // Reserves s_FOLD as the third container inset; updateTextShape then fills the new child with
    // the stored text.
    setContainerInsets(0, 0, s_FOLD, 0);
    updateTextShape();
  }

  protected void createIconShapes()
  {
    createSymbolicShapes();
  }

  private void updateTextShape()
  {
    MutliLineTextShape text = (MutliLineTextShape)getShape(s_TEXT_SHAPE);
    // Null until createSymbolicShapes has added the child, and until then the text stays only in
    // the display property.
    if (text != null)
    {
      text.setDisplayProperty(MutliLineTextShape.s_TEXT, new InfoTuple(getPrimaryElement(), getText()));
      invalidateLayout();
    }
  }

  public void notifyChange() throws Exception
  {
    updateTextShape();
    super.notifyChange();
  }

  /** A box with its top-right corner folded down. */
  protected void descShape(Rectangle2D.Float e)
  {
    // For an extent at (0,0), 100 wide and 50 high, the outline runs (0,0), (90,0), (100,10),
    // (100,50), (0,50); the internal shape stays the full rectangle.
    GeneralPath p = new GeneralPath();
    p.moveTo(e.x, e.y);
    p.lineTo(e.x + e.width - s_FOLD, e.y);
    p.lineTo(e.x + e.width, e.y + s_FOLD);
    p.lineTo(e.x + e.width, e.y + e.height);
    p.lineTo(e.x, e.y + e.height);
    p.closePath();
    setOuterShape(p);
    setInternalShape(new Rectangle2D.Float(e.x, e.y, e.width, e.height));
  }

  public void draw(DrawingContext dc, oracle.bm.diagrammer.util.ViewContext vc)
  {
    super.draw(dc, vc);
    Rectangle2D.Float e = getExtent(new Rectangle2D.Float());
    GeneralPath fold = new GeneralPath();
    // For that same extent the crease runs from (90,0) down to (90,10) and across to (100,10),
    // drawn over what the base class painted.
    fold.moveTo(e.x + e.width - s_FOLD, e.y);
    fold.lineTo(e.x + e.width - s_FOLD, e.y + s_FOLD);
    fold.lineTo(e.x + e.width, e.y + s_FOLD);
    if (getLineColor() != null)
    {
      dc.setLineColor(getLineColor());
    }
    dc.draw(fold);
  }
}
