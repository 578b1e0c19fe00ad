/*
 * Starts the program twice. The first start runs in this JVM with standard output captured, then
 * checks each add-in line of the log. The second start runs as a child JVM in headless mode and
 * must exit with zero and print the project directory.
 */
package oracle.ideimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The start: every entry of the add-ins' manifest whose class is in the build loads, and each
 * entry is named in the log as loaded or not loaded; a start without a display opens the project.
 */
public class StartTest
{
  @Test
  public void everyAddinInTheBuildLoads() throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    // Output is redirected before Main.main so the lines it prints land in the buffer; the finally
    // restores it even if the start throws.
    System.setOut(new PrintStream(log, true, "UTF-8"));
    try
    {
      Main.main(new String[] { Files.createTempDirectory("start").toString() });
    }
    finally
    {
      System.setOut(out);
    }
    List<String> failed = new ArrayList<String>();
    int named = 0;
    for (String line : log.toString("UTF-8").split("\n"))
    {
      if (line.startsWith("loaded: "))
        named++;
      else if (line.startsWith("not loaded: "))
      {
        named++;
        // The class is the first space-separated word after the prefix; "not loaded: a.B reason"
        // counts as failed only if a.B resolves here.
        String cls = line.substring("not loaded: ".length()).split(" ")[0];
        try
        {
          Class.forName(cls);
          failed.add(line);
        }
        catch (ClassNotFoundException e)
        {
          // not in the build yet
        }
      }
      else if (line.startsWith("add-in failed"))
        failed.add(line);
    }
    // The whole log is the message, so a short count shows what was printed.
    assertTrue(log.toString(), named >= 17);
    assertEquals(new ArrayList<String>(), failed);
  }

  @Test
  public void aStartWithoutADisplayOpensTheProject() throws Exception
  {
    String dir = Files.createTempDirectory("headless").toString();
    // The child uses this JVM's java binary and class path, with errors merged into the output
    // read below.
    Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                                   "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                                   Main.class.getName(), dir).redirectErrorStream(true).start();
    // All output is read before waitFor, so the child cannot block on a full pipe.
    String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
    assertEquals(out, 0, p.waitFor());
    assertTrue(out, out.contains("project: " + dir) && !out.contains("Exception in thread"));
  }
}
