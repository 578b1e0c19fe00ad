/*
 * Sets up use case document support the way the add-in's manifest would, and copies the fully
 * dressed template into a new project's model path as a use case document. It opens that document
 * in its editor. A double click gesture on the includes section switches to a source editor with
 * the section's start tag selected, and a link is inserted just after that tag. The saved document
 * is then parsed again into a classifier bean and also looked up in the project's cache. Both must
 * show the included use case.
 */
package oracle.bm.ucmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.ucmodel.html.bean.TClassifier;
import oracle.bm.ucmodel.html.bean.TUseCase;
import oracle.bm.ucmodel.html.dom.UmlFactory;
import oracle.bm.ucmodel.html.dom.UmlNode;
import oracle.bm.ucmodel.html.editor.UmlEditor;
import oracle.bm.ucmodel.html.xml.XmlConverter;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.uml.metamodel.MMInclude;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ExtensionRegistry;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;
import oracle.jdevimpl.webapp.controller.MouseGesture;
import oracle.jdevimpl.webapp.model.content.dom.OContent;
import oracle.jdevimpl.webapp.model.content.dom.ODocument;

import org.junit.Test;

/**
 * Job: a use case's document, made from the fully dressed template, opens in the use case
 * document editor; a double click on its includes section goes to that section's source, where
 * a link to another use case is written in; the document is saved, and read again it includes that
 * use case, as does the use case in the project's model.
 */
public class UseCaseDocumentTest
{
  /**
   * This is the XML namespace of the use case documents' own elements; the content factory is
   * registered under it.
   */
  static final String NS = "http://xmlns.oracle.com/jdeveloper/905/modeler/html";

  @Test
  public void documentEditedAndKept() throws Exception
  {
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new TMModelAddin().initialize();
    new UMModelAddin().initialize();
    // what the add-in's manifest registers
    ODocument.registerContentFactory(NS, new UmlFactory());
    Recognizer.mapExtensionToClass("xhtml_usc", UmlNode.class);
    EditorManager.getEditorManager().registerEditor(UmlNode.class, UmlEditor.class);

    File dir = Files.createTempDirectory("ucdoc").toFile();
    Project project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
    Ide.setActiveProject(project);
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(project);
    ctx.ensureModelerProjectSettings();
    // The document goes under the first modeler path entry at req/PlaceOrder, matching the full
    // name req.PlaceOrder checked below.
    URL model = ctx.getModelersPath().getFirstEntry();
    File doc = new File(new File(model.toURI()), "req/PlaceOrder.xhtml_usc");
    doc.getParentFile().mkdirs();
    File template = new File(new File(ExtensionRegistry.getExtensionRegistry().getSystemDirectory("oracle.bm").toURI()),
                             "templates/usecase/FullyDressed.xhtml_usc");
    // Files.copy without options throws if the target exists. The directory is new on each run, so
    // the target is always absent here.
    Files.copy(template.toPath(), doc.toPath());

    UmlNode node = (UmlNode)NodeFactory.findOrCreate(URLFactory.newFileURL(doc));
    Context context = new Context(null, project, node, null);
    Editor editor = EditorManager.getEditorManager().openEditorInFrame(null, context);
    assertTrue(editor instanceof UmlEditor);

    OContent includes = null;
    // Keeps the foreign content whose source text starts with the includes start tag at its start
    // offset. If several match, the last one wins; if none match, the double click gesture below
    // is handed null.
    for (OContent c : node.getDocument().getContents())
      if (c.isForeignContent() && c.getStartLocation() != null
          && node.getText().startsWith("<uml:usecase_includes>", c.getStartLocation().getStartOffset()))
        includes = c;
    ((UmlEditor)editor).getEditor().getController().getCommandManager()
      .handleGesture(MouseGesture.getMouseGesture(MouseEvent.MOUSE_CLICKED, InputEvent.BUTTON1_MASK, 2), includes);
    // Lets the editor switch queued by the gesture finish before the current editor is read.
    SwingUtilities.invokeAndWait(() -> { });
    CodeEditor source = (CodeEditor)EditorManager.getEditorManager().getCurrentEditor();
    JTextArea text = (JTextArea)((JScrollPane)source.getGUI()).getViewport().getView();
    assertEquals("<uml:usecase_includes>", text.getSelectedText());
    // Moving the caret to the end of the selected start tag clears the selection. The replacement
    // then inserts the link paragraph inside the includes section rather than writing over the
    // tag.
    text.setCaretPosition(text.getSelectionEnd());
    text.replaceSelection("<p><a href=\"Pay.xhtml_usc\">Pay</a></p>");
    node.save();

    // A fresh node is read from the saved file, so the checks do not rest on the open editor's
    // in-memory document.
    UmlNode again = new UmlNode(URLFactory.newFileURL(doc));
    again.open();
    TClassifier bean = new XmlConverter(context, ctx.getModelersPath()).convertClassifier(again.getDocument(), 2);
    assertTrue(bean instanceof TUseCase);
    assertEquals("req.PlaceOrder", bean.getFullName());
    assertEquals(1, ((TUseCase)bean).getIncludes().length);
    // The link to Pay.xhtml_usc, in the same folder, must resolve to the use case req.Pay.
    assertEquals("req.Pay", ((TUseCase)bean).getIncludes()[0].getType().getFullName());

    // The save must also have updated the project's model. The use case is found by its dotted
    // name, and exactly one include element must name it as the base and req.Pay as the addition.
    DataElement useCase = ctx.getCache().findDataElementByName(MMUseCase.ME$, "req.PlaceOrder", ".$");
    List added = ctx.getCache().getReferencingElements(useCase, MMInclude.BASE_REFERENCE);
    assertEquals(1, added.size());
    assertEquals("req.Pay", ((CID)((DataElement)added.get(0)).getProperty(MMInclude.ADDITION_REFERENCE)).getUMLPath());
  }
}
