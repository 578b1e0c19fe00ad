/*
 * Defines the English message catalog for offline database errors. Each of the four messages is a
 * group of keys sharing a prefix, and every group carries all five suffixes .code, .message,
 * .type, .cause and .action. The Japanese bundle leaves out .code and .type, so for a Japanese
 * locale those two keys are still answered from here through the ResourceBundle parent chain.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.util.ListResourceBundle;

public class MessageResource extends ListResourceBundle
{
  /**
   * Returns the shared static array; ListResourceBundle loads it into its own table on the first
   * lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * MasterFile holds a class name only as a plain string. Inside values, \" yields a literal
   * double quote around the {0} slot, and OfflineDatabaseInvalidName and
   * OfflineDatabaseInvalidSequenceProperty need two arguments, {0} and {1}, while the other two
   * need one.
   */
  static final Object[][] contents = 
  {
    {"MasterFile", "oracle.bm.message.res.Message"},


    {"OfflineDatabaseInvalidDatatype.code", "dbmodeler.OfflineDatabaseInvalidDatatype"},
    {"OfflineDatabaseInvalidDatatype.message", "The column description \"{0}\" could not be resolved"},
    {"OfflineDatabaseInvalidDatatype.type", "E"},
    {"OfflineDatabaseInvalidDatatype.action", "Check the spelling and the syntax for the datatype. If entering a complex datatype, ensure that the schema name is present in the form: \"SCHEMA_NAME.TYPE_NAME\"."},
    {"OfflineDatabaseInvalidDatatype.cause", "The datatype in the description could not be found"},

    {"CantDeleteOfflineObject.code", "dbmodeler.CantDeleteOfflineObject"},
    {"CantDeleteOfflineObject.message", "You cannot delete the offline database object \"{0}\""},
    {"CantDeleteOfflineObject.type", "E"},
    {"CantDeleteOfflineObject.action", "Delete the references and try again."},
    {"CantDeleteOfflineObject.cause", "References to the object exist which prevent the object being deleted."},

    {"OfflineDatabaseInvalidName.code", "dbmodeler.OfflineDatabaseInvalidName"},
    {"OfflineDatabaseInvalidName.message", "{0} is not a valid name for an object of type {1}"},
    {"OfflineDatabaseInvalidName.type", "E"},
    {"OfflineDatabaseInvalidName.cause", "The name of an offline database object contains invalid characters or is a reserved word."},
    {"OfflineDatabaseInvalidName.action", "Either put the name in double quotation marks, or remove the invalid characters."},

    {"OfflineDatabaseInvalidSequenceProperty.code", "dbmodeler.OfflineDatabaseInvalidSequenceProperty"},
    {"OfflineDatabaseInvalidSequenceProperty.message", "\"{0}\" is not a valid value for the sequence property {1}"},
    {"OfflineDatabaseInvalidSequenceProperty.type", "E"},
    {"OfflineDatabaseInvalidSequenceProperty.cause", "The property of an offline sequence contains invalid characters."},
    {"OfflineDatabaseInvalidSequenceProperty.action", "The sequence property is a number. Enter a value with numeric values only."},
  };
}
