/*
 * Japanese translation of the template dialog strings.
 */
package oracle.bm.ucmodel.res;

import java.util.ListResourceBundle;

public class DialogResource_ja extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Carries all eleven keys of DialogResource, so no lookup for these keys falls back to the
     * parent bundle; only the values differ.
     */
    static final Object[][] contents =  {
        { "Name.text", "名前" }, 
        { "MustHaveURL.text", "テンプレートのファイルを選択する必要があります。" }, 
        { "Browse.text", "参照" }, 
        { "FilterText.text", "ユースケース・テンプレート" }, 
        { "Label.text", "コンポーネント・パレットに追加するコンポーネントの名前を指定して、このコンポーネントのベースになるユースケース・テンプレートへのパスを指定します。" }, 
        { "TemplatePanel.title", "ユースケース・テンプレートの追加" }, 
        { "MustHaveName.text", "テンプレートの名前を選択する必要があります。" }, 
        { "NameAlreadyExists.text", "名前はすでに存在します。別の名前を選択してください。" }, 
        { "TemplateError.text", "テンプレート・エラー"}, 
        { "Path.text", "パス" }, 
        { "WrongFileExtension.text", "有効な拡張子を持つファイルを選択する必要があります。"}, 
    };
}
