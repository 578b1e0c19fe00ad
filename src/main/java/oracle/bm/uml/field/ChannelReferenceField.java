/*
 * Combo box field that sets a transition's channel reference. Its model lists a blank entry first,
 * then the outgoing channels of the source vertex's partition and the incoming channels of the
 * target vertex's partition, each once. The selection is read from and written to the reference as
 * the channel's CID. Three listeners keep the model current: element changes refetch the list and
 * refresh the selection, updates of the channel reference refresh the selection, and channel
 * changes in the transaction active when the model was built refetch the list when they touch a
 * channel's partition or direction.
 */
package oracle.bm.uml.field;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.edit.field.AComboBoxField;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMChannel;
import oracle.bm.uml.metamodel.MMD_ChannelDirection;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMTransition;

/**
 * Chooses the channel of a transition among those it can use: the outgoing channels of the
 * partition of its source and the incoming channels of the partition of its target; the first
 * entry (none) clears the channel. The list follows the edited transition and changes to
 * channels made in the open transaction.
 */
public class ChannelReferenceField extends AComboBoxField
{
  /**
   * Blank entry at index 0; choosing it writes null to the reference, and it shows whenever the
   * reference is null or names a channel that is not in the list.
   */
  private static final Object s_NONE = " ";

  public ChannelReferenceField(ElementEditor editor)
  {
    super(editor, MMTransition.CHANNEL_REFERENCE);
  }

  protected ComboBoxModel createModel()
  {
    return new ChannelReferenceModel(m_editor);
  }

  protected ListCellRenderer createListCellRenderer()
  {
    return new DefaultListCellRenderer()
    {
      public Component getListCellRendererComponent(JList list, Object value, int index,
                                                    boolean selected, boolean focus)
      {
        // Channels show their NAME property; the blank entry is shown as it is.
        Object text = value instanceof DataElement ? ((DataElement)value).getProperty(MMModelElement.NAME) : value;
        return super.getListCellRendererComponent(list, text, index, selected, focus);
      }
    };
  }

  static class ChannelReferenceModel extends AbstractListModel implements ComboBoxModel
  {
    private final ElementEditor m_editor;
    private final List m_channels = new ArrayList();

    ChannelReferenceModel(ElementEditor editor)
    {
      m_editor = editor;
      // The listeners are registered before the first fetch; the transaction listener only when a
      // transaction is active now, so a transaction begun later is not watched.
      m_editor.addElementListener(new EditedElementListener(this));
      m_editor.addPropertyUpdateListener(MMTransition.CHANNEL_REFERENCE,
                                         new ChannelReferenceUpdateListener(this));
      IProjectCache cache = m_editor.getCacheUser();
      if (cache.hasTransaction())
        cache.getActiveTransaction().addImmediateChangeListener(
          MMChannel.ME$, new ChannelChangeListener(this));
      fetchList();
    }

    /**
     * The listener classes reach the model's private fetchList, valueChanged and m_editor only
     * through these three forwarders.
     */
    static void mav$fetchList(ChannelReferenceModel model)
    {
      model.fetchList();
    }

    static void mav$valueChanged(ChannelReferenceModel model)
    {
      model.valueChanged();
    }

    static ElementEditor ra$m_editor(ChannelReferenceModel model)
    {
      return model.m_editor;
    }

    private void fetchList()
    {
      // The list is rebuilt from nothing each time; with no element it stays empty and only the
      // blank entry shows.
      m_channels.clear();
      if (m_editor.hasElement())
      {
        // Source channels come before target channels; the contains test in addChannels keeps each
        // channel at its first position only.
        addChannels(MMTransition.SOURCE_TYPE_REFERENCE, MMD_ChannelDirection.OUT);
        addChannels(MMTransition.TARGET_TYPE_REFERENCE, MMD_ChannelDirection.IN);
      }
      // Integer.MAX_VALUE as the end index covers every row, whatever the old or new size of the
      // list.
      fireContentsChanged(this, 0, Integer.MAX_VALUE);
    }

    /**
     * Adds the channels of the given direction of the partition of the transition's end.
     */
    private void addChannels(oracle.bm.meta.MetaReference end, String direction)
    {
      IProjectCache cache = m_editor.getCacheUser();
      try
      {
        // Each step can end the search with nothing added: the end vertex must resolve, its type
        // must have a partition reference (an Activity does), the partition must be set, and then
        // only channels of the asked direction are kept.
        DataElement vertex = cache.getReferencedElement(m_editor.getCurrentElement(), end);
        if (vertex == null || !vertex.getMetaType().hasProperty(MMActivity.PARTITION_REFERENCE))
          return;
        DataElement partition = cache.getReferencedElement(vertex, MMActivity.PARTITION_REFERENCE);
        if (partition == null)
          return;
        List channels = cache.getReferencingElements(partition, MMChannel.PARTITION_REFERENCE, MMChannel.TYPE$);
        for (int i = 0; i < channels.size(); i++)
        {
          DataElement channel = (DataElement)channels.get(i);
          // The direction constant is the receiver of equals, so a channel with no direction set
          // is skipped rather than failing.
          if (direction.equals(channel.getProperty(MMChannel.DIRECTION)) && !m_channels.contains(channel))
            m_channels.add(channel);
        }
      }
      catch (UnresolvedElementException e)
      {
        // an end that does not resolve offers no channels
      }
    }

