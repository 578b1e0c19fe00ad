/*
 * Provides the English names, descriptions, icon paths, palette page and menu texts for the EJB
 * diagram type, looked up by key through ResourceBundle. The Japanese bundle leaves out some
 * entries, such as the icons, RenameClasses.text and the presentation names, so a Japanese locale
 * reads those from here too.
 */
package oracle.jdeveloper.ejb.modeler.diagram.res;

import java.util.ListResourceBundle;

public class DiagramResource extends ListResourceBundle
{
  /**
   * Hands ListResourceBundle the static rows, from which it builds its key map once, when the
   * bundle is first queried.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * ModelWizard.description is a pattern with three numbered placeholders: the first two are
   * joined by two spaces, and a blank line comes before the third. The image entries are relative
   * paths, not loaded images.
   */
  static final Object[][] contents =
  {


    {"ShortName.text", "EJB"},
    {"TechnologyScope.id", "EJB"},
    {"PluralName.text", "EJB Diagrams"},
    {"ModelWizard.description", "{0}  {1}\n\n{2}"},
    {"RenameClasses..mnemonic", "n"},
    {"GenerateDTO.text", "Data Transfer Object"},
    {"ModelWizard.ejb20Name", "EJB 2.0 Diagram"},
    {"GenerateDTO.mnemonic", "T"},
    {"DefaultPalette.page", "EJB"},
    {"ModelWizard.description.head", "Opens the Create EJB Diagram dialog, in which you define the name and package for a new diagram."},
    {"ModelWizard.description.use", "Use EJB diagrams to visually create entity, session, and message-driven beans, for the following EJB Versions: EJB 1.1, 2.0 ( J2EE 1.3 ) and 2.1 (J2EE 1.4 )."},
    {"ModelWizard.description.enable", "To enable this option, you must select a project or a file within a project in the Application Navigator. This option will not be enabled if your project contains EJB 3.0 Beans."},
    {"GroupDescription.text", "Create EJB diagrams with entity, session and message-driven beans to visually define the requirements of your system. "},
    {"OpenViewAs.text", "EJB Diagram"},
    {"Name.text", "EJB Diagram"},
    {"GroupName.text", "EJB Modeling"},
    {"LargeIcon.image", "images/ejbdiagram.png"},
    {"SmallIcon.image", "images/ejbdiagram.png"},
    {"ModelWizard.ejbDiagramName", "EJB Diagram for EJB 1.1, 2.0 and 2.1"},
    {"ModelWizard.ejb11Name", "EJB 1.1 Diagram"},
    {"OpenViewAs.mnemonic", "E"},
    {"OpenViewAs.icon", "images/ejbdiagram.png"},
    {"FilePrefix.text", "EJB Diagram"},
    {"RenameClasses.text", "Rename EJB and EJB Classes"},
    {"ModelWizard.ejb21Name", "EJB 2.1 Diagram"},
    {"EJBRelationship.presentationName", "EJB Relationship"},
    {"EJBRef.presentationName", "EJB Reference"}
  };
}
