package oracle.bm.edit.field;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.meta.MetaText;
import oracle.bm.util.ui.HackFixComboBox;
import oracle.jdeveloper.cm.ConnectionManager;
import oracle.jdeveloper.cm.dt.ConnectionEditor;

/**
 * Incorporates a combobox to choose a DB connection name and a button to
 * launch the DB connection editor.
 *
 */
public class ConnectionChooserField extends APropertyControl
{
  /**
   * Constructor.
   *
   * @param editor the editor to set the property on
   * @param property the property to set
   */
  public ConnectionChooserField(final ElementEditor editor,
    final MetaText property)
  {
    super(editor, property);
  }

  public Component createUIComponent()
  {
    JComboBox chooser = new HackFixComboBox();
    chooser.getAccessibleContext().setAccessibleName(m_property.getNlsPrompt());
    chooser.setModel(new ConnectionChooserModel());

    RightButtonedComponent panel = new RightButtonedComponent(chooser, true);
    panel.addButton(new NewConnectionButton());

    new EnablementHandler(m_editor, m_property, panel);

    return panel;
  }

  /**
   * Creates a new DB connection using the connection editor.
   */
  class NewConnectionButton extends JButton implements ActionListener
  {
    public NewConnectionButton()
    {
      super(getResourceString("newbutton"));
      setName("newbutton");
      setMargin(new Insets(0, 0, 0, 0));
      setDefaultCapable(false);
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent avent)
    {
      ConnectionEditor ce = new ConnectionEditor();
      // Only JDBC connections are offered
      final String newTag = "";
      // Only the JDBC connection type is offered, and the empty tag is passed for the new
      // connection.
      if (ce.runConnectionEditor(newTag, 1,
        new String[] {"JDBC"} )) {
        // The property passes through null first, so the next set differs from the stored value
        // even when the same name is chosen again.
        m_editor.setProperty(m_property, null);
        m_editor.setProperty(m_property, ce.getConnectionDescriptor().getConnectionName());
      }

    }
  }

  /**
   * This is a strLov that picks from the list of known connection
   * names.
   *
   */
  private class ConnectionChooserModel extends AbstractListModel implements
    ComboBoxModel
  {
    private String[] m_connections;

    /**
     * Constructor.
     */
    public ConnectionChooserModel()
    {
      super();
      setUpConnectionNames();
      m_editor.addElementListener(new IElementListener()
      {
        public void elementChanged(ElementEvent event)
        {
          valueChanged();
        }
      });
      m_editor.addPropertyUpdateListener(m_property,
        new IPropertyUpdateListener()
        {
          public void propertyUpdated(PropertyUpdateEvent event)
          {
            if (event.isValueChange()) {
              valueChanged();
            }
          }
        });
    }

    public Object getSelectedItem()
    {
      return m_editor.getProperty(m_property);
    }

    public void setSelectedItem(Object obj)
    {
      m_editor.setProperty(m_property, obj);
    }

    public Object getElementAt(int index)
    {
      // Index 0 is a blank entry that lets the property be cleared. With connections {"a", "b"},
      // index 2 gives "b".
      return index == 0 ? "" : m_connections[index - 1];
    }

    public int getSize()
    {
      // One more than the connection count, for the leading blank entry, so the size is never less
      // than 1.
      return m_connections.length + 1;
    }


    private void valueChanged()
    {
      // Names are fetched again on every refresh, so connections created since the last one
      // appear.
      setUpConnectionNames();
      fireContentsChanged(ConnectionChooserField.this, -1, -1);
    }


    /**
     * Sets up or resetup connectionnames cache when a connection is set
     * or the element changes.
     */
    private void setUpConnectionNames()
    {
      try {
        m_connections =
          ConnectionManager.getInstance().getConnectionNames("JDBC");
        // Sorted in natural String order, where uppercase comes before lowercase.
        Arrays.sort(m_connections);
      } catch (IOException exc) {
        // If the names cannot be read, the list holds only the blank entry.
        m_connections = new String[] {};
      }
    }

  }
}
