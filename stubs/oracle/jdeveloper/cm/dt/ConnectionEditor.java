/* Stand-in for the host IDE's connection dialog; only the members this code base calls. */
package oracle.jdeveloper.cm.dt;

import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.Ide;
import oracle.jdeveloper.cm.ConnectionDescriptor;
import oracle.jdeveloper.cm.ConnectionManager;

/** Asks for a connection's name, type and folder and registers it with the ConnectionManager. */
public class ConnectionEditor
{
  private ConnectionDescriptor m_descriptor;

  /**
   * name: the connection to edit, or "" for a new one; mode is not used by this stand-in; types:
   * the connection types offered. Returns false when the user cancels.
   */
  public boolean runConnectionEditor(String name, int mode, String[] types)
  {
    ConnectionDescriptor old = null;
    try
    {
      old = name.length() == 0 ? null : ConnectionManager.getInstance().getConnectionDescriptor(name);
    }
    catch (IOException e)
    {
      // edited as a new connection
    }
    JTextField nameField = new JTextField(name, 20);
    JComboBox typeBox = new JComboBox(types);
    JTextField folderField = new JTextField(old == null ? "" : old.getFolder().getPath(), 20);
    JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
    panel.add(new JLabel("Connection name:"));
    panel.add(nameField);
    panel.add(new JLabel("Type:"));
    panel.add(typeBox);
    panel.add(new JLabel("Folder of the database files:"));
    panel.add(folderField);
    while (JOptionPane.showConfirmDialog(Ide.getMainWindow(), panel, "Connection", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
    {
      String n = nameField.getText().trim();
      String folder = folderField.getText().trim();
      if (folder.length() == 0)
      {
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (fc.showOpenDialog(Ide.getMainWindow()) == JFileChooser.APPROVE_OPTION)
          folderField.setText(fc.getSelectedFile().getPath());
        continue;
      }
      if (n.length() == 0)
        continue;
      try
      {
        m_descriptor = new ConnectionDescriptor(n, (String)typeBox.getSelectedItem(), new File(folder));
        ConnectionManager.getInstance().addConnection(m_descriptor);
        return true;
      }
      catch (IOException e)
      {
        JOptionPane.showMessageDialog(Ide.getMainWindow(), e.getMessage(), "Connection", JOptionPane.ERROR_MESSAGE);
      }
    }
    return false;
  }

  public ConnectionDescriptor getConnectionDescriptor()
  {
    return m_descriptor;
  }
}
