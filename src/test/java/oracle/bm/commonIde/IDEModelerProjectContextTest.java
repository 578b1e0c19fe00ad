/*
 * Checks that the default model location is a "model" folder beside the project file, and that a
 * path appended through the context is stored in the project's settings. It also checks that a
 * later getContextFor call lists that path.
 */
package oracle.bm.commonIde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;

import org.junit.Test;

public class IDEModelerProjectContextTest
{
  @Test
  public void theProjectSettingsKeepTheModelersPath() throws Exception
  {
    File dir = Files.createTempDirectory("mpc").toFile();
    Project project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
    // This creates the modeler settings the location below is read from; the location is expected
    // to be dir/model.
    ctx.ensureModelerProjectSettings();
    URL model = URLFactory.newDirURL(new File(dir, "model").getAbsolutePath());
    assertEquals(model, ctx.getDefaultLocation());

    URL more = URLFactory.newDirURL(new File(dir, "shared").getAbsolutePath());
    ctx.appendModelPath(new URLPath(more));

    // read back from the project's stored properties, not from any cache
    URL[] stored = ModelerProjectSettings.getSettings(project, project, false, true).getModelersPath().getEntries();
    assertTrue(Arrays.asList(stored).contains(model));
    assertTrue(Arrays.asList(stored).contains(more));
    // The context from a fresh lookup must list the appended path too.
    assertTrue(Arrays.asList(IDEModelerProjectContext.getContextFor(project).getModelersPathEntries()).contains(more));
  }
}
