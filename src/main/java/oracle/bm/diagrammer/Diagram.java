/*
 * Declares the full contract of a diagram: loading and saving, page and grid geometry, automatic
 * layout, locking, shape lookup, clipboard transfer, drill-down, undo and redo, and storing state
 * in InfoMap layers. It extends DataChangeListener and DiagramElementContainer, so any
 * implementation can be passed wherever either type is expected. The interface holds no fields and
 * no default methods, so every behaviour is left to implementing classes, including any order in
 * which calls must be made.
 */
package oracle.bm.diagrammer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.event.DataChangeListener;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeMap;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.render.print.MRPageFormat;
import oracle.bm.util.alert.CWException;
import oracle.ide.controller.ContextMenu;

public interface Diagram extends DataChangeListener, DiagramElementContainer {
   public void init(boolean filled);
   
   public void setApplicationContext(AppContext context);
   public AppContext getApplicationContext();

   /**
    * Declared to throw Exception itself, so callers must catch or propagate every checked
    * exception rather than a narrower type.
    */
   public void loadDiagram() throws Exception;
   public void saveDiagram(boolean queryUser) throws Exception;
   public void saveDiagram(boolean inBackground, boolean showDialog) throws Exception;
   
   /**
    * There is no throws clause, so the result is reported only through the returned boolean.
    */
   public boolean closeDiagram();
   
   public boolean isModified();
   public void markModified(boolean modified);
   public boolean isFileVersionChanged();
   public void setFileVersionChanged(boolean modified);
   
   public boolean isReadOnly();
   
   public Point2D.Float getPageSize();
   public void setPageSize(Point2D.Float pageSize);   
   /**
    * Dimension carries whole-number width and height, so page counts are integers, while page
    * size, top-left and diagram size use float coordinates.
    */
   public Dimension getNumberOfPages();
   public void setNumberOfPages(Dimension numberOfPages);
   public Point2D.Float getPageTopLeft();
   public void setPageTopLeft(Point2D.Float pageTopLeft);
   public Rectangle2D.Float getDiagramSize();
   public MRPageFormat getPageFormat();
   public void setPageFormat(MRPageFormat mrPageFormat);
   
   public String getDiagramName();
   public void setDiagramName(String name);
   
   /**
    * Five overloads share this name. The six-argument form takes every input the others take,
    * except that the plain List of shapes in the four-argument form is replaced by a ShapeSet to
    * focus on.
    */
   public void doAutoLayout(ShapeSet shapes);
   public void doAutoLayout(ShapeSet shapes, CustomLayoutResult customLayout); 
   public void doAutoLayout(ShapeSet shapes, Point2D.Float offset);
   public void doAutoLayout(DiagramElementContainer container, Rectangle2D.Float extent, List shapes);
   public void doAutoLayout(DiagramElementContainer container, Rectangle2D.Float extent, MRInsets insets, Point2D.Float offset, ShapeSet shapesToFocusOn, CustomLayoutResult customLayout);
      
   public void changePageFormat(MRPageFormat mrPageFormat);
   
   public void setDirectory(String directory);
   public String getDirectory(); 
   
   public String getUuid();
   public void setUuid(String uuid);
   
   public void setGridSnapOn(boolean flag);
   public boolean isGridSnapOn();
   public void setShowGrid(boolean showGrid);
   public boolean isGridShown();
   public void setGridSpacing(float gridSpacing);
   public float getGridSpacing();
   /**
    * The method returns nothing, so it can only report a snapped position by changing the
    * coordinates of the point passed in. A caller that needs the original must pass a copy.
    */
   public void snapPointToGrid(Point2D.Float point);
   
   public boolean isPageBreakShown();

   public void setMaximumListEntries(int maxListEntries);
   public void setMaximumWidth(int maxWidth);
   
   public boolean isAntialiasText();
   public boolean isDiagramResizeLocked();
   public boolean isDiagramRemoveBlankPagesLocked();
   
