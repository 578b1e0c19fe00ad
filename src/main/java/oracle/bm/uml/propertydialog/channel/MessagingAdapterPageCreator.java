package oracle.bm.uml.propertydialog.channel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.edit.control.Control;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.edit.editor.ReferenceEditor;
import oracle.bm.edit.field.ClassField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.uml.metamodel.MMChannel;
import oracle.bm.uml.metamodel.MMD_ChannelDirection;
import oracle.bm.uml.metamodel.MMD_MessagingAdapterDirection;
import oracle.bm.uml.metamodel.MMDeploymentProfileSelector;
import oracle.bm.uml.metamodel.MMMessagingAdapter;
import oracle.bm.uml.metamodel.MMPartitionInstance;
import oracle.ide.Ide;
import oracle.javatools.util.BundleLoader;

/**
 * Messaging Adapter fields for the Channel's Messaing Adapter page.  
 * Factored out the logic for this page here so it can be used in another 
 * part of the UI if necessary.  This class allows you to configure the
 * fields for use in the Messaging Adapter page in the Channel's dialog.
 * Be sure to construct one of these for each instance of the page, as it
 * has listeneres attached to the channel editor and cache.  Once the page
 * is closed, simply drop all references to this class.
 */
public final class MessagingAdapterPageCreator 
{
  private ResourceBundle m_resources;
  void initResources()
  {
    m_resources = BundleLoader.getBundle("oracle.bm.uml.propertydialog.channel.res.DialogResources");
  }
  
  // Our check box that says whether there is a message adapter or not
  private JCheckBox m_hasAdapterCheckBox;
  
  // The editor for the Channel itself
  private ElementEditor m_channelEditor;
  
  // An editor for the Messaging Adapter.
  private ElementEditor m_messagingAdapterEditor;
  
  private FieldLayoutBuilder m_flb;
  
