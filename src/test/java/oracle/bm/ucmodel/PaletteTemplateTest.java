/*
 * Adds a use case template to the palette through the palette wizard and then places it on a use
 * case diagram. The wizard runs on a worker thread, so the test thread can poll for its dialog,
 * fill the name and file fields on the event thread, and click OK. The new snippet palette item is
 * then selected and clicked onto the diagram, and the use case made must have the template file's
 * URL as its template. The static component searches here are also used by the element wizards
 * test.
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
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.PageView;
import oracle.bm.ucmodel.palette.PaletteWizard;
import oracle.bm.ucmodel.palette.TemplatePanel;
import oracle.bm.ucmodel.shape.UMUseCase;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.ExtensionRegistry;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteImpl;
import oracle.ideimpl.palette.PaletteItemImpl;

import org.junit.Test;

/**
 * Job: a use case template is added to the palette with the palette wizard, and picked on a use
 * case diagram it makes a use case with that template.
 */
public class PaletteTemplateTest
{
  /**
   * A depth-first walk that collects every JTextField.
   */
  static void fields(Component c, List found)
  {
    if (c instanceof JTextField)
      found.add(c);
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
        fields(child, found);
  }

  /**
   * Returns the first JButton, in depth-first order, whose text equals text, or null if there is
   * none.
   */
  static JButton button(Component c, String text)
  {
    if (c instanceof JButton && text.equals(((JButton)c).getText()))
      return (JButton)c;
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
      {
        JButton b = button(child, text);
        if (b != null)
          return b;
      }
    return null;
  }

  /**
   * Polls 100 times at 100 ms, about ten seconds, for a showing window that holds a contentType
   * component with text fields, and fails otherwise.
   */
  static Window showing(Class contentType) throws Exception
  {
    for (int i = 0; i < 100; i++)
    {
      for (Window w : Window.getWindows())
        if (w.isShowing() && !fieldsOf(w, contentType).isEmpty())
          return w;
      Thread.sleep(100);
    }
    throw new AssertionError("no dialog");
  }

  static List fieldsOf(Window w, Class contentType)
  {
    List found = new ArrayList();
    for (Component c : w.getComponents())
      find(c, contentType, found);
    return found;
  }

  /**
   * The walk stops descending at the first contentType instance and collects only the text fields
   * inside it.
   */
  static void find(Component c, Class type, List found)
  {
    if (type.isInstance(c))
      fields(c, found);
    else if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
        find(child, type, found);
  }

  @Test
  public void templateOnThePalette() throws Exception
  {
    PageView view = UseCaseDiagramTest.openNewDiagram("req/Shop.oxd_usc");
    // The template given to the wizard is a temporary copy of Casual.xhtml_usc; REPLACE_EXISTING
    // is needed because createTempFile has already made the file.
    File template = Files.createTempFile("Story", ".xhtml_usc").toFile();
    Files.copy(new File(new File(ExtensionRegistry.getExtensionRegistry().getSystemDirectory("oracle.bm").toURI()),
                        "templates/usecase/Casual.xhtml_usc").toPath(), template.toPath(),
               java.nio.file.StandardCopyOption.REPLACE_EXISTING);

    // invoke waits until its dialog closes, so it runs on a single worker thread and returns its
    // result through a Future.
    ExecutorService exec = Executors.newSingleThreadExecutor();
    Future<Boolean> done = exec.submit((Callable<Boolean>)() -> new PaletteWizard().invoke(null, null));
    Window dialog = showing(TemplatePanel.class);
    List texts = fieldsOf(dialog, TemplatePanel.class);
    // The first field found gets the item name and the second the template path; both are set and
    // OK clicked on the event thread.
    SwingUtilities.invokeAndWait(() -> {
      ((JTextField)texts.get(0)).setText("Story");
      ((JTextField)texts.get(1)).setText(template.getPath());
      button(dialog, "OK").doClick();
    });
    assertTrue(done.get());

    // The item is found by its name on the snippets page and selected, so the next click places
    // it.
    PaletteItemImpl item = PaletteImpl.getInstance().getPaletteItem("Story", PaletteImpl.SNIPPETS_PAGE);
    PaletteController.getInstance().setSelectedItem(item);
    UseCaseDiagramTest.click(view, 100, 100);
    Diagram diagram = (Diagram)view.getDoc();
    List useCases = UseCaseDiagramTest.shapes(diagram, UMUseCase.class);
    assertEquals(1, useCases.size());
    // The use case's TEMPLATE property holds the template file's URL as a string.
    assertEquals(template.toURI().toURL().toString(),
                 UseCaseDiagramTest.element((UMUseCase)useCases.get(0)).getProperty(MMUseCase.TEMPLATE));
  }
}
