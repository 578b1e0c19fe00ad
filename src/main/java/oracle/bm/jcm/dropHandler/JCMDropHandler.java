package oracle.bm.jcm.dropHandler;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.util.alert.CWException;
import oracle.ide.controls.progress.DetailedProgressWatcher;
import oracle.ide.controls.progress.ProgressFactory;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JavaNode;

public class JCMDropHandler extends BaseDropHandler {
    @Override
    public boolean interested (DiagramView view, Object data)
    {
        return data instanceof JavaNode;
    }
    
    /**
     * The "meat" of the drop handler. Called to process the interesting objects.
     * This retrieves the primary class and constructs element references from the 
     * objects being dropped.
     * 
     * @param view Target diagramview
     * @param objects Object references being dropped.
     * 
     * 
     * @return Element references that can be added to the diagram. 
     * 
     * @throws Exception Standard exception message.
     */
    @Override
    public List processObjects (final DiagramView view, final Object[] objects)
                                                                                                                   throws Exception 
    {
        final AppContext context = view.getDoc().getApplicationContext();
        final DetailedProgressWatcher progressWatcher = 
            ProgressFactory.getDetailedProgressWatcher();
        progressWatcher.setStoppable(false);
        // Integer arithmetic: 9 objects give a maximum of 10, and 1 object gives 1. The task sets
        // progress straight to this maximum once all objects are processed.
        progressWatcher.setMaximum(objects.length * 100 / 90);
        progressWatcher.setProgress(0);
                
        final List retval = new ArrayList();
        // A one-element array, so the anonymous Runnable can hand its failure back through a final
        // local.
        final Exception[] exceptions = new Exception[1];
        // Failures for single objects are collected here so that one bad node does not stop the
        // others.
        final List<Exception> notificationExceptions = new ArrayList<Exception>();
        Runnable task = new Runnable() {
            public void run() {
                try {
                    processObjectHelper (view, objects, retval, notificationExceptions);
                    progressWatcher.displayMessage((String)context.getRegisteredDiagram().getProperty("CommitingChangesToModel.text"));
                    progressWatcher.setProgress(progressWatcher.getMaximum());
                } catch (Exception e) {
                    exceptions[0] = e;
                } finally {
                    // Runs even on failure, so the progress dialog is always finished.
                    progressWatcher.finish();
                }
            }
        };
        // The lists and array filled by the task are read right after this call.
        progressWatcher.showDialog (context.getParentFrame(),
                                    (String)context.getRegisteredDiagram().getProperty(
                                    "JavaReverseEngineeringProgress.text"),
                                    task);

        // A CWException is shown as an alert and the loop moves on. Any other collected exception
        // is rethrown at once, so later alerts are not shown and no references are returned.
        for (Exception e: notificationExceptions) {
            if(e instanceof CWException) {
              ((CWException)e).showAlert(context.getParentFrame());
            } else {
               throw e;
            }
        }        
        // A failure outside the per-object loop is rethrown only after the collected alerts have
        // been shown.
        if (exceptions[0] != null) {
            throw exceptions[0];
        }
        
        return retval;
    }
    
    /**
     * A helper method used by processObjects() as part of a Runnable for 
     * resolving the dropped Java nodes into element references. 
     *  
     * @param view Target diagramview
     * @param objects Object references being dropped.
     * @param results List of valid dropped objects.
     * @param errors List of exceptions for notification.
     */
    protected void processObjectHelper (DiagramView view, Object[] objects, List results, List errors)
    {
        // Each object is handled on its own. Any exception, including a failed cast or lookup, is
        // recorded and the loop continues.
        for(int index = 0; index < objects.length; index++)
        {
            try {
                URL url = ((JavaNode)objects[index]).getURL();
                JavaFile element = (JavaFile)
                    JavaManager.getJavaManager(view.getDoc().getApplicationContext().getProject()).getFile(url);

                JCMResolveUtil.makeJid(element.getPrimaryClass());
                ElementReference er = JCMResolveUtil.makeER(element.getPrimaryClass());
                // A null reference is skipped without being reported.
                if(er != null) {
                    results.add(er);
                }
            } catch (Exception e) {
                errors.add(e);
            }
        }
    }
}
