package oracle.bm.diagrammer.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;

/**
 * Shapes cut or copied from a diagram, on the clipboard: their cores (with the diagram they came
 * from and the extent they covered), and their names as plain text.
 */
public class DiagramShapeTransferable implements Transferable
{
  public static final DataFlavor DIAGRAM_SHAPE_FLAVOR =
    new DataFlavor(ShapeData.class, "Diagram shapes");

  /** What the clipboard holds for DIAGRAM_SHAPE_FLAVOR. */
  public static class ShapeData
  {
    private final Diagram m_diagram;
    private final InfoMap[] m_shapes;
    private final Rectangle2D.Float m_extent;

    public ShapeData(Diagram diagram, InfoMap[] shapes, Rectangle2D.Float extent)
    {
      m_diagram = diagram;
      m_shapes = shapes;
      m_extent = extent;
    }

    public Diagram getDiagram()
    {
      return m_diagram;
    }

    public InfoMap[] getShapes()
    {
      return m_shapes;
    }

    /** The extent the shapes covered on their diagram. */
    public Rectangle2D.Float getExtent()
    {
      return m_extent;
    }
  }

  private final ShapeData m_data;

  public DiagramShapeTransferable(Diagram diagram, InfoMap[] shapes, Rectangle2D.Float extent)
  {
    m_data = new ShapeData(diagram, shapes, extent);
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    return new DataFlavor[] { DIAGRAM_SHAPE_FLAVOR, DataFlavor.stringFlavor };
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return DIAGRAM_SHAPE_FLAVOR.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
  }

  /** The data for a supported flavor, null for any other. */
  public Object getTransferData(DataFlavor flavor)
  {
    if (DIAGRAM_SHAPE_FLAVOR.equals(flavor))
    {
      return m_data;
    }
    if (DataFlavor.stringFlavor.equals(flavor))
    {
      StringBuilder sb = new StringBuilder();
      for (InfoMap core : m_data.getShapes())
      {
        ElementReference ref = (ElementReference)core.get("elementReference");
        if (ref != null)
        {
          sb.append(ref.getReferenceID()).append('\n');
        }
      }
      return sb.toString();
    }
    return null;
  }
}
