/*
 * Japanese event-dialog resources with translated page titles and hint texts. Neither the
 * GeneralPage nor the ParametersPage helptag key is listed here, so both resolve from the base
 * bundle through ResourceBundle's parent chain.
 */
package oracle.bm.uml.propertydialog.event.res;

import java.util.ListResourceBundle;

/**
 * Dialog resources for EventDialog
 */
public class DialogResources_ja extends ListResourceBundle //NO_UCD
{
  /**
   * A public no-argument constructor is needed so ResourceBundle.getBundle can instantiate this
   * locale variant.
   */
  public DialogResources_ja()
  {
    super();
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Every mnemonic key here uses the same letter as the base bundle. Changing a letter in only one
   * of the two bundles makes the shortcut differ between locales.
   */
  static final Object[][] contents =
  {
    {"GeneralPage.pagetitle", "一般"},
    {"ParametersPage.Parameter.deletebutton.mnemonic", "D"},
    {"ParametersPage.pagetitle", "パラメータ"},
    {"ParametersPage.hinttext", "イベントは、入出力パラメータを持つことができます。パラメータに対する最小指定必須項目は名前とタイプです。"},
    {"ParametersPage.Parameter.newbutton.mnemonic", "N"},
    {"GeneralPage.WHEN.mnemonic", "W"},
    {"GeneralPage.NAME.mnemonic", "N"},
    {"GeneralPage.SIGNAL_REFERENCE.browsebutton.mnemonic", "R"},
    {"GeneralPage.SIGNAL_REFERENCE.mnemonic", "S"},
    {"GeneralPage.CHANGE_EXPRESSION.mnemonic", "C"},
    {"GeneralPage.TYPE.mnemonic", "T"},
    {"GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"},
    {"ParametersPage.DEFAULT_VALUE.mnemonic", "V"},
    {"GeneralPage.hinttext", "イベントは、ある時点において起きる出来事を表します。イベントに対する最小指定必須項目は、名前と(選択されたイベントのタイプによって)操作/変化を表す式/シグナル/発生時刻のいずれかです。"},
    {"ParametersPage.KIND.mnemonic", "K"},
    {"ParametersPage.CLASSIFIER_REFERENCE.mnemonic", "T"},
    {"GeneralPage.OPERATION_REFERENCE.mnemonic", "O"},
  };
}
