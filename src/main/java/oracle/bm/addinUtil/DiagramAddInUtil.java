package oracle.bm.addinUtil;

import java.awt.Cursor;
import java.awt.geom.Point2D;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.SelectionView;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.progress.DetailedProgressWatcher;
import oracle.ide.controls.progress.ProgressFactory;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;

/**
 * Static helpers that create a diagram file, open it in the IDE editor and fill it with shapes for
 * given element references.
 */
public class DiagramAddInUtil
{
  /**
   * There is a lot of boilerplate that is required when you want to create a
   * new diagram from code and show it open in IDE. This is how you do that!
   * 
   * @param modelerProject
   *          The IModelerProjectContext for the project in which to create the
   *          diagram. Generally, this will be obtained from IDEModelerProjectContext
   * @param diagramFileURL
   *          The URL of the diagram document as returned by the new model wizard
   *          New<X>ModelWizard.getDiagramURL()
   * @return The new Diagram object. For newly created diagrams, this method is
   *         generally useless, as the call above will have already attached an
   *         IDE Editor to this frame.
   */
  public static Diagram createNewDiagram(
    IModelerProjectContext modelerProject,
    URL diagramFileURL)
  {
    Diagram diagram = null;
    // Make sure the project is set up to contain models.
    modelerProject.ensureModelerProjectSettings();
    Project project = modelerProject.getProject();
    IProjectCache cache = modelerProject.getCache();
    JRootPane rootPane = Ide.getMainWindow().getRootPane();
    // The cursor is saved so it can be restored on success and on every failure path.
    Cursor cursor = rootPane.getCursor();
    // Create the new Diagram Node!
    Editor editor = null;
    try
    {
      ModelNode diagramNode =
        (ModelNode)NodeFactory.findOrCreate(diagramFileURL);
      // Make sure the package path exists
      String fqn = diagramFileURL.getPath();
      final String mainPath =
        (modelerProject.getDefaultLocation()).getPath();
      // Example: with default location "/proj/models", "/proj/models/sd:/Model/pkg/D.diag" becomes
      // "/sd:/Model/pkg/D.diag", then "/Model/pkg" below. The prefix length is cut as if the
      // location were at the start.
      if (fqn.indexOf(mainPath) != -1)
      {
        fqn = fqn.substring(mainPath.length());
      }
      // Trimm model type name (i.e. sd:/Model/... --> /Model/...)
      int start = fqn.indexOf(':') + 1;
      int endLastSlash = fqn.lastIndexOf('/');
      fqn = fqn.substring(start, endLastSlash != -1? endLastSlash: 0);
      try
      {
        // On failure the transaction is aborted and the exception rethrown to the outer handler,
        // which logs it and returns null.
        cache.getTransactionManager().openTransaction();
        PackageUtil.ensurePackagePath(
          cache,
          fqn,
          "/$",
          MMUMLContainer.ME$);
        cache.getTransactionManager().closeTransaction();
      }
      catch (Exception exc)
      {
        exc.printStackTrace();
        cache.getTransactionManager().abortTransaction();
        throw exc;
      }
      // Nodes with model node attribute 2 are not added to the project, but the editor is still
      // opened for them.
      if (!diagramNode.hasModelNodeAttribute(2))
      {
        project.add(diagramNode, true);
      }
      // Show the wait cursor while the editor is opened
      rootPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // Open the editor -- this will cause the diagram be loaded.
      editor =
        EditorManager.getEditorManager().openDefaultEditorInFrame(
          new Context(null, project, diagramNode, null));
      EditorManager.getEditorManager().setExplicit(editor, true);
      // Restore the cursor to what it was prior to showing the new diagram
      rootPane.setCursor(cursor);
      // Mark the diagram node dirty and save it
      diagramNode.markDirty(true);
      diagramNode.save();
      // Return the diagram loaded into the editor!
      diagram = diagramNode.getDiagram();
    }
    catch (ExceptionInInitializerError smell)
    {
      smell.printStackTrace();
      smell.getException().printStackTrace();
      rootPane.setCursor(cursor);
    }
    catch (Throwable smellier)
    {
      smellier.printStackTrace();
      rootPane.setCursor(cursor);
    }
    return diagram;
  }

