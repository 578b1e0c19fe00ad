/*
 * Supplies the default English strings for the Java diagram's preference pages and option panels
 * as a ListResourceBundle backed by one static key/value table. Keys follow a panel-then-item
 * pattern: .text for labels, single-letter .mnemonic entries, .displayname for preference names,
 * and numbered suffixes such as .0 to .3 for the entries of a choice list. Several .displayname
 * values are "@>" followed by another key defined in this table. For example,
 * PrefShowOperations.displayname names ShowOperations.text, which holds "Show Methods". As the
 * base bundle of its family, it answers any key that a locale bundle does not define.
 */
package oracle.bm.jcm.res;

import java.util.ListResourceBundle;

/**
 * This resrource bundle holds resources that specific to a java
 * diagram.
 *
 */
public class DiagramPrefResource extends ListResourceBundle {
    /**
     * ResourceBundle calls this the first time it needs the entries and copies each row into its
     * own lookup map, so the table is read once per bundle instance. A null key or null value in
     * any row would make that loading throw NullPointerException.
     */
    public Object[][] getContents() {
        // Returns the single static array itself on every call, not a copy.
        return SOURCE;
    }

    /**
     * Each row is a two-element array of key then value, and every key here is distinct, so no row
     * overwrites another in the lookup map. The choice series keep their index in the key.
     * MethodOptionsPanel.ShowParameters.0 to .2 give three parameter forms, from "int foo(bar
     * int)" down to "int foo(...)". The FilterByVisbility series .0 to .3 narrows from all four
     * visibilities to PUBLIC alone. Lookups match keys exactly, so spellings such as
     * FilterByVisbility and ClassifierOptionsPanel..text are part of the key.
     */
    static final Object[][] SOURCE =
        new Object[][] { { "PrefGroupOperations", "Operations" },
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
                           "Show Enum Values" },
                         {"PrefShowTypeParams.displayname",  
                           "Show Generic Parameters"},                                                          
                          
    // Panel Generic Labels                     
                         {"ShowAttributes.text", "Show Fields"},
                         {"ShowAttributes.mnemonic", "G"},   
                                                 
                         {"ShowOperations.text", "Show Methods"},
                         {"ShowOperations.mnemonic", "M"},
                         
                         {"ShowEnumValues.text", "Show Enum Values"},  
                         {"ShowEnumValues.mnemonic", "E"},                          
                                                                           
                         {"ClassifierOptionsPanel..text", "Java Class Options" },
                         {"ClassifierOptionsPanel.HintText.text",
                           "Specify diagram display properties for Java classes."
                         },
                         { "ClassifierOptionsPanel.ShowInnerClasses.text",
                           "Show Inner Classes" },
                         { "ClassifierOptionsPanel.ShowInnerClasses.mnemonic",
                           "I" },
                               
                         {"MethodOptionsPanel.HintText.text",    
                      "Specify diagram display properties for class methods."  },  
                             
                         { "MethodOptionsPanel.ShowStatic.text",
                           "Show Static Method" },
                         { "MethodOptionsPanel.ShowStatic.mnemonic",
                           "S" },
                           
                         { "MethodOptionsPanel.ShowReturnType.text",
                           "Show Return Type of Method" },  
                         { "MethodOptionsPanel.ShowReturnType.mnemonic",
                           "R" },
                           
                         { "MethodOptionsPanel.ShowParametersLabel.text",
                           "Show Method Parameters:" },
                         { "MethodOptionsPanel.ShowParametersLabel.mnemonic",
                           "P" },
                          { "MethodOptionsPanel.ShowParameters.0",
                            "int foo(bar int)" },
                          { "MethodOptionsPanel.ShowParameters.1",
                            "int foo(int)" },
                          { "MethodOptionsPanel.ShowParameters.2",
                            "int foo(...)" },
                            
                          { "MethodOptionsPanel.FilterByVisbilityLabel.text",
                            "Filter Method by Visibility:" },    
                          { "MethodOptionsPanel.FilterByVisbilityLabel.mnemonic",
                            "O" },                                
                            
                          { "MethodOptionsPanel.FilterByVisbility.0",
                            "PUBLIC PROTECTED PACKAGE PRIVATE" },
                          { "MethodOptionsPanel.FilterByVisbility.1",
                            "PUBLIC PROTECTED PACKAGE" },
                          { "MethodOptionsPanel.FilterByVisbility.2",
                            "PUBLIC PROTECTED" },  
                          { "MethodOptionsPanel.FilterByVisbility.3",
                            "PUBLIC" },                                                                                                                    
                            
                          { "MethodOptionsPanel.FilterByTextLabel.text",  
                            "Exclude Method Filter:" },
                          { "MethodOptionsPanel.FilterByTextLabel.mnemonic",
                            "E" },                                
                            
                          { "MethodOptionsPanel.help",
                            "f1_cmdclassopdisplayprops_html" },  
                            
                            
               // Field Options Panel
                         {"FieldOptionsPanel.ShowStaticAttributes.text",
                                                       "Show Static Fields"},   
                         {"FieldOptionsPanel.ShowStaticAttributes.mnemonic",
                                                       "S" },
                                                       
                         {"FieldOptionsPanel.ShowAttributeType.text", 
                                                       "Show Types of Fields"},
                         {"FieldOptionsPanel.ShowAttributeType.mnemonic",
                                                       "T" },                          
                         
                         {"FieldOptionsPanel.FilterByVisbilityLabel.text",
                                                           "Filter Fields by Visibility:"},   
                         {"FieldOptionsPanel.FilterByVisbilityLabel.mnemonic",
                                                           "A" },                                                       
        
                         { "FieldOptionsPanel.FilterByVisbility.0",
                                                           "PUBLIC PROTECTED PACKAGE PRIVATE" },
                         { "FieldOptionsPanel.FilterByVisbility.1",
                                                           "PUBLIC PROTECTED PACKAGE" },
                         { "FieldOptionsPanel.FilterByVisbility.2",
                                                          "PUBLIC PROTECTED" },  
                         { "FieldOptionsPanel.FilterByVisbility.3",
                                                          "PUBLIC" },                                                                                                                    
                            
                         { "FieldOptionsPanel.FilterByTextLabel.text", 
                                                         "Exclude Fields Filter:" },
                         { "FieldOptionsPanel.FilterByTextLabel.mnemonic",
                                                         "E" },     
                         
         // Java Association Options               
                         { "ReferenceOptionsPanel.text",
                                 "Java Reference Options"},  
                         {"ReferenceOptionsPanel.HintText.text",   
                        "Specify diagram display properties for Java References."}, 
            
                            
                         { "ShowVisibility.text", "Show Visibility" },
                         { "ShowVisibility.mnemonic", "V" },
                            
                         { "ShowPackage.text", "Show Package" },
                         { "ShowPackage.mnemonic", "P" },
                            
                         { "ShowStereotype.text", "Show Stereotype" },
                         { "ShowStereotype.mnemonic", "S" },
                            
                         { "ShowRoleNames.text", "Show Field Name at Destination" },
                         { "ShowRoleNames.mnemonic", "D" },

                         // Association options
                         { "ShowReferenceLabel.text", "Show Label" },
                         { "ShowReferenceLabel.mnemonic", "L" },

                         { "ShowCardinality.text",    "Show Multiplicity" },
                         { "ShowCardinality.mnemonic", "R" },
                         
                         { "ShowGenerics.text", "Show Generic Parameters"},

                        };
}
