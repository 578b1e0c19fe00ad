/*
 * Japanese counterpart of the default wizard bundle, chosen by ResourceBundle for the ja locale.
 */
package oracle.bm.activitymodel.res;

import java.util.ListResourceBundle;

public class WizardResources_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  static final Object[][] contents = { 
    { "AMDrillDownDialog.title", "ドリルダウン" } };

}
