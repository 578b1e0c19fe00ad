/*
 * Japanese counterpart of DialogResources, chosen by ResourceBundle.getBundle for a Japanese
 * locale through the _ja suffix. Page titles, check box labels and hint text are translated, while
 * the mnemonic letters keep the same Latin values as the default bundle.
 */
package oracle.bm.uml.propertydialog.channel.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle {

    public DialogResources_ja() {
    }

    /**
     * Holds the same keys as the default bundle except the two helptag entries; when the bundle is
     * loaded through getBundle, those lookups fall back to the parent DialogResources, so help
     * topics are the same in either language.
     */
    static final Object[][] contents = {
            {"GeneralPage.pagetitle", "一般"},
            {"MessagingAdapterCheckBox.receiving", "受信アダプタを指定"},
            {"GeneralPage.DIRECTION.mnemonic", "R"},
            {"MessagingAdapterCheckBox.sending", "送信アダプタを指定"},
            {"MessagingAdapterPage.STYLESHEET_URL.mnemonic", "S"},
            {"MessagingAdapterPage.USE_SUBCLASSED.mnemonic", "U"},
            {"GeneralPage.IMPLEMENTATION_TYPE.mnemonic", "I"},
            {"MessagingAdapterCheckBox.receiving.mnemonic", "G"},
            {"GeneralPage.PROTOCOL.mnemonic", "P"},
            {"MessagingAdapterPage.ADAPTER_CLASS.browsebutton.mnemonic", "O"},
            {"MessagingAdapterPage.TYPE.mnemonic", "T"},
            {"MessagingAdapterPage.DEPTH_COUNT.mnemonic", "P"},
            {"GeneralPage.NAME.mnemonic", "N"},
            {"MessagingAdapterPage.SHOW_DEBUG_TRACING.mnemonic", "E"},
            {"MessagingAdapterPage.hinttext", "メッセージ・アダプタは、JMS/AQミドルウェアを使用してアクティビティ実装を統合するためのフレームワークを提供します。メッセージ・アダプタの使用が必要なチャネルの場合には、ボックスをチェックしてすべての情報を指定してください。"},
            {"GeneralPage.QUEUE_NAME.mnemonic", "Q"},
            {"GeneralPage.AQ_QUEUE_TABLE.mnemonic", "T"},
            {"MessagingAdapterPage.pagetitle", "メッセージ・アダプタ"},
            {"GeneralPage.hinttext", "チャネルはシステムの通信エンドポイントです。チャネルのすべての情報を設定してください。"},
            {"MessagingAdapterCheckBox.sending.mnemonic", "G"},
            {"MessagingAdapterPage.SERVICE_LIFETIME.mnemonic", "L"},
            {"MessagingAdapterPage.TARGET_CLASS.browsebutton.mnemonic", "B"},
            {"MessagingAdapterPage.TARGET_CLASS.mnemonic", "R"}
    };


    /**
     * Returns the static array itself; ListResourceBundle builds its lookup table from it on first
     * use.
     */
    public Object[][] getContents() {
        return contents;
    }
}
