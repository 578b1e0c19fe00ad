/*
 * English message catalog for ucmodel errors, held in a ListResourceBundle. Each error name
 * carries a set of suffixed keys: .code for an identifier, .type for a one-letter category, which
 * is E for every entry here, and .message for the text. Some errors also have .cause, .action and
 * .button entries.
 */
package oracle.bm.ucmodel.res;

import java.util.ListResourceBundle;

/**
 * MessageResource for ucmodel.
 */
public class MessageResource extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Message texts use indexed placeholders, and CannotCreateRelationship.message uses {1} twice,
   * so one argument appears in both places. MasterFile is a plain key without a suffix, and its
   * value names another bundle class. Duplicate keys must be avoided, since a repeated key would
   * silently replace the earlier value.
   */
  static final Object[][] contents = {
    
    { "ClassNotFound.code", "ucmodel.ClassNotFound" },
    { "ClassNotFound.type", "E" }, 
    { "FileReadOnly.code", "ucmodel.FileReadOnly" }, 
    { "ContextNull.action", "Make sure that the parent class or files exists." }, 
    { "FileReadOnly.type", "E" }, 
    { "ActionTypeUnknown.code", "ucmodel.ActionTypeUnknown" }, 
    { "FileReadOnly.message", "The file {0} is read only" }, 
    { "FileNotFound.code", "ucmodel.FileNotFound" }, 
    { "ContextNull.code", "ucmodel.ContextNull" }, 
    { "CannotCreateRelationship.action", "Check that the template contains the right tags for this kind of relationship" }, 
    { "ContextNull.message", "The context is not found, cannot find file or parent class" }, 
    { "ActionTypeUnknown.type", "E" }, 
    { "CannotCreateRelationship.cause", "An attempt has been made to create a relationship not supported by this template" }, 
    { "FileNotFound.type", "E" }, 
    { "ContextNull.type", "E" }, 
    { "ActionTypeUnknown.message", "The action type is unknown" }, 
    { "CannotCreateRelationship.message", "Unable to create a {0} in document {1}. Please ensure that {1} contains the {2} xml element" }, 
    { "CannotCreateRelationship.code", "usecase.CannotCreateRelationship" },
    { "ReturnObjectUnknown.message", "The returned object type is unknown" }, 
    { "ReturnObjectUnknown.code", "ucmodel.ReturnObjectUnknown" }, 
    { "ClassNotFound.message", "The class {0} could not be found" }, 
    { "CannotCreateRelationship.button", "Ok" },
    { "FileNotFound.message", "The file {0} could not be found" }, 
    { "CannotCreateRelationship.type", "E" }, 
    { "ReturnObjectUnknown.type", "E" }, 
    { "MasterFile", "oracle.bm.message.res.Message" }
  };
}
