/*
 * Supplies the English text for the use case property dialog as a ListResourceBundle. It holds
 * page titles for the General, Communications, Inclusions, Extensions and Scopes pages, together
 * with their hint texts and help tags, a help tag for the generalization page, and the
 * GeneralPage.TEMPLATE mnemonic. Callers fetch values by key.
 */
package oracle.bm.uml.propertydialog.usecase.res;

import java.util.ListResourceBundle;

public class DialogResources extends ListResourceBundle
{
  //---------------------------------------------------------------------------
  public Object[][] getContents()
  {
    // ListResourceBundle builds its key lookup from this array, so every entry must be a pair of a
    // String key and its value.
    return contents;
  }

  /**
   * The four relationship pages and the generalization page share one help tag value, while the
   * general page has its own.
   */
  static final Object[][] contents = {

    // LABELS

    {"GeneralPage.pagetitle", "General"},

    {"GeneralizationPage.helptag", "f1_cmdpropertiesobjectselectionpane_html"},

    {"GeneralPage.helptag", "f1_cmdusecasegeneralproperties_html"},

    {"GeneralPage.TEMPLATE.mnemonic", "T"},
    {"CommunicatePage.pagetitle", "Communications"},
    {"IncludePage.pagetitle", "Inclusions"},
    {"ExtendPage.pagetitle", "Extensions"},
    {"ScopePage.pagetitle", "Scopes"},

    // HINT TEXT

    {"GeneralPage.hinttext", "An use case defines a sequence of step in a scenario. The minimum information you need to supply for an actor is a namespace and a name."},
    {"CommunicatePage.hinttext", "A use case can communicate with one or more actors with a communicates relationship."}, 
    {"IncludePage.hinttext", "A use case can include another use case with an includes relationship."}, 
    {"ExtendPage.hinttext", "A use case can extend another use case with an extends relationship."}, 
    {"ScopePage.hinttext", "A use case can be scoped by a subject."}, 

    // Help tags
    
    {"CommunicatePage.helptag", "f1_cmdpropertiesobjectselectionpane_html"},
    {"ExtendPage.helptag", "f1_cmdpropertiesobjectselectionpane_html"},
    {"IncludePage.helptag", "f1_cmdpropertiesobjectselectionpane_html"},
    {"ScopePage.helptag", "f1_cmdpropertiesobjectselectionpane_html"}    
    
  };
}
