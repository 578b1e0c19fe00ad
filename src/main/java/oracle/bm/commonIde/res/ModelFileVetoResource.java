/*
 * Key/value bundle read by ResourceBundle.getBundle. Most .text keys pair with a .title key of the
 * same prefix, but mustaddtoproject and mustupdatemodelpath have no title, so asking for one
 * throws MissingResourceException.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

/**
 * Dialog messages shown when model files are added to a project.
 */
public class ModelFileVetoResource extends ListResourceBundle
{
  public Object [][] getContents()
  {
    return contents;
  }
  
  /**
   * The comma after the last row is legal Java and adds no element; the {0} slots are filled
   * through MessageFormat.
   */
  static final Object[][] contents =
  {
    {"mustaddtoproject.text", "UML Model element files must be added to a project."},
    {"onlytoplevel.text", "UML Model element files cannot be opened individually. Only packages at the root level can be added to a project."},
    {"alreadyinmodelpath.text", "The model file {0} is already in the model path for this project."},
    {"manualmodelpath.text", "To add UML Model elements to a project, edit the model path in the project settings and add the root of the model containing the elements"},
    {"addtomodelpath.text", "To add model files to the project, {0} must be added to the model path. Would you like to update the model path ?"},
    {"mustupdatemodelpath.text", "The model path could not be updated."},
    {"onlytoplevel.title", "Add to Project "},    
    {"alreadyinmodelpath.title", "Unable to add to project"},     
    {"manualmodelpath.title", "Unable to add to project"},     
    {"addtomodelpath.title", "Add to Model Path"},
  };
}
