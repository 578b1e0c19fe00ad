/*
 * Default-locale text for the drill-down dialog title, looked up by key through ResourceBundle.
 */
package oracle.bm.activitymodel.res;

import java.util.ListResourceBundle;

public class WizardResources extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  static final Object[][] contents = { 
    { "AMDrillDownDialog.title", "Drill Down Dialog" } };

}
