package oracle.bm.diagrammer.ui;

import java.awt.Frame;
import java.awt.GridLayout;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bm.util.alert.CWAlert;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * The "Create diagram" dialog: the name and package of a new diagram.
 */
public class NewModelPanel extends JPanel
{
  private final JTextField m_name = new JTextField(24);
  private final JTextField m_package = new JTextField(24);

  public NewModelPanel(String name, String packageName)
  {
    super(new GridLayout(2, 2, 6, 6));
    ResourceBundle rb = ResourceBundle.getBundle("oracle.bm.common.res.NewModel");
    m_name.setText(name == null ? "" : name);
    m_name.setToolTipText(rb.getString("NewModelPanel.Entry.tooltip"));
    m_package.setText(packageName == null ? "" : packageName);
    m_package.setToolTipText(rb.getString("NewModelPanel.Package.tooltip"));
    add(new JLabel(rb.getString("NewModelPanel.NameLabel.text")));
    add(m_name);
    add(new JLabel(rb.getString("NewModelPanel.PackageLabel.text")));
    add(m_package);
  }

  /** "a/b/Name" for package a.b and name Name; null when the name is empty. */
  public String getModelPath()
  {
    String name = m_name.getText().trim();
    String pkg = m_package.getText().trim().replace('.', '/');
    if (name.length() == 0)
      return null;
    return pkg.length() == 0 ? name : pkg + "/" + name;
  }

  /**
   * Shows the dialog; sMeProp is the proposed package, sModelProp the proposed name. Returns the
   * diagram's path below the base ("a/b/Name") or null when cancelled.
   */
  public static String showDialog(Project project, Frame frame, Object parent, String sTitle, String sMeProp,
                                  String sModelProp, URL prefsBaseURL, String diagramType)
  {
    NewModelPanel panel = new NewModelPanel(sModelProp, sMeProp);
    String title = MessageFormat.format(ResourceBundle.getBundle("oracle.bm.common.res.NewModel").getString("NewModelPanel.title"), sTitle);
    while (JOptionPane.showConfirmDialog(frame, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
    {
      // an empty, invalid or taken name is refused with its alert, and the dialog asks again
      String path = panel.getModelPath();
      String alert = path == null ? "EmptyName" : panel.m_name.getText().matches(".*[\\\\/:*?\"<>|#%].*") ? "InvalidName"
                   : URLFileSystem.exists(URLFactory.newURL(prefsBaseURL, path + "." + diagramType)) ? "DuplicateName" : null;
      if (alert == null)
        return path;
      new CWAlert("oracle.bm.common", alert, null).showAlert(frame);
    }
    return null;
  }
}
