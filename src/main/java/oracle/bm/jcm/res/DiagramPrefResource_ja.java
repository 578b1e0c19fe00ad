/*
 * Supplies the Japanese strings for the same Java diagram preference pages and option panels, as
 * the _ja member of the DiagramPrefResource family that ResourceBundle picks for a Japanese
 * locale. The table reuses the base bundle's keys and "@>" references and keeps every mnemonic
 * letter the same as the English table, while labels and hints are translated. Keys absent here
 * are served from the base bundle through the parent chain. These include the
 * MethodOptionsPanel.ShowParameters series, both FilterByVisbility choice series and
 * MethodOptionsPanel.help.
 */
package oracle.bm.jcm.res;

import java.util.ListResourceBundle;

/**
 * This resrource bundle holds resources that specific to a java
 * diagram.
 *
 */
public class DiagramPrefResource_ja extends ListResourceBundle {
    /**
     * ResourceBundle calls this lazily to fill its lookup map. When the bundle is obtained through
     * getBundle, a key missing from that map is looked up next in the parent bundle, normally
     * DiagramPrefResource.
     */
    public Object[][] getContents() {
        // Returns the single static array itself on every call, not a copy.
        return SOURCE;
    }

    /**
     * Rows are key then value, and a null in either position would make bundle loading throw
     * NullPointerException. Each "@>" value names a key that this table also defines. For example,
     * PrefShowAttributes.displayname names ShowAttributes.text, which holds "フィールドの表示" here
     * instead of the English label. Keys must match the base bundle letter for letter, including
     * ClassifierOptionsPanel..text and FilterByVisbilityLabel. Otherwise the Japanese row is never
     * found and the base bundle's English value is returned instead.
     */
    static final Object[][] SOURCE =
        new Object[][] { { "PrefGroupOperations", "操作" },
                         { "PrefOperationShowVisibility.displayname",
                           "@>ShowVisibility.text" },
                         { "PrefOperationShowStatic.displayname",
                           "@>MethodOptionsPanel.ShowStatic.text" }, 
                         { "PrefOperationFilterVisibility.displayname",
                           "@>MethodOptionsPanel.FilterByVisbilityLabel.text" },
                         { "PrefOperationFilterName.displayname",
                           "@>MethodOptionsPanel.FilterByTextLabel.text" },
                         { "PrefOperationShowParameters.displayname",
                           "@>MethodOptionsPanel.ShowParametersLabel.text" },
                         { "PrefOperationShowReturnType.displayname",
                           "@>MethodOptionsPanel.ShowReturnType.text" },                                                      
                         { "PrefAttributeShowVisibility.displayname",
                           "@>ShowVisibility.text"},
                         { "PrefAttributeShowStatic.displayname",
                           "@>FieldOptionsPanel.ShowStaticAttributes.text" }, 
                         { "PrefAttributeFilterVisibility.displayname",
                           "@>FieldOptionsPanel.FilterByVisbilityLabel.text" },
                         { "PrefAttributeFilterName.displayname",
                           "@>FieldOptionsPanel.FilterByTextLabel.text" },   
                         { "PrefAttributeShowType.displayname",
                           "@>FieldOptionsPanel.ShowAttributeType.text" },  
                         { "PrefShowAttributes.displayname",
                           "@>ShowAttributes.text" }, 
                         { "PrefShowOperations.displayname",
                           "@>ShowOperations.text" },
                         { "PrefShowEnumVals.displayname",
                           "Enum値の表示" },
                         {"PrefShowTypeParams.displayname",  
                           "汎用パラメータの表示"},                                                          
                          
    // Panel Generic Labels                     
                         {"ShowAttributes.text", "フィールドの表示"},
                         {"ShowAttributes.mnemonic", "G"},   
                                                 
                         {"ShowOperations.text", "メソッドの表示"},
                         {"ShowOperations.mnemonic", "M"},
                         
                         {"ShowEnumValues.text", "Enum値の表示"},  
                         {"ShowEnumValues.mnemonic", "E"},                          
                                                                           
                         {"ClassifierOptionsPanel..text", "Javaクラス・オプション" },
                         {"ClassifierOptionsPanel.HintText.text",
                           "Javaクラスのダイアグラム表示プロパティを指定します。"
                         },
                         { "ClassifierOptionsPanel.ShowInnerClasses.text",
                           "内部クラスの表示" },
                         { "ClassifierOptionsPanel.ShowInnerClasses.mnemonic",
                           "I" },
                               
                         {"MethodOptionsPanel.HintText.text",    
                      "クラス・メソッドのダイアグラム表示プロパティを指定します。"  },  
                             
                         { "MethodOptionsPanel.ShowStatic.text",
                           "staticメソッドの表示" },
                         { "MethodOptionsPanel.ShowStatic.mnemonic",
                           "S" },
                           
                         { "MethodOptionsPanel.ShowReturnType.text",
                           "メソッドの戻り型を表示" },  
                         { "MethodOptionsPanel.ShowReturnType.mnemonic",
                           "R" },
                           
                         { "MethodOptionsPanel.ShowParametersLabel.text",
                           "メソッド・パラメータの表示:" },
                         { "MethodOptionsPanel.ShowParametersLabel.mnemonic",
                           "P" },
                            
                          { "MethodOptionsPanel.FilterByVisbilityLabel.text",
                            "可視性によるメソッドのフィルタ:" },    
                          { "MethodOptionsPanel.FilterByVisbilityLabel.mnemonic",
                            "O" },                                
                            
                          { "MethodOptionsPanel.FilterByTextLabel.text",  
                            "対象外のメソッド・フィルタ:" },
                          { "MethodOptionsPanel.FilterByTextLabel.mnemonic",
                            "E" },                                
                            
                                                               
               // Field Options Panel
                         {"FieldOptionsPanel.ShowStaticAttributes.text",
                                                       "staticフィールドの表示"},   
                         {"FieldOptionsPanel.ShowStaticAttributes.mnemonic",
                                                       "S" },
                                                       
                         {"FieldOptionsPanel.ShowAttributeType.text", 
                                                       "フィールドのタイプを表示"},
                         {"FieldOptionsPanel.ShowAttributeType.mnemonic",
                                                       "T" },                          
                         
                         {"FieldOptionsPanel.FilterByVisbilityLabel.text",
                                                           "可視性によるフィールドのフィルタ:"},   
                         {"FieldOptionsPanel.FilterByVisbilityLabel.mnemonic",
                                                           "A" },                                                       
                            
                         { "FieldOptionsPanel.FilterByTextLabel.text", 
                                                         "対象外のフィールド・フィルタ:" },
                         { "FieldOptionsPanel.FilterByTextLabel.mnemonic",
                                                         "E" },     
            
                         // Java 参照のダイアログ               
                         { "ReferenceOptionsPanel.text",
                                 "Java参照オプション"},  
                         {"ReferenceOptionsPanel.HintText.text", 
                         "Java参照のダイアグラム表示プロパティを指定します。"}, 
                         
                            
                            
                         { "ShowVisibility.text", "可視性の表示" },
                         { "ShowVisibility.mnemonic", "V" },
                            
                         { "ShowPackage.text", "パッケージの表示" },
                         { "ShowPackage.mnemonic", "P" },
                            
                         { "ShowStereotype.text", "ステレオタイプの表示" },
                         { "ShowStereotype.mnemonic", "S" },
                            
                         { "ShowRoleNames.text", "宛先のフィールド名の表示" },
                         { "ShowRoleNames.mnemonic", "D" },
                         
                         // Association options
                         { "ShowReferenceLabel.text", "ラベルの表示" },
                         { "ShowReferenceLabel.mnemonic", "L" },

                         { "ShowCardinality.text",    "多重度の表示" },
                         { "ShowCardinality.mnemonic", "R" },
                         
                         { "ShowGenerics.text", "汎用パラメータの表示"},

                        };
}
