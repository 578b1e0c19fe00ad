/*
 * Japanese message bundle. It has no button key, so getBundle takes "Ok" from the English parent.
 */
package oracle.bm.acmodel.res;

import java.util.ListResourceBundle;

public class MessageResource_ja
    extends ListResourceBundle {

  public Object[][] getContents () {
    return contents;
  }

  static final Object[][] contents = {
    {"MasterFile",                                 "oracle.bm.message.res.Message"},
    {"CannotConvertAssociation.message",           "UMLモデルに属性タイプが見つからないため、アソシエーションを作成できません"}
  };

}
