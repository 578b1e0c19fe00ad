/*
 * Offers an export command whenever the context has a project. On invoke it shows a two-column
 * dialog with a location field and browse button, a preset combo that drives the UML-version
 * combo, an XMI-version combo and an indent check box. After OK, the path is checked: directories
 * and read-only files are refused, overwriting needs a yes, and missing parent folders are made. A
 * worker thread then writes the project's model through the interchanger picked by the UML index.
 * The static helpers items, label, browse and message take every text from RES, and the import
 * wizard reuses them.
 */
package oracle.bm.uml.xmi;

import java.awt.GridLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.wizard.Wizard;

/**
 * Exports the UML model of the selected project as an XMI file: a location, the UML and XMI
 * versions (or one of the usual pairs) and whether to indent.
 */
public class XMIExportWizard extends Wizard
{
  /**
   * Shared bundle for every dialog text of both wizards, loaded once when the class is
   * initialized.
   */
  static final ResourceBundle RES = ResourceBundle.getBundle("oracle.bm.uml.xmi.res.XMIResources");

  public String getShortLabel()
  {
    return RES.getString("XMIExportWizard.name");
  }

  public boolean isAvailable(Context context)
  {
    // Invoke opens the modeler context of the context's project, so the command is offered only
    // when there is one.
    return context.getProject() != null;
  }

  public boolean invoke(Context context)
  {
    final IDEModelerProjectContext project = IDEModelerProjectContext.getContextFor(context.getProject());
    JTextField location = new JTextField(30);
    // Each combo's entries come from numbered keys; the preset combo reads item.0 to item.3, the
    // UML combo item.0 to item.2.
    JComboBox version = new JComboBox(items("XMIExportDialog.Version.item.", 4));
    final JComboBox uml = new JComboBox(items("XMIExportDialog.UMLVersion.item.", 3));
    JComboBox xmi = new JComboBox(items("XMIExportDialog.XMIVersion.item.", 1));
    JCheckBox whitespace = new JCheckBox(RES.getString("XMIExportDialog.WithWhitespace.text"), true);
    // These start values are set before the listener is added, so they are matched by hand: preset
    // 2 pairs with UML index 1, by the listener's rule of index minus one.
    version.setSelectedIndex(2);
    uml.setSelectedIndex(1);
    uml.setEnabled(false);
    xmi.setEnabled(false);
    // Preset 0 frees the UML combo for a manual choice; any other preset i locks it to index i-1,
    // so preset 3 selects index 2, the 1.5 interchanger.
    version.addActionListener(e -> {
      int i = version.getSelectedIndex();
      uml.setEnabled(i == 0);
      if (i > 0)
        uml.setSelectedIndex(i - 1);
    });
    // Each label sits left of its field; the empty label fills the left cell so Browse lands under
    // the location field.
    JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
    panel.add(label("Location", location));
    panel.add(location);
    panel.add(new JLabel());
    panel.add(browse(location, true));
    panel.add(label("XMIExportDialog.Version", version));
    panel.add(version);
    panel.add(label("XMIExportDialog.UMLVersion", uml));
    panel.add(uml);
    panel.add(label("XMIExportDialog.XMIVersion", xmi));
    panel.add(xmi);
    panel.add(whitespace);
    if (JOptionPane.showConfirmDialog(Ide.getMainWindow(), panel, RES.getString("XMIExportDialog.title"),
                                      JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
      return false;
    // The trimmed text is the target; each failed check below shows a warning and returns false
    // before anything is written.
    final File file = new File(location.getText().trim());
    if (file.isDirectory())
      return message("URLIsDirectory", file);
    if (file.exists() && !file.canWrite())
      return message("ReadOnlyURLDialog", file);
    if (file.exists() && JOptionPane.showConfirmDialog(Ide.getMainWindow(),
          MessageFormat.format(RES.getString("ConfirmOverwrite.message"), new Object[] { file }),
          RES.getString("ConfirmOverwrite.title"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
      return false;
    // The absolute form gives a bare name such as "model.xmi" the working directory as parent; a
    // parent that is missing and cannot be made stops the export.
    if (file.getAbsoluteFile().getParentFile() != null && !file.getAbsoluteFile().getParentFile().isDirectory() &&
        !file.getAbsoluteFile().getParentFile().mkdirs())
      return message("CannotCreatePathDialog", file);
    // UML index 0, 1 and 2 choose the 1.3, 1.4 and 1.5 interchangers.
    final UML1XXMInterchanger interchanger = uml.getSelectedIndex() == 0 ? new UML13XMInterchanger()
      : uml.getSelectedIndex() == 1 ? new UML14XMInterchanger() : new UML15XMInterchanger();
    final boolean indent = whitespace.isSelected();
    final XMIProgressMonitor monitor = new IDEProgressMonitor(Ide.getMainWindow(), RES.getString("XMIExportProgress.title"));
    // The export runs off the event thread so the progress monitor can repaint, and invoke returns
    // true before the file is written; the stream is closed whatever happens, and on failure the
    // monitor is finished before the exception is reported.
    new Thread(() -> {
      try (OutputStream out = new FileOutputStream(file))
      {
        interchanger.exportModel(project, out, indent, monitor);
      }
      catch (Exception e)
      {
        monitor.finish(null);
        monitor.reportException(e);
      }
    }, "XMI export").start();
    return true;
  }

  static String[] items(String prefix, int count)
  {
    // Keys are prefix0 to prefix(count-1) in order, so combo index i shows entry i.
    String[] items = new String[count];
    for (int i = 0; i < count; i++)
      items[i] = RES.getString(prefix + i);
    return items;
  }

  static JLabel label(String key, java.awt.Component field)
  {
    // Reads key.text for the label and the first character of key.mnemonic as its mnemonic;
    // setLabelFor makes that mnemonic move focus to the field.
    JLabel label = new JLabel(RES.getString(key + ".text"));
    label.setDisplayedMnemonic(RES.getString(key + ".mnemonic").charAt(0));
    label.setLabelFor(field);
    return label;
  }

  static JButton browse(final JTextField location, final boolean save)
  {
    // The chooser opens at the field's current text and lists .xmi and .xml files; save chooses
    // the save dialog over the open dialog, and only an approved choice replaces the field's text.
    JButton button = new JButton(RES.getString("Browse.text"));
    button.setMnemonic(RES.getString("Browse.mnemonic").charAt(0));
    button.addActionListener(e -> {
      JFileChooser chooser = new JFileChooser(location.getText());
      chooser.setFileFilter(new FileNameExtensionFilter(RES.getString("Browse.xmifiles"), "xmi", "xml"));
      if ((save ? chooser.showSaveDialog(button) : chooser.showOpenDialog(button)) == JFileChooser.APPROVE_OPTION)
        location.setText(chooser.getSelectedFile().getPath());
    });
    return button;
  }

  /** Shows the message of the given key about the file; false. */
  static boolean message(String key, Object file)
  {
    // The key's .message pattern gets the file as argument {0}, and key.title gives the window
    // title; returning false lets a caller end invoke in one statement.
    JOptionPane.showMessageDialog(Ide.getMainWindow(),
      MessageFormat.format(RES.getString(key + ".message"), new Object[] { file }),
      RES.getString(key + ".title"), JOptionPane.WARNING_MESSAGE);
    return false;
  }
}
