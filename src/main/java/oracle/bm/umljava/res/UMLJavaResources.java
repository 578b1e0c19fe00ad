/*
 * Supplies the English strings for the UML and Java transformations. UMLJavaAddin loads this
 * bundle through BundleLoader, and its two registered transformers read the JavatoUML and
 * UMLtoJava title and description keys for what they show. The other keys carry the names of the
 * transformation classes as prefixes, in the form ClassName.Purpose.kind.
 */
package oracle.bm.umljava.res;

import java.util.ListResourceBundle;

public class UMLJavaResources extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to fill its key table, and each call returns the same shared
   * static array.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are matched exactly, so a key renamed here but not where it is read is no longer found.
   * The message texts are written in MessageFormat pattern syntax, where {0} marks the first
   * argument.
   */
  static final Object[][] contents =
  {
   // Java to UML
   { "JavatoUML.title", "Java to UML"},
   { "JavatoUML.description", "For each Java class, creates or updates a UML class with the same name. Updates are generally additive, for example attributes will be added but never removed. However modifiers, types and extensions will be updated to match the Java. Similarly for Java interfaces."},
   
   // UML to Java
   { "UMLtoJava.title", "UML to Java"},
   { "UMLtoJava.description", "For each UML class, creates or updates a Java class with the same name. Updates are generally additive, for example attributes will be added but never removed. However modifiers, types and extensions will be updated to match the UML. Similarly for UML interfaces."},
   
   // transform task
   { "UMLJavaTransform.TransformationFailed.title", "Transformation Failed"},
   { "UMLTransformationModel.ValidationFailed.title", "Validation Failed"},
   
   // Phases
   { "UMLJavaTransform.phase1", "Creating structures"},
   { "UMLJavaTransform.phase2", "Populating properties"},
   { "UMLJavaTransform.phase3", "Validating"},
   
   //  messages
   { "UMLJavaTransform.InvalidSourceName.message", "{0} has been ignored as its name is invalid for transformation "},
   { "JavaTransformationModel.LibraryClass.message", "{0} is a library class and cannot be targeted for transformation."},
   { "JavaTransformationModel.FileReadOnly.message", "{0} is read only and could not be updated."},
   { "JavaTransformationModel.FileNotCreated.message", "Transformation could not create {0}."},
   { "JavaTransformationModel.GenericsNotSupported.message", "Transformation does not currently support generics. Remove classes that use generics or map to classes that use generics from the selection."},
   { "JavaTransformationModel.GenericsNotSupported.title", "Generics Not Supported"},

  };
}
