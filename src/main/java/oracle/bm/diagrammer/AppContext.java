package oracle.bm.diagrammer;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.net.URL;
import java.util.ResourceBundle;

import oracle.bm.addinUtil.ThumbnailDockable;
import oracle.bm.data.ElementController;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.event.DataChangeListener;
import oracle.bm.diagrammer.cmdUI.CmdUIClient;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.render.DrawingContext;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.messageWindow.ExtendedOutputDevice;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Project;

/**
 * An application context provides a set of functions that define the properties of the application that the
 * diagramming tool is used in. 
 * This is the primary interface to the Diagrammer.
 */
public interface AppContext extends DataChangeListener, ElementController, CmdUIClient
{
    /**
     * Retrieve the parent frame for this application.
     * 
     * @return Frame The parent frame.
     */
    public Frame getParentFrame();
    
    /**
     * Set the text to be displayed in the main status bar.
     */
    public void setStatusText(String text);
    
    /**
     * Writes a user message of the given type.
     */
    public void writeUserMessage(String Type, String message, Object refObj);
    
    /**
     * Writes a user message of the given type with message arguments.
     */
    public void writeUserMessage(String Type, String message, Object args[], Object refObj);
    
    /**
     * Sets the resource bundle used for user messages.
     */
    public String setUserMessageResource(String ResBndlName, ResourceBundle b);
    
    /**
     * Returns the output device for the given group.
     */
    public ExtendedOutputDevice getOutputDevice(String _group, ResourceBundle b);
    
    /**
     * Shows help for the given reference at the given point.
     */
    public void showHelp(ElementReference theHelpref, Point where);
    
    /**
     * Returns the currently active (selected) Diagram.
     */
    public Diagram getCurrentDiagram();
    /**
     * Returns the thumbnail panel  which should remain active across views and diagrams
     */
    public ThumbnailDockable getThumbnailDockable();
    /**
     * Returns the currently active(selected) PageView.
     */
    public PageView getCurrentView();
    /**
     * Create the diagram from the URL.
     * @param bReadOnly True to obtain diagram as read only.
     * @param diagram model to use.
     * @param url The URL to use to get the diagram data.
     */
    public Diagram buildDiagram(Diagram diagram, URL url, boolean bReadOnly) throws CWException;
    
    /**
     * Returns the URL of the diagram
     */
    public URL getURL(Diagram theDiagram);
    
    /**
     * Returns the default drawing context for this AppContext.
     */
    public DrawingContext getDefaultDC();
    
    /**
     * Centers the view on the given element.
     */
    public void centerOnElement(ElementReference theRef);
    /**
     * Shows or hides the shapes of the given elements.
     */
    public void setShapeVisibility(ElementReference[] theRef, boolean show);
    
    
    /**
     * This removes the current diagram editor without closing the current document
     * (diagram file). 
     */
    public void closeEditor();
    /**
     * call to close the diagram editor and also close the diagram document
     */
    public void close();
    
    /**
     * Container containing page views both panned and paginated
     */
    public Container getDiagramPanel();
    
    /**
     * Returns the diagram registry for this context
     */
    public RegisteredDiagram getRegisteredDiagram();
    
    /**
     * contextSensitive action handling. Called when the enablement state of a contextSensitive Action is changed.
     */
    public void itemEnablementChanged(Object item);
    
    /**
     * contextSensitive action handling. When a change is made that could have an effect on all items
     * (eg pagination change, pad change) this method is called to notify UI clients that they 
     * should refresh all their contextsenstive actions. 
     */
    public void itemEnablementChanged();
    
    /**
     * contextSensitive action handling. Called to notify UI clients that the selection has changed.
     */
    public void elementSelectionChanged();
    
    /**
     * Handles the given IDE action.
     */
    public boolean handleEvent(IdeAction ideAction);
    
    /**
     * Notifies that the modified state of the diagram has changed.
     */
    public void diagramModified(Diagram theDiagram, boolean isDiagramModified);
    /**
     * Sets the drawing mode.
     */
    public void setDrawingMode(Object mode);
    
    /**
     * Called before the contents of the diagram change.
     */
    public void notifyContentsWillChange(Diagram theDiagram, ElementReference theRef);
    
    /**
     * Called after the contents of the diagram have changed.
     */
    public void notifyContentsHasChanged(Diagram theDiagram);
    
    /**
     * Locks or unlocks the container of the diagram.
     */
    public void lockContainer(boolean lock);
    
    /**
     * this returns true if the project the diagram resides in is locked
     */
    public boolean isContainerLocked();
    
    /**
     * Asks the application to open another diagram of the given registered kind for the context
     * element, possibly carrying a drag-and-drop source and destination. Returns whether this was
     * handled; DefaultAppContext's own version returns false. Declared to throw
     * UnresolvedElementException, so callers must handle references that cannot be resolved.
     */
    public boolean invokeOtherDiagram(ElementReference contextRef, String diagramRegName, ElementReference dragnDropSrcRef, ElementReference dragnDropDestRef ) throws UnresolvedElementException;
    
    /**
     * indicates whether diagram is loaded
     */
    public boolean isDiagramLoaded();
    
    /**
     * indicates whether diagram is loading
     */
    public boolean isDiagramLoading();
    
    /**
     * Called when a drag enters the given diagram view, with the event that AWT delivered.
     */
    public void processDragEnteredEvent(DiagramView diagramView, DropTargetDragEvent dtde);

    /**
     * Handles a drop on the given diagram view. Declared to throw Exception, so callers must catch
     * any failure raised while the drop is processed.
     */
    public void processDropEvent(DiagramView diagramView, DropTargetDropEvent theEvent) throws Exception;
    
    /**
     * Project this application context works in. DefaultAppContext.getProject(DiagramView) ignores
     * its view and returns this value.
     */
    public Project getProject();
    
    /**
     * Package name that belongs to the given diagram.
     */
    public String getPackageName(Diagram theDiagram);
    
    /**
     * IDE context for this application. DefaultAppContext treats a null result as having no
     * environment and then finds no project or node.
     */
    public Context getContext();
    
    /**
     * Whether the diagram currently shown is read only.
     */
    public boolean isCurrentDiagramReadOnly();
}
