/*
 * Pastes shapes from a clipboard transfer into an activity diagram and returns a Boolean that
 * tells whether the paste went through. The whole paste runs as one action while the diagram is
 * locked. A first pass finds the top-left corner of the copied group. A second pass creates new or
 * reused model elements and shapes, and records in a map which new reference id replaces each old
 * one. A third pass uses that map to relink partitions, node partitions, transitions and dotted
 * edges. Swimlanes, nodes and edges are then added to the diagram, and the cache transaction
 * opened during the second pass is closed.
 */
package oracle.bm.activitymodel;

import java.awt.datatransfer.Transferable;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.bm.activitymodel.registry.RAMGenericDotted;
import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMDottedEdge;
import oracle.bm.activitymodel.shape.AMEdge;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.activitymodel.shape.AMTransition;
import oracle.bm.activitymodel.shape.AMUMLNoteShape;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.datatransfer.DiagramShapeTransferable;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.registry.impl.RUMLNote;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;

/**
 * Performs a modifiable Paste of the ShapeData objects
 */
public final class DiagramPasteAction implements LockedAction {
  /**
   * Source of the copied shape data; only the diagram shape flavor is read from it.
   */
  private final Transferable           transferable;
  /**
   * View whose selection is cleared before the pasted shapes are created.
   */
  private final DiagramView            view;
  /**
   * Diagram point where the top-left corner of the copied group is placed.
   */
  private final Point2D.Float          position;
  /**
   * Target diagram; every created element, shape and lookup goes through it.
   */
  final AMDiagram                      amDiagram;
  /**
   * Lazily filled by loadClass and then reused to look up partition shapes on the diagram.
   */
  private static Class amPartitionClass;
  /**
   * Lazily filled by loadClass and then reused to look up swimlane shapes of a partition id.
   */
  private static Class amSwimlaneClass;

