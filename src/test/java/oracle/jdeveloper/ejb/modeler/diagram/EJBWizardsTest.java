package oracle.jdeveloper.ejb.modeler.diagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.Timer;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;

import org.junit.Test;

/** New > EJB diagram: the four wizards and the EJB version of the project's module. */
public class EJBWizardsTest extends EJBTestBase
{
  /**
   * Names the diagram "Beans" in package "model" and presses OK in the new diagram dialog once it shows (the name
   * proposed, the wizard's label "EJB 2.1 Diagram", holds a '.', which a diagram name may not).
   */
  private static Timer pressOk()
  {
    Window[] seen = new Window[1];
    Timer t = new Timer(100, e -> {
      for (Window w : Window.getWindows())
        // acted on at its second sighting, once it is settled
        if (w instanceof JDialog && w.isShowing() && w != (seen[0] = seen[0] == w ? null : w))
        {
          JTextField name = (JTextField)find((Container)w, JTextField.class, null);
          name.setText("Beans");
          ((JTextField)find(name.getParent(), JTextField.class, name)).setText("model");
          ((AbstractButton)find((Container)w, JButton.class, null)).doClick();
        }
    });
    t.start();
    return t;
  }

  /** The first component of the kind but not the one given (the OK button is the dialog's first button). */
  private static Component find(Container c, Class kind, Component not)
  {
    for (Component child : c.getComponents())
    {
      Component found = kind.isInstance(child) && child != not ? child
                      : child instanceof Container ? find((Container)child, kind, not) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  private boolean[] offered(Context ctx)
  {
    return new boolean[] { new EJB11ModelWizard().isAvailable(ctx), new EJB20ModelWizard().isAvailable(ctx),
                           new EJB21ModelWizard().isAvailable(ctx), new EJBModelWizard().isAvailable(ctx) };
  }

  @Test
  public void eachVersionedWizardFixesTheModulesVersion() throws Exception
  {
    loadAddins();
    EJBModelWizard[] wizards = { new EJB11ModelWizard(), new EJB20ModelWizard(), new EJB21ModelWizard() };
    for (int v = 0; v < wizards.length; v++)
    {
      newProject();
      Context ctx = new Context(null, m_project, null, null);
      Ide.setActiveProject(m_project);
      assertEquals("[true, true, true, true]", java.util.Arrays.toString(offered(ctx)));
      Timer t = pressOk();
      try
      {
        assertTrue(wizards[v].invoke(ctx));
      }
      finally
      {
        t.stop();
      }
      assertEquals(v + 1, module().getEjbVersionId());
      assertTrue(module().getEjbJar().getFile().isFile());
      assertTrue(EditorManager.getEditorManager().getCurrentEditor() instanceof EJBAppContext);
      boolean[] after = offered(ctx);
      for (int w = 0; w < 3; w++)
        assertEquals(w == v, after[w]);
      assertTrue(after[3]);
    }

    // a project with EJB 3.0 beans is offered none of them
    newProject();
    File src = new File(m_dir, "src/model/Hello.java");
    src.getParentFile().mkdirs();
    Files.write(src.toPath(), "package model;\nimport javax.ejb.Stateless;\n@Stateless\npublic class Hello { }\n".getBytes("UTF-8"));
    assertEquals("[false, false, false, false]", java.util.Arrays.toString(offered(new Context(null, m_project, null, null))));
  }
}
