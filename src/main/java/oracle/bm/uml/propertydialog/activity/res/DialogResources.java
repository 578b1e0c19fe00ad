/*
 * Supplies the default-locale text for the activity property dialog pages: page titles, hint text,
 * help tags, column headings, checkbox labels and single-letter mnemonics. Each key is built from
 * a page name, an optional field or control name, then a suffix such as mnemonic, helptag,
 * hinttext or pagetitle. ListResourceBundle reads the static table through getContents and answers
 * each lookup by key with the paired value. When the bundles are loaded through
 * ResourceBundle.getBundle, locale-specific bundles such as the Japanese one fall back to this
 * table for any key they omit.
 */
package oracle.bm.uml.propertydialog.activity.res;

import java.util.ListResourceBundle;

/**
 * As the base bundle of its family, this table is the last place a key is searched. A getString or
 * getObject call for a key absent here and in any child bundle throws MissingResourceException. So
 * every key a dialog page asks for in the default locale must appear in contents.
 */
public class DialogResources extends ListResourceBundle 
{

  /**
   * ListResourceBundle calls this when it first needs a value and builds its key-to-value map from
   * the returned rows. Each row must be a two-element array holding a String key and then a
   * non-null value; a null in either place makes that map build fail with a NullPointerException.
   */
  public Object[][] getContents()
  {
    // Hands back the static table itself rather than a new array, so every call yields the same
    // rows. Lookups go through the map built from these rows, so the order of the rows does not
    // affect which value a key returns.
    return contents;
  }
  