   public int maxListEntries();
   public int maxWidth();
   
   public int getLayoutDistance();
   public void setLayoutDistance(int layoutDistance);
   
   /**
    * The getter and the string form also take the allChildrenInSubDiagrams flag. The style itself
    * is a plain int.
    */
   public void setLayoutStyle(int layoutStyle, boolean allChildrenInSubDiagrams);
   public int getLayoutStyle(boolean allChildrenInSubDiagrams);
   public String getLayoutStyleString(boolean allChildrenInSubDiagrams);
   
   /**
    * The return type is Object, so callers must cast the result. The caller supplies the default
    * value for each lookup.
    */
   public Object getDisplayPreferenceProperty(Object key, Object defaultValue);
   
   public ActionLog getActionLog();
    
   public void addDiagramChangeListener(DiagramChangeListener diagramChangeListener);
   public void removeDiagramChangeListener(DiagramChangeListener diagramChangeListener);   
   public void notifyDocChange(DiagramChangeEvent diagramChangeEvent);
   
   /**
    * Each perform form takes a LockedAction, returns an Object and declares CWException, so a
    * failure inside the action reaches the caller as that checked type.
    */
   public Object performDiagramLockedAction(LockedAction lockedAction) throws CWException;
   public Object performDiagramMouseLockedAction(LockedAction lockedAction) throws CWException;
   public Object performDiagramResizeLockedAction(LockedAction lockedAction) throws CWException;   
   /**
    * Unlike the perform forms, acquire and release are separate calls here. Pairing them,
    * including on paths where the caller's own work throws, is up to the caller. Acquire returns
    * an Object, and release takes an Object named reason.
    */
   public Object acquireDiagramResizeLock();
   public void releaseDiagramResizeLock(Object reason);
   public Object performDiagramRemovePagesLockedAction(LockedAction lockedAction) throws CWException;
   public Object acquireDiagramRemovePagesLock();
   public void releaseDiagramRemovePagesLock(Object reason);
   /**
    * This lock has acquire and release methods only, with no perform form.
    */
   public Object acquireDiagramTemporaryReadOnlyLock();
   public void releaseDiagramTemporaryReadOnlyLock(Object reason);
   
   public ShapeSet getContents();
   public ShapeMap getContentMap();
   public void shrinkDiagramPages();
   
   /**
    * Elements can be looked up in three ways: by ElementReference, by a long drUID, or by the
    * element itself. The drUID is the same long type that getNextDrUID returns.
    */
   public boolean contains(ElementReference elementReference);
   public boolean contains(long drUID);
   public boolean contains(DiagramElement element);
   
   public DiagramShape getShapeByReference(ElementReference elementReference);
   public DiagramShape getShapeByDrUID(long drUID);
   public DiagramElement getElementByDrUID(long drUID);
   /**
    * Both iterators are raw, so callers must cast each item they read.
    */
   public Iterator shapes();   
   public Iterator contents();
      
   public void deleteFromDiagram(ShapeSet shapes, boolean suppressConfirmation) throws CWException;
   public void deleteFromDiagram(ShapeSet shapes, ShapeSet preselectedShapes) throws CWException;
   public void cutFromDiagram(ShapeSet shapes) throws CWException;
   public void copyFromDiagram(ShapeSet shapes);
   /**
    * This returns a boolean and declares no checked exception, unlike the cut and delete methods
    * above, which declare CWException.
    */
   public boolean pasteOnToDiagram(DiagramView parentView, Point2D.Float location, boolean alignToGrid, boolean supportFallback);
   /**
    * The three create methods all take the same first three parameters. The paste forms add flags
    * for including page and layer information. Each returns an int.
    */
   public int createShapesFromInfo(InfoMap[] elements, boolean selectIfPresent, Point2D.Float topLeftLayout);
   public int createShapesFromInfoForPaste(InfoMap[] elements, boolean selectIfPresent, Point2D.Float topLeftLayout, boolean includePageInfo, boolean includeLayerInfo);
   /** Whether a node draws the missing edge of the relation now (see verifyConnections). */
   public boolean drawsMissingEdge(ElementReference relation);
   public int createShapesFromInfoForDeepPaste(InfoMap[] elements, boolean selectIfPresent, Point2D.Float topLeftLayout, boolean includePageInfo, boolean includeLayerInfo);   
   public DeepCopyFacility getDeepCopyFacility();
   public void applyPostLayoutOffset(DiagramView sourceView, ShapeSet shapes, Point2D.Float offset);
   public void applyPostLayoutOffset(DiagramView sourceView, ShapeSet shapes, Point2D.Float offset, boolean viewInFocus);
   
