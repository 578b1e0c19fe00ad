/*
 * Supplies the default English text for the channel property dialog as a ListResourceBundle: page
 * titles, hint text, check box labels, single-letter mnemonic values and help tags. Each value is
 * looked up by a dotted key whose first part names the page or check box it belongs to. The
 * Japanese bundle in the same package uses the same keys for its translated text.
 */
package oracle.bm.uml.propertydialog.channel.res;

import java.util.ListResourceBundle;

public class DialogResources extends ListResourceBundle {

    public DialogResources() {
    }

    /**
     * Pairs of key and value in no particular order; ListResourceBundle reads them into its own
     * lookup table, so reordering entries changes nothing, and a key listed twice would keep only
     * one of its values.
     */
    static final Object[][] contents = {
            {"GeneralPage.pagetitle", "General"},
            {"MessagingAdapterCheckBox.receiving", "Has Receiving Adapter"},
            {"GeneralPage.DIRECTION.mnemonic", "R"},
            {"MessagingAdapterCheckBox.sending", "Has Sending Adapter"},
            {"MessagingAdapterPage.STYLESHEET_URL.mnemonic", "S"},
            {"MessagingAdapterPage.USE_SUBCLASSED.mnemonic", "U"},
            {"GeneralPage.IMPLEMENTATION_TYPE.mnemonic", "I"},
            {"MessagingAdapterCheckBox.receiving.mnemonic", "G"},
            {"GeneralPage.PROTOCOL.mnemonic", "P"},
            {"MessagingAdapterPage.ADAPTER_CLASS.browsebutton.mnemonic", "O"},
            {"MessagingAdapterPage.helptag", "f1_amodsetadaptprops_html"},
            {"MessagingAdapterPage.TYPE.mnemonic", "T"},
            {"MessagingAdapterPage.DEPTH_COUNT.mnemonic", "P"},
            {"GeneralPage.NAME.mnemonic", "N"},
            {"MessagingAdapterPage.SHOW_DEBUG_TRACING.mnemonic", "E"},
            {"MessagingAdapterPage.hinttext", "A messaging adapter provides a framework for integrating activity implementations using JMS/AQ middleware. If this channel needs to use a messaging adapter, check the box and supply all the information."},
            {"GeneralPage.QUEUE_NAME.mnemonic", "Q"},
            {"GeneralPage.AQ_QUEUE_TABLE.mnemonic", "T"},
            {"MessagingAdapterPage.pagetitle", "Messaging Adapter"},
            {"GeneralPage.hinttext", "A channel is a communication end point for a system. You need to supply all the information for a channel."},
            {"MessagingAdapterCheckBox.sending.mnemonic", "G"},
            {"MessagingAdapterPage.SERVICE_LIFETIME.mnemonic", "L"},
            {"MessagingAdapterPage.TARGET_CLASS.browsebutton.mnemonic", "B"},
            {"GeneralPage.helptag", "f1_amodtranschannelprop_html"},
            {"MessagingAdapterPage.TARGET_CLASS.mnemonic", "R"}
    };


    /**
     * Called by ListResourceBundle when it first builds its lookup table; it returns the static
     * array itself rather than a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
