// Stand-in for the host IDE's menu section and weight constants; only the members this code base calls.
package oracle.jdeveloper;

/** Sections order the groups of a menu, weights the items inside a section; lower comes first. */
public final class JDeveloperMenuConstants
{
  private JDeveloperMenuConstants()
  {
  }

  /** The section of the Debug menu that holds tracing commands. */
  public static final float SECTION_DEBUG_DEBUG_TRACE = 3.0f;
  /** Weight of the debug-project item in its section. */
  public static final float WEIGHT_DEBUG_UI_DEBUG_PROJECT = 1.0f;
  /** The section of a context menu that holds the Properties item. */
  public static final float SECTION_EDIT_PROPERTIES_CTXT_MENU = 90.0f;
}
