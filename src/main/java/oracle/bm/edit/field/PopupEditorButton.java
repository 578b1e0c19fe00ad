/*
 * A small "..." button that opens the property's text in a resizable OK/Cancel dialog and, on OK,
 * writes the edited text back through the element editor. It also acts as a Control, so it can
 * stand in a form on its own with a label; it registers nothing with the controller and offers no
 * cell editor. Its enablement follows the property through an EnablementHandler.
 */
package oracle.bm.edit.field;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bm.edit.control.Control;
import oracle.bm.edit.control.ControlLayoutBuilder;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaText;

/** A button that edits a text property in a dialog of its own; also a control that is just that
 * button. */
public class PopupEditorButton extends JButton implements ActionListener, Control
{
  private final ElementEditor m_editor;
  private final MetaText m_property;
  private final String m_extension;

  /**
   * @param extension the file type the text is edited as; ".txt" wraps lines
   */
  public PopupEditorButton(ElementEditor editor, MetaText property, String extension)
  {
    super("...");
    m_editor = editor;
    m_property = property;
    m_extension = extension;
    setName(property.getName());
    setMargin(new Insets(0, 4, 0, 4));
    setDefaultCapable(false);
    addActionListener(this);
    // Keeps the button's enablement matched to the editor and property.
    new EnablementHandler(editor, property, this);
  }

  public void actionPerformed(ActionEvent event)
  {
    // Starts from the current value, which must be a String or null, in an area of 20 rows by 60
    // columns.
    JTextArea area = new JTextArea((String) m_editor.getProperty(m_property), 20, 60);
    // ".txt" text wraps at word boundaries; any other extension keeps lines unbroken in a
    // fixed-width font.
    if (".txt".equals(m_extension))
    {
      area.setLineWrap(true);
      area.setWrapStyleWord(true);
    }
    else
      area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, area.getFont().getSize()));
    JPanel content = new JPanel(new BorderLayout());
    JScrollPane scroll = new JScrollPane(area);
    scroll.setPreferredSize(new Dimension(500, 300));
    content.add(scroll);
    JEWTDialog dialog = JEWTDialog.createDialog(this, m_property.getNlsPrompt(),
                                                JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL);
    dialog.setContent(content);
    dialog.setResizable(true);
    try
    {
      if (dialog.runDialog())
      {
        String text = area.getText();
        // Empty text is stored as no value, as DocumentHandler does; Cancel leaves the property
        // unchanged.
        m_editor.setProperty(m_property, text.length() == 0 ? null : text);
      }
    }
    finally
    {
      // The dialog is disposed even if writing the property throws.
      dialog.dispose();
    }
  }

  public boolean hasLabel()
  {
    return true;
  }

  public String getLabelText()
  {
    return m_property.getNlsPrompt();
  }

  public String getHeaderText()
  {
    return getLabelText();
  }

  public Component getUIComponent()
  {
    return this;
  }

  public javax.swing.table.TableCellRenderer getCellRenderer()
  {
    return new javax.swing.table.DefaultTableCellRenderer();
  }

  public TableCellEditor getCellEditor()
  {
    // No in-place editor, so in a table the value is only rendered.
    return null;
  }

  public void setUp(Controller controller)
  {
  }

  public void addToLayoutBuilder(ControlLayoutBuilder builder, int index)
  {
    // Takes two cells of one column each: a label tied to this button, then the button itself.
    builder.add(new oracle.bm.edit.control.FieldLabel(getLabelText(), this), LABEL_INSETS, 1, false, false);
    builder.add(this, CONTROL_INSETS, 1, false, false);
  }
}
