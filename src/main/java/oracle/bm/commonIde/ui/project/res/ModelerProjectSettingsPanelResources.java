/*
 * English resource bundle for the modelers project settings panel, with the model path title,
 * description, label, mnemonic and two error texts. ListResourceBundle answers key lookups from
 * the table that getContents returns.
 */
package oracle.bm.commonIde.ui.project.res;

import java.util.ListResourceBundle;

/**
 * Resource object for modelers UI panel.
 *
 */
public class ModelerProjectSettingsPanelResources extends ListResourceBundle
{
    static final Object[][] s_contents;

    static
    {
        // Built once when the class loads; getContents hands back this same array on every call.
        s_contents = new Object[][] 
        {
            {  "modelers_path_error_specific.text", "Error parsing the path:" },
            {  "modelerspath_error_title.text", "Model Path Error" },
            {  "modelerspath.mnemonic", "P" },
            {  "modelerspath_title.text", "Project Content: Modelers" },
            { "modelerspath_description.text", "The Model Path property defines one or more root directories to search in the file system for model files." },
            { "modelers_path_error.text", "Error parsing the path" },
            { "modelerspath.text", "&Model Path:"  }
        };
    }

    public Object[][] getContents()
    {
        return s_contents;
    }
}
