/*
 * Offers an import command whenever the context has a project, and refuses at once when the
 * project's cache already holds a model. Otherwise it shows a dialog with a location, a browse
 * button, a check box for logging what cannot be taken in, and three radio buttons choosing the
 * diagrams to make. After OK it checks that the file exists and is no directory. A worker thread
 * then reads the file through a UML 1.4 interchanger with the chosen diagram index and the
 * progress monitor, and afterwards optionally shows the interchanger's warnings in a log page.
 * Parse errors are shown with their line and column; other failures go to the monitor.
 */
package oracle.bm.uml.xmi;

import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.log.LogPage;
import oracle.ide.wizard.Wizard;

import org.xml.sax.SAXParseException;

/**
 * Imports the UML model of an XMI file into the selected project, which must hold no model yet.
 * Class diagrams of the imported classifiers can be made after: one, or one for each package.
 * What cannot be taken in can be listed in a log page.
 */
public class XMIImportWizard extends Wizard
{
  public String getShortLabel()
  {
    return XMIExportWizard.RES.getString("XMIImportWizard.name");
  }

  public boolean isAvailable(Context context)
  {
    return context.getProject() != null;
  }

  public boolean invoke(Context context)
  {
    final IDEModelerProjectContext project = IDEModelerProjectContext.getContextFor(context.getProject());
    // A project that already has a model gets only a warning, and no dialog opens.
    if (UML1XXMInterchanger.hasModel(project.getCache()))
    {
      JOptionPane.showMessageDialog(Ide.getMainWindow(), XMIExportWizard.RES.getString("ProjectNotEmpty.message"),
                                    XMIExportWizard.RES.getString("ProjectNotEmpty.title"), JOptionPane.WARNING_MESSAGE);
      return false;
    }
    JTextField location = new JTextField(30);
    JCheckBox logUnsupported = new JCheckBox(XMIExportWizard.RES.getString("XMIImportDialog.LogUnsupported.text"));
    logUnsupported.setMnemonic(XMIExportWizard.RES.getString("XMIImportDialog.LogUnsupported.mnemonic").charAt(0));
    // in the order of UML1XXMInterchanger's MODEL_ONLY, SINGLE_DIAGRAM, DIAGRAM_PER_PACKAGE
    String[] formats = { "ModelOnly", "SingleDiagram", "DiagramPerPackage" };
    // The first radio starts selected and the group lets only one be selected, so one is always
    // chosen.
    JRadioButton[] format = new JRadioButton[formats.length];
    ButtonGroup group = new ButtonGroup();
    JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
    panel.add(XMIExportWizard.label("Location", location));
    panel.add(location);
    panel.add(new JLabel());
    panel.add(XMIExportWizard.browse(location, false));
    panel.add(logUnsupported);
    panel.add(new JLabel());
    panel.add(new JLabel(XMIExportWizard.RES.getString("XMIImportDialog.DiagramFormat.text")));
    // The first radio sits beside the heading label; each later one gets an empty left cell so all
    // radios line up in the right column.
    for (int i = 0; i < formats.length; i++)
    {
      format[i] = new JRadioButton(XMIExportWizard.RES.getString("XMIImportDialog." + formats[i] + ".text"), i == 0);
      format[i].setMnemonic(XMIExportWizard.RES.getString("XMIImportDialog." + formats[i] + ".mnemonic").charAt(0));
      group.add(format[i]);
      if (i > 0)
        panel.add(new JLabel());
      panel.add(format[i]);
    }
    if (JOptionPane.showConfirmDialog(Ide.getMainWindow(), panel, XMIExportWizard.RES.getString("XMIImportDialog.title"),
                                      JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
      return false;
    // A missing file or a directory is refused with a warning and false; nothing runs.
    final File file = new File(location.getText().trim());
    if (!file.exists())
      return XMIExportWizard.message("NoSuchURLDialog", file);
    if (file.isDirectory())
      return XMIExportWizard.message("URLIsDirectory", file);
    final boolean log = logUnsupported.isSelected();
    // Scans for the selected radio; its index is the diagram format passed to importModel, and the
    // scan always stops inside the array because one radio is selected.
    int chosen = 0;
    while (!format[chosen].isSelected())
      chosen++;
    final int diagrams = chosen;
    final XMIProgressMonitor monitor =
      new IDEProgressMonitor(Ide.getMainWindow(), XMIExportWizard.RES.getString("XMIImportProgress.title"));
    // The import runs off the event thread and invoke returns true at once; the input stream is
    // closed however the import ends.
    new Thread(() -> {
      UML1XXMInterchanger interchanger = new UML14XMInterchanger();
      try (InputStream in = new FileInputStream(file))
      {
        interchanger.importModel(project, in, diagrams, monitor);
        // The log page is only made after a successful import: a first line naming the project,
        // then each warning of the interchanger in its order.
        if (log)
        {
          LogPage page = new LogPage(XMIExportWizard.RES.getString("XMILogPage.title"));
          page.log(MessageFormat.format(XMIExportWizard.RES.getString("XMILogPage.projectNode"),
                                        new Object[] { context.getProject().getShortLabel() }));
          List warnings = interchanger.getWarnings();
          for (int i = 0; i < warnings.size(); i++)
            page.log((String)warnings.get(i));
          page.show();
        }
      }
      catch (SAXParseException e)
      {
        // The monitor is finished first; the message joins the failure text for the file with the
        // parser's line, column and message, and is shown with invokeLater because this is the
        // worker thread and the dialog belongs on the event thread.
        monitor.finish(null);
        String text = MessageFormat.format(XMIExportWizard.RES.getString("XMIImportProgress.failed"), new Object[] { file })
          + MessageFormat.format(XMIExportWizard.RES.getString("XMIImportProgress.parseposition"), new Object[] {
              String.valueOf(e.getLineNumber()), String.valueOf(e.getColumnNumber()), e.getMessage() });
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(Ide.getMainWindow(), text,
          XMIExportWizard.RES.getString("XMIImportProgress.title"), JOptionPane.ERROR_MESSAGE));
      }
      catch (Exception e)
      {
        // Any other failure closes the monitor and leaves reporting the exception to it.
        monitor.finish(null);
        monitor.reportException(e);
      }
    }, "XMI import").start();
    return true;
  }
}
