package oracle.bm.jcm.res;

import java.util.ListResourceBundle;

//------------------------------------------------------------------------------
//
// Diagram resources.
//
//------------------------------------------------------------------------------

public class DiagramResource extends ListResourceBundle
{
  /**
   * Supplies the key/value pairs. ListResourceBundle calls this once, on the first lookup, and
   * copies the pairs into its own table, so an already loaded bundle does not see later changes to
   * the array.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, so every instance reads the same rows.
    return contents;
  }


  /**
   * Each row is a key followed by its value. A null key or value makes the first lookup throw
   * NullPointerException, and a repeated key keeps only its last row. Values holding {0}, {1} and
   * {2} are MessageFormat patterns filled by position. ModelWizard.description takes three
   * arguments, with two spaces between the first two and a blank line before the third. Each
   * NameTemplate takes two arguments. This is the base bundle, so a key left out of a localized
   * bundle such as DiagramResource_ja is read from here, for example the image paths and
   * TechnologyScope.id.
   */
  static final Object[][] contents =
  {
      // The scope of the diagram.
    { "TechnologyScope.id", "Java" },

    // The name of the plugin.
    { "GroupName.text",
      "Java Class Modeling" },

    // The description of the plugin.
    { "GroupDescription.text",
      "Create Java class diagrams with classes and interfaces to visually define the requirements of your system. " },

    // The base name of the diagram.
    { "Name.text",
      "Java Class Diagram" },

    // The plural base name of the diagram.
    { "PluralName.text",
      "Java Class Diagrams" },

    // The file name prefix of the diagram.
    { "FilePrefix.text",
      "Java Class Diagram" },

    // The short name of the diagram.
    { "ShortName.text",
      "Java Class" },

    // The message shown while changes are committed to the model.
    { "CommitingChangesToModel.text",
      "Updating Model" },

    // The presentation name of a Java class
    { "JavaClass.presentationName",
      "Java Class" },

    // The presentation name of a Java interface
    { "JavaInterface.presentationName",
      "Java Interface" },

    // The presentation name of a Java enum
    { "JavaEnum.presentationName",
      "Java Enum" },

    // The presentation name of a Java reference
    { "JavaAssociation.presentationName",
      "Java Reference" },

    // The main part of the model creation wizard's phrasing
    { "ModelWizard.description",
      "{0}  {1}\n\n{2}" },

    // The lead text for a function in the model creation wizard.
    { "ModelWizard.description.head",
      "Opens the Create Java Class Diagram dialog, in which you define the name and package for a new diagram." },

    // The middle text for a function in the model creation wizard.
    { "ModelWizard.description.enable",
      "To enable this option, you must select a project or a file within a project in the Application Navigator." },

    // A list of items that may be done.
    { "ModelWizard.description.use",
      "Use Java class diagrams to visually create or inspect Java classes, interfaces, enums, fields, methods, " +
      "references, inheritance relationships and implementation relationships." },

    // The word for fields.
    { "Fields.text",
      "Fields" },

    // The word for methods.
    { "Methods.text",
      "Methods" },

    // The word for interface to class.
    { "InterfaceToClass.text",
      "Convert To Class" },

    { "InterfaceToClass.mnemonic",
      "L" },

    // The word for class to interface.
    { "ClassToInterface.text",
      "Convert To Interface" },

    { "ClassToInterface.mnemonic",
      "I" },

    // The word for implement interface.
    { "jcm.implementIface.text",
      "Implement Interface..." },

    { "jcm.implementIface.mnemonic",
      "I" },

    // The word for override methods.
    { "jcm.overrideMethods.text",
      "Override methods..." },

    { "jcm.overrideMethods.mnemonic",
      "O" },

    // The word for source.
    { "jcm.modelerSourceMenu.text",
      "Source" },

    // The message shown in the progress dialog when reverse engineering Java classes.
    { "JavaReverseEngineeringProgress.text",
      "Reverse Engineering Java Classes" },

    // The word for java package.
    { "JavaPackage.presentationName",
      "Java Package" },

    // The word for java implements.
    { "JavaImplements.presentationName",
      "Java Implements" },

    // The word for java extends.
    { "JavaExtends.presentationName",
      "Java Extends" },

    // The template for implements.
    { "JavaImplements.NameTemplate.text",
      "{0} implements {1}" },

    // The template for extends.
    { "JavaExtends.NameTemplate.text",
      "{0} extends {1}" },

    // The template for java association.
    { "JavaAssociation.NameTemplate.text",
      "{0} references {1}" },

    // The text for dropping a java package
    { "DropJavaPackage.text",
      "Java Package" },

    // The image for dropping a java package
    { "DropJavaPackage.image",
      "/oracle/ide/resource/images/package.png" },

    // The Open View As menu item for this diagram type
    { "OpenViewAs.text",
      "Java Class Diagram" },

    { "OpenViewAs.mnemonic",
      "J" },

    { "OpenViewAs.icon",
      "images/modelwiz.png" },

    { "DbObjDiagram.mnemonic",
      "O" },

    // The large image
    { "LargeIcon.image",
      "images/modelwiz.png" },

    // The small image
    { "SmallIcon.image",
      "images/modelwiz.png" },

    // The reference set as attribute text string.
    { "RefSetAsAttribute.text",
      "Hide Reference" },

    // The aggregation type attribute name.
    { "ReferenceAggregation.text",
      "Reference Aggregation Type" },

    // The attribute value for reference aggregation type none.
    { "RefAggregationNone.text",
      "None" },

    // The attribute value for reference aggregation type weak.
    { "RefAggregationWeak.text",
      "Weak" },

    // The attribute value for reference aggregation type strong.
    { "RefAggregationStrong.text",
      "Strong" },

    // The default palette page used by the Java Class diagram
    { "DefaultPalette.page",
      "Java Class" },
  };

}
