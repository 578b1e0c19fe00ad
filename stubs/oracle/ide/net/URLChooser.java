// Stand-in for the host IDE's URL chooser on Swing's JFileChooser; only the members this code base calls.
package oracle.ide.net;

import java.awt.Component;
import java.io.File;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/** Chooses a local file as a URL; showOpenDialog gives 0 when a file was chosen. */
public class URLChooser
{
  public static final int APPROVE_OPTION = 0;
  public static final int CANCEL_OPTION = 1;

  private final JFileChooser m_chooser = new JFileChooser();
  private URL m_selected;

  public URLChooser()
  {
  }

  public URLChooser(URL directory)
  {
    setSelectedDirectory(directory);
  }

  public void setSelectedDirectory(URL directory)
  {
    File dir = URLFileSystem.toFile(directory);
    if (dir != null)
      m_chooser.setCurrentDirectory(dir);
  }

  /** 0: one file; otherwise several. */
  public void setSelectionMode(int mode)
  {
    m_chooser.setMultiSelectionEnabled(mode != 0);
  }

  /** 0: files only; otherwise files and directories. */
  public void setSelectionScope(int scope)
  {
    m_chooser.setFileSelectionMode(scope == 0 ? JFileChooser.FILES_ONLY : JFileChooser.FILES_AND_DIRECTORIES);
  }

  public void setURLFilter(final URLFilter filter)
  {
    m_chooser.setFileFilter(new FileFilter()
    {
      public boolean accept(File f)
      {
        return f.isDirectory() || filter.accept(URLFactory.newFileURL(f));
      }

      public String getDescription()
      {
        return filter instanceof DefaultURLFilter ? ((DefaultURLFilter)filter).getDescription() : "";
      }
    });
  }

  public int showOpenDialog(Component parent)
  {
    return showOpenDialog(parent, null);
  }

  public int showOpenDialog(Component parent, String title)
  {
    if (title != null)
      m_chooser.setDialogTitle(title);
    if (m_chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION)
      return CANCEL_OPTION;
    m_selected = URLFactory.newFileURL(m_chooser.getSelectedFile());
    return APPROVE_OPTION;
  }

  public URL getSelectedURL()
  {
    return m_selected;
  }
}
