/*
 * Japanese overrides of the shape labels, handed to ListResourceBundle from a static key/value
 * table.
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

public class ShapeResource_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Only the display texts and the session mnemonic are listed here. Icon paths, multiplicity
   * entries and any other missing key come from the parent ShapeResource bundle when the bundle is
   * loaded via ResourceBundle.getBundle. ''{0}'' still renders as a quoted argument, so Emp
   * becomes 'Emp' followed by the translated suffix.
   */
  static final Object[][] contents = {     {"SessionType.text",                                 "セッション・タイプ" },
       {"SessionType.mnemonic",                             "Y"   },
       {"EJBRef.text",                                      "EJB参照" }, 
       {"EJBAssociation.text",                              "EJB関連" }, 
       {"LocalInterfaceShow.text",                          "''{0}''ローカル・インタフェース" }, 
       {"PrimaryKey.text",                                  "''{0}''主キー・クラス" }, 
       {"RemoteInterfaceShow.text",                         "''{0}''リモート・インタフェース" }, 
       {"LocalHomeShow.text",                               "''{0}''ローカル・ホーム・インタフェース"  }, 
       {"RemoteHomeShow.text",                              "''{0}''リモート・ホーム・インタフェース" }, 
       {"BeanShow.text",                                    "''{0}''Beanクラス" }, 
       {"None.text",                                        "<なし>" },
       {"WebServiceRef.text",                               "Webサービス公開" },
       {"EJBLocalRef.text",                                 "EJBローカル参照" },
     };
}
