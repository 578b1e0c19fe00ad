/*
 * Shows one or more alerts in a single modal confirm dialog and turns the user's answer into 1 or
 * 0. Each alert is wrapped as CWExceptionData, and its message, cause and action are joined into
 * one text. The first alert decides the icon, the title and the buttons. Labels and titles come
 * from a master bundle, and built-in English text is used when the bundle lacks them.
 */
package oracle.bm.util.alert;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Shows alerts in a modal message box: each alert's message, then its cause and action. The
 * first alert's type picks the icon and its button entry the choices. The labels "Cause.label",
 * "Action.label" and the titles "Error.title", "Warning.title", "Information.title" come from the
 * master bundle oracle.bm.message.res.Message when it has them.
 */
public class CWAlert
{
  private static final String s_MASTER = "oracle.bm.message.res.Message";

  private final CWAlertData m_data;

  public CWAlert(CWAlertData data)
  {
    m_data = data;
  }

  public CWAlert(String packageName, String key, String[] msgParams)
  {
    this(new CWAlertData(packageName, key, msgParams));
  }

  /** Shows the alert; 1 when the user answers Ok or Yes, else 0. */
  public int showAlert(Component parent)
  {
    return show(parent, null, Collections.singletonList(new CWExceptionData(m_data)));
  }

  /**
   * Every element of messages must be a CWExceptionData, or the cast fails; an empty list gives an
   * empty Error box with an Ok button.
   */
  static int show(Component parent, String title, List messages)
  {
    StringBuilder text = new StringBuilder();
    for (Object o : messages)
    {
      CWExceptionData d = (CWExceptionData)o;
      if (text.length() > 0)
        text.append("\n\n");
      text.append(d.getMessage());
      if (d.getCause() != null)
        text.append("\n\n").append(master("Cause.label", "Cause:")).append(' ').append(d.getCause());
      if (d.getAction() != null)
        text.append("\n\n").append(master("Action.label", "Action:")).append(' ').append(d.getAction());
    }
    CWExceptionData first = messages.isEmpty() ? null : (CWExceptionData)messages.get(0);
    String type = first == null ? "E" : first.getType();
    // Only the first letter counts: "Info" and "I" both give the information icon, and any other
    // type gives the error icon.
    int messageType = type.startsWith("I") ? JOptionPane.INFORMATION_MESSAGE
                    : type.startsWith("W") ? JOptionPane.WARNING_MESSAGE : JOptionPane.ERROR_MESSAGE;
    if (title == null)
      title = type.startsWith("I") ? master("Information.title", "Information")
            : type.startsWith("W") ? master("Warning.title", "Warning") : master("Error.title", "Error");
    String button = first == null || first.getButton() == null ? "Ok" : first.getButton().trim();
    // Button names are trimmed and matched case-insensitively, and an unknown name falls back to
    // the single default button.
    int optionType = "YesNo".equalsIgnoreCase(button) ? JOptionPane.YES_NO_OPTION
                   : "OkCancel".equalsIgnoreCase(button) ? JOptionPane.OK_CANCEL_OPTION : JOptionPane.DEFAULT_OPTION;

    JTextArea area = new JTextArea(text.toString());
    area.setEditable(false);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    area.setOpaque(false);
    area.setFont(UIManager.getFont("Label.font"));
    area.setColumns(50);
    Object content = area;
    // getLineCount counts newline-separated lines, not wrapped rows, so three alerts that each
    // have a cause and an action give 3×5−2 = 13 lines and stay unscrolled.
    if (area.getLineCount() > 20)
    {
      JScrollPane scroll = new JScrollPane(area);
      scroll.setPreferredSize(new Dimension(560, 360));
      content = scroll;
    }
    int answer = JOptionPane.showConfirmDialog(parent, content, title, optionType, messageType);
    // YES_OPTION has the same value as OK_OPTION, so Yes also returns 1; No, Cancel and closing
    // the window return 0.
    return answer == JOptionPane.OK_OPTION ? 1 : 0;
  }

  private static String master(String key, String fallback)
  {
    try
    {
      // The bundle is looked up on every call, and a missing bundle or key both raise
      // MissingResourceException.
      return ResourceBundle.getBundle(s_MASTER, Locale.getDefault(), CWAlert.class.getClassLoader()).getString(key);
    }
    catch (MissingResourceException e)
    {
      return fallback;
    }
  }
}
