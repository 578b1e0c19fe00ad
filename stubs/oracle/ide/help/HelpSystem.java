// Stand-in for the host IDE's help system; only the members this code base calls.
package oracle.ide.help;

import java.awt.Component;

import javax.swing.JComponent;

import oracle.ide.Ide;

/** Remembers each component's help topic; F1 names the topic in the log (no help content ships). */
public class HelpSystem
{
  public static final String TOPIC = "ide.helpTopic";
  private static final HelpSystem s_instance = new HelpSystem();

  public static HelpSystem getHelpSystem()
  {
    return s_instance;
  }

  public void registerTopic(Component c, String topicId)
  {
    if (!(c instanceof JComponent))
      return;
    JComponent jc = (JComponent)c;
    jc.putClientProperty(TOPIC, topicId);
    jc.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(javax.swing.KeyStroke.getKeyStroke("F1"), TOPIC);
    jc.getActionMap().put(TOPIC, new javax.swing.AbstractAction()
    {
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        showHelp(new HelpInfo(topicId));
      }
    });
  }

  public void showHelp(HelpInfo info)
  {
    Ide.log("help topic: " + info.getTopicId());
  }
}
