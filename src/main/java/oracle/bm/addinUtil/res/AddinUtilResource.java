/*
 * Supplies the default English strings for the UML modeler add-in as key/value pairs through
 * ListResourceBundle: configuration and group names, thumbnail titles and a description shown for
 * creating a new model element.
 */
package oracle.bm.addinUtil.res;

import java.util.ListResourceBundle;

public class AddinUtilResource extends ListResourceBundle 
{
    public Object[][] getContents() 
    {
        return contents;
    }

    /**
     * Values holding {0} or {1} are patterns. Formatting ThumbnailADAName.text with "Main" gives
     * "Main - Thumbnail".
     */
    static final Object[][] contents = 
    {
        { "ConfigName.text", "UML Modelers" },
        { "ThumbnailName.text", "Thumbnail" },
        { "ThumbnailADAName.text", "{0} - Thumbnail" },
        { "ModelElementDesciption.text",
            "Opens the Create {0} dialog, in which you define the name and package for a new {1}.  \n\nTo enable this option, you must select a project or a file within a project in the Application Navigator." },

        { "GroupName.text", "UML Modelers" },
        { "GroupDescription.text",
            "Define visual models of your software based on the Unified Modeling Language." }
    };
}
