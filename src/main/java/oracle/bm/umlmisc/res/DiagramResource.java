/*
 * Supplies the English texts for the UML Miscellaneous diagram type as a ListResourceBundle keyed
 * by strings. Java's resource bundle lookup uses this base bundle when no locale-specific bundle
 * has a key.
 */
package oracle.bm.umlmisc.res;

import java.util.ListResourceBundle;

public class DiagramResource extends ListResourceBundle
{
  /**
   * Returns the shared static array itself rather than a copy, so every caller sees the same
   * key/value pairs.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * ModelWizard.description is a pattern whose {0}, {1} and {2} placeholders are filled in by the
   * caller. TechnologyScope.id appears only in this base bundle, so localized bundles inherit it.
   */
  static final Object[][] contents =
  {
    { "GroupDescription.text", "Create UML Miscellaneous diagrams. " },
    { "ModelWizard.description.use", "Use UML Miscellaneous diagrams to add "
       + "Constraints and Dependencies."},
    { "ModelWizard.description", "{0}  {1}\n\n{2}" },
    { "Name.text", "UML Miscellaneous Diagram" },
    { "ShortName.text", "UML Miscellaneous" },
    { "ModelWizard.description.enable", "To enable this option, you must "
        +"select a project or a file within a project in the "
       +"Application Navigator."},

    { "DefaultPalette.page", "UML Miscellaneous" },
    { "OpenViewAs.text", "Miscellaneous Diagram" },
    { "PluralName.text", "UML Miscellaneous Diagrams" },
    { "GroupName.text", "UML Miscellaneous Modeling" },
    { "TechnologyScope.id", "UML" },
    { "OpenViewAs.mnemonic", "c" }, 
    { "ModelWizard.description.head","Opens the Create UML Miscellaneous "
            +"Diagram dialog, in which you define the name and package for a "
            +"new diagram."}
  };
}
