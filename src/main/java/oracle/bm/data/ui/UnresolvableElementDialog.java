/*
 * Shows one of three JOptionPane dialogs about an element that could not be resolved. Its message
 * is filled from two parameters; when the dialog is built from an UnresolvedElementException,
 * these are the type's NLS name and the element name. runDialog picks the dialog by mode and
 * records the answer as a status that getStatus returns later. The status is -1 until runDialog
 * has run.
 */
package oracle.bm.data.ui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import oracle.bm.data.UnresolvedElementException;
import oracle.javatools.util.BundleLoader;

/**
 * Asks the user about an element that could not be found. Modes: s_ADD asks whether a folder is
 * added to the model path (yes or no); s_LOCATE offers Browse, Ignore and Abort (status 0, 1
 * and 2); s_WARN only tells.
 */
public class UnresolvableElementDialog
{
  public static final int s_ADD = 1;
  public static final int s_LOCATE = 2;
  public static final int s_WARN = 4;

  public static final int s_BROWSE = 0;
  public static final int s_IGNORE = 1;
  public static final int s_ABORT = 2;

  private final Component m_parent;
  private final Object[] m_params;
  private final int m_mode;
  private int m_status = -1;

  public UnresolvableElementDialog(Dialog parent, String[] params, int mode)
  {
    this((Component)parent, params, mode);
  }

  public UnresolvableElementDialog(Frame parent, String[] params, int mode)
  {
    this((Component)parent, params, mode);
  }

  public UnresolvableElementDialog(Dialog parent, UnresolvedElementException e, int mode)
  {
    this((Component)parent, paramsOf(e), mode);
  }

  public UnresolvableElementDialog(Frame parent, UnresolvedElementException e, int mode)
  {
    this((Component)parent, paramsOf(e), mode);
  }

  /**
   * Every public constructor ends here; Dialog and Frame are both Components, so either serves as
   * the owner passed to JOptionPane.
   */
  private UnresolvableElementDialog(Component parent, Object[] params, int mode)
  {
    m_parent = parent;
    m_params = params;
    m_mode = mode;
  }

  private static Object[] paramsOf(UnresolvedElementException e)
  {
    UnresolvedElementException.Info info = e.getInfo();
    // Without info, both message parameters are empty strings; info without a type still gets an
    // empty first parameter.
    if (info == null)
      return new Object[] { "", "" };
    return new Object[] { info.getElementType() == null ? "" : info.getElementType().getNlsName(),
                          info.getElementName() };
  }

  /**
   * Shows the dialog and waits for the answer.
   *
   * @return true for yes (s_ADD), browse (s_LOCATE) or OK (s_WARN)
   */
  public boolean runDialog()
  {
    ResourceBundle res =
      BundleLoader.getBundle("oracle.bm.data.res.UnresolvableElementDialogResources");
    // Any mode other than s_ADD or s_LOCATE, not just s_WARN, falls to the warning branch.
    switch (m_mode)
    {
      case s_ADD:
        m_status = JOptionPane.showConfirmDialog(m_parent,
          MessageFormat.format(res.getString("add_msg.text"), m_params),
          res.getString("add.title"), JOptionPane.YES_NO_OPTION);
        // The status keeps JOptionPane's own code, so closing the window gives CLOSED_OPTION and
        // counts as no.
        return m_status == JOptionPane.YES_OPTION;
      case s_LOCATE:
        Object[] options = { res.getString("browse.text"), res.getString("ignore.text"),
                             res.getString("abort.text") };
        m_status = JOptionPane.showOptionDialog(m_parent,
          MessageFormat.format(res.getString("locate_msg.text"), m_params),
          res.getString("locate.title"), JOptionPane.DEFAULT_OPTION,
          JOptionPane.WARNING_MESSAGE, null, options, options[0]);
        // Closing the window gives CLOSED_OPTION (-1). It is recorded as s_ABORT, so after this
        // mode the status is always 0, 1 or 2, the index of the chosen option.
        if (m_status == JOptionPane.CLOSED_OPTION)
          m_status = s_ABORT;
        return m_status == s_BROWSE;
      default:
        JOptionPane.showMessageDialog(m_parent,
          MessageFormat.format(res.getString("warn_msg.text"), m_params),
          res.getString("warn.title"), JOptionPane.WARNING_MESSAGE);
        // The warning offers only OK, so the status is set to 0 and the result is always true.
        m_status = 0;
        return true;
    }
  }

  public int getStatus()
  {
    return m_status;
  }
}
