/*
 * A settings page with one text field for the project's model path. copyUpPanel must run first: it
 * finds the project, remembers it and fills the field with the modelling context's path entries,
 * joined by the platform path separator. copyDownPanel reads the field back, makes each non-blank
 * part a directory URL and appends them to the model path. Without a remembered project,
 * copyDownPanel does nothing.
 */
package oracle.bm.commonIde.ui.project;

import java.awt.BorderLayout;
import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;
import oracle.ide.panels.TraversableContext;
import oracle.javatools.util.BundleLoader;

/**
 * The project settings page of the modellers: the model path, the folders searched for model
 * files (one or more, separated by the path separator). Folders entered are added to the path.
 */
public class ModelerProjectSettingsPanel extends JPanel
{
  private final ResourceBundle m_bundle = BundleLoader.getBundle("oracle.bm.commonIde.ui.project.res.ModelerProjectSettingsPanelResources");
  private final JTextField m_path = new JTextField(40);
  private Project m_project;

  public ModelerProjectSettingsPanel()
  {
    super(new BorderLayout(6, 6));
    // The label text carries an ampersand mnemonic marker, which is removed here; the mnemonic
    // itself is the first character of its own key.
    JLabel label = new JLabel(m_bundle.getString("modelerspath.text").replace("&", ""));
    label.setLabelFor(m_path);
    label.setDisplayedMnemonic(m_bundle.getString("modelerspath.mnemonic").charAt(0));
    add(new JLabel(m_bundle.getString("modelerspath_description.text")), BorderLayout.NORTH);
    add(label, BorderLayout.WEST);
    add(m_path, BorderLayout.CENTER);
  }

  private static Project project(Object context)
  {
    // The project is looked up under the key "Project". Anything else found there, or a context
    // that is not traversable, falls back to the IDE's active project.
    Object p = context instanceof TraversableContext ? ((TraversableContext)context).find("Project") : null;
    return p instanceof Project ? (Project)p : Ide.getActiveProject();
  }

  /** Shows the project's model path. */
  public void copyUpPanel(Object context)
  {
    m_project = project(context);
    if (m_project == null)
      return;
    URL[] urls = IDEModelerProjectContext.getContextFor(m_project).getModelersPathEntries();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < urls.length; i++)
      sb.append(i == 0 ? "" : File.pathSeparator).append(new File(urls[i].getPath()).getPath());
    m_path.setText(sb.toString());
  }

  /** Adds the folders entered that are not on the model path yet. */
  public void copyDownPanel(Object context)
  {
    if (m_project == null)
      return;
    URLPath path = new URLPath();
    // split treats File.pathSeparator as a regular expression; both ":" and ";" match literally
    // there.
    String[] parts = m_path.getText().split(File.pathSeparator);
    try
    {
      for (int i = 0; i < parts.length; i++)
        if (parts[i].trim().length() > 0)
          path.add(URLFactory.newDirURL(new File(parts[i].trim()).getAbsolutePath()));
    }
    catch (RuntimeException e)
    {
      // A part that cannot be made a URL ends the whole save with an error dialog, and nothing is
      // appended.
      JOptionPane.showMessageDialog(this, m_bundle.getString("modelers_path_error.text") + " " + e.getMessage(),
                                    m_bundle.getString("modelerspath_error_title.text"), JOptionPane.ERROR_MESSAGE);
      return;
    }
    IDEModelerProjectContext.getContextFor(m_project).appendModelPath(path);
  }
}
