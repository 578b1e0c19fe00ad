/*
 * Japanese version of the partition-instance dialog bundle, picked by ResourceBundle lookup for a
 * Japanese locale.
 */
package oracle.bm.uml.propertydialog.partitioninstance.res;

import java.util.ListResourceBundle;

public class DialogResources_ja extends ListResourceBundle
{
    public java.lang.Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys must match the base bundle exactly, and the mnemonics stay Latin letters.
     * "GeneralPage.helptag" has no row here, so lookup takes it from the base bundle through the
     * parent chain.
     */
    static final Object[][] contents =
    {
        { "GeneralPage.CONNECTION_NAME.mnemonic", "C" },
        { "GeneralPage.pagetitle", "一般" },
        { "GeneralPage.AQ_SERVLET_URL.mnemonic", "U" },
        { "DeploymentProfileSelector.selectprofilebutton", "プロファイルの選択..." },
        { "DeploymentProfileSelector.filtertext", "デプロイメント・プロファイル" },
        { "DeploymentProfileSelector.urlchoosertitle", "デプロイメント・プロファイルの選択" },
        { "DeploymentProfileSelector.adapternamecolumn", "アダプタ" },
        { "GeneralPage.NAME.mnemonic", "N" },
        { "GeneralPage.DeploymentProfileSelector.mnemonic", "P" },
        { "GeneralPage.hinttext", "システム・インスタンスは、スイムレーンの物理的な実装です。最小必須指定項目は名前、ダイアグラムで一意の接続、各デプロイメント・プロファイル・セレクタごとにデプロイメント・プロファイルです。" },
        { "GeneralPage.CONNECTION_NAME.newbutton.mnemonic", "W" },
        { "GeneralPage.DeploymentProfileSelector.selectprofilebutton.mnemonic", "S" }
    };
}
