/*
 * Supplies the English text for type-model messages as a Java resource bundle, so callers can look
 * strings up by key instead of hard-coding them. Keys share a prefix per message and end in a
 * suffix such as message, code, type, cause, action, button, title or text, so one message's parts
 * are read separately. The static table is the only data. ListResourceBundle reads it through
 * getContents and answers every lookup from it.
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does the lookup work. A subclass only has to return its key/value pairs.
 * Loaded by ResourceBundle.getBundle under the base name oracle.bm.typemodel.res.MessageResource,
 * this class is the default-locale bundle, and locale-specific bundles would be found by that base
 * name plus a locale suffix.
 */
public class MessageResource extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates bundle classes by reflection, which needs a public
   * constructor with no arguments. Keep this constructor public and argument-free, or loading the
   * bundle by name fails.
   */
  public MessageResource()
  {
  }

  /**
   * ListResourceBundle calls this the first time any key is looked up. It copies the pairs into
   * its own map, and every later getString or getObject call is answered from that map.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. A null key or value in it makes
    // the base class throw NullPointerException when it builds its map.
    return contents;
  }

  static final Object[][] contents = {
  {"UniqueWSMethodName.message", "A method with the name {0} already exists in the web service" },
  {"FieldNameInValid.code", "typemodel.FieldNameInValid" },
  {"DropCantHaveTypeFromOtherConnection.message", "A Domain cannot be created for the object type {0}" },
  {"TagInvalidAttributeSignature.text", 
"Tag missing from the attribute signature. \nEnsure it is of the form: <+ | - | # | \u00b6> attr <: Type>" },
  {"DoMove.button", "YesNo" },
  {"NoViewLink.code", "typemodel.NoViewLink" },
  {"DropCantHaveTableFromOtherConnection.type", "E" },
  {"CantEditReadOnlyBc4j.message", "You cannot update the read-only BC4J object \"{0}\"" },
  {"DropFromAnotherConnection.message", 
"You have dropped a table definition from a connection other than the one currently used by the EJB module. OC4J only supports one connection per module. Do you want to continue? " },
  {"CantDeleteReadOnlyBc4j.message", "You cannot delete the read-only BC4J object \"{0}\"" },
  {"CantDeleteReadOnlyBc4j.cause", "The operation you have attempted would involve deleting a read-only BC4J object." },
  {"InvalidAttributeSignature.text", 
"Unable to parse attribute signature. Ensure it is of the form: <+ | - | # | \u00b6> attr <: Type>" },
  {"FieldNameInValid.type", "E" },
  {"DataTypeAreReadOnly.type", "I" },
  {"ParameterTypeInValid.message", "The parameter type ''{0}'' is not a valid Java type" },
  {"DropCantHaveTableFromOtherConnection.message", "A Business Component Object cannot be created for the table {0}" },
  {"DropFromAnotherConnection.title", "Drop From Another Connection" },
  {"UniqueEJBName.message", "The name of the EJB cannot be set to ''{0}'' as another EJB has got the same name" },
  {"EJBNameInValid.message", "The name of the EJB cannot be set to ''{0}'' as ejb-jar.xml holds only letters, digits and the characters . - _ : in the name of an EJB" },
  {"EJBNameInValid.code", "typemodel.EJBNameInValid" },
  {"EJBNameInValid.type", "E" },
  {"NoViewLink.type", "E" },
  {"MoveViewLinkEnd.code", "jbo.MoveViewLinkEnd" },
  {"DropCantFindSourceFile.action", "Check that the filename is valid and that the file exists on disk" },
  {"DropCantParseSourceFile.action", "Use the code editor to fix the errors and then repeat the drag operation" },
  {"CantDeleteReadOnlyBc4j.code", "typemodel.CantDeleteReadOnlyBc4j" },
  {"ParameterTypeInValid.code", "typemodel.ParameterTypeInValid" },
  {"DropCantHaveTableFromOtherConnection.action", "Ensure that the Business Component project for this diagram implements the same connection as the object type you are attempting to drag. To do this:\n1. Select the project node in the Navigator.\n2. Select the right mouse menu option Project properties...'\n3. Select the Business Components option from the list and select the required connection." },
  {"DropCantHaveTypeFromOtherConnection.code", "typemodel.DropCantHaveTypeFromOtherConnection" },
  {"OpenTagInvalidAttributeSignature.text", 
"Open tag character { missing from the attribute signature. \nEnsure it is of the form: <+ | - | # | \u00b6> attr <: Type>" },
  {"MoveViewLinkEnd.type", "E" },
  {"DataTypeAreReadOnly.message", "Primitive Datatype elements have no properties" },
  {"DropCantParseSourceFile.code", "typemodel.DropCantParseSourceFile" },
  {"ParameterNameInValid.message", "The parameter name ''{0}'' is not a valid Java identifier" },
  {"DropCantHaveTypeFromOtherConnection.cause", 
"Business Component projects can implement only one connection. You have dragged an object type onto a diagram when the type is in a different database connection from that of the current project." },
  {"CantDeleteReadOnlyBc4j.type", "E" },
  {"UniqueEJBName.code", "typemodel.UniqueEJBName" },
  {"DropCantFindSourceFile.code", "typemodel.DropCantFindSourceFile" },
  {"ParameterTypeInValid.type", "E" },
  {"DropCantHaveTypeFromOtherConnection.type", "E" },
  {"FieldTypeInValid.message", "The field type is not a valid Java type name" },
  {"CantEditReadOnlyBc4j.code", "typemodel.CantEditReadOnlyBc4j" },
  {"MethodNameInValid.code", "typemodel.MethodNameInValid" },
  {"MethodNameInValid.message", "The method name is not a valid Java identifier" },
  {"MethodReturnInValid.code", "typemodel.MethodReturnInValid" },
  {"DropCantHaveTableFromOtherConnection.cause", 
"Business Component projects can implement only one connection. You have dragged a table onto a diagram when the table is in a different database connection from that of the current project." },
  {"DoMove.message", "If you move these objects, you will lose their implementation. Continue?" },
  {"MoveViewLinkEnd.message", "Can not reparent View Link Instances" },
  {"DropCantParseSourceFile.type", "E" },
  {"ParameterNameInValid.code", "typemodel.ParameterNameInvalid" },
  {"DropCantFindSourceFile.button", "Ok" },
  {"UniqueWSMethodName.code", "typemodel.UniqueWSMethodName" },
  {"FieldTypeInValid.code", "typemodel.FieldTypeInValid" },
  {"UniqueEJBName.type", "E" },
  {"DropCantFindSourceFile.type", "E" },
  {"DropCantParseSourceFile.message", "Unable to parse the Java Source File {0}" },
  {"CantEditReadOnlyBc4j.type", "E" },
  {"DataTypeAreReadOnly.button", "Ok" },
  {"DropCantParseSourceFile.button", "Ok" },
  {"MethodNameInValid.type", "E" },
  {"DropCantHaveTypeFromOtherConnection.action", 
"Ensure that the Business Component project for this diagram implements the same connection as the object type you are attempting to drag. To do this:\n1. Select the project node in the Navigator.\n2. Select the right mouse menu option Project properties...'\n3. Select the Business Components option from the list and select the required connection." },
  {"DropCantFindSourceFile.message", "Unable to locate the Java Source File {0}" },
  {"CantEditReadOnlyBc4j.cause", "The operation you have attempted would involve updating a read-only BC4J object." },
  {"MethodReturnInValid.message", "The method return type is not a valid Java type" },
  {"MethodReturnInValid.type", "E" },
  {"DropCantFindSourceFile.cause", "An attempt was made to drag a java source file onto a diagram, and that file cannot be found on disk" },
  {"DropFromAnotherConnection.type", "I" },
  {"ParameterNameInValid.type", "E" },
  {"FieldNameInValid.message", "The field name is not a valid Java identifier" },
  {"NoViewLink.cause", "You have attempted to create a View Link Instance, with out a suitable View Link to base it on" },
  {"UniqueWSMethodName.type", "E" },
  {"FieldTypeInValid.type", "E" },
  {"DropCantHaveTableFromOtherConnection.code", "typemodel.DropCantHaveTableFromOtherConnection" },
  {"TagSepInvalidAttributeSignature.text", 
"Character tag separator ',' is missing from the attribute signature. \nEnsure it is of the form: <+ | - | # | \u00b6> attr <: Type>" },
  {"DropCantParseSourceFile.cause", "An attempt was made to drag a java source file onto a diagram, and that file cannot be parsed because it contains syntax errors" },
  {"MasterFile", "oracle.bm.message.res.Message" },
  {"DropFromAnotherConnection.button", "YesNo" },
  {"NoViewLink.message", "No view link found between specified View Objects" },
  {"DoMove.type", "I" },

};

}
