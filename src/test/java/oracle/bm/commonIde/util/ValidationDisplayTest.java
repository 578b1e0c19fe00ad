/*
 * Checks that a validation failure goes to the log window while ValidationDisplay is in its
 * log-window mode. Package "shop" is committed first, then a class named "Bad Name!" is created in
 * it; closing that transaction must throw ValidationException, which is shown and then looked for
 * in the log text read through ModelerLogPageTest.logText. The display mode is a static setting,
 * so finally puts it back to the dialog mode.
 */
package oracle.bm.commonIde.util;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.Test;

public class ValidationDisplayTest
{
  @Test
  public void aClassWithABadNameIsReportedInTheLogWindow() throws Exception
  {
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    File dir = Files.createTempDirectory("vdt").toFile();
    Project project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
    ctx.ensureModelerProjectSettings();
    IProjectCache cache = ctx.getCache();
    cache.openTransaction();
    DataElement shop = PackageUtil.ensurePackagePath(cache, "shop", ".$", MMUMLContainer.ME$);
    // The package is committed in its own transaction, so only the class's commit is expected to
    // fail.
    cache.closeTransaction();

    // The mode is set before the failing commit so that showException writes to the log.
    ValidationDisplay.setDisplayMode(ValidationDisplay.s_LOGWINDOW);
    cache.openTransaction();
    DataElement order = cache.createDataElement(MMUMLClass.ME$);
    order.setProperty(MMModelElement.NAME, "Bad Name!");
    order.setProperty(MMModelElement.NAMESPACE_REFERENCE, shop.getId());
    try
    {
      cache.closeTransaction();
      // Reached only if the commit went through.
      fail("a class named 'Bad Name!' is refused");
    }
    catch (ValidationException e)
    {
      ValidationDisplay.showException(e);
      String log = ModelerLogPageTest.logText();
      assertTrue(log, log.contains(e.getMessage()));
      // The message must be non-empty, since every log contains the empty string and the check
      // above would then prove nothing.
      assertTrue(log, e.getMessage().length() > 0);
    }
    finally
    {
      // Restored even on failure, so later tests in the same JVM do not start in log-window mode.
      ValidationDisplay.setDisplayMode(ValidationDisplay.s_DIALOG);
    }
  }
}
