/*
 * Checks what ModelAddin.initialize registers for a diagram type, and which palette items the real
 * add-ins put on named pages. The first test registers a component's add-in before its diagram
 * type, then reads back the diagram registry, the file recognizer, the editor manager and the
 * gallery. The second test initializes several add-ins and compares the info strings of the items
 * on the "Class" and "Java Class" pages.
 */
package oracle.bm.addinUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import oracle.bm.acmodel.ACModelAddin;
import oracle.bm.annotation.ANModelAddin;

import oracle.bm.commonIde.ModelersServices;
import oracle.bm.commonIde.node.DiagramNode;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.registry.RCompositeDiagram;
import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFactory;
import oracle.bm.jcm.JCMModelAddin;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.umlmisc.MSModelAddin;
import oracle.ideimpl.palette.PaletteImpl;

import org.junit.Test;

public class ModelAddinTest
{
  /**
   * Passes the diagram type's extension to DiagramNode; the recognizer assertion expects this
   * class for files with that extension.
   */
  public static class TestNode extends DiagramNode
  {
    public TestNode()
    {
      super("oxd_tst");
    }
  }

  /**
   * Abstract: only its class is registered and looked up, and it is never instantiated here.
   */
  public abstract static class TestEditor extends IDEAppContext
  {
    TestEditor()
    {
      super("oxd_tst");
    }
  }

  static class TestDiagram extends RCompositeDiagram
  {
    TestDiagram()
    {
      super("oxd_tst");
    }

    /**
     * The "navigatorNode" and "applicationContextForDiagram" entries are what the recognizer and
     * editor manager assertions read back.
     */
    protected void registerComponents()
    {
      registerComponent("navigatorNode", TestNode.class);
      registerComponent("applicationContextForDiagram", TestEditor.class);
    }
  }

  static class Component extends RBaseDiagramComponent
  {
    Component()
    {
      super("oxd_tcm", true);
    }
  }

  @Test
  public void anAddinRegistersItsDiagramTypeAndComponentsJoinIt()
  {
    // the component's add-in may come first: it joins the type once that is registered
    Component component = new Component();
    // The component's add-in runs before the diagram type exists, and the component must still end
    // up among that type's components.
    new ModelAddin("oxd_tst", component).initialize();
    TestDiagram diagram = new TestDiagram();
    new ModelAddin(diagram).initialize();

    // The registry must return the very instance given, not a copy.
    assertSame(diagram, DiagramRoot.getRegisteredDiagram("oxd_tst"));
    assertTrue(Arrays.asList(diagram.getDiagramComponents()).contains(component));
    // Only the extension decides the class here, so the file does not need to exist.
    assertEquals(TestNode.class, Recognizer.findClass(URLFactory.newFileURL("/tmp/model/A.oxd_tst")));
    assertEquals(TestEditor.class, EditorManager.getEditorManager().getDefaultEditorClass(new TestNode()));
    // The gallery's wizards are scanned only after the add-ins-loaded event has been fired.
    Ide.fireAddinsLoaded();
    boolean wizard = false;
    for (Iterator it = GalleryManager.getGalleryManager().getGallery().getWizards().iterator(); it.hasNext();)
    {
      Object w = it.next();
      // The or-assign keeps the flag true once any wizard of this diagram type has been seen.
      wizard |= w instanceof ModelWizard && "oxd_tst".equals(((ModelWizard)w).getDiagramType());
    }
    assertTrue(wizard);
  }

  /**
   * Pages list what can be made there: the base type's notes and UML parts join the class diagram's
   * page, but a generalization or realization edge no component gave a variant joins none, and the
   * UML parts do not join the Java class diagram's.
   */
  @Test
  public void palettePagesListWhatCanBeMadeThere()
  {
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new ANModelAddin().initialize();
    new TMModelAddin().initialize();
    new MSModelAddin().initialize();
    new ACModelAddin().initialize();
    new JCMModelAddin().initialize();
    // Each item's info string names what it makes, so these lists are compared by name.
    List<String> uml = PaletteImpl.getInstance().getItems("Class").stream().map(i -> i.getItem().getInfo()).collect(Collectors.toList());
    List<String> java = PaletteImpl.getInstance().getItems("Java Class").stream().map(i -> i.getItem().getInfo()).collect(Collectors.toList());
    assertTrue(uml.toString(), uml.containsAll(Arrays.asList("UMLClass", "DiagramNote", "Datatype", "Dependency")));
    assertFalse(uml.toString(), uml.contains("RExtends") || uml.contains("RImplements"));
    assertTrue(java.toString(), java.containsAll(Arrays.asList("JavaClass", "DiagramNote")));
    assertFalse(java.toString(), java.contains("Datatype") || java.contains("Dependency"));
  }
}
