package oracle.bm.ucmodel;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.net.URLFileSystem;

/**
 * The use case document templates and default icons shipped with the add-in; install() puts those
 * missing into the system directory's templates/usecase folder, where the code looks for them.
 */
public final class UMTemplates
{
  static final String[] s_FILES = { "FullyDressed.xhtml_usc", "Casual.xhtml_usc", "Actor.xhtml_act", "Milestone.xhtml_sub",
                                    "SystemBoundary.xhtml_sub", "Error.html", "UseCase.svg", "Actor.svg" };

  private UMTemplates()
  {
  }

  public static void install()
  {
    File dir = new File(URLFileSystem.getPlatformPathName(ExtensionRegistry.getExtensionRegistry().getSystemDirectory("oracle.bm")),
                        "templates/usecase");
    dir.mkdirs();
    for (String name : s_FILES)
    {
      File target = new File(dir, name);
      if (target.exists())
        continue;
      try (InputStream in = UMTemplates.class.getResourceAsStream("templates/usecase/" + name))
      {
        Files.copy(in, target.toPath());
      }
      catch (Exception e)
      {
        Ide.log("Use case template " + name + " not installed: " + e);
      }
    }
  }
}
