package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.controller.ContextMenu;
import oracle.ide.model.Element;

/**
 * What a diagram type registers for one kind of element (diagram, shape, edge, data slot): the
 * behaviour the framework asks of that kind, apart from its drawing.
 */
public interface RegisteredElement
{
  boolean isRegisteredDiagram();

  boolean isRegisteredShape();

  boolean isRegisteredEdge();

  boolean isRegisteredNode();

  boolean isRegisteredContainer();

  boolean hasPopupItems(DiagramElement element);

  void addPopupItems(DiagramElement element, ContextMenu contextMenu, PopupMenu popupMenu) throws Exception;

  void removeElement(DiagramElement element, boolean clearUI) throws Exception;

  void removeElement(DiagramElement element, boolean clearUI, boolean ignoreEdges) throws Exception;

  boolean isRemovableFromContext(ShapeSet contents, DiagramElement element, boolean allAtLevel);

  boolean isCutableFromContext(ShapeSet contents, DiagramElement element);

  boolean isCopyableFromContext(ShapeSet contents, DiagramElement element);

  boolean isPasteable(DiagramElement container);

  ArrayList getTrashedEdgesOppositeEnds(DiagramElement element, ArrayList edgeEnds);

  boolean isEditable(DiagramElement element);

  void editContents(Frame frame, DiagramElement element) throws Exception;

  boolean canEditSource(DiagramElement element);

  void editSource(Frame frame, DiagramElement element) throws Exception;

  boolean hasVisualProperties(DiagramElement element);

  Element getSelectedElement(DiagramElement element);

  URL[] getRepresentedURLs(DiagramElement element);

  Element[] getRepresentedNodes(DiagramElement element);

  Redactor getRedactor(DiagramView view, String name, String property);

  /** The receiver of the command with the given id (an Integer command id) for this kind, or null. */
  CmdUIReceiver getReceiverForKey(Object key);
}
