/*
 * Japanese versions of the five ModelersServicesResources keys, returned by
 * ResourceBundle.getBundle for a Japanese locale; each {0} slot takes the same argument as in
 * English.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

/**
 *  Modelers Services resources
 */
public class ModelersServicesResources_ja extends ListResourceBundle 
{

  
  public ModelersServicesResources_ja() 
  { 
    super(); 
  }
  
  public Object[][] getContents() 
  {
    return contents;
  }
  
  static final Object[][] contents = 
  {
      {"indexingModel",         "索引モデル{0}"},
      {"indexingProject",       "プロジェクト{0}の索引モデル"},
      {"about.name",            "UMLモデラーのバージョン"},
      {"settings.branch",       "モデラー"},
      {"indexing",              "索引モデル"},

  };

}
