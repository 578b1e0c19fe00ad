/*
 * Supplies the English titles, hint texts, help tags and a mnemonic for the actor pages, each
 * keyed as a page class name plus an entry name; the Japanese bundle falls back here for any key
 * it lacks.
 */
package oracle.bm.uml.propertydialog.actor.res;

import java.util.ListResourceBundle;

/**
 * Resources for use in Dialogs
 */
public class DialogResources extends ListResourceBundle {
  /**
   * Readable property names
   */

  static final Object[][] contents = { 

    { "GeneralPage.helptag", "f1_cmdactorgeneralproperties_html"},
    { "ScopePage.pagetitle", "Scopes"},
    { "ScopePage.hinttext", "An actor can be scoped by a subject."},
    { "GeneralPage.pagetitle", "General"},
    { "ScopePage.helptag", "f1_cmdpropertiesobjectselectionpane_html"},
    { "GeneralizationPage.helptag", "f1_cmdpropertiesobjectselectionpane_html"},
    { "GeneralPage.hinttext", "An actor defines a role. The minimum information you need to supply for an actor is a namespace and a name."},
    { "GeneralPage.TEMPLATE.mnemonic", "T"}

  };

  /**
   * Return contents
   */
  public Object[][] getContents() {
    // Returns the static array itself, which ListResourceBundle reads for its key/value lookups
    // when it first needs a key.
    return contents;
  }
}
