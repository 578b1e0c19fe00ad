/*
 * English message bundle with the text and button label for the association conversion failure.
 */
package oracle.bm.acmodel.res;

import java.util.ListResourceBundle;

public class MessageResource
    extends ListResourceBundle {

  public Object[][] getContents () {
    return contents;
  }

  /**
   * Besides the conversion message, it holds a "MasterFile" entry that names another bundle path.
   */
  static final Object[][] contents = {
    {"MasterFile",                                 "oracle.bm.message.res.Message"},
    {"CannotConvertAssociation.message",           "Cannot create association as the attribute type cannot be found in the UML model"},
    {"CannotConvertAssociation.button",            "Ok"}
  };

}
