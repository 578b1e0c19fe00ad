/*
 * Holds English labels and hints for a page offering three choices when no project is present:
 * create a new project, import an existing project file through a browse control, or exit. Keys
 * are looked up by name, so their order in the array does not matter.
 */
package oracle.bm.addinUtil.res;

import java.util.ListResourceBundle;

public class MPDResources extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row pairs a String key with its text. A null key or value makes ListResourceBundle
     * throw when it builds its lookup table.
     */
    static final Object[][] contents = 
    {                                                                               //these messages are shown if there is no project in the
        {"LABEL_FILE","Project File"},                                              //application navigator
        {"LABEL_OPTION_NEW", "Create a new Project"},
        {"HINT_OPTION_EXIT", "Selecting this option will exit the tool."},
        {"HINT_OPTION_EXISTING", "Selecting this option will allow you to import an existing Project."},
        {"LABEL_OPTION_EXIT", "Exit JDeveloper."},
        {"Browse","Browse..."},
        {"pagetitle", "Workspace Project "},
        {"LABEL_OPTION_EXISTING", "Import an existing Project."},
        {"HINT_OPTION_NEW", "Selecting this option will allow you to create a new Project."}, 
        {"hinttext", "There is no Project in the Workarea. You need a Project in the Workarea for JDeveloper. "}, 
        {"HINT_PROJECT_FILE_BROWSE", "Browse for the Project File."}
        
    };
}
