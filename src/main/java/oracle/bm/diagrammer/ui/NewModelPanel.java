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

import oracle.ide.model.Project;

/**
 * Asks for the name and package of a new diagram of a modeller that keeps no model cache.
 */
public class NewModelPanel extends JPanel
{
  private static final ResourceBundle s_RESOURCES = ResourceBundle.getBundle("oracle.bm.common.res.NewModel");
  private final JTextField m_name = new JTextField(24);
  private final JTextField m_package = new JTextField(24);

  public NewModelPanel(String name, String packageName)
  {
    super(new GridLayout(2, 2, 6, 6));
    m_name.setText(name == null ? "" : name);
    m_package.setText(packageName == null ? "" : packageName);
    add(new JLabel(s_RESOURCES.getString("NewModelPanel.NameLabel.text")));
    add(m_name);
    add(new JLabel(s_RESOURCES.getString("NewModelPanel.PackageLabel.text")));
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
   * Shows the dialog proposing package sMeProp and name sModelProp; returns the new diagram's
   * path below the base, or null when cancelled.
   */
  public static String showDialog(Project project, Frame frame, Object parent, String sTitle, String sMeProp,
                                  String sModelProp, URL prefsBaseURL, String diagramType)
  {
    NewModelPanel panel = new NewModelPanel(sModelProp, sMeProp);
    String title = MessageFormat.format(s_RESOURCES.getString("NewModelPanel.title"), sTitle);
    int answer = JOptionPane.showConfirmDialog(frame, panel, title, JOptionPane.OK_CANCEL_OPTION,
                                               JOptionPane.PLAIN_MESSAGE);
    return answer == JOptionPane.OK_OPTION ? panel.getModelPath() : null;
  }
}
