/*
 * Shows a diagram node as one navigable text shape and, on a first-button click, opens the URL of
 * the node it represents. URLs whose protocol starts with "http" go to a web browser, and other
 * existing URLs open in the default editor. A missing represented node, a missing file or an
 * editor that cannot open raises a "LinkNotFound" alert naming the link. Drawing wraps the base
 * rendering between a translucent white fill of the extent and four corner brackets, while
 * thumbnails omit the base rendering. getName reads the text shape that createIconShapes builds.
 */
package oracle.bm.diagrammer.shape.impl;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.net.URL;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.util.alert.CWAlert;
import oracle.bm.util.alert.CWAlertData;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.ide.webbrowser.BrowserRunner;

public class URLLink extends BaseDiagramNode 
{
  public final static String s_DISPLAY_ANCHOR_TEXT = "AnchorText";
  public final static String s_DISPLAY_ABS_URL_STRING = "AbsUrlString";
  public final static String s_DISPLAY_REL_URL_STRING = "RelUrlString";
  
  /**
   * Alpha 64 of 255 makes the fill roughly a quarter opaque, so the base drawing and background
   * still show through.
   */
  private static Color s_HALF_WHITE = new Color(Color.white.getRed(), Color.white.getBlue(), Color.white.getGreen(), 64);
  
  public URLLink(ElementReference pTargetElement)
  {
    super(pTargetElement, 49);
  }
  
  public URLLink(InfoMap loInfoMap)
  {
    super(loInfoMap);
  }
  
  protected void createIconShapes()
  {
    setExtentShown(false);
    ColumnShapeLayout loLayout = null;
    // A stored layout InfoMap, when present, rebuilds the column layout from saved state;
    // otherwise a fresh layout is built.
    InfoMap loLayoutInfoMap = (InfoMap) getLayoutConstraintObject();
    if (loLayoutInfoMap == null)
      loLayout = new ColumnShapeLayout(this, false, false);
    else
      loLayout = new ColumnShapeLayout(loLayoutInfoMap, this, false, false);
    loLayout.setFillHeader(false);
    
    // Exactly one TEXT shape is created, and customizeIconShapes and getName both look it up by
    // this name.
    String[] laShapeNames = {"nameOfShape"};
    String[] laShapeTypeNames = {"TEXT"};
    createShapes(laShapeNames, laShapeTypeNames, loLayout);
  }
  
  protected void customizeIconShapes(int i)
  {
    ((TextShape) getShape("nameOfShape")).setIsNavigable(true);
  }
  
  protected void descShape(Rectangle2D.Float pExtent)
  {
    // Outer and internal shapes are both the plain extent rectangle, so the node has no separate
    // border region.
    setOuterShape(pExtent);
    setInternalShape(pExtent);
  }
  
  public boolean validate() throws Exception
  {
    // Validation always succeeds, so a link node is never removed for failing to validate.
    boolean validated = true;
    return validated;
  }
  
  public boolean onMouseClicked(DiagramMouseEvent evt) throws Exception
  {
    // only the first mouse button follows the link
    if (evt.getButton() != 1) 
    {
      return super.onMouseClicked(evt);
    }

    URL url = null;
    boolean isLinkBad = false;
    
    // Only the first represented node is used to find the URL.
    Element anElement = this.getRegisteredElement().getRepresentedNodes(this)[0];
    if (anElement == null) isLinkBad = true;
    else
    {
      url = ((Node) anElement).getURL(); 
 
      // Any protocol starting with "http", such as https, goes to the browser, and such links are
      // not checked for existence.
      if (url.getProtocol().startsWith("http"))
      {
        // open a web browser with the URL
        BrowserRunner.getBrowserRunner().runBrowserOnURL(url, null, null);
      }
      else if (!URLFileSystem.exists(url))
      {
        isLinkBad = true;
      }
      else
      {
        // A null editor means the file exists but could not be opened, which also counts as a bad
        // link.
        if (EditorManager.getEditorManager().openDefaultEditorInFrame(url) == null)
        {
          isLinkBad = true;
        }
      }
    }
    if (isLinkBad)
    {
      CWAlertData arLinkNotFoundData = new CWAlertData();
      arLinkNotFoundData.setPackageName("oracle.bm.diagrammer");
      arLinkNotFoundData.setKey("LinkNotFound");
      arLinkNotFoundData.setMsgParams(new String[] {this.getName()});
      new CWAlert(arLinkNotFoundData).showAlert(evt.getView().getDoc().getApplicationContext().getParentFrame());
    }
    
    // Base click handling runs in every first-button case, after the link has been followed or
    // reported.
    return super.onMouseClicked(evt);
  }
  
