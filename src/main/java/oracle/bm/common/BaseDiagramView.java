/*
 * Diagram view that adds an Add to Diagram command, offered through the command UI and the context
 * menu. The command opens IncludeDialog with the registered shape types not excluded by
 * getTypesToIgnore. Then, under the diagram lock, it creates shapes for the chosen references at
 * the click point or the extent's center, lays them out when two or more diagram nodes end up
 * selected, and shrinks the pages.
 */
package oracle.bm.common;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.bm.browse.IncludeDialog;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.cmdUI.CmdUIDistributor;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.controller.ContextMenu;

public class BaseDiagramView extends oracle.bm.diagrammer.BaseDiagramView
  implements CmnConstants {

  public BaseDiagramView(Diagram doc) {
    super(doc);

    // The receiver is registered with the application context, which must be a CmdUIDistributor,
    // and the diagram must be a CmdUIDelegate; any other type fails the casts with
    // ClassCastException.
    CheckedCmdUIReceiver includeReceiver = new CheckedCmdUIReceiver() {
      public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem event) throws Exception {
        // From the context menu, shapes go where the user right-clicked; otherwise null makes
        // invokeInclude use the extent's center.
        invokeInclude(event.getDiagramView().isContextMouseMenuShowing()
                      ? event.getDiagramView().getLastContextMouseEvent()
                      // use center of visible area
                      : null);
        return CmdUIReceiver.Result.HANDLED;
      }

      public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem event) {
        return event.getDiagram().isReadOnly()
                    ? CmdUIReceiver.Result.DISABLED
                    : CmdUIReceiver.Result.ENABLED;
      }

    };

    ((CmdUIDistributor)doc.getApplicationContext())
      .registerInterest(
        includeReceiver, DiagramConstants.CMD_ADD_TO_DIAGRAM, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(DiagramConstants.CMD_ADD_TO_DIAGRAM), includeReceiver);
  }

  /**
   * Returns the id only when the primary element of the single selection resolves to a
   * DataElement; a resolution failure or any other element type gives null.
   */
  private CID getSingleSelectionId() {
    AppContext appContext = getDoc().getApplicationContext();
    ElementReference er = getSingleSelection().getPrimaryElement();
    try {
      if (er.getElementReferenced(appContext) instanceof DataElement) {
        return ((DataElement)er.getElementReferenced(appContext)).getId();
      } else {
        return null;
      }
    } catch (UnresolvedElementException e) {
      return null;
    }
  }

  public void addPopupItems(ContextMenu popup, PopupMenu ImagerMenu) {
    super.addPopupItems(popup, ImagerMenu);
    addIncludePopupItems(popup, ImagerMenu);
  }

  protected void addIncludePopupItems(ContextMenu popup, PopupMenu ImagerMenu) {
    // The menu item is added only while singleSelIsOfType stays false: when the selection is
    // empty, the diagram is read-only, or the selection yields no elements.
    boolean includeIsEnabled = !getSelection().isEmpty() && !getDoc().isReadOnly();
    boolean singleSelIsOfType = false;
    if (includeIsEnabled) {
      singleSelIsOfType = getSelection().elements().hasNext();
    }
    if (!singleSelIsOfType) {
      popup.add(popup.createMenuItem(DiagramConstants.ACT_ADD_TO_DIAGRAM), 1.0f);
    }
  }

  public void invokeInclude(final DiagramMouseEvent me) throws Exception {
    // All the work runs as a LockedAction, so shapes are created and laid out while the diagram is
    // locked.
    getDoc().performDiagramLockedAction(
        new LockedAction() {

          public Object performAction() throws Exception {
            Diagram diagram = getDoc();
            IModelerProjectContext pc =
                ((CmnAppContext)diagram.getApplicationContext()).
                getModelerProjectContext();
            // The set comes from the overridable getTypesToIgnore, which is empty by default, so
            // every registered shape type is offered.
            Set typesToIgnore = getTypesToIgnore();
            ArrayList validClasses = new ArrayList();
            for (Iterator iterator =
                 diagram.getRegisteredDiagram().getRegisteredShapeTypes();
                 iterator.hasNext(); ) {
              Object type = iterator.next();
              if (!typesToIgnore.contains(type)) {
                validClasses.add(type);
              }
            }
            ElementReference[] ers =
                IncludeDialog.invoke(getParentFrame(), pc.getProject(),
                                     validClasses.toArray());
            //
            // Do nothing if no elements were chosen.
            //
            int size = ers.length;
            // An empty result ends the action before the selection is cleared or anything is
            // created.
            if (size == 0) {
              return Boolean.TRUE;
            }
            //
            // Add the members in the order selected by the user.
            //
            InfoMap[] info = new InfoMap[size];
            for (int i = 0; i < size; i++) {
              info[i] = new InfoMap();
              info[i].setProperty("elementReference", ers[i]);
            }
            //
            // Remember diagram extent in advance.
            //
            Rectangle2D.Float oldext = new Rectangle2D.Float();
            getDoc().getExtent(oldext);
            // Clearing here means the selection read after createShapesFromInfo holds nothing left
            // over from before the dialog.
            clearSelection();

            //
            // Create the shapes on the diagram.
            //
            Point2D.Float ptlp;
            // For an extent at x=10, y=20, 400 wide and 300 high, the anchor is (210, 170).
            if (me == null) { // none given; get center of diagram extent
              Rectangle2D.Float extLP = diagram.getExtent(new Rectangle2D.Float());
              ptlp = new Point2D.Float(
                  extLP.x + extLP.width / 2.0f,
                  extLP.y + extLP.height / 2.0f);
            } else {
              ptlp = me.getPointLP(new Point2D.Float(),
                                   !diagram.isGridSnapOn());
            }
            diagram.createShapesFromInfo(info,
                                         true,
                                         ptlp);
            //
            // All done, now run layout.
            //
            ShapeSet ss = getSelection();
            // The field caches the class, but each invokeInclude call builds a new action, so the
            // lookup by name happens once per call; a missing class becomes NoClassDefFoundError.
            Class dclass = diagramNodeClass;
            if (dclass == null) {
              String name = "oracle.bm.diagrammer.shape.DiagramNode";
              try {
                dclass = Class.forName(name);
              }  catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
              }
              diagramNodeClass = dclass;
            }

            // The loop never looks past the second node: one selected diagram node means no
            // layout, while two or more trigger exactly one doAutoLayout over the whole selection.
            for (Iterator ii = ss.shapes(dclass);
                 ii.hasNext(); ) {
              ii.next();
              // lay out only when more than one node is selected
              if (ii.hasNext()) {
                getDoc().doAutoLayout(getSelection());
              }
              break;
            }
            getDoc().shrinkDiagramPages();
            return Boolean.TRUE;
          }

          private Class diagramNodeClass;
        });
  }

  //***************************************************************************
  // Protected methods
  //
  protected Set getTypesToIgnore() {
    // Subclasses override this to keep shape types out of the include dialog; each registered type
    // is tested against the set with contains.
    return new HashSet();
  }

  //***************************************************************************************************
  // Overridden methods
  //
  protected void notifySomeWarningHappenedCallout(int nIncompleteCauses) throws
      Exception {
    super.notifySomeWarningHappenedCallout(nIncompleteCauses);
  }

}
