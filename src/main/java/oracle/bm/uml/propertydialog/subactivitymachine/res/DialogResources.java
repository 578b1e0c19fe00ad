/*
 * Supplies the English page titles, hint texts and help tags for the subactivity state property
 * pages as a Java ListResourceBundle, with keys of the form PageName.suffix.
 */
package oracle.bm.uml.propertydialog.subactivitymachine.res;

import java.util.ListResourceBundle;

public class DialogResources extends ListResourceBundle {
  /**
   * Returns the shared static array itself on every call, not a copy.
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    {"WorkflowPage.helptag", "!no tag"},
    {"ENTRYActionPage.hinttext", "An entry action is executed as soon as the subactivity state is entered."},
    {"GeneralPage.pagetitle", "General"},
    {"EXITActionPage.hinttext", "An exit action is executed as the final step of a subactivity state, before any transitions are fired."},
    {"ActivityAttributePage.hinttext", "!NLS"},
    {"GeneralPage.helptag", "f1_amodsubactgeneralprops_html"},
    {"ActivityAttributePage.helptag", "!no tag"},
    {"GeneralPage.hinttext", "A subactivity state is a reuse of an activity."},
    {"DeferredEventsPage.hinttext", 
    "A event which does not fire a transition from the subactivity " +
    "state will be consumed unless it is marked as deferred. " +
   "Select the events which need to be deferred."},
    {"ActivityAttributePage.pagetitle", "Activity Attributes"},
    {"WorkflowPage.pagetitle", "\u00abWorkflow\u00bb"},
    {"WorkflowPage.hinttext", "A workflow activity represents a " +
    "particular task which is undertaken by a user or " +
    "an automated system. If the activity is workflow enabled, " +
    "the minimum information you need to supply is the " +
    "implementation name."}
  };
}
