/*
 * Supplies the default strings for the partition element dialog as a ListResourceBundle: page
 * titles, hint texts, help tags, category labels and single-letter mnemonics. Each key names a
 * page, then a property or control, then a suffix. A locale variant such as the _ja bundle
 * overrides entries by key, and any key it omits is resolved from this class through the standard
 * ResourceBundle parent chain.
 */
package oracle.bm.uml.propertydialog.partition.res;

import java.util.ListResourceBundle;

/**
 * Default resource bundle for partition element dialog.
 */
public class DialogResources extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this on first lookup to build its key map, and it gets back the
   * shared static table itself.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Order is irrelevant because ListResourceBundle indexes the pairs by key, so keys must be
   * unique; all values here are Strings. Mnemonic letters may repeat across pages, e.g. "N" for
   * GeneralPage.NAME and for both New buttons.
   */
  static final Object[][] contents =
  { 
    { "ChannelPage.AQ_QUEUE_TABLE.mnemonic" , "T"} , 
    { "ChannelPage.IMPLEMENTATION_TYPE.mnemonic" , "I"} , 
    { "ChannelPage.TARGET_CLASS.browsebutton.mnemonic" , "B"} , 
    { "ChannelPage.category.mnemonic" , "V"} , 
    { "ChannelPage.pagetitle" , "Channels/Adapters"} , 
    { "ChannelPage.QUEUE_NAME.mnemonic" , "Q"} , 
    {"ChannelPage.helptag", "f1_amodsetchanprop_html"},
    { "ChannelPage.TARGET_CLASS.mnemonic" , "R"} , 
    { "ChannelPage.ADAPTER_CLASS.browsebutton.mnemonic" , "O"} , 
    { "InstancePage.CONNECTION_NAME.newbutton.mnemonic" , "W"} , 
    {"GeneralPage.helptag", "f1_amodsetswmlnmprop_html"},
    { "ChannelPage.DIRECTION.mnemonic" , "R"} , 
    { "InstancePage.PartitionInstance.deletebutton.mnemonic" , "D"} , 
    { "InstancePage.PartitionInstance.newbutton.mnemonic" , "N"} , 
    { "InstancePage.AQ_SERVLET_URL.mnemonic" , "U"} , 
    { "InstancePage.pagetitle" , "Instances"} , 
    {"InstancePage.hinttext", "A system instance is a physical implementation of the swimlane. The minimum information needed for an instance is a name, a connection which is unique for the diagram and a deployment profile for each deployment profile selector."},
    { "ChannelPage.SHOW_DEBUG_TRACING.mnemonic" , "E"} , 
    { "ChannelPage.USE_SUBCLASSED.mnemonic" , "U"} , 
    { "GeneralPage.NAME.mnemonic" , "N"} , 
    { "ChannelPage.PROTOCOL.mnemonic" , "P"} , 
    { "GeneralPage.NAMESPACE_REFERENCE.mnemonic" , "P"} , 
    { "ChannelPage.TYPE.mnemonic" , "T"} , 
    {"GeneralPage.pagetitle", "General"},
    { "ChannelPage.category.Channel" , "Channel Properties"} , 
    { "ChannelPage.DEPTH_COUNT.mnemonic" , "P"} , 
    { "ChannelPage.Channel.deletebutton.mnemonic" , "D"} , 
    {"GeneralPage.hinttext", "A swimlane represents a logically isolated system. The minimum information you need to supply for a swimlane is a name."},
    { "ChannelPage.STYLESHEET_URL.mnemonic" , "S"} , 
    { "ChannelPage.SERVICE_LIFETIME.mnemonic" , "L"} , 
    { "InstancePage.helptag", "f1_amodsetswmlinstprop_html" },
    { "ChannelPage.category.MessagingAdapter" , "Messaging Adapter Properties"} , 
    { "InstancePage.DeploymentProfileSelector.selectprofilebutton.mnemonic" , "S"} , 
    { "ChannelPage.hinttext", "A swimlane can have channels, which represent communication end points. A channel can optionally have a messaging adapter."},
    { "InstancePage.DeploymentProfileSelector.mnemonic" , "P"} , 
    { "InstancePage.CONNECTION_NAME.mnemonic" , "C"} , 
    { "ChannelPage.Channel.newbutton.mnemonic" , "N"}  }  ;
}
