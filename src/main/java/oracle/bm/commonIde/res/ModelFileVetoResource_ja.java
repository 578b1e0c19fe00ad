/*
 * Holds Japanese texts for the dialog keys, which ResourceBundle.getBundle picks for a Japanese
 * locale. Every key of the English ModelFileVetoResource is redefined here, so no lookup falls
 * back to English.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

public class ModelFileVetoResource_ja extends ListResourceBundle
{
  public Object [][] getContents()
  {
    return contents;
  }
  
  static final Object[][] contents =
  {
    {"mustaddtoproject.text", "UMLモデル要素ファイルをプロジェクトに追加する必要があります。"},
    {"onlytoplevel.text", "UMLモデル要素ファイルは個別に開くことはできません。プロジェクトに追加できるのは、ルート・レベルのパッケージのみです。"},
    {"alreadyinmodelpath.text", "モデル・ファイル{0}は、このプロジェクトのモデル・パスにすでに存在しています。"},
    {"manualmodelpath.text", "UMLモデル要素をプロジェクトに追加するには、プロジェクト設定内のモデル・パスを編集し、要素を含むモデルのルートを追加します"},
    {"addtomodelpath.text", "モデル・ファイルをプロジェクトに追加するには、{0}をモデル・パスに追加する必要があります。モデル・パスを更新しますか。"},
    {"mustupdatemodelpath.text","モデル・パスを更新できませんでした。"},
    {"onlytoplevel.title", "プロジェクトに追加"},        
    {"alreadyinmodelpath.title", "プロジェクトに追加できません"},      
    {"manualmodelpath.title", "プロジェクトに追加できません"},
    {"addtomodelpath.title", "モデル・パスに追加"},    
  };
}
