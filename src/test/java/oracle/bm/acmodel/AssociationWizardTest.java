/*
 * Starts the IDE, draws two classes and runs the association wizard while a Swing timer answers
 * its dialogs. It then checks the saved model after a restart and the edge drawn for it. The list
 * seen is both the record of steps and the timer's state: its size picks what to do with whichever
 * dialog is showing, so each branch adds one entry. The timer is stopped in finally so it cannot
 * act on dialogs after the wizard returns.
 */
package oracle.bm.acmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.browse.BrowseTree;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.common.Util;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.model.Project;
import oracle.ideimpl.DialogAnswers;
import oracle.ideimpl.Main;
import oracle.ideimpl.ProjectTreeTest;

import org.junit.Test;

/**
 * Job: New > Association (the class diagram's gallery wizard) with both ends set to two classes of
 * the diagram by Browse... on the Association Ends tab makes the association with its two ends,
 * kept after Save All and a new start, and drawn between them by Model > Add to Diagram; OK with
 * an end still empty is refused with the validation's message.
 */
public class AssociationWizardTest
{
  /** The Browse... buttons in the container, in order. */
  public static List<AbstractButton> browse(Container c, List<AbstractButton> found)
  {
    // Depth-first in component order; a matching button is collected and not searched inside.
    for (Component k : c.getComponents())
      if (k instanceof AbstractButton && "Browse...".equals(((AbstractButton)k).getText()))
        found.add((AbstractButton)k);
      else if (k instanceof Container)
        browse((Container)k, found);
    return found;
  }

  @Test
  public void wizardMakesAssociationWithTwoEnds() throws Exception
  {
    // Starts the IDE with a fresh temporary directory as its argument.
    Main.main(new String[] { Files.createTempDirectory("acw").toFile().getPath() });
    Project project = Ide.getActiveProject();
    Editor editor = ClassDiagramEdgesTest.openNewDiagram(project, "shop/Orders.oxd_ana");
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 20, 20, 120, 80);
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 300, 20, 400, 80);
    // end 0 to Class1 by Browse..., OK with end 1 empty (refused), end 1 to Class2, OK
    List<String> seen = new ArrayList<String>();
    JDialog[] main = { null };
    // Every 300 ms all showing dialogs are checked against the current step.
    Timer answer = new Timer(300, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          int step = seen.size();
          // The first showing dialog is taken as the wizard and kept.
          main[0] = main[0] == null ? (JDialog)w : main[0];
          // At steps 0 and 4, the second tab is opened and row step/4 (0, then 1) is selected. The
          // click on the second Browse button is queued so the timer's callback returns before the
          // chooser opens.
          if (w == main[0] && (step == 0 || step == 4))
          {
            DialogAnswers.find(w, JTabbedPane.class, null).setSelectedIndex(1);
            DialogAnswers.find(w, JTable.class, null).setRowSelectionInterval(step / 4, step / 4);
            seen.add("end " + step / 4);
            SwingUtilities.invokeLater(browse(w, new ArrayList<AbstractButton>()).get(1)::doClick);
          }
          else if (w != main[0] && (step == 1 || step == 5))
          {
            BrowseTree tree = DialogAnswers.find(w, BrowseTree.class, null);
            // getRowCount is read on each pass, so rows revealed by expanding are expanded too.
            for (int i = 0; i < tree.getRowCount(); i++)
              tree.expandRow(i);
            for (int i = 0; i < tree.getRowCount(); i++)
              if (tree.getPathForRow(i).getLastPathComponent().toString().equals(step == 1 ? "Class1" : "Class2"))
                tree.setSelectionRow(i);
            seen.add(tree.getSelectionPath().getLastPathComponent().toString());
            DialogAnswers.find(w, AbstractButton.class, "OK").doClick();
          }
          else if (w == main[0] && (step == 2 || step == 6))
          {
            seen.add("OK");
            SwingUtilities.invokeLater(DialogAnswers.find(w, AbstractButton.class, "OK")::doClick);
          }
          else if (w != main[0] && step == 3)
          {
            seen.add(DialogAnswers.find(w, JLabel.class, null).getText());
            DialogAnswers.find(w, AbstractButton.class, "OK").doClick();
          }
        }
    });
    answer.start();
    try
    {
      new ACUMLAssociationWizard().invoke(new Context(null, project, null, null));
    }
    finally
    {
      answer.stop();
    }
    // Seven entries, one per step, prove that the refusal came between the two ends.
    assertEquals("[end 0, Class1, OK, The mandatory Classifier property of type Association End has not been set, end 1, Class2, OK]",
                 seen.toString());

    // kept after Save All and a new start: the association and its two ends, to the two classes
    CID made = IDEModelerProjectContext.getContextFor(project).getCache().findDataElementByName(MMModelElement.ME$, 3, "Association1", ".$",
                                                                                             IUnresolvedElementManager.s_NULL_OBJECT).getId();
    AppContext reopened = ActivityDiagramTest.reopenAfterNewStart(editor);
    IProjectCache cache = IDEModelerProjectContext.getContextFor(project).getCache();
    DataElement association = cache.getDataElementById(made);
    Set<String> classes = new HashSet<String>();
    // Each association end that refers to the association adds its classifier's name; a set makes
    // the check independent of end order.
    for (Object end : cache.getReferencingElements(association, MMAssociationEnd.ASSOCIATION_REFERENCE))
      classes.add((String)cache.getReferencedElement((DataElement)end, MMAssociationEnd.CLASSIFIER_REFERENCE).getProperty(MMModelElement.NAME));
    assertEquals(Set.of("Class1", "Class2"), classes);

    // Model > Add to Diagram of the association draws it between the two classes
    ProjectTreeTest.addToDiagram("Association1");
    DiagramShape edge = reopened.getCurrentDiagram().getShapeByReference(Util.makeER(association));
    assertTrue(String.valueOf(edge), edge instanceof DiagramEdge
               && ((DiagramEdge)edge).getSrcNode() != null && ((DiagramEdge)edge).getDstNode() != null);
    Rectangle2D.Float line = edge.getExtent(new Rectangle2D.Float());
    // The center of the edge's extent must lie inside the union of the two class boxes.
    assertTrue("drawn between its classes: " + line, ((DiagramEdge)edge).getSrcNode().getExtent(new Rectangle2D.Float())
               .createUnion(((DiagramEdge)edge).getDstNode().getExtent(new Rectangle2D.Float())).contains(line.getCenterX(), line.getCenterY()));
  }
}
