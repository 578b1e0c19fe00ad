/*
 * Holds the English texts for the association General and Association Ends pages: titles, hint
 * texts, help tags, a mnemonic letter per field, and the words "static" and "final" stored under
 * "EndsPage.scope" and "EndsPage.changeability". Keys are a page class name followed by a property
 * name or entry kind, and some carry further parts such as browsebutton or listlabel.
 */
package oracle.bm.uml.propertydialog.association.res;

import java.util.ListResourceBundle;

/**
 * Resources for use in Dialogs
 */
public class DialogResources extends ListResourceBundle {

  /**
   * Mnemonic letters repeat across pages, such as "F" for IS_LEAF on GeneralPage and for
   * CHANGEABILITY on EndsPage, and "N" on each page.
   */
  static final Object[][] contents = { 

    { "EndsPage.java.lang.JavaCollection.mnemonic", "L"},
    { "GeneralPage.pagetitle", "General"},
    { "EndsPage.IS_NAVIGABLE.mnemonic", "N"},
    { "EndsPage.scope", "static"},
    { "EndsPage.MULTIPLICITY.mnemonic", "M"},
    { "GeneralPage.IS_LEAF.mnemonic", "F"},
    { "EndsPage.CHANGEABILITY.mnemonic", "F"},
    { "EndsPage.hinttext", "An association has two ends, corresponding to the classifiers in the relationship. The minimum information you need to supply for an association end is a classifier and, if navigable, a unique name."},
    { "GeneralPage.NAME.mnemonic", "N"},
    { "EndsPage.AssociationEnd.listlabel.mnemonic", "T"},
    { "EndsPage.VISIBILITY.mnemonic", "V"},
    { "EndsPage.COMMENT.mnemonic", "E"},
    { "EndsPage.SCOPE.mnemonic", "S"},
    { "EndsPage.pagetitle", "Association Ends"},
    { "EndsPage.AGGREGATION.mnemonic", "G"},
    { "EndsPage.helptag", "f1_cmdassocendsprops_html"},
    { "GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"},
    { "GeneralPage.IS_ROOT.mnemonic", "R"},
    { "EndsPage.changeability", "final"},
    { "GeneralPage.hinttext", "An association is a relationship between two classifiers. The minimum information you need to supply for an association is a name."},
    { "EndsPage.CLASSIFIER_REFERENCE.mnemonic", "C"},
    { "GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic", "W"},
    { "GeneralPage.helptag", "f1_cmdassocnameprops_html"},
    { "GeneralPage.IS_ABSTRACT.mnemonic", "B"}

  };

  /**
   * Return contents
   */
  public Object[][] getContents() {
    // Returns the static array itself, which ListResourceBundle reads for its key/value lookups.
    return contents;
  }
}
