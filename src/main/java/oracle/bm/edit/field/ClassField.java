/*
 * Shows a text property as a text field with a browse button on its right. The button opens a
 * class or package browser for the editor's project and writes the first chosen name into the
 * property through the editor.
 */
package oracle.bm.edit.field;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaText;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.java.JavaManager;

/**
 * Incorporates a special cell editor to select an Java class from
 * a class picker dialog.
 *
 */
public class ClassField extends TextField {

  public ClassField(ElementEditor editor, MetaText property) {
    super(editor, property);
  }

  protected Component createUIComponent() {
    JComponent textField = (JComponent)super.createUIComponent();
    textField.getAccessibleContext().setAccessibleName(m_property.getNlsPrompt());

    // Textfield is a text field with a browse button on the right
    RightButtonedComponent panel = new RightButtonedComponent(textField, true);
    panel.addButton(new BrowseButton());

    // Enablement follows the editor's state for this property and is applied to the panel that
    // holds both the field and the button.
    new EnablementHandler(m_editor, m_property, panel);
    return panel;
  }

  class BrowseButton extends JButton implements ActionListener {
    public BrowseButton() {
      // The label comes from the field resource bundle; the same key also serves as the component
      // name.
      super(getResourceString("browsebutton"));
      setName("browsebutton");
      setMargin(new Insets(0, 0, 0, 0));
      setDefaultCapable(false);
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent event) {

      ClassPackageBrowserV2 cpb = new ClassPackageBrowserV2();
      cpb.setHostParent(this);
      JavaManager jm = JavaManager.getJavaManager(m_editor.getProjectContext().getProject());
      String[] selection = cpb.browseClassOrPackage(jm, 2, false, null);
      // An empty selection leaves the property unchanged; if several names come back, only the
      // first is stored.
      if (selection.length > 0) {
        m_editor.setProperty(m_property, selection[0]);
      }
    }
  }
}
