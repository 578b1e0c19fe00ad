/*
 * English strings for model-indexing progress, a version label and a settings branch name;
 * indexingModel and indexingProject take one MessageFormat argument.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

/**
 *  Modelers Services resources
 */
public class ModelersServicesResources extends ListResourceBundle 
{

  
  /**
   * ResourceBundle.getBundle creates the bundle through this public no-argument constructor.
   */
  public ModelersServicesResources() 
  { 
    super(); 
  }
  
  public Object[][] getContents() 
  {
    return contents;
  }
  
  static final Object[][] contents = 
  {
      {"indexingModel",         "Indexing model {0}"},
      {"indexingProject",       "Indexing model for project {0}"},
      {"about.name",            "UML Modelers Version"},
      {"settings.branch",       "Modelers"},
      {"indexing",              "Indexing model"},

  };

}
