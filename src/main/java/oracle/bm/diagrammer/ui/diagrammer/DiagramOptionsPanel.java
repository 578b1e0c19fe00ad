/*
 * Builds the preferences panel for one diagram type out of an ordered array of content handlers.
 * The constructors chain down to the array constructor. Along the way they derive that array from
 * a PreferenceBridge or merge in one extra handler. The array holds, in this order: the optional
 * diagram-wide handler, an "all nodes" aggregate if any registered shape is a node, an "all edges"
 * aggregate if any is an edge, and then one handler per registered shape type.
 */
package oracle.bm.diagrammer.ui.diagrammer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.PreferenceBridge;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.ui.shape.MultiEdgeDisplayOptionsPanel;
import oracle.bm.diagrammer.ui.shape.MultiNodeDisplayOptionsPanel;
import oracle.bm.diagrammer.ui.shape.MultiShapeContentHandler;

/**
 * Preferences panel for diagrams and their registered shapes.
 *
 */
public class DiagramOptionsPanel
       extends BaseDiagramOptionsPanel
{
  /**
   * Constructor
   */
  public DiagramOptionsPanel(PreferenceBridge preferenceBridge)
  {
    // Calls getRegisteredDiagram on the bridge before the null check in _createContentHandlers, so
    // a null bridge throws NullPointerException here. The default diagram handler uses the diagram
    // type as group and auto-apply on.
    this(preferenceBridge,
         new DiagrammerOptionsPanel.PanelContentHandler(preferenceBridge.getRegisteredDiagram().getType(),
                                                        PanelConstants.s_NLS_DIAGRAM,
                                                        true));
  }

  /**
   * Constructor
   */
  public DiagramOptionsPanel(PreferenceBridge preferenceBridge, PanelContentHandler dCHandler)
  {
    // dCHandler may be null, and then the array has no diagram-wide handler.
    this(_createContentHandlers(preferenceBridge, dCHandler));
  }

  /**
   * Constructor
   */
  public DiagramOptionsPanel(PanelContentHandler[] dCHandlers, PanelContentHandler dCHandler)
  {
    // dCHandler goes in front of dCHandlers. A null dCHandlers array makes _mergeArray throw
    // NullPointerException.
    this(_mergeArray(dCHandler, dCHandlers));
  }

  /**
   * Constructor
   */
  public DiagramOptionsPanel(PanelContentHandler[] dCHandlers)
  {
    super(dCHandlers);
    setName("DiagrammerOptionsPanel");
  }

  /**
   * Merges contents of specified <CODE>PanelContentHandler</CODE> array with
   * the specified <CODE>PanelContentHandler</CODE>, to a single returned
   * <CODE>PanelContentHandler</CODE> array.
   * 
   * @param dCHandler the <CODE>PanelContentHandler</CODE> to be included in
   * the returned array. This may be null if not required.
   * @param dCHandlers the <CODE>PanelContentHandler</CODE> array to be merged.
   * @return the merged <CODE>PanelContentHandler</CODE> array.
   */
  protected static PanelContentHandler[] _mergeArray(PanelContentHandler dCHandler,
                                                PanelContentHandler[] dCHandlers)
  {
    // The length counts the extra slot only for a non-null dCHandler. For example, three handlers
    // plus a non-null dCHandler give length 4, with dCHandler at index 0 and the originals copied
    // to indexes 1 through 3.
    PanelContentHandler[] retVal = new PanelContentHandler[dCHandler != null ? dCHandlers.length + 1 : dCHandlers.length];
    if (dCHandler != null)
      retVal [0] = dCHandler;
    System.arraycopy(dCHandlers, 0, retVal, dCHandler != null ? 1 : 0, dCHandlers.length);
    return retVal;
  }

  /**
   * Creates an array of required <CODE>PanelContentHandler</CODE>s.
   * 
   * @param preferenceBridge the <CODE>PreferenceBridge</CODE> from which the
   * <CODE>RegisteredShape</CODE>s are determined.
   * @param dCHandler the <CODE>PanelContentHandler</CODE> handling base class
   * options common across all diagrams.
   * @return an array of required <CODE>PanelContentHandler</CODE>s.
   * @see RegisteredShape#getPreferencesUI(RegisteredDiagram, String, String)
   */
  protected static PanelContentHandler[] _createContentHandlers(PreferenceBridge preferenceBridge,
                                                                PanelContentHandler dCHandler)
  {
    if (preferenceBridge == null)
      throw new IllegalArgumentException("Preference bridge must not be null");

    boolean hasdCHandler = dCHandler != null;
    // These numbers are initial capacities only, and the lists grow past them.
    List shapeHandlers = new ArrayList(64);
    List nodeHandlers = new ArrayList(32);
    List edgeHandlers = new ArrayList(32);
    RegisteredDiagram diagram = preferenceBridge.getRegisteredDiagram();
    RegisteredShape shape;
    String type;
    Object pCHandler;
    for (Iterator shapes = preferenceBridge.getRegisteredShapeTypes(); shapes.hasNext();)
    {
      // The type string is the key used both to look up the shape and to name its handler.
      type = shapes.next().toString();
      shape = preferenceBridge.getRegisteredShape(type);
      // A shape that supplies its own PanelContentHandler keeps it. Any other shape gets a tabbed
      // handler named by type and presentation name, with one color and font tab and auto-apply
      // off.
      pCHandler = shape.<Object>getPreferencesUI(diagram, "", type);
      if (pCHandler instanceof PanelContentHandler)
        pCHandler = (PanelContentHandler)pCHandler;
      else
        pCHandler = new TabbedPanelContentHandler(type,
                                                  shape.getPresentationName(), 
                                                  new PanelContentHandler[] {new ColorFontOptionsContentHandler()},
                                                  false);
      // Every shape handler goes into shapeHandlers. It also goes into the node list, or else the
      // edge list, so a shape that is neither appears only in the per-shape section.
      shapeHandlers.add(pCHandler);
      if (shape.isRegisteredNode())
        nodeHandlers.add(pCHandler);
      else if (shape.isRegisteredEdge())
        edgeHandlers.add(pCHandler);
    }
    boolean hasNodes = nodeHandlers.isEmpty() == false,
            hasEdges = edgeHandlers.isEmpty() == false;
    // For example, five shapes (three nodes, two edges) plus a non-null dCHandler give 5 + 1 + 1 +
    // 1 = 8 slots.
    PanelContentHandler[] pCHandlers = new PanelContentHandler[shapeHandlers.size()+
                                                               (hasdCHandler ? 1 : 0)+
                                                               (hasNodes ? 1 : 0)+
                                                               (hasEdges ? 1 : 0)];
    int pCHCount = 0;
    if (hasdCHandler)
      pCHandlers[pCHCount++] = dCHandler;
    // The aggregate has a general tab and a color and font tab, and it holds the same handler
    // objects that are also placed individually at the end of the array.
    if (hasNodes)
      pCHandlers[pCHCount++] =
        new MultiShapeContentHandler(PanelConstants.s_NLS_ALL_NODES,
                                     new PanelContentHandler[] {new MultiNodeDisplayOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL), new ColorFontOptionsContentHandler()},
                                     false,
                                     (PanelContentHandler[])nodeHandlers.toArray(new PanelContentHandler[nodeHandlers.size()]));
    if (hasEdges)
      pCHandlers[pCHCount++] =
        new MultiShapeContentHandler(PanelConstants.s_NLS_ALL_EDGES,
                                     new PanelContentHandler[] {new MultiEdgeDisplayOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL), new ColorFontOptionsContentHandler()},
                                     false,
                                     (PanelContentHandler[])edgeHandlers.toArray(new PanelContentHandler[edgeHandlers.size()]));
    int extraHandlerCount = shapeHandlers.size();
    // Copies the per-shape handlers in iteration order into the remaining slots, so pCHCount ends
    // equal to the array length.
    for (int index = 0; index < extraHandlerCount; pCHandlers[pCHCount++] = (PanelContentHandler)shapeHandlers.get(index++));
    
    return pCHandlers;
  }
}