  public boolean onMouseUp(DiagramMouseEvent evt) throws Exception
  {
    // When the hit test reports kind 3, mouse-up returns false and mouse-down returns true without
    // reaching the base handlers.
    if (evt.getHitTest(evt.getView().getFontReadable()).getHowHit() == 3) return false;
    return super.onMouseUp(evt);
  }
  
  public boolean onMouseDown(DiagramMouseEvent evt) throws Exception
  {
    if (evt.getHitTest(evt.getView().getFontReadable()).getHowHit() == 3) return true;
    return super.onMouseDown(evt);
  }
  
  public void draw(DrawingContext gc, ViewContext vc)
  {
    drawBefore(gc);
    super.draw(gc, vc);
    drawAfter(gc);
  }
  
  /**
   * Only the translucent fill and corner brackets are drawn; the base node rendering is left out.
   */
  public void drawAsThumbnail(DrawingContext gc)
  {
    drawBefore(gc);
    drawAfter(gc);
  }
  
  private void drawBefore(DrawingContext gc)
  {
    Rectangle2D.Float loExtent = getExtentStorage();
    gc.setPaint(s_HALF_WHITE);
    gc.fill(loExtent);
  }
  
  // draws corner brackets around the link's extent
  private void drawAfter(DrawingContext gc)
  {
    GeneralPath loLinkMarkShape = null;
    Rectangle2D.Float loExtent = getExtentStorage();

    loLinkMarkShape = new GeneralPath();
    float buffer;
    float buffer1;
    // Each bracket arm is a quarter of the smaller side, e.g. an 80 by 40 extent gives min(10, 20)
    // = 10. buffer sets vertical arm length and buffer1 horizontal, but both hold the same value.
    buffer = buffer1 = Math.min((float) loExtent.height/4, (float) loExtent.width/4);
    loLinkMarkShape.moveTo(loExtent.x, loExtent.y + buffer);
    loLinkMarkShape.lineTo(loExtent.x, loExtent.y);
    loLinkMarkShape.lineTo(loExtent.x + buffer1, loExtent.y);
    loLinkMarkShape.moveTo(loExtent.x + loExtent.width, loExtent.y + buffer);
    loLinkMarkShape.lineTo(loExtent.x + loExtent.width, loExtent.y);
    loLinkMarkShape.lineTo((loExtent.x + loExtent.width) - buffer1, loExtent.y);
    // Bottom-right bracket starts buffer1 left of the right edge, goes to the corner, then up by
    // buffer.
    loLinkMarkShape.moveTo(loExtent.x - buffer1 + loExtent.width, loExtent.y + loExtent.height);
    loLinkMarkShape.lineTo(loExtent.x + loExtent.width, loExtent.y + loExtent.height);
    loLinkMarkShape.lineTo(loExtent.x + loExtent.width, loExtent.y + -buffer + loExtent.height);
    loLinkMarkShape.moveTo(loExtent.x + buffer1, loExtent.y + loExtent.height);
    loLinkMarkShape.lineTo(loExtent.x, loExtent.y + loExtent.height);
    loLinkMarkShape.lineTo(loExtent.x, loExtent.y + -buffer + loExtent.height);
    gc.setLineColor(getLineColor());
    gc.draw(loLinkMarkShape);
  }
  
  public String getName()
  {
    InfoTuple loInfoTuple = (InfoTuple) getShape("nameOfShape").getDisplayProperty("textShape");
    // The name is the object held in the text shape's "textShape" display property, cast to
    // String.
    return (String) loInfoTuple.getObject();
  }
}
