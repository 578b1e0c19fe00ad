/*
 * English base bundle with the class diagram's display names, icons, mnemonics, palette page and
 * wizard texts. It is the bundle that localized variants such as DiagramResource_ja fall back to
 * when they have no entry for a key. Keys end in .text, .image, .icon, .mnemonic, .page or .id
 * according to the kind of value.
 */
package oracle.bm.acmodel.res;

import java.util.ListResourceBundle;

/**
 *  Resources of the class diagram.
 *  This is the english default version.
 *
 */
public class DiagramResource
        extends ListResourceBundle {

  /**
   * Returns the shared static array itself, so a caller that changes it changes it for all.
   */
  public Object[][] getContents () {
    return contents;
  }

  /**
   * The templates use numbered placeholders in MessageFormat style. For example, "{0} realizes
   * {1}" with Foo and Bar becomes "Foo realizes Bar". "ModelWizard.description" takes three
   * arguments: A, B and C give "A  B", followed by a blank line and then C. The image paths are
   * relative resource paths.
   */
  static final Object[][] contents = {
    {"ShortName.text",                            "Class"},
    {"TechnologyScope.id",                        "UML"},
    {"PluralName.text",                           "Class Diagrams"},
    {"Name.text",                                 "Class Diagram"},
    {"LargeIcon.image",                           "images/modelwiz.png"},
    {"SmallIcon.image",                           "images/modelwiz.png"},
    {"OpenViewAs.text",                           "Class Diagram"},
    {"OpenViewAs.icon",                           "images/modelwiz.png"},
    {"OpenViewAs.mnemonic",                       "J"},
    {"DefaultPalette.page",                       "Class"},
    {"GroupDescription.text",                     "Create Class diagrams with classes and interfaces to visually define the requirements of your system. "},
    {"GroupName.text",                            "Class Modeling"},
    {"Realization.NameTemplate.text",             "{0} realizes {1}"},
    {"ClassifierGeneralization.NameTemplate.text", "{0} generalizes {1}"},
    {"ModelWizard.description.head",              "Opens the Create Class Diagram dialog, in which you " +
                                                  "define the name and package for a new diagram."},
    {"ModelWizard.description.use",               "Use class diagrams to visually create classes and " +
                                                  "interfaces, attributes, operations, associations, " +
                                                  "inheritance relationships and implementation relationships."},
    {"ModelWizard.description.enable",            "To enable this option, you must select a project or a " +
                                                  "file within a project in the Application Navigator."},
    {"ModelWizard.description",                   "{0}  {1}\n\n{2}"},
    {"ConvertToAssociation.text",                 "Convert to Association"},
    {"ConvertToAssociation.mnemonic",             "A"},
    {"FilePrefix.text",                           "Class Diagram"}
  }; // end of contents[]

} // end of class DiagramResource