  /**
   * Rows are grouped loosely by page, not sorted. The entry, do-activity and exit action pages
   * reuse the same mnemonic letter for the matching control: TARGET maps to G, SCRIPT to P and the
   * argument new button to N on all three. Pages that have no entry of a given kind still get
   * their title, hint and help tag from separate keys, so adding a page means adding each of its
   * suffixed keys here.
   */
  static final Object contents[][] = {
    {"ENTRYActionPage.TARGET.mnemonic", "G"},
    {"DO_ACTIVITYActionPage.SIGNAL_REFERENCE.mnemonic", "S"},    
    {"EXITActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W"},
    {"ENTRYActionPage.RECURRENCE.mnemonic", "R"},
    {"ENTRYActionPage.hasactioncheckbox.mnemonic", "E"},
    {"ENTRYActionPage.IS_ASYNCHRONOUS.mnemonic", "Y"},
    {"ENTRYActionPage.CLASSIFIER_REFERENCE.mnemonic", "C"},
    
    {"DO_ACTIVITYActionPage.helptag", "f1_amodactivitydoaction_html"},
    
    {"ENTRYActionPage.hinttext", 
        "An entry action is executed as soon as the activity is entered."},
    
    {"EXITActionPage.argumentnamecolumn", "Argument Name"},
    {"EXITActionPage.Argument.deletebutton.mnemonic", "D"},
    {"EXITActionPage.OPERATION_REFERENCE.mnemonic", "O"},
    {"DeferredEventsPage.hinttext", 
        "An event which does not fire a transition from the activity will be consumed unless it is marked as deferred. Select the events which need to be deferred."},
    {"EXITActionPage.IS_ASYNCHRONOUS.mnemonic", "Y"},
    
    {"WorkflowPage.helptag", "???"},
    
    {"DO_ACTIVITYActionPage.SCRIPT.mnemonic", "P"},    
    {"DO_ACTIVITYActionPage.RECURRENCE.mnemonic", "R"},    
    
    {"GeneralPage.helptag", "f1_amodsetactivityprops_html"},
    
    {"DO_ACTIVITYActionPage.hasactioncheckbox.mnemonic", "V"},
    {"EXITActionPage.hinttext", 
        "An exit action is executed as the final step of an activity, before any transitions are fired."},
    {"EXITActionPage.Argument.newbutton.mnemonic", "N"},
    {"DO_ACTIVITYActionPage.Argument.newbutton.mnemonic", "N"},    
    {"DO_ACTIVITYActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W"},
    {"ActivityAttributePage.helptag", "???"},
    {"EXITActionPage.Argument.listlabel.mnemonic", "M"},
    {"DO_ACTIVITYActionPage.Argument.listlabel.mnemonic", "M"},
    
    {"ENTRYActionPage.OPERATION_REFERENCE.mnemonic", "O"},
    {"ActivityAttributePage.hinttext", "???"},
    {"ENTRYActionPage.argumentnamecolumn", "Argument Name"},
    {"DO_ACTIVITYActionPage.OPERATION_REFERENCE.mnemonic", "O"},    
    {"DO_ACTIVITYActionPage.TYPE.mnemonic", "T"},
    {"GeneralPage.NAME.mnemonic", "N"},
    {"ENTRYActionPage.helptag", "f1_amodactivityentryaction_html"},
    {"GeneralPage.IS_DYNAMIC.mnemonic", "D"},
    {"DO_ACTIVITYActionPage.TARGET.mnemonic", "G"},
    {"GeneralPage.DYNAMIC_ARGUMENTS.mnemonic", "R"},
    {"GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"},

    {"EXITActionPage.pagetitle","Exit Action"},
    {"GeneralPage.pagetitle","General"},
    
    
    {"DeferredEventsPage.helptag", "f1_amodactivitydeferredevents_html"},
    {"ENTRYActionPage.Argument.newbutton.mnemonic", "N"},
    {"EXITActionPage.SCRIPT.mnemonic", "P"},
    {"DO_ACTIVITYActionPage.argumentnamecolumn", "Argument Name"},
    {"DO_ACTIVITYActionPage.hasactioncheckbox", "Has Do Activity Action"},
    {"EXITActionPage.TYPE.mnemonic", "T"},
    
    {"ActivityAttributePage.pagetitle","Activity Attributes"},
    
    {"EXITActionPage.CLASSIFIER_REFERENCE.mnemonic", "C"},
    {"EXITActionPage.helptag", "f1_amodactivityexitaction_html"},
    {"DO_ACTIVITYActionPage.IS_ASYNCHRONOUS.mnemonic", "Y"},
    {"ENTRYActionPage.Argument.listlabel.mnemonic", "M"},
    {"GeneralPage.hinttext", "An activity is a process that is performed in a business or system. The minimum information you need to supply for an activity is a name."},
    {"ENTRYActionPage.SCRIPT.mnemonic", "P"},
    {"DeferredEventsPage.pagetitle","Deferred Events"},
    {"ENTRYActionPage.Argument.deletebutton.mnemonic", "D"},
    {"ENTRYActionPage.pagetitle","Entry Action"},
    {"ENTRYActionPage.hasactioncheckbox", "Has Entry Action"},
    {"DO_ACTIVITYActionPage.pagetitle","Do Activity Action"},
    {"GeneralPage.DYNAMIC_MULTIPLICITY.mnemonic", "M"},
    {"EXITActionPage.TARGET.mnemonic", "G"},    
    {"EXITActionPage.RECURRENCE.mnemonic", "R"},
    {"EXITActionPage.hasactioncheckbox.mnemonic", "E"},
    {"WorkflowPage.pagetitle","«Workflow»"},
    {"DO_ACTIVITYActionPage.hinttext", "A do activity action is executed after the entry action completes."},
    {"ENTRYActionPage.TYPE.mnemonic",  "T"}, 
    {"DO_ACTIVITYActionPage.Argument.deletebutton.mnemonic", "D"},
    {"EXITActionPage.SIGNAL_REFERENCE.mnemonic", "S"},
    {"DO_ACTIVITYActionPage.CLASSIFIER_REFERENCE.mnemonic", "C"},
    {"WorkflowPage.hinttext", "A workflow activity represents a particular task which is undertaken by a user or an automated system. If the activity is workflow enabled, the minimum information you need to supply is the implementation name."},
    {"ENTRYActionPage.SIGNAL_REFERENCE.mnemonic", "S"},    
    {"EXITActionPage.hasactioncheckbox", "Has Exit Action"},
    {"ENTRYActionPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "W"}    
  };
}
