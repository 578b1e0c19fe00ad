/*
 * Drives the Actor, Use Case and Scope wizards against a new active project, with the add-ins
 * initialised and the use case document extensions mapped to UmlNode and its editor. While a
 * wizard's modal dialog blocks invoke, a Swing timer finds a showing dialog with an OK button,
 * records the combo box items that name .xhtml_ files, and clicks OK. For each wizard the test
 * checks the templates offered, the element made in the cache, and that the current editor's
 * document carries the element's guid. The second test accepts the Actor wizard through
 * DialogAnswers and passes the rest to the activity model test's helper, which restarts and
 * reports what the wizard offers.
 */
package oracle.bm.ucmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.Timer;
import javax.swing.UIManager;

import oracle.bm.addinUtil.ModelElementWizard;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.DataElement;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.ucmodel.html.dom.UmlNode;
import oracle.bm.ucmodel.html.editor.UmlEditor;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Project;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFactory;
import oracle.ideimpl.DialogAnswers;

import org.junit.Test;

/**
 * Job: New > Actor, Use Case and Scope each offer the templates of their kind in the element's
 * dialog, make the element once it is accepted, and open its document, made from the template, in
 * the use case document editor.
 */
public class ElementWizardsTest
{
  /**
   * A depth-first walk of the component tree that collects every JComboBox; a combo is also a
   * Container, so its children are searched too.
   */
  static void combos(Component c, List found)
  {
    if (c instanceof JComboBox)
      found.add(c);
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
        combos(child, found);
  }

  /** The add-ins, and a new project made the active one. */
  private static Project project() throws Exception
  {
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new TMModelAddin().initialize();
    new UMModelAddin().initialize();
    // what the add-in's manifest registers
    Recognizer.mapExtensionToClass("xhtml_usc", UmlNode.class);
    Recognizer.mapExtensionToClass("xhtml_act", UmlNode.class);
    Recognizer.mapExtensionToClass("xhtml_sub", UmlNode.class);
    EditorManager.getEditorManager().registerEditor(UmlNode.class, UmlEditor.class);
    // Each call gets its own temporary directory, so the two tests share no project files.
    File dir = Files.createTempDirectory("umw").toFile();
    Project project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
    IDEModelerProjectContext.getContextFor(project).ensureModelerProjectSettings();
    Ide.setActiveProject(project);
    return project;
  }

  @Test
  public void wizardsMakeElementsWithTheirDocuments() throws Exception
  {
    Project project = project();
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
    final List offered = new ArrayList();
    // The timer fires on the event thread every 300 ms while invoke waits; windows without an OK
    // button are skipped.
    Timer ok = new Timer(300, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          // The OK button is matched by the look and feel's own OK text.
          AbstractButton b = PaletteTemplateTest.button(w, UIManager.getString("OptionPane.okButtonText"));
          if (b == null)
            continue;
          List found = new ArrayList();
          combos(w, found);
          for (Object combo : found)
            for (int i = 0; i < ((JComboBox)combo).getItemCount(); i++)
              if (String.valueOf(((JComboBox)combo).getItemAt(i)).contains(".xhtml_"))
                offered.add(((JComboBox)combo).getItemAt(i));
          b.doClick();
        }
    });
    ok.start();
    try
    {
      ModelElementWizard[] wizards = { new UMActorWizard(), new UMUseCaseWizard(), new UMScopeWizard() };
      String[] names = { "Actor1", "UseCase1", "Subject1" };
      String[] templates = { "[Actor.xhtml_act]", "[Casual.xhtml_usc, FullyDressed.xhtml_usc]",
                             "[Milestone.xhtml_sub, SystemBoundary.xhtml_sub]" };
      String[] suffixes = { ".xhtml_act", ".xhtml_usc", ".xhtml_sub" };
      for (int i = 0; i < wizards.length; i++)
      {
        // Clearing per wizard means only that wizard's templates are compared.
        offered.clear();
        wizards[i].invoke(new Context(null, project, null, null));
        assertEquals(templates[i], offered.toString());
        // The element is looked up by its default name, which is "Subject1" for the Scope wizard.
        DataElement made = ctx.getCache().findDataElementByName(MMModelElement.ME$, 3, names[i], ".$",
                                                                  IUnresolvedElementManager.s_NULL_OBJECT);
        UmlEditor editor = (UmlEditor)EditorManager.getEditorManager().getCurrentEditor();
        // The suffix is added on both sides, so this amounts to checking that the document's short
        // label is the element's name.
        assertEquals(names[i] + suffixes[i], editor.getContext().getNode().getShortLabel() + suffixes[i]);
        // The guid attribute in the document text must equal the element's id, which ties the
        // document to the element.
        assertTrue(((UmlNode)editor.getContext().getNode()).getText().contains("guid=\"" + made.getId().getID() + "\""));
      }
    }
    finally
    {
      // Stopping the timer in finally keeps a failed assertion from leaving it clicking dialogs in
      // later tests.
      ok.stop();
    }
  }

  /**
   * Job: New > Actor, accepted, and Save All; after a new start New > Actor offers the next default
   * name and refuses the saved actor's name, though that actor is not loaded yet.
   */
  @Test
  public void savedActorCountsAfterNewStart() throws Exception
  {
    Project project = project();
    // Every dialog is answered with "OK".
    DialogAnswers first = new DialogAnswers(w -> "OK");
    new UMActorWizard().invoke(new Context(null, project, null, null));
    assertTrue(first.finish());
    List<String> seen = oracle.bm.activitymodel.ElementWizardsTest.newStartAndRefused(project, new UMActorWizard(), "actor1");
    // With Actor1 saved, the first name the restarted wizard offers must be Actor2.
    assertEquals("Actor2", seen.get(0));
  }
}
