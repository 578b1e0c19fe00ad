/*
 * Supplies the default English strings for the transition property dialog as a ListResourceBundle.
 * The General, Effect and Integration pages each get a title, hint text and help tag, and their
 * fields and buttons get one-letter mnemonics. Lookups read these key/value rows through
 * getContents, so adding a string means adding a row here and, where it should be translated, in
 * the locale-suffixed bundle.
 */
package oracle.bm.uml.propertydialog.transition.res;

import java.util.ListResourceBundle;

public class DialogResources extends ListResourceBundle
{
    /**
     * ResourceBundle.getBundle creates bundle classes through a public no-argument constructor, so
     * this one must stay public and parameterless.
     */
    public DialogResources()
    {
    }

    /**
     * ListResourceBundle calls this on first lookup and copies the rows into its own map. A
     * non-String key gives ClassCastException, a null key or value gives NullPointerException, and
     * a repeated key keeps the later row's value.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys are a page prefix followed by pagetitle, hinttext or helptag, or by a property or
     * button name and then mnemonic. A letter may repeat across pages: D is used by both the
     * Effect argument delete button and the Integration code fragment.
     */
    static final Object contents[][] = {
        { "GeneralPage.pagetitle", "General" }, 
        {  "EFFECTActionPage.Argument.listlabel.mnemonic", "M" }, 
        {  "EFFECTActionPage.TYPE.mnemonic", "T" }, 
        {  "IntegrationPage.helptag", "f1_amodsetinttranprops_html" }, 
        {  "IntegrationPage.CODE_FRAGMENT.mnemonic", "D" }, 
        {  "EFFECTActionPage.Argument.deletebutton.mnemonic", "D" }, 
        {  "EFFECTActionPage.TARGET.mnemonic", "G" }, 
        {  "IntegrationPage.hinttext", "If the transition is the endpoint of an EBI, you need to supply a channel for communication. If there is a decision point, you need to supply condition code. Broadcast and Instance Selector Code properties only apply if the transition targets a multi-instance swimlane." },         
        {  "IntegrationPage.INSTANCE_SELECTOR.editbutton.mnemonic", "T" }, 
        {  "EFFECTActionPage.argumentnamecolumn", "Argument Name" }, 
        {  "EFFECTActionPage.SIGNAL_REFERENCE.mnemonic", "S" }, 
        {  "EFFECTActionPage.CLASSIFIER_REFERENCE.mnemonic", "C" }, 
        {  "IntegrationPage.CODE_FRAGMENT.editbutton.mnemonic", "E" }, 
        {  "EFFECTActionPage.hasactioncheckbox", "Has Effect" }, 
        {  "IntegrationPage.INSTANCE_SELECTOR.mnemonic", "I" }, 
        {  "IntegrationPage.BROADCAST_FLAG.mnemonic", "R" }, 
        {  "EFFECTActionPage.SCRIPT.mnemonic", "P" }, 
        {  "EFFECTActionPage.hasactioncheckbox.mnemonic", "E" }, 
        {  "EFFECTActionPage.IS_ASYNCHRONOUS.mnemonic", "Y" }, 
        {  "EFFECTActionPage.Argument.newbutton.mnemonic", "N" }, 
        {  "GeneralPage.GUARD_CONDITION.mnemonic", "G" }, 
        {  "GeneralPage.TRIGGER_EVENT_REFERENCE.mnemonic", "T" }, 
        {  "IntegrationPage.pagetitle", "Integration" }, 
        {  "EFFECTActionPage.helptag", "f1_amodtransitioneffect_html" }, 
        {  "EFFECTActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W" }, 
        {  "EFFECTActionPage.RECURRENCE.mnemonic", "R" }, 
        {  "GeneralPage.hinttext", "A transition shows a change of state. It can be triggered by an optional guarded event and on firing may perform an action. " }, 
        {  "EFFECTActionPage.pagetitle", "Effect" }, 
        {  "EFFECTActionPage.OPERATION_REFERENCE.mnemonic", "O" }, 
        {  "IntegrationPage.CHANNEL_REFERENCE.mnemonic", "C" }, 
        {  "GeneralPage.helptag", "f1_amodsetbastranprops_html" }, 
        {  "EFFECTActionPage.hinttext", "An effect is an action which is executed when the transition fires." }
    };
}
