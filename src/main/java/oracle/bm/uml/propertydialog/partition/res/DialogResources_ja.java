/*
 * Japanese-locale variant of the partition dialog bundle, chosen by ResourceBundle lookup for a
 * Japanese locale because of the _ja suffix on the same base name. It translates the page titles,
 * hint texts and category labels but keeps every mnemonic letter of the default bundle. It defines
 * no helptag keys, so those lookups fall through to the parent DialogResources.
 */
package oracle.bm.uml.propertydialog.partition.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
  /**
   * Returns the shared static table, which ListResourceBundle turns into its key map on first
   * lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Same keys as the default bundle except the three helptag keys, written as one long row. A key
   * added there without a translation here still resolves, but to the English value.
   */
  static final Object[][] contents =
  { { "ChannelPage.QUEUE_NAME.mnemonic" , "Q"}  , { "GeneralPage.pagetitle" , "一般"}  , { "ChannelPage.ADAPTER_CLASS.browsebutton.mnemonic" , "O"}  , { "ChannelPage.category.mnemonic" , "V"}  , { "InstancePage.hinttext" , "システム・インスタンスとは、スイムレーンの物理的な実装を意味します。最小指定必須項目は、名前、接続名(ダイアグラムで一意であることが必要)、デプロイメント・プロファイル(各デプロイメント・プロファイル・セレクタごとに指定)です。"}  , { "ChannelPage.SERVICE_LIFETIME.mnemonic" , "L"}  , { "InstancePage.DeploymentProfileSelector.mnemonic" , "P"}  , { "ChannelPage.pagetitle" , "チャネル/アダプタ"}  , { "InstancePage.CONNECTION_NAME.mnemonic" , "C"}  , { "ChannelPage.TARGET_CLASS.browsebutton.mnemonic" , "B"}  , { "ChannelPage.TARGET_CLASS.mnemonic" , "R"}  , { "ChannelPage.category.Channel" , "チャネル・プロパティ"}  , { "InstancePage.DeploymentProfileSelector.selectprofilebutton.mnemonic" , "S"}  , { "ChannelPage.AQ_QUEUE_TABLE.mnemonic" , "T"}  , { "ChannelPage.DEPTH_COUNT.mnemonic" , "P"}  , { "InstancePage.PartitionInstance.newbutton.mnemonic" , "N"}  , { "GeneralPage.NAME.mnemonic" , "N"}  , { "ChannelPage.SHOW_DEBUG_TRACING.mnemonic" , "E"}  , { "InstancePage.PartitionInstance.deletebutton.mnemonic" , "D"}  , { "ChannelPage.TYPE.mnemonic" , "T"}  , { "InstancePage.AQ_SERVLET_URL.mnemonic" , "U"}  , { "ChannelPage.IMPLEMENTATION_TYPE.mnemonic" , "I"}  , { "ChannelPage.Channel.deletebutton.mnemonic" , "D"}  , { "InstancePage.pagetitle" , "インスタンス"}  , { "GeneralPage.NAMESPACE_REFERENCE.mnemonic" , "P"}  , { "GeneralPage.hinttext" , "スイムレーンは論理的に独立した組織/システムを表現しています。スイムレーンに対しての最小必須指定項目は名前です。"}  , { "InstancePage.CONNECTION_NAME.newbutton.mnemonic" , "W"}  , { "ChannelPage.hinttext" , "スイムレーンには、通信エンド・ポイントを表すチャネルを設定できます。チャネルにはオプションでメッセージ・アダプタを指定できます。"}  , { "ChannelPage.category.MessagingAdapter" , "メッセージ・アダプタ・プロパティ"}  , { "ChannelPage.STYLESHEET_URL.mnemonic" , "S"}  , { "ChannelPage.PROTOCOL.mnemonic" , "P"}  , { "ChannelPage.DIRECTION.mnemonic" , "R"}  , { "ChannelPage.USE_SUBCLASSED.mnemonic" , "U"}  , { "ChannelPage.Channel.newbutton.mnemonic" , "N"}  } 
  ;
}
