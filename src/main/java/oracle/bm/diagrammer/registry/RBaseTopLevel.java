package oracle.bm.diagrammer.registry;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.util.ResourcePicker;
import oracle.ide.controller.ContextMenu;

public class RBaseTopLevel extends RBaseShape {
    /**
     * Constructor
     */
    public RBaseTopLevel(Class clz) {
        super(clz);
    }


    /**
     * See NLS string in the interface RegisteredShape
     */
    public void addPopupItems(DiagramElement element, ContextMenu contextMenu, PopupMenu popupMenu) throws Exception {
        // Navigation items are added after whatever the superclass adds.
        super.addPopupItems(element, contextMenu, popupMenu);
        addNavigatePopupItems(element, contextMenu, popupMenu);
    }

    /**
     * Add an elements navigation menu item to <code>contextMenu</code> given <code>element</code> and the
     * <code>popupMenu</code> in which is added an item describing and allowing direct navigation to its parent, source,
     * destination, edges, components and child elements - as appropriate. If the element has no parent it will not be
     * offered a navigate parent item. If it does not represent an edge (feels like you're at the wrong party) no source
     * destination items will be offered.
     */
    protected void addNavigatePopupItems(DiagramElement element, ContextMenu contextMenu, PopupMenu popupMenu)
            throws Exception {
        DiagramView view = popupMenu.getView();

        DiagramElement tle = element;
        // Climbs to the enclosing top-level shape. The loop assumes every element has a top-level
        // ancestor.
        while (!tle.isTopLevelShape()) {
            tle = tle.getParentDiagramElement();
        }
        // secondary UI shapes should induce this behaviour only of they are associated with their primary elements
        if (element.isDataSlot() && (element.getPrimaryElement() == null
                || !element.getPrimaryElement().equals(tle.getPrimaryElement()))) {
            // A data slot showing some other element offers no navigation at all.
            return;
        }
        // parent nagivation
        DiagramElement parent = getLogicalParent(tle);
        if (!parent.isDiagram()) { // cannot navigate to the diagram
            getNavigateMenuItem(tle, contextMenu, popupMenu).add(new SelectionAction("NavigateParent", parent, view));
        }
        // add edge end subitems
        if (tle.isDiagramEdge()) {
            DiagramEdge edge = (DiagramEdge) tle;
            JMenu nMenuItem = getNavigateMenuItem(tle, contextMenu, popupMenu);
            nMenuItem.add(new SelectionAction("NavigateSrcShape", edge.getSrcNode(), view));
            nMenuItem.add(new SelectionAction("NavigateDstShape", edge.getDstNode(), view));
        }
        // The edges submenu is only built when at least one edge exists, so no empty submenu
        // appears.
        if (tle.isEdgeTargetElement() && ((EdgeTargetElement) tle).getEdges().length > 0) {
            EdgeTargetElement ettle = (EdgeTargetElement) tle;
            JMenu edgesMenuItem = getSubMenuItem(tle, "NavigateEdges", contextMenu, popupMenu);
            DiagramEdge[] edges = ettle.getEdges();
            // An edge listed more than once still gets a single menu item.
            Set edgeSet = new HashSet();
            for (int i = 0; i < edges.length; i++) {
                if (!edgeSet.contains(edges[i])) {
                    edgeSet.add(edges[i]);
                    edgesMenuItem.add(new SelectionAction("NavigateEdge", edges[i], view));
                }
            }
        }
        if (tle.isDiagramShape()) {
            DiagramShape tlShape = (DiagramShape) tle;
            JMenu componentsMenuItem = null;
            Iterator shpIter = tlShape.getShapes();
            while (shpIter.hasNext()) {
                DiagramShape s = (DiagramShape) shpIter.next();
                if (s.isDataSlotHolder()) {
                    DataSlotHolder h = (DataSlotHolder) s;
                    for (int sl = 0; sl < h.getSlotCount(); sl++) {
                        DataSlot sl2 = h.getSlot(sl);
                        if (sl2.isVisible() && sl2.getPrimaryElement() != null) {
                            // label slots are not offered for navigation
                            if (!sl2.getPrimaryElement().equals(DataSlot.s_LABEL))
                            {
                                // The Components submenu is created on the first navigable slot,
                                // so a shape without any gets no empty submenu.
                                componentsMenuItem = componentsMenuItem != null ? componentsMenuItem : getSubMenuItem(
                                        tle, "NavigateComponents", contextMenu, popupMenu);
                                // A separator comes before slot 0 of every holder after the first,
                                // grouping items by holder. A holder whose slot 0 is skipped gets
                                // no separator.
                                if (sl == 0 && componentsMenuItem.getMenuComponentCount() > 0) {
                                    componentsMenuItem.addSeparator();
                                }
                                componentsMenuItem.add(new SelectionAction("NavigateComponent", sl2, view));
                            }
                        }
                    }
                }
            }
        }
        // child navigation
        DiagramElement[] children = getLogicalChildren(tle);
        if (children != null && children.length > 0) {
            // This cast runs whenever children are returned, so overrides of getLogicalChildren
            // must return children only for containers.
            DiagramElementContainer poc = (DiagramElementContainer) tle;
            JMenu childMenuItem = getSubMenuItem(tle, "NavigateChildren", contextMenu, popupMenu);
            for (int i = 0; i < children.length; i++) {
                // A null entry in the children array becomes a separator, which lets overrides
                // group children.
                if (children[i] != null) {
                    SelectionAction sa = new SelectionAction("NavigateChild", children[i], view);
                    childMenuItem.add(sa);
                } else {
                    childMenuItem.addSeparator();
                }
            }
        }
    }

