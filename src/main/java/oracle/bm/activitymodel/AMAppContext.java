/*
 * Application context for activity diagrams, with close logic that cleans up the model when the
 * diagram's file is gone. close resolves the top activity from the current diagram's parent
 * activity and closes the context. If the activity's own file is also missing, it deletes the
 * activity when no other activity diagram shows it; otherwise it detaches the activity from its
 * drill-down diagram and strips a naming prefix. It then deletes the activity's transitions and
 * state vertices and clears the dirty flag on its folder node. Model edits run in cache
 * transactions; validation errors are shown and the transaction aborted.
 */
package oracle.bm.activitymodel;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.BaseCmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.common.util.PackageHelper;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMStateVertex;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.bm.util.ResourcePicker;
import oracle.ide.Context;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.Dirtyable;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.BundleLoader;

public class AMAppContext extends BaseCmnAppContext {
  public AMAppContext() {
    super("oxd_oam");
  }

  public void close() {
    Context context = getContext();
    
    // Records whether the inherited close already ran in the missing-file branch, so the final
    // call below does not close twice.
    boolean closedByCheck = false;
    
    if (context != null) {
      URL xmxUrl = context.getNode().getURL();
      Project project = context.getProject();
      
      DataElement topActivity = null;
      IModelerProjectContext projectContext = null;
      AMDiagram diagram = (AMDiagram)getCurrentDiagram();
      
      // Rather than just taking the data element referenced by the current
      // diagram, we want the one referenced by its parent
      if (diagram != null) {
        projectContext = getModelerProjectContext();

        try {
          // An unresolved parent leaves topActivity null, which skips all cleanup and falls
          // through to a plain close.
          topActivity = (DataElement) diagram.getParentActivity().getElementReferenced(projectContext);
        } catch (UnresolvedElementException ignored) {
        }
      }

      if (topActivity != null) {
        URL xatUrl = null;
        try {
          // If the activity's file URL cannot be resolved, xatUrl stays null, which skips both the
          // delete-or-detach step and the dirty-flag step.
          xatUrl = FileHelper.getURLFromDE(projectContext, topActivity);
        } catch (UnresolvedElementException ignored) {
        }

        // regardless of top activity, close if not exists as in "delete"
        if (!URLFileSystem.exists(xmxUrl)) {
          // delete diagrams, anything else only if not in other diagrams
          closedByCheck = true;
          super.close();
          
          if (xatUrl != null && !URLFileSystem.exists(xatUrl)) {
            boolean showOnOtherDia = isTopActivityOnOtherDiagram(topActivity);
            
            if (!showOnOtherDia) {
              // The activity is deleted and its persistable unit flushed, and the method returns
              // at once, so neither secondary removal nor dirty-flag clearing runs.
              diagram.deleteElement(topActivity, true);
              IPersistenceBackDoor backDoor = (IPersistenceBackDoor)projectContext.getCache();
              backDoor.flushPersistableUnit(topActivity, false);
              return;
            } else {
              // Another activity diagram still shows the activity, so it is kept and only renamed
              // and detached from its diagram.
              undoOwningRefForDrillDown(topActivity); // handle drill down
            }
          }
          
          // delete all owned elements of the top activity
          removeSubActivitySecondaries(topActivity);
        }

        // clear the dirty flag of the top activity's node
        if (projectContext != null && xatUrl != null) {
          // Reached whenever the activity and its URL resolved and no early return happened,
          // whether or not the diagram file still exists.
          Dirtyable folderNode = (Dirtyable)PackageHelper.findNodeFromFolder(project,xatUrl);
          if (folderNode!= null) {
            folderNode.markDirty(false);
          }
        }
      }
    }
    
    if (!closedByCheck) {
      super.close(); // either the file exists or no active context
    }
  }
  
  /**
   * Scans each activity diagram other than the current one and returns true at the first shape
   * whose primary element reference id equals the activity's id; the labeled break leaves both
   * loops at once. With no other activity diagrams the result is false.
   */
  public boolean isTopActivityOnOtherDiagram(DataElement topActivity) {
    boolean onOtherDia = false;
    
    mainLoop:
    for (Diagram dia : (Collection<Diagram>)getDiagrams()) {
      if ((dia instanceof AMDiagram) && (dia != getCurrentDiagram())) {
        Iterator shapes = dia.getShapeSet().shapes();
        DiagramShape shape;

        while (shapes.hasNext()) {
          shape = (DiagramShape)shapes.next();
          if (topActivity.getId().equals(shape.getPrimaryElement().getReferenceID())) {
            onOtherDia = true;
            break mainLoop;
          }
        }
      }
    }

    return onOtherDia;
  }
  