  /**
   * Performs the paste action on the shapes while the diagram is locked
   *
   * @return boolean structure specifing the result of paste action
   * @exception Exception
   */
  public Object performAction() throws Exception {
    // The work happens inside the diagram's locked action, and its Object result is cast back to
    // Boolean for the caller.
    Boolean status = (Boolean) amDiagram.performDiagramLockedAction(new LockedAction() {
      public Object performAction() throws Exception {

        // Any other flavor skips everything and ends with false at the bottom of this block.
        if (transferable.isDataFlavorSupported(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR)) {
          DiagramShapeTransferable.ShapeData shapeData =
            (DiagramShapeTransferable.ShapeData) transferable.getTransferData(DiagramShapeTransferable.DIAGRAM_SHAPE_FLAVOR);

          // A null source diagram skips the project check. Otherwise the two projects are compared
          // by identity.
          Diagram sourceDiagram = shapeData.getDiagram();
          if (sourceDiagram != null
              && sourceDiagram.getApplicationContext().getProject() !=
              amDiagram.getApplicationContext().getProject()) {
            // Shows an alert, found by package name and key, on the parent frame and returns false
            // before any element or shape is touched.
            CWAlertData alertData = new CWAlertData();
            alertData.setPackageName("oracle.bm.diagrammer");
            alertData.setKey("PasteShapeOtherProject");
            CWException e = new CWException(alertData);
            e.showAlert(amDiagram.getApplicationContext().getParentFrame());
            return new Boolean(false);
          }

          // Each InfoMap describes one copied shape. createdShapes is filled in step with it, so
          // the same index i is shared by the copied data and its pasted shape.
          InfoMap[] shapes = shapeData.getShapes();
          DiagramShape[] createdShapes = new DiagramShape[shapes.length];
          // Starts at Short.MAX_VALUE on both axes so that any real coordinate replaces it. If no
          // shape supplies a position, it stays at 32767 and the later shift becomes position
          // minus 32767.
          Point2D.Float oldDiagramOrigin = new Point2D.Float(Short.MAX_VALUE, Short.MAX_VALUE);
          int numShapes = createdShapes.length;
          // The selection is cleared and a change is announced only when there is something to
          // paste. The event source is this anonymous locked action.
          if (numShapes > 0) {
            view.getSelection().removeAllShapes();
            amDiagram.notifyDocChange(new DiagramChangeEvent(this, 1));
          }

          // Finds the smallest x and the smallest y separately. Transitions, note connectors and
          // partitions are left out. For example, positions (100,50) and (40,200) give an origin
          // of (40,50).
          for (int i = 0; i < numShapes; i++) {
            // The type is taken from the copied element reference, not from the shape.
            String type =
              ((ElementReference) shapes[i].getProperty("elementReference")).getType();
            if (!type.equals(MMTransition.TYPE$) && !type.equals("DiagramNoteConnector") &&
                !type.equals(MMPartition.TYPE$)) {
              InfoMap graphicalData =
                (InfoMap) shapes[i].getProperty("graphicalData");
              Point2D.Float pointUnknown;
              // With swimlanes shown, the swimlane position is preferred. A missing or (0,0) value
              // falls back to the other key; the else branch does the reverse.
              if (amDiagram.isShowSwimlanes()) {
                pointUnknown =
                    (Point2D.Float) graphicalData.getProperty("elementSwimlanePosition");
                if (pointUnknown == null || pointUnknown.x == 0.0F && pointUnknown.y == 0.0F)
                  pointUnknown =
                      (Point2D.Float) graphicalData.getProperty("elementPosition");
              } else {
                pointUnknown =
                    (Point2D.Float) graphicalData.getProperty("elementPosition");
                if (pointUnknown == null || pointUnknown.x == 0.0F && pointUnknown.y == 0.0F)
                  pointUnknown =
                      (Point2D.Float) graphicalData.getProperty("elementSwimlanePosition");
              }
              // Shapes with neither position do not take part in the origin.
              if (pointUnknown != null) {
                if (pointUnknown.x < oldDiagramOrigin.x)
                  oldDiagramOrigin.setLocation(pointUnknown.x, oldDiagramOrigin.y);
                if (pointUnknown.y < oldDiagramOrigin.y)
                  oldDiagramOrigin.setLocation(oldDiagramOrigin.x, pointUnknown.y);
              }
            }
          }

          ElementReference sourceElementReferenced = null;
          CID source_SDE = null;
          DataElement initialTarget = null;
          ElementReference initialTarget_SDE = null;
          ElementReference initialTarget_CCPDE = null;
          DataElement map_CCPDE = null;
          ElementReference create_CCPDataElement = null;
          // Reused as the output rectangle for each shape's extent in the second pass.
          Rectangle2D.Float r = new Rectangle2D.Float();
          // Maps each old reference id to the new reference id of its pasted or reused element.
          // Ids of notes are Strings and ids of model elements are CIDs. The third pass reads this
          // map to relink everything.
          HashMap oldToNewEREs = new HashMap();
          // Ids of partitions, or parent partitions, that had no swimlane on the diagram when they
          // were processed; the third pass checks these.
          HashSet partitionShapesToStore = new HashSet();
          IModelerProjectContext modelerContext =
            ((CmnAppContext) amDiagram.getApplicationContext()).getModelerProjectContext();
          IProjectCache cache = modelerContext.getCache();
          // Takes a snapshot of the partition swimlanes already on the diagram before any pasted
          // shape is created, so later checks see only the swimlanes that existed before the
          // paste.
          Iterator she = amDiagram.swimlaneShapes(amPartitionClass==null?
                amPartitionClass = loadClass("oracle.bm.activitymodel.shape.AMPartition"):
                amPartitionClass);
          ShapeSet swim_cache = new BaseShapeSet();
          while (she.hasNext()) {
            swim_cache.addShape((DiagramElement) she.next());
          }
          // Partition elements created as copies in this paste; the third pass always reparents
          // these.
          HashSet partition_cache = new HashSet();

          // Second pass: builds one element and shape per copied entry. An entry that is skipped
          // leaves null in createdShapes.
          for (int i = 0; i < numShapes; i++) {
              // Checked on each iteration, so one transaction is opened lazily and stays open
              // until it is closed after all shapes are added.
              if (!cache.hasTransaction()){
                  cache.openTransaction();
              }
            initialTarget = null;
            initialTarget_SDE =
                (ElementReference) shapes[i].getProperty("elementReference");
            // An entry is pasted only if its copied data carries a TRUE flag under that key, or if
            // its element has no shape on this diagram yet. Other entries create nothing and add
            // no mapping.
            Object shiprop = shapes[i].getProperty(AMDiagram.ra$s_InOriginalSelection());
            if ((shiprop != null && shiprop instanceof Boolean &&
                ((Boolean) shiprop).equals(Boolean.TRUE)) || amDiagram.getShapeByReference(initialTarget_SDE)==null){

                // Unresolvable references give null here because of the null-object marker.
                initialTarget =
                    (DataElement) initialTarget_SDE.getElementReferenced(amDiagram.getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT);
                // set when the referenced element is missing and the copied element is used instead
                int srcNotNull = 0;
                if (initialTarget == null) {
                  srcNotNull = 1;
                  // Falls back to the element copy stored in the clipboard data. srcNotNull then
                  // records that the copy was used.
                  initialTarget =
                      (DataElement) shapes[i].getProperty(AMDiagram.ra$s_CCPDataElement());
                }

                String type = initialTarget_SDE.getType();
                // Types with no registered shape are skipped without adding a mapping.
                RegisteredShape sourceShape =
                  amDiagram.getRegisteredShape(type);

                if (sourceShape != null) {

                  if (sourceShape.isRegisteredNode()) {

                    // Top-level activities, which have no container, are reused and placed under
                    // this diagram's parent activity. A contained activity is instead wrapped in a
                    // new sub-activity machine that references it.
                    if (type.equals(MMActivity.TYPE$)) {
                      if (initialTarget.getProperty(MMActivity.CONTAINER_REFERENCE) == null) {
                        map_CCPDE = initialTarget;
                        map_CCPDE.setProperty(MMActivity.CONTAINER_REFERENCE,
                                              amDiagram.getParentActivity().getReferenceID());
                      } else {
                        // Switching the type makes the node created further down a sub-activity
                        // machine node rather than an activity node.
                        type = MMSubActivityMachine.TYPE$;
                        map_CCPDE =
                            cache.createDataElement(MMSubActivityMachine.
                                                    ME$);
                        map_CCPDE.setProperty(MMSubActivityMachine.ACTIVITY_REFERENCE,
                                              initialTarget.getId());
                        map_CCPDE.setProperty(MMSubActivityMachine.OWNER_REFERENCE,
                                              amDiagram.getParentActivity().getReferenceID());
                        map_CCPDE.setProperty(MMSubActivityMachine.CONTAINER_REFERENCE,
                                              amDiagram.getParentActivity().getReferenceID());
                        map_CCPDE.setProperty(MMSubActivityMachine.PARTITION_REFERENCE,
                                              initialTarget.getProperty(MMActivity.PARTITION_REFERENCE));
                        String name =
                          AMDiagram.mav$generateSubActivityStateName(amDiagram,
                              map_CCPDE, initialTarget, modelerContext);
                        map_CCPDE.setProperty(MMSubActivityMachine.NAME, name);
                      }
                    } else if (type.equals(MMSubActivityMachine.TYPE$)) {
                      // Copies the sub-activity machine, keeps the activity it runs, re-owns it
                      // under this diagram's parent activity and gives it a generated name.
                      DataElement sourceParentActDE =
                        (DataElement) amDiagram.getParentActivity().getElementReferenced(amDiagram.getApplicationContext());
                      map_CCPDE =
                          AMDiagram.mav$createDataElementCopy(amDiagram,
                                                              MMSubActivityMachine.ME$,
                                                              initialTarget,
                                                              sourceParentActDE);
                      map_CCPDE.setProperty(MMSubActivityMachine.ACTIVITY_REFERENCE,
                                            initialTarget.getProperty(MMSubActivityMachine.ACTIVITY_REFERENCE));
                      map_CCPDE.setProperty(MMSubActivityMachine.OWNER_REFERENCE,
                                            amDiagram.getParentActivity().getReferenceID());
                      map_CCPDE.setProperty(MMSubActivityMachine.CONTAINER_REFERENCE,
                                            amDiagram.getParentActivity().getReferenceID());
                      map_CCPDE.setProperty(MMSubActivityMachine.PARTITION_REFERENCE,
                                            initialTarget.getProperty(MMSubActivityMachine.PARTITION_REFERENCE));
                      String name =
                        AMDiagram.mav$generateSubActivityStateName(amDiagram,
                            map_CCPDE, initialTarget, modelerContext);
                      map_CCPDE.setProperty(MMSubActivityMachine.NAME, name);
                    } else if (type.equals(MMObjectFlowState.TYPE$)) {
                      // Copies the object flow state. It still points at the same object but gets
                      // its own classifier-in-state and the next sequence number under the parent
                      // activity.
                      DataElement sourceParentActDE =
                        (DataElement) amDiagram.getParentActivity().getElementReferenced(amDiagram.getApplicationContext());
                      CID sOF_object_refid =
                        (CID) initialTarget.getProperty(MMObjectFlowState.
                                                          OBJECT_REFERENCE);
                      DataElement sourceObjectDE =
                        cache.getDataElementById(sOF_object_refid);
                      map_CCPDE =
                          AMDiagram.mav$createDataElementCopy(amDiagram,
                                                              MMObjectFlowState.ME$,
                                                              initialTarget,
                                                              sourceParentActDE);
                      DataElement objectInState_delm;
                      // When the clipboard copy was used, the existing classifier-in-state is
                      // looked up by its id. Otherwise a new one is created, named with the next
                      // state name for the object and linked to the object.
                      if (srcNotNull != 0) {
                        objectInState_delm =
                            cache.getDataElementById((CID) initialTarget.getProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE));
                      } else {
                        objectInState_delm =
                            cache.createDataElement(MMClassifierInState.ME$);
                        String name =
                          AMDiagram.mav$generateNextStateName(amDiagram,
                              sourceObjectDE, cache);
                        objectInState_delm.setProperty(MMModelElement.NAME,
                            name);
                        objectInState_delm.setProperty(MMClassifierInState.OBJECT_REFERENCE,
                                                       sourceObjectDE.getId());
                      }
                      map_CCPDE.setProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE,
                                            objectInState_delm.getId());
                      map_CCPDE.setProperty(MMObjectFlowState.OBJECT_REFERENCE,
                                            sourceObjectDE.getId());
                      CID activityRefID =
                        (CID) amDiagram.getParentActivity().getReferenceID();
                      map_CCPDE.setProperty(MMObjectFlowState.OWNER_REFERENCE,
                                            activityRefID);
                      map_CCPDE.setProperty(MMObjectFlowState.CONTAINER_REFERENCE,
                                            activityRefID);
                      Integer seqNumberD =
                        amDiagram.getNextSacElementSequence(MMObjectFlowState.OWNER_REFERENCE,
                                                            MMObjectFlowState.TYPE$,
                                                            MMObjectFlowState.SEQUENCE_NUMBER);
                      map_CCPDE.setProperty(MMObjectFlowState.SEQUENCE_NUMBER,
                                            seqNumberD);

                    } else if (type.equals(MMPseudostate.TYPE$)) {
                      // A pseudostate that is not INITIAL, or any pseudostate on a diagram without
                      // an initial state, is copied below with a new sequence number.
                      DiagramShape targetPs =
                        amDiagram.getDiagramInitialState();
                      // an initial state already on the diagram is reused instead of pasted
                      if (targetPs != null && MMD_PseudostateType.INITIAL.
                          equals(initialTarget.getProperty(MMPseudostate.TYPE))) {
                        // Mapping the old id to the existing initial state lets pasted transitions
                        // that touch it connect to the state already on the diagram.
                        oldToNewEREs.put(initialTarget.getId(),
                                         targetPs.getPrimaryElement().
                                         getReferenceID());
                        continue;
                      }
                      DataElement sourceParentActDE =
                        (DataElement) amDiagram.getParentActivity().getElementReferenced(amDiagram.getApplicationContext());
                      map_CCPDE =
                          AMDiagram.mav$createDataElementCopy(amDiagram,
                                                              MMPseudostate.
                                                              ME$,
                                                              initialTarget,
                                                              sourceParentActDE);
                      map_CCPDE.setProperty(MMPseudostate.OWNER_REFERENCE,
                                            amDiagram.getParentActivity().getReferenceID());
                      map_CCPDE.setProperty(MMPseudostate.CONTAINER_REFERENCE,
                                            amDiagram.getParentActivity().getReferenceID());
                      Integer seqNumber =
                        amDiagram.getNextSacElementSequence(MMPseudostate.OWNER_REFERENCE,
                                                            MMPseudostate.
                                                            TYPE$,
                                                            MMPseudostate.SEQUENCE_NUMBER);
                      map_CCPDE.setProperty(MMPseudostate.SEQUENCE_NUMBER,
                                            seqNumber);
                    } else if (type.equals(MMPartition.TYPE$)) {
                        // A partition with no swimlane on this diagram is reused as it is and
                        // recorded, so a parent swimlane can be handled in the third pass.
                        if (amDiagram.findElementByIdOnDiagram(initialTarget.getId(), amSwimlaneClass==null?
                                amSwimlaneClass = loadClass("oracle.bm.activitymodel.shape.AMSwimlane"):
                                amSwimlaneClass) == null) {
                            map_CCPDE = initialTarget;
                            partitionShapesToStore.add(initialTarget.getId());
                        } else {
                            // if swimlane already exists on the diagram and partition is not selected
                            // just skip partition creation
                            if (!swim_cache.contains(initialTarget_SDE)) {
                                continue;
                            }
                            // Otherwise a copy is made with a unique copy name. It keeps the old
                            // parent reference for now and is recorded in partition_cache so the
                            // third pass reparents it.
                            map_CCPDE =
                                    AMDiagram.mav$createDataElementCopy(amDiagram,
                                            MMPartition.
                                                    ME$,
                                            initialTarget,
                                            null);
                            AMDiagram.mav$getNextUniqueCopyName(amDiagram, map_CCPDE);
                            CID parentPartition_refid = (CID) initialTarget.getProperty(MMPartition.PARTITION_REFERENCE);
                            map_CCPDE.setProperty(MMPartition.PARTITION_REFERENCE,
                                    parentPartition_refid);
                            partition_cache.add(map_CCPDE);
                            // remember a parent partition that has no swimlane on the diagram yet
                            if (parentPartition_refid != null &&
                                    amDiagram.findElementByIdOnDiagram(parentPartition_refid, amSwimlaneClass==null?
                                            amSwimlaneClass = loadClass("oracle.bm.activitymodel.shape.AMSwimlane"):
                                            amSwimlaneClass) == null){
                                partitionShapesToStore.add(parentPartition_refid);
                            }
                        }
                    }
                    // map_CCPDE stays null for types not handled above, and such nodes get a note
                    // element reference.
                    if (map_CCPDE == null) {
                      create_CCPDataElement = RUMLNote.createElementReference();
                    } else {
                      create_CCPDataElement =
                          Util.makeER(map_CCPDE);
                    }
                    // Uses the possibly switched type, so a contained activity produces a
                    // sub-activity machine node.
                    createdShapes[i] =
                        ((oracle.bm.diagrammer.registry.RBaseNode) amDiagram.getRegisteredShape(type)).
                        createNode(create_CCPDataElement, amDiagram);
                  } else if (sourceShape.isRegisteredEdge()) {
                    if (type.equals(MMTransition.TYPE$)) {
                      // The copy keeps the old source and target ids. The third pass swaps them
                      // for the pasted ends or drops the transition.
                      DataElement sourceParentActDE =
                        (DataElement) amDiagram.getParentActivity().getElementReferenced(amDiagram.getApplicationContext());
                      map_CCPDE =
                          AMDiagram.mav$createDataElementCopy(amDiagram,
                                                              MMTransition.
                                                              ME$,
                                                              initialTarget,
                                                              sourceParentActDE);
                      map_CCPDE.setProperty(MMTransition.CONTAINER_REFERENCE,
                                            amDiagram.getParentActivity().getReferenceID());
                      map_CCPDE.setProperty(MMTransition.SOURCE_TYPE_REFERENCE,
                                            initialTarget.getProperty(MMTransition.SOURCE_TYPE_REFERENCE));
                      map_CCPDE.setProperty(MMTransition.TARGET_TYPE_REFERENCE,
                                            initialTarget.getProperty(MMTransition.TARGET_TYPE_REFERENCE));
                      map_CCPDE.setProperty(MMTransition.TRIGGER_EVENT_REFERENCE,
                                            initialTarget.getProperty(MMTransition.TRIGGER_EVENT_REFERENCE));
                      map_CCPDE.setProperty(MMTransition.CHANNEL_REFERENCE,
                                            initialTarget.getProperty(MMTransition.CHANNEL_REFERENCE));
                      // The sequence number is counted per container, not per owner as for the
                      // node types.
                      Integer seqNumber =
                        amDiagram.getNextSacElementSequence(MMTransition.CONTAINER_REFERENCE,
                                                            MMTransition.
                                                            TYPE$,
                                                            MMTransition.SEQUENCE_NUMBER);
                      map_CCPDE.setProperty(MMTransition.SEQUENCE_NUMBER,
                                            seqNumber);
                    }
                    // Edges other than transitions get a generic dotted element reference.
                    if (map_CCPDE == null) {
                      create_CCPDataElement =
                          RAMGenericDotted.createElementReference();
                    } else {
                      create_CCPDataElement =
                          Util.makeER(map_CCPDE);
                    }
                    createdShapes[i] =
                        ((RegisteredEdge) sourceShape).createEdge(create_CCPDataElement,
                                                                  new RegisteredEdge.
                                                                  EdgeContext(amDiagram,
                                                                              amDiagram.getApplicationContext().getParentFrame(),
                                                                              null,
                                                                              null));
                  }

                  // The mapping is recorded even when no shape was created, so later lookups by
                  // the old id still find the new element.
                  oldToNewEREs.put(initialTarget_SDE.getReferenceID(),
                                   create_CCPDataElement.getReferenceID());
                  if (createdShapes[i] != null) {
                    // Saving first puts the new shape's default data in its root data node. The
                    // copied maps then overwrite it, and restoreGraphicalData loads the result
                    // back into the shape.
                    createdShapes[i].storeGraphicalData();
                    InfoMap copyFromMap = shapes[i];
                    InfoMap pasteToMap = createdShapes[i].getRootDataNode();
                    Iterator iterator = copyFromMap.keys();

                    // Only display preference, graphical and presentation maps are copied, and
                    // display data only for notes. Empty maps are skipped so the new shape keeps
                    // its defaults.
                    while (iterator.hasNext()) {
                      Object iteratorobj = iterator.next();
                      if (iteratorobj.toString().equals("displayPreference") ||
                          iteratorobj.toString().equals("graphicalData") ||
                          iteratorobj.toString().equals("presentationData")) {

                        InfoMap displayPrefMap =
                          (InfoMap) copyFromMap.getProperty(iteratorobj.
                                                            toString());
                        if (displayPrefMap.size() > 0)
                          pasteToMap.setProperty(iteratorobj.toString(),
                                                 displayPrefMap);
                      } else if (iteratorobj.toString().equals("displayData") &&
                                 createdShapes[i] instanceof AMUMLNoteShape) {

                        InfoMap displayDataMap =
                          (InfoMap) copyFromMap.getProperty(iteratorobj.
                                                            toString());
                        if (displayDataMap.size() > 0)
                          pasteToMap.setProperty(iteratorobj.toString(),
                                                 displayDataMap);

                      }
                    }
                    createdShapes[i].restoreGraphicalData();
                    //swimlane shapes are not repositioned here
                    if (!(createdShapes[i] instanceof AMSwimlane)) {
                      r = createdShapes[i].getExtent(r);
                      if (r != null) {
                        // A shape still at (0,0) is first moved to its stored position, chosen by
                        // the same swimlane rule as in the first pass.
                        if (r.x == 0 && r.y == 0) {
                          InfoMap graphicalData =
                              (InfoMap) createdShapes[i].getRootDataNode().getProperty("graphicalData");
                          Point2D.Float elementPositionFlt = null;
                          if (amDiagram.isShowSwimlanes()) {
                            elementPositionFlt =
                                (Point2D.Float) graphicalData.getProperty("elementSwimlanePosition");
                            if (elementPositionFlt == null || elementPositionFlt.x == 0.0F &&
                                elementPositionFlt.y == 0.0F)
                              elementPositionFlt =
                                  (Point2D.Float) graphicalData.getProperty("elementPosition");
                          } else {
                            elementPositionFlt =
                                (Point2D.Float) graphicalData.getProperty("elementPosition");
                            if (elementPositionFlt == null || elementPositionFlt.x == 0.0F &&
                                elementPositionFlt.y == 0.0F)
                              elementPositionFlt =
                                  (Point2D.Float) graphicalData.getProperty("elementSwimlanePosition");
                          }
                          if (elementPositionFlt != null)
                            createdShapes[i].adjustOffset(elementPositionFlt.x,
                                                          elementPositionFlt.y);
                        }
                        // Shifts the group so that its origin lands on the paste position. With
                        // origin (40,50) and position (300,100), the shift is (260,50), so a shape
                        // copied at (100,50) ends at (360,100).
                        createdShapes[i].adjustOffset(position.x -
                                                      oldDiagramOrigin.x,
                                                      position.y -
                                                      oldDiagramOrigin.y);
                        // Saves the moved extent back into the shape's graphical data.
                        createdShapes[i].storeGraphicalData();
                      }
                    }
                  }
                  // Cleared so that the null checks in the next iteration do not see this element.
                  map_CCPDE = null;

                }
            }
          }

          List nodeList = new ArrayList();
          List edgeList = new ArrayList();
          List partitionElts = null;
          List swimList = new ArrayList();
          ElementReference defaultPartitonRef = null;
          ElementReference holderER = null;
          ElementReference partitionRef = null;
          CID partition_refid = null;
          CID partition_cache_refid = null;
          // Third pass: sorts the created shapes into swimlanes, nodes and edges, and relinks
          // their references through oldToNewEREs.
          for (int i = 0; i < createdShapes.length; i++) {
            /** Create swimlanes if required */
            DiagramShape shape = createdShapes[i];
            if (shape == null) {
              continue;
            }

            if (shape instanceof AMSwimlane) {

              // The default swimlane is neither relinked nor added to the swimlane list.
              if (!((AMSwimlane) shape).isDefaultSwimlane()) {
                if (shape instanceof AMPartition) {
                  DataElement partitionElm =
                      (DataElement) shape.getPrimaryElement().getElementReferenced(amDiagram.getApplicationContext());

                  // The parent id is first looked up among the pasted elements, then among the
                  // partition shapes already on the diagram. A lookup that finds nothing ends in
                  // the caught NullPointerException and leaves the id null.
                  partition_refid =
                      (CID) partitionElm.getProperty(MMPartition.PARTITION_REFERENCE);
                  partition_cache_refid = null;
                  if (partition_refid != null) {
                    CID oldPartitionRef = partition_refid;

                    partition_cache_refid =
                        (CID) oldToNewEREs.get(oldPartitionRef);
                    if (partition_cache_refid == null) {
                      try {
                        partition_cache_refid =
                            (CID) amDiagram.findElementByIdOnDiagram(oldPartitionRef,  amPartitionClass==null?
                                  amPartitionClass = loadClass("oracle.bm.activitymodel.shape.AMPartition"):
                                  amPartitionClass).getReferenceID();
                      } catch (java.lang.NullPointerException x) {
                      }
                    } else if (partitionShapesToStore.contains(partition_refid)) {
                        // A parent recorded in partitionShapesToStore has its current swimlane
                        // shape removed once, and the id is then dropped from the set so that
                        // sibling partitions do not repeat the removal.
                        ElementReference existingPartition = amDiagram.findElementByIdOnDiagram(partition_refid, amSwimlaneClass==null?
                                amSwimlaneClass = loadClass("oracle.bm.activitymodel.shape.AMSwimlane"):
                                amSwimlaneClass);
                        if (existingPartition != null) {
                            DiagramShape parentShape = amDiagram.getShapeByReference(existingPartition);
                            AMDiagram.mav$removeSwimlaneShape(amDiagram, parentShape, false);
                        }
                        partitionShapesToStore.remove(partition_refid);
                    }
                      //reparent only when the parent swimlane is not on the diagram yet, or the partition is a pasted copy
                      if (amDiagram.findElementByIdOnDiagram(partition_refid, amSwimlaneClass==null?
                              amSwimlaneClass = loadClass("oracle.bm.activitymodel.shape.AMSwimlane"):
                              amSwimlaneClass) == null && partition_cache_refid != null ||
                          partition_cache.contains(partitionElm)) {
                        partitionElm.setProperty(MMPartition.PARTITION_REFERENCE,
                                                 partition_cache_refid);
                        ((AMPartition) shape).setParentElementReference(Util.
                            makeER(partition_cache_refid));
                      }
                  }

                }

                // Keeps parents ahead of children. If an earlier entry's parent is the new shape,
                // the new shape is inserted before that entry and its tail copy is removed. For
                // example, [child] plus parent becomes [parent, child, parent] and then [parent,
                // child].
                swimList.add(shape);

                for (int j = 0; j < swimList.size() - 1; j++) {
                  if (((AMSwimlane) swimList.get(j)).
                      getParentElementReferenceRef().
                      equals(((AMSwimlane) shape).getPrimaryElement())) {
                    swimList.add(j, shape);
                    swimList.remove(swimList.size() - 1);
                    break;
                  }
                }
              }
            } else if (shape.isDiagramNode()) {

              if (shape instanceof AMActivityNode) {
                // Moves the node's partition reference to the pasted partition, or else to the
                // partition shape already on the diagram. If neither exists, the reference is set
                // to null.
                DataElement activityNodeElm =
                  (DataElement) shape.getPrimaryElement().getElementReferenced(amDiagram.getApplicationContext());
                CID oldPartitionRef =
                  (CID) activityNodeElm.getProperty(MMActivity.PARTITION_REFERENCE);
                if (oldPartitionRef != null) {
                  CID newPartitionRefID =
                    (CID) oldToNewEREs.get(oldPartitionRef);
                  if (newPartitionRefID == null) {
                    try {
                      newPartitionRefID =
                          (CID) amDiagram.findElementByIdOnDiagram(oldPartitionRef,  amPartitionClass==null?
                                amPartitionClass = loadClass("oracle.bm.activitymodel.shape.AMPartition"):
                                amPartitionClass).getReferenceID();
                    } catch (java.lang.NullPointerException x) {
                    }
                  }
                  activityNodeElm.setProperty(MMActivity.PARTITION_REFERENCE,
                                              newPartitionRefID);

                }

              }

              nodeList.add(shape);
            } else if (shape.isDiagramEdge()) {
              // These flags stay true when an end was remapped. They become false when the old end
              // already has a shape on the diagram, and the old id is then kept.
              boolean sourceRefUptodate = true;
              boolean destRefUptodate = true;
              if (shape instanceof AMTransition) {
                DataElement tranElm =
                  (DataElement) shape.getPrimaryElement().getElementReferenced(amDiagram.getApplicationContext());
                CID oldTransitionSourceRef =
                  (CID) tranElm.getProperty(MMTransition.SOURCE_TYPE_REFERENCE);
                // A transition whose end is missing, or is neither pasted nor on the diagram, has
                // its element deleted and is not added.
                if (oldTransitionSourceRef == null) {
                  cache.deleteDataElement(tranElm);
                  continue;
                } else {
                  CID newTransitionSourceRef =
                    (CID) oldToNewEREs.get(oldTransitionSourceRef);
                  if (newTransitionSourceRef == null) {
                    if (amDiagram.findElementByIdOnDiagram(oldTransitionSourceRef,null) ==
                      null) {
                      cache.deleteDataElement(tranElm);
                      continue;
                    } else
                      sourceRefUptodate = false;
                  }
                  if (sourceRefUptodate)
                    tranElm.setProperty(MMTransition.SOURCE_TYPE_REFERENCE,
                                        newTransitionSourceRef);
                }
                CID oldTransitionDestRef =
                  (CID) tranElm.getProperty(MMTransition.TARGET_TYPE_REFERENCE);
                if (oldTransitionDestRef == null) {
                  cache.deleteDataElement(tranElm);
                  continue;
                } else {
                  CID newTransitionDestRef =
                    (CID) oldToNewEREs.get(oldTransitionDestRef);
                  if (newTransitionDestRef == null) {
                    if (amDiagram.findElementByIdOnDiagram(oldTransitionDestRef,null) ==
                        null) {
                      cache.deleteDataElement(tranElm);
                      continue;
                    } else
                      destRefUptodate = false;
                  }
                  if (destRefUptodate)
                    tranElm.setProperty(MMTransition.TARGET_TYPE_REFERENCE,
                                        newTransitionDestRef);
                }
              } else if (shape instanceof AMDottedEdge) {
                AMDottedEdge dottedShape = (AMDottedEdge) shape;
                // Dotted edge ends come from the copied shape data. Note ends are keyed by String
                // ids and rebuilt with the DiagramNote type, while other ends use CIDs. An end
                // that cannot be placed skips the edge without deleting anything.
                ElementReference oldSourceShapeRef =
                  (ElementReference) shapes[i].getProperty("sourceShapeRef");
                if (oldSourceShapeRef.getType().equals("DiagramNote")) {
                  ElementReference newSourceRef = null;
                  String newSourceRefID =
                    (String) oldToNewEREs.get(oldSourceShapeRef.getReferenceID());
                  if (newSourceRefID == null) {
                    if (amDiagram.getShapeByReference(oldSourceShapeRef) ==
                        null) {
                      continue;
                    } else
                      sourceRefUptodate = false;
                  }
                  if (sourceRefUptodate) {
                    newSourceRef =
                        ElementReference.createElementReference(newSourceRefID,
                          "DiagramNote");
                    oldSourceShapeRef = newSourceRef;
                  }
                } else {
                  CID oldSourceRefID = (CID) oldSourceShapeRef.getReferenceID();
                  if (oldSourceRefID == null) {
                    continue;
                  }
                  CID newSourceRefID =
                    (CID) oldToNewEREs.get(oldSourceRefID);
                  if (newSourceRefID == null) {
                    if (amDiagram.getShapeByReference(oldSourceShapeRef) ==
                        null) {
                      continue;
                    } else
                      sourceRefUptodate = false;
                  }
                  if (sourceRefUptodate)
                    oldSourceShapeRef = Util.makeER(newSourceRefID);
                }

                dottedShape.setSrcReference(oldSourceShapeRef);

                ElementReference oldDestShapeRef =
                  (ElementReference) shapes[i].getProperty("destinationShapeRef");
                if (oldDestShapeRef.getType().equals("DiagramNote")) {
                  ElementReference newDestRef = null;
                  String newDestRefID =
                    (String) oldToNewEREs.get(oldDestShapeRef.getReferenceID());
                  if (newDestRefID == null) {
                    if (amDiagram.getShapeByReference(oldDestShapeRef) == null) {
                      continue;
                    } else
                      destRefUptodate = false;
                  }
                  if (destRefUptodate) {
                    newDestRef =
                        ElementReference.createElementReference(newDestRefID,
                          "DiagramNote");
                    oldDestShapeRef = newDestRef;
                  }
                } else {
                  CID oldDestRefID = (CID) oldDestShapeRef.getReferenceID();
                  if (oldDestRefID == null) {
                    continue;
                  }
                  CID newDestRefID =
                    (CID) oldToNewEREs.get(oldDestRefID);
                  if (newDestRefID == null) {
                    if (amDiagram.getShapeByReference(oldDestShapeRef) ==
                        null) {
                      continue;
                    } else
                      destRefUptodate = false;
                  }
                  if (destRefUptodate)
                    oldDestShapeRef = Util.makeER(newDestRefID);

                }

                dottedShape.setDstReference(oldDestShapeRef);

              }

              edgeList.add(shape);
            } else
              throw new IllegalStateException("Erm panic?");

          }

          // Swimlanes are included in the parent-first order built above, and before any node is
          // added.
          for (int i = 0; i < swimList.size(); i++) {
            DiagramShape swimShape = (DiagramShape) swimList.get(i);

            /** swimlanes are included together, after all shapes have been created */
            amDiagram.includeMissingSwimlane(swimList.get(i), null, false);
            swimShape.notifyChange();
          }
          if (!nodeList.isEmpty()) {
            Iterator nodes = nodeList.iterator();
            while (nodes.hasNext()) {
              DiagramShape shape = (DiagramShape) nodes.next();
              // Each node's stored position is shifted by the negative of the diagram extent's
              // corner. The extent is read again for each node, after the previous nodes have been
              // added.
              Point2D.Float posPoint = (Point2D.Float)
                  ((InfoMap) shape.getRootDataNode().getProperty("graphicalData")).getProperty("elementPosition");
              if (posPoint != null){
                Rectangle2D.Float rect = amDiagram.getExtent(new Rectangle2D.Float());
                MRGeomUtils.translate(posPoint, -rect.x, -rect.y);
              }
              amDiagram.addShape(shape, false);
              shape.notifyChange();
            }
          }

          if (!edgeList.isEmpty()) {
            boolean removeEdge = false;
            Iterator edges = edgeList.iterator();
            while (edges.hasNext()) {
              AMEdge shape = (AMEdge) edges.next();
              // Edge points get the same shift, read again per edge, before the edge is added.
              Point2D.Float[] edgePoints = (Point2D.Float[])
                  ((InfoMap) shape.getRootDataNode().getProperty("graphicalData")).getProperty("elementPoints");
              if (edgePoints != null){
                Rectangle2D.Float rect = amDiagram.getExtent(new Rectangle2D.Float());
                for (int k = 0; k < edgePoints.length; k++) {
                  MRGeomUtils.translate(edgePoints[k], -rect.x, -rect.y);
                }
              }
              amDiagram.addShape((DiagramEdge) shape, false);
              ((DiagramEdge) shape).notifyChange();
            }
          }
          // A transaction exists only if the second pass reached an entry. A failed validation is
          // shown to the user, passed to the diagram's handler, and makes the paste return false.
          if (cache.hasTransaction()) {
            try {
              cache.closeTransaction();
            } catch (ValidationException validationException) {
              ValidationDisplay.showException(validationException);
              AMDiagram.mav$catchCloseTransactionException(amDiagram,
                                                 validationException);
              return new Boolean(false);
            } catch (NoActiveTransactionException noActiveTransactionException) {
              AMDiagram.mav$catchCloseTransactionException(amDiagram,
                                                 noActiveTransactionException);
              return new Boolean(false);
            }
          }

          // The diagram is marked modified only after the transaction has closed without error.
          amDiagram.markModified(true);
          return new Boolean(true);
        }
        return new Boolean(false);
      }

    });

    return status;
  }

  /**
   * constructor args include transferable object, view, position and diagram
   * @param amDiagram
   * @param transferable
   * @param view
   * @param position
   */
  public DiagramPasteAction(AMDiagram amDiagram,
                            Transferable transferable,
                            DiagramView view, Point2D.Float position) {
    // Only stores the arguments; all work happens in performAction.
    this.position = position;
    this.view = view;
    this.transferable = transferable;
    this.amDiagram = amDiagram;
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the inline lazy
   * lookups of the static class fields need no try block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
