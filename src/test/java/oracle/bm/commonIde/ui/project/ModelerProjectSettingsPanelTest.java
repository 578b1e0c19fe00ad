/*
 * Checks the modeler project settings panel in both directions: copyUpPanel fills its text field
 * with the modelers path, and copyDownPanel writes an edited path back to the project's settings.
 * The panel reaches the project through a TraversableContext whose Namespace holds it under
 * "Project".
 */
package oracle.bm.commonIde.ui.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTextField;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.Namespace;

import org.junit.Test;

public class ModelerProjectSettingsPanelTest
{
  @Test
  public void thePanelShowsAndStoresTheModelersPath() throws Exception
  {
    File dir = Files.createTempDirectory("mpsp").toFile();
    Project project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
    // Settings must exist before the panel copies them up; the default path is expected to be the
    // "model" folder beside the project file.
    IDEModelerProjectContext.getContextFor(project).ensureModelerProjectSettings();
    Namespace scope = new Namespace();
    scope.put("Project", project);
    TraversableContext tc = new TraversableContext(scope);

    ModelerProjectSettingsPanel panel = new ModelerProjectSettingsPanel();
    panel.copyUpPanel(tc);
    JTextField field = null;
    // The last JTextField among the panel's direct children is taken as the path field; if there
    // is none, field stays null and the assertion below throws NullPointerException.
    for (Component c : panel.getComponents())
      if (c instanceof JTextField)
        field = (JTextField)c;
    File model = new File(dir, "model");
    assertEquals(model.getAbsolutePath(), field.getText());

    File shared = new File(dir, "shared");
    // Entries are joined with the platform path separator, so the edited text holds the old entry
    // followed by the new one.
    field.setText(field.getText() + File.pathSeparator + shared.getAbsolutePath());
    panel.copyDownPanel(tc);
    // The path is read back from the stored settings, and both entries must be there as directory
    // URLs.
    URL[] stored = ModelerProjectSettings.getSettings(project, project, false, true).getModelersPath().getEntries();
    assertTrue(Arrays.asList(stored).contains(URLFactory.newDirURL(shared.getAbsolutePath())));
    assertTrue(Arrays.asList(stored).contains(URLFactory.newDirURL(model.getAbsolutePath())));
  }
}
