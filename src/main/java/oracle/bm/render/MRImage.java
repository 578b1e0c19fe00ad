package oracle.bm.render;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bm.render.geom.MRDimension;

/**
 * An image that a drawing context renders into a rectangle in logical units.
 */
public abstract class MRImage
{
  /**
   * Draws the image scaled into the rectangle.
   */
  public abstract void renderImage(Graphics2D g, float x, float y, float width, float height, boolean printing);

  /**
   * Sets the result to the image's natural size.
   */
  public abstract void getPreferedDimensions(MRDimension result);

  /**
   * The outline of the image drawn into the rectangle.
   */
  public Shape getOutline(float x, float y, float width, float height)
  {
    return new Rectangle2D.Float(x, y, width, height);
  }

  /**
   * An AWT image.
   */
  public static class AWTMRImage extends MRImage
  {
    private final Image m_image;

    public AWTMRImage(Image image)
    {
      m_image = image;
    }

    public void renderImage(Graphics2D g, float x, float y, float width, float height, boolean printing)
    {
      g.drawImage(m_image, Math.round(x), Math.round(y), Math.round(width), Math.round(height), null);
    }

    public void getPreferedDimensions(MRDimension result)
    {
      result.setSize(m_image.getWidth(null), m_image.getHeight(null));
    }
  }

  /**
   * An SVG document. No SVG renderer is at hand, so the image is drawn as its frame, and its size
   * is read off the document's width and height.
   */
  public static class SVGMRImage extends MRImage
  {
    private final MRDimension m_size = new MRDimension(32f, 32f);

    public SVGMRImage(URL url)
    {
      if (url == null)
        return;
      try (InputStream in = url.openStream())
      {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        org.w3c.dom.Element svg = dbf.newDocumentBuilder().parse(in).getDocumentElement();
        m_size.setSize(Float.parseFloat(svg.getAttribute("width").replaceAll("[^0-9.]", "")),
                       Float.parseFloat(svg.getAttribute("height").replaceAll("[^0-9.]", "")));
      }
      catch (Exception e)
      {
        // the default size stays
      }
    }

    public void renderImage(Graphics2D g, float x, float y, float width, float height, boolean printing)
    {
      g.draw(getOutline(x, y, width, height));
    }

    public void getPreferedDimensions(MRDimension result)
    {
      result.setSize(m_size);
    }
  }
}
