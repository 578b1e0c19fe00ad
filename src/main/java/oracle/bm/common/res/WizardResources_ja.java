package oracle.bm.common.res;

import java.util.ListResourceBundle;

public class WizardResources_ja extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys must match WizardResources exactly; missing ones fall back to the English titles.
     */
    static final Object[][] contents =
    {
      // Begin Japanese language strings
      { "AMDrillDownDialog.title", "ドリルダウン"},
      {"ModelerInContextDialog.title", "ドリルダウン"}

      // End of Japanese language strings
    };
}
