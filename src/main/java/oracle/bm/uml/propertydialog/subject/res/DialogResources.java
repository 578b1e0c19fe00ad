/*
 * Holds the English page titles, hint texts, help tags and the template field mnemonic for the
 * subject property dialog pages, with keys of the form PageName.suffix.
 */
package oracle.bm.uml.propertydialog.subject.res;

import java.util.ListResourceBundle;

public class DialogResources
  extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The key GeneralPage.TEMPLATE.mnemonic puts the property name between the page name and the
   * suffix. The comma after the last row is legal Java array syntax and adds no empty entry.
   */
  static final Object[][] contents =
  {
    {"ScopedElementPage.helptag",
     "f1_cmdpropertiesobjectselectionpane_html"},
    {"GeneralPage.pagetitle", "General"}, 
    {"ScopePage.hinttext", "A subject can be scoped by another subject."}, 
    {"GeneralPage.helptag", "f1_cmdsubjectgeneralproperties_html"},
    {"GeneralizationPage.helptag",
     "f1_cmdpropertiesobjectselectionpane_html"},
    {"ScopedElementPage.pagetitle", "Scoped Elements"}, 
    {"GeneralPage.TEMPLATE.mnemonic", "T"}, 
    {"GeneralPage.hinttext",
     "A subject defines a system boundary. The minimum information " +
     "you need to supply for a subject is a namespace and a name."},
    {"ScopedElementPage.hinttext",
     "A subject can scope use cases, actors and subjects."},
    {"ScopePage.helptag", "f1_cmdpropertiesobjectselectionpane_html"},
    {"ScopePage.pagetitle", "Scopes"},
  };
}