  /**
   * Contains all the fields for the Messaging Adapter tab.  This allows for
   * the fields to be configured either in the Channel Dialog (management page 
   * of the Messaging Node) or the design time properties dialog of the Channel
   * (available when the Channel is selected).
   * 
   * @param channelEditor The editor in which we are configuring the messaging
   *                      adapters section.
   * @param flb The layout builder for the tab.  This is an input parameter, we
   *            will add fields into this FieldLayoutBuilder but we will never
   *            set the layout for it.
   */
  public MessagingAdapterPageCreator(ElementEditor channelEditor, final FieldLayoutBuilder flb)
  {
    // Resources must be loaded first because syncDirectionProperty below reads them to label the
    // checkbox.
    this.initResources();
    // Validate input parameters
    if (channelEditor == null)
    {
      throw new IllegalArgumentException("Must provide a channel editor");
    }
    // Channel properties are read from this editor throughout, so any editor that is not for a
    // channel is rejected at construction.
    if (!channelEditor.getType().isTypeOf(MMChannel.ME$))
    {
      throw new IllegalArgumentException("Channel editor must be for a channel");
    }
    if (flb == null)
    {
      throw new IllegalArgumentException("Must provide a field layout builder");
    }

    // Remember the editor
    m_channelEditor = channelEditor;

    // The checkbox does not edit directly on the channel.  It edits the
    // MessagingAdapterReferenceProperty on the channel.
    m_hasAdapterCheckBox = new JCheckBox();
    // This sets only the label. The adapter editor does not exist yet, so this call must not sync
    // onto the element.
    syncDirectionProperty(false);

    // Construct the editor that edits the Messaging Adapter referenced by
    // the channel.
    m_messagingAdapterEditor = new ReferenceEditor(m_channelEditor,
                                   MMChannel.MESSAGING_ADAPTER_REFERENCE);

    // Configure fields
    // Hook up the has adapter checkbox
    m_hasAdapterCheckBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          // Selecting the checkbox creates an adapter and clearing it deletes one. An unresolved
          // reference is dropped silently, and any changes made before it stay.
          createMessagingAdapter(m_hasAdapterCheckBox.isSelected());
        } catch (UnresolvedElementException ex)
        {
          // ignore.
        }
      }
    });

    // Listen to changes in the channel
    m_channelEditor.addElementListener(new IElementListener()
    {
      public void elementChanged(ElementEvent event)
      {
        channelChanged();
      }
    });
    // The channel adapter's name is synced with the channel's name
    m_channelEditor.addPropertyUpdateListener(MMChannel.NAME,
                                              new IPropertyUpdateListener()
    {
      @Override
      public void propertyUpdated(PropertyUpdateEvent event)
      {
        // The name is copied only when an adapter is present. A channel without an adapter has
        // nothing to rename.
        if (m_messagingAdapterEditor.hasElement())
        {
          syncNameProperty();
        }
      }
    });
    
    // Channel's direction is stored and synced with the messaging adapter's
    // direction if necessary.
    m_channelEditor.addPropertyUpdateListener(MMChannel.DIRECTION,
                                              new IPropertyUpdateListener()
    {
      @Override
      public void propertyUpdated(PropertyUpdateEvent event)
      {
        // If we have an adapter, we need to sync the property value, etc.
        syncDirectionProperty(true);
      }
    });

    // Listen for messaging adapters being set into the messaging adapter editor
    m_messagingAdapterEditor.addElementListener(new IElementListener()
    {
      public void elementChanged(ElementEvent event)
      {
        messagingAdapterChanged();
      }
    });

    // Whenever a channel is deleted, also delete its messaging adapter and
    // the deployment profile selectors referencing that adapter.
    m_channelEditor.getCacheUser().getActiveTransaction().addImmediateChangeListener(
                       m_channelEditor.getType(), new TransactionImmediateChangeListener()
    {
      // This listener is registered for the channel type on the whole active transaction. It
      // therefore runs for any channel deleted there, and it acts on the deleted element passed in
      // rather than on the editor's current one.
      public void transactionChanged(TransactionImmediateChangeEvent theEvent)
      {
        if (theEvent.isDelete())
        {
          try
          {
            deleteMessagingAdapter(theEvent.getElement());
          } catch (UnresolvedElementException e)
          {
            // Unable to resolve the referenced adapter; ignore.
          }
        }
      }
    });

    // Sync up with current values
    this.channelChanged();
    // The enabled state follows whether a channel is loaded, and the checked state follows whether
    // that channel already references an adapter.
    this.messagingAdapterChanged();

    // All right, now configure the layout
    // Add the checkbox, then the messaging adapter's show debug tracing field
    // and the adapter attributes.
    flb.add(m_hasAdapterCheckBox, Control.CONTROL_INSETS, 5, false, true);
    flb.add(m_messagingAdapterEditor, MMMessagingAdapter.SHOW_DEBUG_TRACING, 1);
    flb.nl();
    flb.addHGap();
    // The gap before pushPanel indents the nested panel. Everything up to popPanel lies inside it,
    // beneath the checkbox.
    flb.pushPanel();
    flb.add(m_messagingAdapterEditor, MMMessagingAdapter.TYPE, 4);
    flb.nl();
    flb.add(m_messagingAdapterEditor, MMMessagingAdapter.TARGET_CLASS, 4);
    flb.nl();
    flb.add(m_messagingAdapterEditor, MMMessagingAdapter.STYLESHEET_URL, 4);
    flb.nl();

    // Vertical layout is opt-in. Any property value other than "false" selects it.
    if ("false".equals(Ide.getProperty("oracle.bm.edit.elementdialog.useverticallayout", "false")))
    {
      // Horizontal layout: lifetime and depth side by side
      flb.add(m_messagingAdapterEditor, MMMessagingAdapter.SERVICE_LIFETIME);
      flb.addHGap();
      flb.add(m_messagingAdapterEditor, MMMessagingAdapter.DEPTH_COUNT);
    }
    else
    {
      // Use added lines and hfills to make the field labeled
      flb.addHGap();
      flb.addHFiller();
      flb.addHFiller();
      flb.addHFiller();
      flb.addHGap();
      flb.nl();
      flb.add(m_messagingAdapterEditor, MMMessagingAdapter.SERVICE_LIFETIME, 4);
      flb.nl();
      flb.add(m_messagingAdapterEditor, MMMessagingAdapter.DEPTH_COUNT, 4);
    }

    flb.nl();
    flb.add(m_messagingAdapterEditor, MMMessagingAdapter.USE_SUBCLASSED);
    flb.add(new ClassField(m_messagingAdapterEditor, MMMessagingAdapter.ADAPTER_CLASS)
    {
      // The class field has no label of its own and sits on the same row as the use-subclassed
      // field.
      public boolean hasLabel()
      {
        return false;
      }
    }, 4);
    flb.popPanel();
    flb.nl();
    flb.addVFiller();
  }

  // Private helper methods

  // Syncs the name of the messaging adapter with the name of the channel
  private void syncNameProperty()
  {
    m_messagingAdapterEditor.setProperty(MMMessagingAdapter.NAME,
                                         m_channelEditor.getProperty(MMChannel.NAME));
  }

  /**
   * Only OUT counts as sending, so null or any other direction gives the receiving label. When
   * syncing, OUT maps to SENDING and everything else maps to RECEIVING.
   */
  private void syncDirectionProperty(boolean syncToElement)
  {
    Object valMD_ChannelDirection = m_channelEditor.getProperty(MMChannel.DIRECTION);
    boolean isSending = (MMD_ChannelDirection.OUT.equals(valMD_ChannelDirection));

    // Change message depending upon direction
    try
    {
      // If a resource key is missing, the checkbox keeps its previous text and mnemonic.
      if (isSending)
      {
        m_hasAdapterCheckBox.setText(m_resources.getString(
                           "MessagingAdapterCheckBox.sending"));
        m_hasAdapterCheckBox.setMnemonic(m_resources.getString(
                           "MessagingAdapterCheckBox.sending.mnemonic").charAt(0));
      }
      else
      {
        m_hasAdapterCheckBox.setText(m_resources.getString(
                           "MessagingAdapterCheckBox.receiving"));
        m_hasAdapterCheckBox.setMnemonic(m_resources.getString(
                           "MessagingAdapterCheckBox.receiving.mnemonic").charAt(0));
      }
    }
    catch (MissingResourceException mre)
    {
    }

    // Sync the adapter with the new value
    if (syncToElement && 
        m_messagingAdapterEditor.hasElement())
    {
      m_messagingAdapterEditor.setProperty(MMMessagingAdapter.DIRECTION,
                                           (isSending) ? MMD_MessagingAdapterDirection.SENDING
                                                       : MMD_MessagingAdapterDirection.RECEIVING);
    }
  }

  // Syncs the UI when a channel is set in the editor.
  private void channelChanged()
  {
    // Without a channel the checkbox stays disabled, because creating an adapter needs a channel
    // to hold the reference.
    m_hasAdapterCheckBox.setEnabled(m_channelEditor.hasElement());
    syncDirectionProperty(false);
  }

  // Syncs the UI when a messaging adapter is set in the editor.
  private void messagingAdapterChanged()
  {
    // Update the has adapter check box
    m_hasAdapterCheckBox.setSelected(m_messagingAdapterEditor.hasElement());
  }

  // Creates or deletes a messaging adapter, referencing it from the channel
  // and auto-creating a selector for it.
  private void createMessagingAdapter(boolean isNowOn) throws UnresolvedElementException
  {
    if (isNowOn)
    {
      // Construct the adapter
      IProjectCache cache = m_channelEditor.getCacheUser();
      // The new adapter shares the channel's partition.
      DataElement messagingAdapterDE = cache.createDataElement(MMMessagingAdapter.ME$);
      messagingAdapterDE.setProperty(MMMessagingAdapter.PARTITION_REFERENCE, m_channelEditor.getProperty(
                                     MMChannel.PARTITION_REFERENCE));
      CID messagingAdapterCID = messagingAdapterDE.getId();

      // Put the adapter in the channel
      m_channelEditor.setProperty(MMChannel.MESSAGING_ADAPTER_REFERENCE, messagingAdapterCID);

      // Ensure the channel and the adapter are in sync
      syncNameProperty();
      syncDirectionProperty(true);

      // Scan through any deployment partition instances that reference the same
      // partition as the channel does and create a deployment profile selector.
      List<DataElement> deployPartitionInstList = cache.getReferencingElements(
                                                     cache.getReferencedElement(m_channelEditor.getCurrentElement(), MMChannel.PARTITION_REFERENCE),
                                                     MMPartitionInstance.PARTITION_REFERENCE);
      // One selector is created for each partition instance of the channel's partition. A null
      // list creates none.
      if (deployPartitionInstList != null)
      {
        for (int i = (deployPartitionInstList.size() - 1); i >= 0; i--)
        {
          DataElement mdps = cache.createDataElement(MMDeploymentProfileSelector.ME$);
          mdps.setProperty(MMDeploymentProfileSelector.MESSAGING_ADAPTER_REFERENCE, messagingAdapterCID);
          mdps.setProperty(MMDeploymentProfileSelector.PARTITION_INSTANCE_REFERENCE, deployPartitionInstList.get(i).getId());
        }
      }
    }
    else
    {
      // Get ready to delete the adapter...
      deleteMessagingAdapter(m_channelEditor.getCurrentElement());
      m_channelEditor.setProperty(MMChannel.MESSAGING_ADAPTER_REFERENCE, null);
    }
  }

  // Deletes the messaging adapter referenced by the given channel, together
  // with the deployment profile selectors referencing it.
  private void deleteMessagingAdapter(DataElement channel) throws UnresolvedElementException
  {
    // Delete the selectors referencing the messaging adapter
    IProjectCache cache = m_channelEditor.getCacheUser();
    // If the channel references no adapter, this returns null and nothing is deleted.
    DataElement ma = cache.getReferencedElement(channel,
                         MMChannel.MESSAGING_ADAPTER_REFERENCE);
    if (ma != null)
    {
      // Remove from selectors
      List<DataElement> selectors = cache.getReferencingElements(ma,
                                      MMDeploymentProfileSelector.MESSAGING_ADAPTER_REFERENCE);
      if (selectors != null)
      {
        // Selectors are deleted before the adapter so that none is left pointing at a deleted
        // element. Iterating from the end keeps the remaining indices valid if the list shrinks as
        // elements are deleted.
        for (int i = (selectors.size() - 1); i >= 0; i--)
        {
          cache.deleteDataElement(selectors.get(i));
        }
      }

      // Delete the adapter finally.
      cache.deleteDataElement(ma);
    }
  }
}
