package oracle.bm.common.res;

import java.util.ListResourceBundle;

public class WizardResources extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Both dialogs share one title but keep separate keys so each can change alone.
     */
    static final Object[][] contents =
    {
      // Begin English language strings
      { "AMDrillDownDialog.title", "Drill Down Dialog" },
      {"ModelerInContextDialog.title", "Drill Down Dialog"}

      // End of English language strings
    };
}
