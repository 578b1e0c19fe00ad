package oracle.bm.activitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import oracle.bm.acmodel.ACConstraintWizard;
import oracle.bm.addinUtil.ModelElementWizard;
import oracle.bm.annotation.ANModelAddin;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMConstraint;
import oracle.bm.uml.metamodel.MMEvent;
import oracle.bm.uml.metamodel.MMObject;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMSignal;
import oracle.ideimpl.DialogAnswers;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.Test;

/**
 * Job: New > Activity, Object, Event, Signal and Swimlane (the activity add-in's gallery wizards)
 * and New > Constraint each make one element of their type once the element's dialog is accepted;
 * after Save All each is kept in its file and read back by a new session. An empty name is refused
 * with the validation's message and the dialog stays open. (The diagram's palette makes objects
 * through object states; events and signals have no palette entry.)
 */
public class ElementWizardsTest
{
  /** The add-ins, and a new project made the active one. */
  private static Project project() throws Exception
  {
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new ANModelAddin().initialize();
    new AMModelAddin().initialize();
    File dir = Files.createTempDirectory("amw").toFile();
    Project project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
    IDEModelerProjectContext.getContextFor(project).ensureModelerProjectSettings();
    Ide.setActiveProject(project);
    return project;
  }

  @Test
  public void objectEventAndSignalWizardsMakeTheirElements() throws Exception
  {
    Project project = project();
    IProjectCache cache = IDEModelerProjectContext.getContextFor(project).getCache();
    // the first dialog with a name field is sent with none, its refusal answered, then cancelled
    final int[] blank = { 0 };
    final String[] said = { null };
    Timer ok = new Timer(300, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          AbstractButton b = LaneCommandsTest.find(w, UIManager.getString("OptionPane.okButtonText"));
          JTextField name = DialogAnswers.find(w, JTextField.class, null);
          if (blank[0] == 0 && name != null)
          {
            blank[0] = 1;
            name.setText("");
            SwingUtilities.invokeLater(b::doClick);
          }
          else if (blank[0] == 1 && name == null)
          {
            blank[0] = 2;
            said[0] = DialogAnswers.find(w, JLabel.class, null).getText();
            b.doClick();
          }
          else if (blank[0] == 2)
          {
            blank[0] = 3;
            LaneCommandsTest.find(w, UIManager.getString("OptionPane.cancelButtonText")).doClick();
          }
          else if (b != null && blank[0] != 1)
            b.doClick();
        }
    });
    ok.start();
    try
    {
      new ACConstraintWizard().invoke(new Context(null, project, null, null));
      assertEquals("The mandatory Name property of type Constraint has not been set", said[0]);
      assertEquals("still open after the refusal, then cancelled", 3, blank[0]);
      ModelElementWizard[] wizards = { new AMActivityWizard(), new AMObjectWizard(), new AMEventWizard(), new AMSignalWizard(),
                                       new AMSwimlaneWizard(), new ACConstraintWizard() };
      MetaElement[] types = { MMActivity.ME$, MMObject.ME$, MMEvent.ME$, MMSignal.ME$, MMPartition.ME$, MMConstraint.ME$ };
      String[] names = { "Activity1", "Object1", "Event1", "Signal1", "Swimlane1", "Constraint1" };
      DataElement[] made = new DataElement[wizards.length];
      for (int i = 0; i < wizards.length; i++)
      {
        String name = names[i];
        wizards[i].invoke(new Context(null, project, null, null));
        made[i] = cache.findDataElementByName(MMModelElement.ME$, 3, name, ".$", IUnresolvedElementManager.s_NULL_OBJECT);
        assertTrue(name, made[i] != null && made[i].getMetaType() == types[i]);
      }
      ActivityDiagramTest.saveAll();
      IDEModelerProjectContext.unloadContextFor(project);
      for (int i = 0; i < made.length; i++)
        assertEquals(names[i], IDEModelerProjectContext.getContextFor(project).getCache().getDataElementById(made[i].getId())
                     .getProperty(MMModelElement.NAME));
    }
    finally
    {
      ok.stop();
    }
  }

  /**
   * Job: New > Activity, accepted, and Save All; after a new start New > Activity offers the next
   * default name and refuses the saved activity's name, though that activity is not loaded yet.
   */
  @Test
  public void savedActivityCountsAfterNewStart() throws Exception
  {
    Project project = project();
    DialogAnswers first = new DialogAnswers(w -> "OK");
    new AMActivityWizard().invoke(new Context(null, project, null, null));
    assertTrue(first.finish());
    List<String> seen = newStartAndRefused(project, new AMActivityWizard(), "activity1");
    assertEquals("Activity2", seen.get(0));
  }

  /**
   * Save All and a new start, then the wizard: the name it offers, the refusal of the name given
   * instead (asserted), cancelled.
   */
  public static List<String> newStartAndRefused(Project project, ModelElementWizard wizard, String taken) throws Exception
  {
    ActivityDiagramTest.saveAll();
    IDEModelerProjectContext.unloadContextFor(project);
    ModelersServices restart = new ModelersServices(); // a new start indexes the saved files afresh
    restart.initialize();
    restart.getPersistenceProvider();

    List<String> seen = new ArrayList<String>();
    Timer answer = new Timer(300, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          AbstractButton ok = LaneCommandsTest.find(w, UIManager.getString("OptionPane.okButtonText"));
          JTextField name = DialogAnswers.find(w, JTextField.class, null);
          if (seen.isEmpty() && name != null)
          {
            seen.add(name.getText());
            name.setText(taken);
            SwingUtilities.invokeLater(ok::doClick);
          }
          else if (seen.size() == 1 && name == null)
          {
            seen.add(DialogAnswers.find(w, JLabel.class, null).getText());
            ok.doClick();
          }
          else if (seen.size() == 2)
          {
            seen.add("cancelled");
            LaneCommandsTest.find(w, UIManager.getString("OptionPane.cancelButtonText")).doClick();
          }
        }
    });
    answer.start();
    try
    {
      wizard.invoke(new Context(null, project, null, null));
    }
    finally
    {
      answer.stop();
    }
    assertEquals(3, seen.size());
    assertTrue(seen.get(1), seen.get(1).contains(taken));
    return seen;
  }
}
