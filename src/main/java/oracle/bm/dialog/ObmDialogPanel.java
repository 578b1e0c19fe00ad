package oracle.bm.dialog;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import oracle.bm.dialog.transfer.Transfer;
import oracle.bm.util.ResourcePicker;

/**
 * The content of an ObmDialog. The dialog calls initPanel, localizes the panel, copies the data
 * object up into the registered transfers and, on OK, validates and copies them down again.
 * The panel name is also the resource key of its title ("<name>.title").
 */
public abstract class ObmDialogPanel extends JPanel
{
  private final String m_titleName;
  private final ResourcePicker m_resourcePicker;
  private final List<Transfer> m_transfers = new ArrayList<Transfer>();
  private final List<Transfer> m_failedUp = new ArrayList<Transfer>();
  private String m_topic;

  protected ObmDialogPanel(String name, LayoutManager layout, ResourcePicker resourcePicker)
  {
    super(layout);
    setName(name);
    m_titleName = name;
    m_resourcePicker = resourcePicker;
  }

  /** Creates and lays out the components; called once, before the panel is shown. */
  public abstract void initPanel();

  public ResourcePicker getResourcePicker()
  {
    return m_resourcePicker;
  }

  /** The dialog title: "<name>.title" from the resources, else the name itself. */
  public String getTitleName()
  {
    String title = m_resourcePicker == null ? null : m_resourcePicker.getStringResource(m_titleName, "title");
    return title != null ? title : m_titleName;
  }

  /** The help topic id of the panel. */
  public void setTopic(String topic)
  {
    m_topic = topic;
  }

  public String getTopic()
  {
    return m_topic;
  }

  public void registerTransfer(Transfer transfer)
  {
    m_transfers.add(transfer);
  }

  /** Shows the values of the data object in the components. */
  public void copyUpPanel(Object data)
  {
    m_failedUp.clear();
    for (Transfer t : m_transfers)
    {
      try
      {
        t.copyUp(data);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        m_failedUp.add(t);
      }
    }
  }

  /** Writes the components' values into the data object and returns it as the dialog's result. */
  public Object copyDownPanel(Object data)
  {
    for (Transfer t : m_transfers)
    {
      if (m_failedUp.contains(t))
        continue;
      try
      {
        t.copyDown(data);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return null;
      }
    }
    return data;
  }

  /** Whether every transfer holds a value that may be written; OK closes only then. */
  public boolean validatePanel()
  {
    for (Transfer t : m_transfers)
      if (!t.validate())
        return false;
    return true;
  }

  /** The component that gets the focus when the dialog opens, or null. */
  protected Component getInitialFocusComponent()
  {
    return null;
  }
}
