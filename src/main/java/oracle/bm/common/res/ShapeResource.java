/*
 * Holds English shape texts as a ListResourceBundle. DuplicateName.text puts its {0} argument
 * mid-word, so an argument of 2 yields "Copy2Of".
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

public class ShapeResource extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
      // Begin English language strings
      { "DuplicateName.text", "Copy{0}Of" },
      { "PathString.text", "({0})"},
      { "Business.text", "Business" },
      { "DiagramString.text", "This diagram is of type \"{0}\""},
      { "Framework.text", "Framework"}

      // End of English language strings
    };
}
