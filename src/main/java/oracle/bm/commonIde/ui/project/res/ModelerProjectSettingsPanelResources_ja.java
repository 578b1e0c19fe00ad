/*
 * Japanese counterpart of the base modeler resources, with the same seven keys. ResourceBundle
 * picks it by its _ja suffix for Japanese locales and falls back to the base bundle for any
 * missing key.
 */
package oracle.bm.commonIde.ui.project.res;

import java.util.ListResourceBundle;

/**
 * Resource object for Japanese UI strings.
 *
 */
public class ModelerProjectSettingsPanelResources_ja extends ListResourceBundle
{
    static final Object[][] s_contents;

    static
    {
        s_contents = new Object[][] 
        {
            {  "modelers_path_error_specific.text", "パスを解析中にエラーが発生しました:" },
            {  "modelerspath_error_title.text", "モデル・パス・エラー" },
            {  "modelerspath.mnemonic", "P" },
            {  "modelerspath_title.text", "プロジェクト・コンテンツ: モデラー" },
            { "modelerspath_description.text", "「モデル・パス」プロパティでは、モデル・ファイルをファイルシステム内で検索するための1つ以上のルート・ディレクトリを定義します。"},    
            { "modelers_path_error.text", "パスを解析中にエラーが発生しました" },
            { "modelerspath.text", "モデル・パス(&M):" }   
        };
    }

    public Object[][] getContents()
    {
        return s_contents;
    }
}