   public Clipboard getClipboard();
   public boolean isDataFlavourOnClipboard(DataFlavor dataFlavor);
   
   public boolean allParentsVisible(DiagramElement element);
   
   public long getNextDrUID();
   
   /**
    * Each registry lookup takes a type string. The diagram lookup takes no argument.
    */
   public RegisteredShape getRegisteredShape(String shapeType);
   public RegisteredEdge getRegisteredEdge(String edgeType);
   public RegisteredNode getRegisteredNode(String nodeType);
   public RegisteredDiagram getRegisteredDiagram();
   
   public String getDiagramType();
   
   public void includeOnDiagram(DiagramMouseEvent diagramMouseEvent, String localToSubDiagram) throws Exception;

   public boolean areViewsLocked();
   public boolean isCreated();
   
   public boolean canDrillDown(DiagramElement element);
   public void doDrillDown(DiagramElement element);
   
   public boolean canDrillUp(DiagramElement element);
   public void doDrillUp(DiagramElement element);
   
   public boolean canLayout();

   public boolean canOptimizeShapeSize();

   /**
    * Both drill-down helpers declare UnresolvedElementException, so callers must handle an element
    * reference that cannot be resolved.
    */
   public String updateOwningRefForDrillDown(ElementReference elementReference, String ownerType) throws UnresolvedElementException;
   public String getModelNameForDrillDown(ElementReference elementReference) throws UnresolvedElementException;
   
   public void undo();
   public void redo();
   
   public Color getDiagramBackgroundColor();
   public void setDiagramBackgroundColor(Color color);
   public Color getDiagramForegroundColor();
   public void setDiagramForegroundColor(Color color);
   
   public boolean isHit(Point2D.Float location);
   public Rectangle2D.Float getExportExtent(Rectangle2D.Float result);
   
   public InfoMap getRootInLayers();
   
   /**
    * The pre-check and the create call take the same kind of InfoMap. The create call returns a
    * raw java.util.List, so its items must be cast.
    */
   public void preCheckMissingPrimaryElements(InfoMap sourceLayers) throws Exception;
   public java.util.List createFromRootInLayers(InfoMap sourceLayers) throws Exception;
   
   /**
    * Preferences and properties each have their own store and restore methods, and all of them
    * work on an InfoMap of layers.
    */
   public void storeDiagrammerPreferences(InfoMap layers);
   public void restoreDiagrammerPreferences(InfoMap layers);

   public void storeDiagrammerProperties(InfoMap layers);
   public void restoreDiagrammerProperties(InfoMap layers);
   
   public void setDiagDetails(InfoMap diagRowsDetails);

   /**
    * Declares Exception and returns a raw java.util.List, so its items must be cast.
    */
   public java.util.List validateOnLoad() throws Exception;   

   public void addPopupItems(ContextMenu contextMenu, PopupMenu objectSpecificPopupMenu);
   public boolean useSimpleHighlighting();

   /**
    * These two have no modifier, but members of an interface are implicitly public, so they are as
    * visible as the rest.
    */
   Filter getSelectionFilter();
   Filter getLayoutFilter();
}