  // match up names only if original naming convention, len & then append/except
  private void undoOwningRefForDrillDown(DataElement topActivity) {
    IModelerProjectContext projectContext = getModelerProjectContext(); 
    IProjectCache cache = projectContext.getCache();
    String oldName = (String)topActivity.getProperty(MMModelElement.NAME);
    
    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"));
    // The prefix is the ActivityTop text resource plus one space; only names starting with it are
    // renamed, while other activities only lose their diagram reference below.
    String startName = new StringBuffer().append(rp.getStringResource("ActivityTop", "text")).append(' ').toString();
    
    StringBuffer newName = null;
    if (oldName.startsWith(startName)) {
      newName = new StringBuffer(oldName.substring(startName.length()));
      boolean unique = true;
      
      // check if name is unique
      try {
        // If this check throws, unique stays true and the stripped name is used as is; inside the
        // loop a throw leaves it false and the next suffix is tried.
        unique = cache.getPersistenceProvider().checkUniqueNameInContext(projectContext, newName.toString(), topActivity);
      } catch (UnresolvedElementException ex) {
      }
      
      String split_fix;
      int count = 0;
      split_fix = null;        
      // Until the name is unique, a counter suffix 0, 1, 2 and so on replaces the previous one,
      // and the base is cut so that name plus suffix stays within 100 characters. For example, a
      // 100-character remainder is first tried as its first 99 characters plus 0.
      while (!unique)
      {
        if (split_fix != null) {  // not first iteration
          // discard old postfix
          newName.setLength(newName.length()-split_fix.length());
        }
        split_fix = String.valueOf(count++);
          
        // truncate to max len
        if (newName.length() + split_fix.length() > 100) {
          newName.setLength(100 - split_fix.length());
        }
        
        // append new postfix
        newName.append(split_fix);
        
        // try again if still not unique
        try {
          unique = cache.getPersistenceProvider().checkUniqueNameInContext(projectContext, newName.toString(), topActivity);
        } catch (UnresolvedElementException ex) {
        }
      }
    }

    cache.openTransaction();

    if (newName != null) {
      topActivity.setProperty(MMModelElement.NAME, newName.toString());
    }
    // The diagram reference is cleared even when no rename happened.
    topActivity.setProperty(MMActivity.DIAGRAM_REFERENCE, null); // unset existing ref    
    
    try {
      cache.closeTransaction();
    } catch (ValidationException e) {
      // Validation errors are shown to the user and the transaction is aborted only if it is still
      // open; other failures are ignored.
      ValidationDisplay.showException(e);
      if (cache.hasTransaction()) {
        try {
          cache.abortTransaction();
        } catch (NoActiveTransactionException ex1) {
          ; // do nothing
        }
      }
    } catch (NoActiveTransactionException ex) {
      ; // do nothing
    } catch (UnresolvedElementException ex) {
      ; // do nothing
    }
  }
  
  public void removeSubActivitySecondaries(DataElement topActivity) {
    IModelerProjectContext projectContext = getModelerProjectContext(); 
    IProjectCache cache = projectContext.getCache(); 

    cache.openTransaction();
    
    // Transitions contained by the activity are deleted before its state vertices, all in one
    // transaction that validates on close.
    List<DataElement> transitions = cache.getReferencingElements(topActivity, MMTransition.CONTAINER_REFERENCE, MMTransition.TYPE$);

    for (DataElement transition : transitions) {
      cache.deleteDataElement(transition);
    }

    List<DataElement> vertices = cache.getReferencingElements(topActivity,  MMStateVertex.CONTAINER_REFERENCE, MMStateVertex.TYPE$);

    for (DataElement vertex : vertices) {
      cache.deleteDataElement(vertex);
    }

    try {
      cache.closeTransaction();
    } catch (ValidationException e) {
      ValidationDisplay.showException(e);
      if (cache.hasTransaction()) {
        try {
          cache.abortTransaction();
        } catch (NoActiveTransactionException ex1) {
          ; // do nothing
        }
      }
    } catch (NoActiveTransactionException ex) {
      ; // do nothing
    } catch (UnresolvedElementException ex) {
      ; // do nothing
    }
  }  
  
  public HelpInfo getHelpInfo() {
    return new HelpInfo("f1_amodactivitydiagram_html");
  }
}
