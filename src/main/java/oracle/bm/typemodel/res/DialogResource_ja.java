/*
 * Gives Japanese text for DialogResource. It repeats each of that bundle's text keys and none of
 * its ".image" keys, so under a Japanese locale a key such as
 * TableDropPromptPanel.DropEJB30Label.image still resolves from the DialogResource parent.
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

public class DialogResource_ja extends ListResourceBundle
{
    /**
     * Returns the static table itself, which ListResourceBundle reads on first lookup.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each key must match a DialogResource key exactly. A key spelled differently would not
     * override the English value, and that English text would show through the parent instead.
     */
    static final Object[][] contents = 
    {
        {"TableDropPromptPanel.DropEJB30.text", "EJB 3.0 エンティティBean" },
        {"TableDropPromptPanel.DropBCVO.text", "ビジネス・コンポーネントの読取り専用ビュー・オブジェクト"},
        {"TableDropPromptPanel.DropEJB11.text", "EJB 1.1 エンティティBean"},
        {"WebServiceSynch.Title.text", "同期化"},
        {"TableDropPromptPanel.DropBC4J.text", "ビジネス・コンポーネントのエンティティ・オブジェクト"},
        {"TableDropPromptPanel.DropEJB20.text", "EJB 2.0 エンティティBean (Orionの永続性)"},
        {"PackageDropPromptPanel.DropUMLPackage.text", "UMLパッケージ"},
        {"PackageDropPromptPanel.Title.text", "パッケージの作成"},
        {"WebServiceSynch.Message.text", "Webサービスを生成するにはJavaクラスを同期化する必要があります。実行しますか。"},
        {"TableDropPromptPanel.DropTable.text", "オフライン・データベース・オブジェクト"},
        {"DBObjectDropPromptPanel.Title.text", "データベース・オブジェクトから作成"},        
        {"TableDropPromptPanel.DropEJB20TopLink.text", "EJB 2.0 エンティティBean (TopLinkの永続性)"},
        {"TableDropPromptPanel.DropPOJO.text", "Javaクラス(TopLinkの永続性)"},
        {"TableDropPromptPanel.DropEJB21.text", "EJB 2.1 エンティティBean (Orionの永続性)"},
        {"TableDropPromptPanel.DropEJB21TopLink.text", "EJB 2.1 エンティティBean (TopLinkの永続性)"}
        
        
   
          
                         
      
    };

}