  /**
   * There is a lot of boilerplate that is required when you want to create a
   * new diagram from code and show it open in IDE. This is how you do that!
   * 
   * @param modelerProject
   *          The IModelerProjectContext for the project in which to create the
   *          diagram. Generally, this will be obtained from
   *          IDEModelerProjectContext.
   * @param diagramFileURL
   *          The URL of the diagram document as returned by the new model wizard
   *          New<X>ModelWizard.getDiagramURL()
   * @param ePropBags
   *          The elements to insert into the new diagram. These shapes will
   *          be arranged automatically in the new diagram window.
   * @return The new Diagram object. For newly created diagrams, this method is
   *         generally useless, as the call above will have already attached an
   *         IDE Editor to this frame
   */
  public static Diagram createNewDiagram(
    IModelerProjectContext modelerProject,
    URL diagramFileURL,
    ElementReference[] ePropBags)
  {
    // If creation failed the diagram is null. The calls below then only log exceptions and null is
    // returned. All shapes are laid out, not just the selection.
    Diagram diagram = createNewDiagram(modelerProject, diagramFileURL);
    createShapes(diagram, ePropBags, true);
    try
    {
      diagram.saveDiagram(false,false);
    }
    catch(Exception cantHappen)
    {
      cantHappen.printStackTrace();
    }
    return diagram;
  }

  /**
   * There is a lot of boilerplate that is required when you want to create a
   * new diagram from code and show it open in IDE. This is how you do that!
   * This special version also shows progress UI while the shapes are created
   * and while they are laid out. It does so by putting the actual code that
   * creates the diagram in a runnable and executing it in the dispatch thread.
   * 
   * @param modelerProject
   *          The IModelerProjectContext for the project in which to create the
   *          diagram. Generally, this will be obtained from IDEModelerProjectContext
   * @param diagramURL
   *          The URL of the diagram document as returned by the new model wizard
   *          New<X>ModelWizard.getDiagramURL()
   * @param refs
   *          The elements to insert into the new diagram. These shapes will be
   *          arranged automatically in the new diagram window.
   * @return The new Diagram object. For newly created diagrams, this method is
   *         generally useless, as the call above will have already attached an
   *         IDE Editor to this frame.
   */
  public static Diagram createNewDiagramWithProgressUI(
    final IModelerProjectContext modelerProject,
    final URL diagramURL,
    final ElementReference[] refs)
  {
    // Off the event dispatch thread the work runs there through invokeAndWait and the caller
    // blocks. Any failure, including interruption, is logged and null is returned.
    if (!SwingUtilities.isEventDispatchThread())
    {
      // One-element array lets the anonymous runnable hand back its result.
      final Diagram[] result = new Diagram[1];
      try
      {
        SwingUtilities.invokeAndWait(new Runnable()
        {
          public void run()
          {
            result[0] =
              createNewDiagramWithProgressUIImpl(modelerProject, diagramURL, refs);
          }
        });
      }
      catch (Throwable details)
      {
        details.printStackTrace();
      }
      return result[0];
    }
    return createNewDiagramWithProgressUIImpl(modelerProject, diagramURL, refs);
  }