    /**
     * A navigation helper class. An instance of SelectionAction is added to the navigate menus on the context menu
     * presented upon user activity on the diagram surface. The menu item consists of the name of the shape on the
     * diagram rectangle which will be navigated to by clicking, prefixed by an action name which reflects the type of
     * selection that will result.
     */
    class SelectionAction extends AbstractAction {
        /**
         * Construct an instance of SelectionAction with the given name identifying the type of navigation to be
         * conducted, the element to be selected when the user selects it from the menu and the view in which the
         * selection is made. A placeholder name is used if the element has no name.
         * 
         * @param name -
         *            the String associated with the action
         * @param nextSelection -
         *            the element to be navigated to when the menu item is clicked
         */
        public SelectionAction(String name, DiagramElement nextSelection, DiagramView view) {
            // This placeholder label stays if the resource lookup below fails.
            super(
                    "!NLS " + name + " {" + nextSelection.getName() + "}");
            this.view = view;
            this.nextSelection = nextSelection;
            try {
                // Any failure in the lookup is swallowed and keeps the placeholder label.
                ResourcePicker resourcePicker = this.nextSelection.getDiagram().getRegisteredDiagram()
                        .getDiagramResource();
                String fqn = nextSelection.getName();
                fqn = fqn == null ? "" : fqn.trim();
                // A missing name, and one made only of whitespace, count as empty and get the resource placeholder.
                if (fqn.length() == 0) {
                    fqn = resourcePicker.getString("NavigateNoName.text");
                }
                // The resource key is the action name plus ".text", e.g. "NavigateParent.text",
                // with the element name as its argument.
                putValue(Action.NAME, resourcePicker.getString(name + ".text", fqn));
            } catch (Exception e) {
                // ignore
            }
        }

        /**
         * Respond to selection of this menu item. Clear the current selection on the diagram and then select <code>
         * nextSelection
         * </code>.
         */
        public void actionPerformed(final ActionEvent actionEvent) {
            // first usual selection 
            view.clearSelection();
            // The selection is replaced, not extended.
            view.addToSelection(nextSelection);
            // then ensure visibility
            view.centerOnShape(nextSelection);
        }

        DiagramElement nextSelection; // the element of interest
        private final DiagramView view;
    }

    /**
     * Derived classes may override to identify a non-default logical parent for the element represented by their
     * RegisteredShape
     */
    protected DiagramElement getLogicalParent(DiagramElement element) {
        return element.getParentDiagramElement();
    }

    /**
     * Derived classes may override to return a non-default logical children for the element represented by their
     * RegisteredShape
     */
    protected DiagramElement[] getLogicalChildren(DiagramElement element) {
        // Children are returned only for an open container with a non-empty shape set. Otherwise
        // null, which suppresses the Children submenu.
        if (element.isDiagramElementContainer() && ((DiagramElementContainer) element).openForBusiness()
                && ((DiagramElementContainer) element).getShapeSet() != null
                && ((DiagramElementContainer) element).getShapeSet().size() > 0) {
            return ((DiagramElementContainer) element).getShapeSet().getDiagramElements();
        }
        return null;
    }

    /**
     * Create a new JMenu of name <code>menuName</code>, initialise it from the diagram resources and add it to the
     * navigate menu of the context menu. Return the new JMenu.
     * 
     * @param element -
     *            the element the menu is built for
     * @param menuName -
     *            the menu name
     * @param contextMenu -
     *            the context menu
     * @param popupMenu -
     *            the popup menu
     * @return JMenu -
     *         the new JMenu
     */
    private JMenu getSubMenuItem(DiagramElement element, String menuName, ContextMenu contextMenu, PopupMenu popupMenu) {
        JMenu navigateMenuItem = getNavigateMenuItem(element, contextMenu, popupMenu);
        ResourcePicker resourcePicker = element.getDiagram().getRegisteredDiagram().getDiagramResource();
        JMenu subMenu = new JMenu();
        subMenu.setName(menuName);
        // The name is set first, and start then initialises the menu from the diagram resources.
        resourcePicker.start(subMenu);
        navigateMenuItem.add(subMenu);
        return subMenu;
    }

    private JMenu getNavigateMenuItem(DiagramElement element, ContextMenu contextMenu, PopupMenu popupMenu) {
        // All navigation submenus and items are added under the menu this returns.
        return PopupMenu.createAddSubMenu(contextMenu, "Navigate", element.getDiagram().getRegisteredDiagram()
                .getDiagramResource(), 2.0F);
    }

}
