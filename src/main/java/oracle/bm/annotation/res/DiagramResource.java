/*
 * Supplies the default English labels, wizard texts, palette page name, icon path and menu
 * mnemonic for the annotation diagram, read by key through the standard resource bundle lookup.
 */
package oracle.bm.annotation.res;

import java.util.ListResourceBundle;

public class DiagramResource extends ListResourceBundle
{
  /**
   * Values with {0}-style placeholders are templates: the connector name template takes two
   * arguments, and the wizard description joins three parts with a blank line before the third.
   */
  static final Object[][] contents = 
  {
    { "GroupDescription.text", "Create Annotation diagrams with Notes and Links to document the requirements of your system. " },
    { "DiagramNoteConnector.NameTemplate.text", "{0} attaches to {1}" },
    { "ModelWizard.description.use", "Use Annotation diagrams to add Notes and Links to other diagrams." },
    { "ModelWizard.description", "{0}  {1}\n\n{2}" },
    { "OpenViewAs.icon", "images/modelwiz.gif" },
    { "Name.text", "Annotation Diagram" },
    { "ShortName.text", "Annotation" },
    { "ModelWizard.description.enable", "To enable this option, you must select a project or a file within a project in the Application Navigator." },
    { "DefaultPalette.page", "Annotation" },
    { "OpenViewAs.text", "Annotation Diagram" },
    { "PluralName.text", "Annotation Diagrams" },
    { "GroupName.text", "Annotation Modeling" },
    { "OpenViewAs.mnemonic", "N" },
    { "ModelWizard.description.head", "Opens the Create Annotation Diagram dialog, in which you define the name and package for a new diagram." },
  };
 
  /**
   * Returns the static array itself rather than a copy.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
