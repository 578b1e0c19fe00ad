/*
 * Holds the English strings and resource paths for the type model diagram itself. These cover
 * diagram names, edge labels, menu and selection captions with their mnemonics, compartment
 * tooltips, icon paths and name templates. RImplements reads its edge name from the
 * Implements.text key here, which holds "Realization".
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

/**
 * Properties used by the type model diagram model.
 */
public class DiagramResource extends ListResourceBundle
{
  /**
   * Returns the shared static table; ListResourceBundle copies its rows into a key lookup once on
   * first use, so a repeated key would keep only its last value and a null key or value fails that
   * load.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Values with numbered placeholders, such as "{0} has a {1}", fit java.text.MessageFormat
   * patterns. Formatting Association.NameTemplate.text with "Order" and "Customer" gives "Order
   * has a Customer". Dependency.NameTemplate.text uses only the third argument, {2}.
   * ClassifierSyncedFlagTooltip.text uses {0} twice, so "Foo" gives "Foo is synchronized with
   * source code Foo.java". ModelWizard.description joins three arguments, with two spaces between
   * the first two and a blank line before the third. Image paths with a leading "/" are absolute
   * classpath locations, while "images/modelwiz.png" has none.
   */
  static final Object[][] contents =
   { { "GroupName.text", "Modeling" }, { "Name.text", "Diagram" }, { "PluralName.text", "Diagrams" },
     { "Operations.text", "Operations" }, { "Attributes.text", "Attributes" }, { "Dependency.Anonymous.text", "Anonymous" },
     { "Association.text", "Association" }, { "TypeModel.jcmodel.text", "Class Editor" },
     { "InterfaceToClass.text", "Convert To Class" }, { "InterfaceToClass.mnemonic", "L" },
     { "ClassToInterface.text", "Convert To Interface" }, { "ClassToInterface.mnemonic", "I" },
     { "DbObjSelection.mnemonic", "D" }, { "DefBOSelection.mnemonic", "M" },
     { "TypeModel.jcmodel.icon", "/oracle/jdeveloper/resource/images/clseditor.gif" },
     { "DefBOSelection.text", "Default Data Model Components" }, { "DbObjSelection.text", "Database Objects" },
     { "DefBOSelection.image", "/oracle/bm/addinUtil/res/bus_comp.gif" }, { "DbObjDiagram.mnemonic", "O" },
     { "DefBODiagram.mnemonic", "G" }, { "TransformNewDiagram.mnemonic", "N" },
     { "TransformDiagramName.text", "Transformation Diagram " }, { "EJBProgressBox.Title.text", "Creating EJB From Tables" },
     { "TransformModelOnly.mnemonic", "M" }, { "TransformNewDiagram.text", "New Diagram" },
     { "TransformSameDiagram.mnemonic", "S" }, { "TransformSameDiagram.text", "Same Diagram" },
     { "DbObjDiagram.text", "Database Objects for Diagram" }, { "TransformModelOnly.text", "Model Only" },
     { "DefBODiagram.text", "Default Data Model Components for Diagram" }, { "RunAppModule.text", "Test..." },
     { "RunAppModule.mnemonic", "T" }, { "ConstraintUsage.NameTemplate.text", "{0} constrains {1}" },
     { "Dependency.NameTemplate.text", "{2}" }, { "DependsLite.NameTemplate.text", "{0} depends on {1}" },
     { "Association.NameTemplate.text", "{0} has a {1}" }, { "Association.Aggregate.NameTemplate.text", "{0} contains a {1}" },
     { "Extends.text", "Generalization" }, { "Association.Composite.NameTemplate.text", "{0} owns a {1}" },
     { "Implements.text", "Realization" },
     { "GroupDescription.text", "Define diagrams with classes and components to visually define the structure of your system." },
     { "Constraint.Empty.text", "<<empty constraint body>>" }, { "OpenViewAs.mnemonic", "C" }, { "OpenViewAs.text", "Diagrammer" },
     { "LargeIcon.image", "images/modelwiz.png" }, { "ShowImplFiles.text", "Implementation Files" }, { "ShowImplFiles.mnemonic", "I" },
     { "SmallIcon.image", "images/modelwiz.png" }, { "OpenViewAs.icon", "images/modelwiz.png" },
     { "Dependency.NewNameTemplate.text", "{0} depends on {1}" }, { "DefaultPalette.page", "Java" },
     { "ShortName.text", "UML Miscellaneous" },
     { "ModelWizard.description.use", "" },
     { "ModelWizard.description.enable", "To enable this option, you must select a project or a file within a project in the Application Navigator." },
     { "ModelWizard.description.head", "Opens the New Diagram dialog, in which you define the name and package for a new diagram." },
     { "HelpTopicCreate.help", "f1_cmdcreatenewclassdiagram_html" },
     { "UsageCompartmentTooltip", "" },
     { "UsageCompartmentTooltip.text", "This compartment displays Entity Object Usages   " },
     { "InstanceCompartmentTooltip.text",
       "This compartment displays View Object Instances and Application Module Instances " },
     { "ClassifierCompartmentTooltip.text", "Use this compartment to add a new inner class or inner interface." },
     { "EJBPropertiesCompartmentTooltip.text", "Use this compartment to add a new property." },
     { "EJBHomeMethodCompartmentTooltip.text", "Use this compartment to add a new home or local home operation." },
     { "EJBExternalMethodCompartmentTooltip.text",
       "Use this compartment to add a new remote or local operation." },
     { "UMLAttributeCompartmentTooltip.text", "Use this compartment to add a new attribute." },
     { "UMLOperationCompartmentTooltip.text", "Use this compartment to add a new operation." },
     { "ModelWizard.description", "{0}  {1}\n\n{2}" },
     { "ClassifierSyncedFlagTooltip.text", "{0} is synchronized with source code {0}.java" } };

}
