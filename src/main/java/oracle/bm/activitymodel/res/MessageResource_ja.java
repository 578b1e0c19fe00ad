/*
 * Supplies Japanese message texts for the activity model, which the standard ResourceBundle lookup
 * picks for the ja locale by the _ja suffix on the class name. Each key names a title, message,
 * cause or action text for dialogs about required or duplicate names, missing diagrams, missing
 * top activities and deleting swimlanes.
 */
package oracle.bm.activitymodel.res;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means this class only has to supply the key-value table; lookup,
 * caching and fallback to a parent bundle come from the library.
 */
public class MessageResource_ja extends ListResourceBundle
{
  /**
   * Returns the static table itself rather than a copy, so every caller sees the same array.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Rows are {key, text} pairs in no particular order. Texts holding {0} need one argument when
   * they are formatted, and \n breaks them into lines and paragraphs.
   */
  static final Object[][] contents = { 
    {
        "NameEmptyViolation.Message.text" ,
        "この要素はプライマリ要素であり、名前が必要です。\n\n変更は中断されました。\n" },
    {
        "NoTopActivityForDiagram.cause" ,
        "このダイアグラムはトップ・アクティビティを記録していません。" },
    {
        "DiagramNotFound.message" ,
        "アクティビティ図は次の位置にありませんでした。{0} \n\nこのアクティビティ図へのリンクを削除しますか。" },
    {
        "TopActivityForDiagramNotFound.cause" ,
        "トップ・アクティビティは指定した場所に存在しません。" },
    {
        "HasActivities2.message" ,
        "スイムレーン{0}にはスイムレーンまたは子スイムレーン階層内に少なくとも1つのアクティビティ・ノードがあります。 \nダイアグラムから{0}を削除するとすべての子スイムレーン階層と一緒に\nこのスイムレーンに属しているすべてのアクティビティ・ノードも削除されます。 \nアクティビティ・ノードへのすべての関連する遷移が削除されます。 \n\nダイアグラムから、子スイムレーンすべて、アクティビティ・ノードと関連する遷移をすべて含む\n{0}を削除しますか。" },
    {
        "HasChildren1.message" ,
        "スイムレーン{0}には1つ以上の子スイムレーンがあります。\n{0}を削除するとすべての子スイムレーン階層も削除されます。 \n\n{0}とすべての子スイムレーンを削除しますか。" },
    {
        "NoTopActivityForDiagram.action" ,
        "ダイアグラムを削除します。回復不可能です。" },
    {
        "UniqueNameViolation.title" ,
        "一意名違反" },
    {
        "TopActivityForDiagramNotFound.action" ,
        "トップ・アクティビティを検索してその場所に移動します。" },
    {
        "NotImplemented.title" ,
        "情報" },
    {
        "UniqueNameViolation.Message.text" ,
        "すでに存在する名前に変更しようとしました。\n\n変更は中断されました。\n" },
    {
        "NameEmptyViolation.title" ,
        "必須名違反" },
    {
        "NoTopActivityForDiagram.message" ,
        "このダイアグラムに対するトップ・アクティビティがありません。ダイアグラムが無効です。" },
    {
        "MasterFile" ,
        "oracle.bm.message.res.Message" },
    {
        "TopActivityForDiagramNotFound.message" ,
        "このダイアグラムに対するトップ・アクティビティ{0}が見つかりませんでした。ダイアグラムが無効です。" },
    {
        "HasChildren2.message" ,
        "スイムレーン{0}には1つ以上の子スイムレーンがあります。 \nダイアグラムから{0}を削除するとすべての子スイムレーン階層も削除されます。 \n\nダイアグラムから{0}とすべての子スイムレーンを削除しますか。" },
    {
        "HasActivities1.message" ,
        "スイムレーン{0}には、スイムレーンまたは子スイムレーン階層内に少なくとも1つのアクティビティ・ノードがあります。\n{0}を削除すると、このスイムレーンに属しているすべての子スイムレーン階層とともに、これに含まれるすべてのアクティビティ・ノードと関連する遷移も削除されます。\n\n{0}、子スイムレーン(存在する場合)、およびこれに含まれるアクティビティ・ノードと関連する遷移を削除しますか。" },
    {
        "NotImplemented.Message.text" ,
        "このリリースでは実装されていません。" } };

}
