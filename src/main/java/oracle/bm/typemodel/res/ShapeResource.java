/*
 * Defines the default English labels, mnemonics and icon paths for diagram shapes, palette entries
 * and association multiplicity choices. As the base ShapeResource bundle, it also answers any key
 * that a locale bundle such as ShapeResource_ja leaves out when loaded through
 * ResourceBundle.getBundle.
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

public class ShapeResource extends ListResourceBundle
{
  /**
   * Returns the static key/value table below, which ListResourceBundle reads to build its lookup
   * map.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys ending in .smallIcon hold resource paths rather than display text, and each .mnemonic
   * value is a single character. The *Show entries are MessageFormat patterns, so ''{0}'' with the
   * argument Emp gives 'Emp' Local Interface, and the trailing space is kept. Each multiplicity
   * has a short .text label and a .contextIndependent.text variant that spells out the action in
   * full.
   */
  static final Object[][] contents = { 
   {"SessionType.text",                                 "Session Type" },
   {"SessionType.mnemonic",                             "Y"   },
   {"None.text",                                        "<None>" },
   {"EJBAssociation.text",                              "EJB Relationship" }, 
   {"EJBAssociation.smallIcon",                         "/oracle/bm/uml/images/association1M.png" }, 
   {"LocalInterfaceShow.text",                          "''{0}'' Local Interface " }, 
   {"PrimaryKey.text",                                  "''{0}'' Primary Key Class " }, 
   {"RemoteInterfaceShow.text",                         "''{0}'' Remote Interface " }, 
   {"LocalHomeShow.text",                               "''{0}'' Local Home Interface "  }, 
   {"RemoteHomeShow.text",                              "''{0}'' Remote Home Interface " }, 
   {"BeanShow.text",                                    "''{0}'' Bean Class " }, 
   {"WebServiceRef.text",                               "Web Service Publication" }, 
   {"WebServiceRef.smallIcon",                          "/oracle/bm/typemodel/images/PaletteWebServiceIcon.gif" }, 
   {"EJBRef.text",                                      "EJB Reference" }, 
   {"EJBRef.smallIcon",                                 "/oracle/jdeveloper/ejb/modeler/diagram/images/paletteEJBRef.png" }, 
   {"EJBLocalRef.text",                                 "EJB Local Reference" }, 
   {"EJBLocalRef.smallIcon",                            "/oracle/jdeveloper/ejb/modeler/diagram/images/paletteEJBLocalRef.png" }, 
   
   { "MultiplicityMany.text",                            "*" }, 
   { "MultiplicityMany.mnemonic",                        "*" },
   { "MultiplicityMany.contextIndependent.text",         "Set Multiplicity as *" },
   
   { "MultiplicityOne.text",                             "1" }, 
   { "MultiplicityOne.mnemonic",                         "1" },
   { "MultiplicityOne.contextIndependent.text",          "Set Multiplicity as 1" },
   
   { "MultiplicityMaybeOne.text",                        "0..1" }, 
   { "MultiplicityMaybeOne.mnemonic",                    "0" },
   { "MultiplicityMaybeOne.contextIndependent.text",     "Set Multiplicity as 0..1" }
   
  };
}
