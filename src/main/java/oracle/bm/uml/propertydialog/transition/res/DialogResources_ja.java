/*
 * Japanese strings for the transition dialog, which ResourceBundle.getBundle picks for a Japanese
 * locale with DialogResources as parent. Page titles, hint texts and labels are translated,
 * although the Effect title and checkbox keep the word effect. The mnemonic letters are identical
 * to the base bundle's, and the three helptag keys are absent, so those lookups fall through to
 * the parent's values.
 */
package oracle.bm.uml.propertydialog.transition.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
     /**
      * Must remain public and no-argument so that getBundle can instantiate it reflectively.
      */
     public DialogResources_ja()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The trailing comma after the last row is legal in a Java array initializer and adds no empty
     * row. Any key defined here hides the parent's value for the same key.
     */
    static final Object contents[][] = {
        { "GeneralPage.pagetitle", "一般" }, 
        {  "EFFECTActionPage.Argument.listlabel.mnemonic", "M" }, 
        {  "EFFECTActionPage.TYPE.mnemonic", "T" }, 
        {  "IntegrationPage.CODE_FRAGMENT.mnemonic", "D" }, 
        {  "EFFECTActionPage.Argument.deletebutton.mnemonic", "D" }, 
        {  "EFFECTActionPage.TARGET.mnemonic", "G" }, 
        {  "IntegrationPage.hinttext", "遷移がE-Business統合のエンドポイントである場合、通信用のチャネルを指定する必要があります。判断点である場合には、さらに条件のコードを提供する必要があります。遷移先が複数インスタンスのスイムレーンの場合にのみ、ブロードキャストとインスタンス・セレクタ・コード・プロパティが適用されます。" }, 
        {  "IntegrationPage.INSTANCE_SELECTOR.editbutton.mnemonic", "T" }, 
        {  "EFFECTActionPage.argumentnamecolumn", "引数名" }, 
        {  "EFFECTActionPage.CLASSIFIER_REFERENCE.mnemonic", "C" }, 
        {  "EFFECTActionPage.SIGNAL_REFERENCE.mnemonic", "S" }, 
        {  "IntegrationPage.CODE_FRAGMENT.editbutton.mnemonic", "E" }, 
        {  "EFFECTActionPage.hasactioncheckbox", "effectを指定" }, 
        {  "IntegrationPage.INSTANCE_SELECTOR.mnemonic", "I" }, 
        {  "IntegrationPage.BROADCAST_FLAG.mnemonic", "R" }, 
        {  "EFFECTActionPage.SCRIPT.mnemonic", "P" }, 
        {  "EFFECTActionPage.hasactioncheckbox.mnemonic", "E" }, 
        {  "EFFECTActionPage.IS_ASYNCHRONOUS.mnemonic", "Y" }, 
        {  "EFFECTActionPage.Argument.newbutton.mnemonic", "N" }, 
        {  "GeneralPage.GUARD_CONDITION.mnemonic", "G" }, 
        {  "GeneralPage.TRIGGER_EVENT_REFERENCE.mnemonic", "T" }, 
        {  "IntegrationPage.pagetitle", "統合" }, 
        {  "EFFECTActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W" }, 
        {  "EFFECTActionPage.RECURRENCE.mnemonic", "R" }, 
        {  "GeneralPage.hinttext", "遷移は状態の変化を示します。オプションとして、イベントを指定することによって、それをトリガーとしてアクションを実行させることができます。" }, 
        {  "EFFECTActionPage.pagetitle", "effect" }, 
        {  "EFFECTActionPage.OPERATION_REFERENCE.mnemonic", "O" }, 
        {  "IntegrationPage.CHANNEL_REFERENCE.mnemonic", "C" }, 
        {  "EFFECTActionPage.hinttext", "effectは、遷移が起動されたときに実行されるアクションです。" },         
    };
}
