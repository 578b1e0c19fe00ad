// Stand-in for the host IDE's rendered view of a web page; only the members this code base calls: a Swing
// editor pane with the editor's controller.
package oracle.jdevimpl.webapp.editor;

import javax.swing.JEditorPane;

import oracle.jdevimpl.webapp.controller.EditorController;

public class DesignView extends JEditorPane
{
  private final EditorController m_controller = new EditorController();

  public EditorController getController()
  {
    return m_controller;
  }
}