  public static void createShapes(
    final Diagram diag,
    final ElementReference[] refs,
    final boolean allLayoutFlag)
  {
    try
    {
      // Shapes are created under the diagram lock. Failures are logged, not thrown to the caller.
      diag.performDiagramLockedAction(new LockedAction()
      {
        public Object performAction() throws Exception
        {
          createShapesImpl(diag, refs, allLayoutFlag);
          return new Boolean(true);
        }
      });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  protected static Diagram createNewDiagramWithProgressUIImpl(
    final IModelerProjectContext modelerProject,
    URL diagramFileURL,
    final ElementReference[] refs)
  {
    final Diagram diagram = createNewDiagram(modelerProject, diagramFileURL);
    if (diagram == null)
    {
      return null;
    }
    // The view is taken before the locked actions. Layout below applies to its selection.
    final DiagramView currentView =
      (DiagramView)diagram.getApplicationContext().getCurrentView();
    try
    {
      diagram.performDiagramLockedAction(new LockedAction()
      {
        public Object performAction() throws Exception
        {
          try
          {
            // The resize lock is taken inside the diagram lock.
            diagram.performDiagramResizeLockedAction(new LockedAction()
            {
              public Object performAction() throws Exception
              {
                final DetailedProgressWatcher indeterminateProgressWatcher =
                  ProgressFactory.getIndeterminateProgressWatcher();
                indeterminateProgressWatcher.setStoppable(false);
                // The dialog cannot be stopped and is set to wait 1000 ms before showing.
                indeterminateProgressWatcher.setPauseBeforeDisplay(1000L);
                indeterminateProgressWatcher.showDialog(
                  Ide.getMainWindow(),
                  (String)diagram.getRegisteredDiagram().getProperty(
                    "AddingShapeToDiagram.text"),
                  new Runnable()
                  {
                    public void run()
                    {
                      try
                      {
                        // Shape creation and straightening are wrapped in invokeAndWait so they
                        // run on the event dispatch thread and finish before the next message.
                        // doAutoLayout is not wrapped.
                        final InfoMap[] maps = createInfoMaps(diagram, refs);
                        // check for empty array before
                        // attempting to create shapes or layout
                        if (maps.length > 0)
                        {
                          try
                          {
                            SwingUtilities.invokeAndWait(new Runnable()
                            {
                              public void run()
                              {
                                indeterminateProgressWatcher.displayMessage(
                                  (String)diagram.getRegisteredDiagram().getProperty(
                                    "CreatingShapes.text"));
                                diagram.createShapesFromInfo(
                                  maps,
                                  true,
                                  new Point2D.Float());
                              } // end of run ()
                            } // end of new Runnable()
                            );
                          }
                          catch (Throwable details)
                          {
                            details.printStackTrace();
                          }
                          indeterminateProgressWatcher.displayMessage(
                            (String)diagram.getRegisteredDiagram().getProperty(
                              "LayingOutShapes.text"));
                          diagram.doAutoLayout(currentView.getSelection());
                          try
                          {
                            SwingUtilities.invokeAndWait(new Runnable()
                            {
                              public void run()
                              {
                                // The action log is cleared after straightening, so the creation
                                // and layout steps are not left in it.
                                currentView.invokeStraighten(false, true);
                                currentView
                                  .getDoc()
                                  .getActionLog()
                                  .clearLog();
                              } // end of run ()
                            } // end of new Runnable()
                            );
                          }
                          catch (Throwable details)
                          {
                            details.printStackTrace();
                          }
                        }
                      }
                      finally
                      {
                        // finish is in finally so the progress dialog ends even if map creation or
                        // layout throws.
                        indeterminateProgressWatcher.finish();
                      }
                    } // end of run ()
                  } // end of new Runnable()
                ); // end of showDialog(.)
                return new Boolean(true);
              } // end of performAction()
            } // end of LockedAction() for performDiagramResizeLockedAction(.)
            ); // end of performDiagramResizeLockedAction(.)
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          return new Boolean(true);
        } // end of performAction()
      } // end of LockedAction() for performDiagramLockedAction(.)
      ); // end of performDiagramLockedAction(.)
      // Saved only after both locked actions return. Failures in either are logged, and the
      // diagram is still returned.
      diagram.saveDiagram(false,false);
    }
    catch(Exception cantHappen)
    {
      cantHappen.printStackTrace();
    }
    return diagram;
  }

  /**
   * Keeps only references whose type has a registered shape in this diagram. The result may be
   * empty, and a null refs array throws.
   */
  protected static InfoMap[] createInfoMaps(Diagram diagram, final ElementReference[] refs)
  {
    ArrayList list = new ArrayList(refs.length);
    for (int i = 0; i < refs.length; i++)
    {
      ElementReference ref = refs[i];
      if(diagram.getRegisteredDiagram().getRegisteredShape(ref.getType()) != null)
      {
        list.add(new InfoMap(ref));
      }
    }
    return (InfoMap[])list.toArray(new InfoMap[list.size()]);
  }

  /**
   * Clears the selection first. If any shapes were created, lays out the whole shape set when
   * allLayoutFlag is set, otherwise the view's selection.
   */
  protected static void createShapesImpl(
    Diagram diagram,
    final ElementReference[] refs,
    boolean allLayoutFlag)
  {
    PageView currentView =
      (PageView)diagram.getApplicationContext().getCurrentView();
    InfoMap[] maps = createInfoMaps(diagram, refs);
    // check for empty array before
    // attempting to create shapes or layout
    if (maps.length > 0)
    {
      if (currentView instanceof SelectionView)
      {
        ((SelectionView)currentView).clearSelection();
      }
      // When no shape is created, no layout is done.
      int shapes = diagram.createShapesFromInfo(maps, true, new Point2D.Float());
      if (shapes != 0)
      {
        if (allLayoutFlag)
        {
          diagram.doAutoLayout(diagram.getShapeSet());
        }
        else if (currentView instanceof SelectionView)
        {
          diagram.doAutoLayout(((SelectionView)currentView).getSelection());
        }
      }
    }
  }
}
