/*
 * Japanese text for the diagram preference panels.
 */
package oracle.bm.ucmodel.res;

import java.util.ListResourceBundle;

public class DiagramPrefResource_ja extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The two .help keys are absent, so under ResourceBundle.getBundle those lookups fall back to
     * the parent DiagramPrefResource.
     */
    static final Object[][] contents =  {
        { "PrefShowExtendIncludeStereotype.displayname", "ステレオタイプを表示" },            
        { "ActorOptionsPanel.HintText.text", "アクターのダイアグラム表示プロパティを指定します。" }, 
        { "RelationshipOptionsPanel.HintText.text", "ユースケース関係のダイアグラム表示プロパティを指定します。" }, 
        { "UseCaseOptionsPanel.HintText.text", "ユースケースのダイアグラム表示プロパティを指定します。" }, 
    };
}