    private void valueChanged()
    {
      // The -1 to -1 range names no rows; it makes the combo box read getSelectedItem again after
      // a selection change.
      fireContentsChanged(this, -1, -1);
    }

    public int getSize()
    {
      // One more than the channel count for the blank entry; index i above 0 is channel i-1, so
      // with two channels the indexes run 0 to 2.
      return m_channels.size() + 1;
    }

    public Object getElementAt(int index)
    {
      return index == 0 ? s_NONE : m_channels.get(index - 1);
    }

    public Object getSelectedItem()
    {
      // Matching is by CID against the listed channels only; a reference to a channel not in the
      // list shows as blank without the property being changed.
      CID id = m_editor.hasElement() ? (CID)m_editor.getProperty(MMTransition.CHANNEL_REFERENCE) : null;
      for (int i = 0; id != null && i < m_channels.size(); i++)
        if (id.equals(((DataElement)m_channels.get(i)).getId()))
          return m_channels.get(i);
      return s_NONE;
    }

    public void setSelectedItem(Object item)
    {
      // With no element being edited, a choice is ignored.
      if (!m_editor.hasElement())
        return;
      // Any item that is not a DataElement, the blank entry included, clears the reference.
      m_editor.setProperty(MMTransition.CHANNEL_REFERENCE,
                           item instanceof DataElement ? ((DataElement)item).getId() : null);
      valueChanged();
    }

    static final class EditedElementListener implements IElementListener
    {
      /**
       * Every element change, whatever the event holds, runs mav$fetchList and then mav$valueChanged
       * on the model.
       */
      public void elementChanged(ElementEvent event)
      {
        ChannelReferenceField.ChannelReferenceModel.mav$fetchList(this.model);
        ChannelReferenceField.ChannelReferenceModel.mav$valueChanged(this.model);
      }

      public EditedElementListener(ChannelReferenceField.ChannelReferenceModel model)
      {
        this.model = model;
      }

      /**
       * The model this listener updates, fixed at construction.
       */
      final ChannelReferenceField.ChannelReferenceModel model;
    }

    static final class ChannelReferenceUpdateListener implements IPropertyUpdateListener
    {
      /**
       * Only value changes are passed on. The list is not refetched here, unlike the element listener.
       */
      public void propertyUpdated(PropertyUpdateEvent event)
      {
        if (event.isValueChange())
          ChannelReferenceField.ChannelReferenceModel.mav$valueChanged(this.model);
      }

      public ChannelReferenceUpdateListener(ChannelReferenceField.ChannelReferenceModel model)
      {
        this.model = model;
      }

      final ChannelReferenceField.ChannelReferenceModel model;
    }

    static final class ChannelChangeListener implements TransactionImmediateChangeListener
    {
      /**
       * Nothing happens while the editor has no element.
       */
      public void transactionChanged(TransactionImmediateChangeEvent event)
      {
        if (!ChannelReferenceField.ChannelReferenceModel.ra$m_editor(this.model).hasElement())
          return;
        // Any event that is not an update always refreshes. Updates refresh only when the channel's
        // partition reference or direction changed.
        boolean refreshLists = true;
        if (event.isUpdate())
        {
          Object changedProperty = event.getUpdatedProperty();
          // Only these two properties decide which channels the list holds, so an update of any
          // other channel property leaves the list as it is.
          if (!MMChannel.PARTITION_REFERENCE.equals(changedProperty) && !MMChannel.DIRECTION.equals(changedProperty))
            refreshLists = false;
        }
        if (refreshLists)
        {
          // The list is refetched before mav$valueChanged is called, the same order as the element
          // listener.
          ChannelReferenceField.ChannelReferenceModel.mav$fetchList(this.model);
          ChannelReferenceField.ChannelReferenceModel.mav$valueChanged(this.model);
        }
      }

      public ChannelChangeListener(ChannelReferenceField.ChannelReferenceModel model)
      {
        this.model = model;
      }

      final ChannelReferenceField.ChannelReferenceModel model;
    }
  }
}
