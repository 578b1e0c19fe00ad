package oracle.bm.commonIde.inspector;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.view.View;

/**
 * Class to encapsulate the knowledge of how to pass the inspector
 * form view selection and context.
 */
public abstract class InspectorAwareContextHelper
  {
  // Shared constants
  private static final String s_SELECTION_PROPERTY =
        "oracle.bm.commonIde.inspector.InspectorAwareContext.selection";
  /**
   * Both keys carry the full class name so they stay apart from other properties on the same
   * Context.
   */
  private static final String s_VIEW_CONTEXT_PROPERTY =
        "oracle.bm.commonIde.inspector.InspectorAwareContext.viewContext";

  /**
   * Private constructor on an abstract class: only the static methods are meant for use.
   */
  private InspectorAwareContextHelper()
    {
    }
    
  /**
   * What is the currently selection in the inspector form.
   * @param context The context.
   * @return an array of elements.
   */
  public static Element[] getInspectorSelection(Context context)
    {
    // Returns null if no selection was set; a value of another type under this key makes the cast
    // throw.
    return (Element[])context.getProperty(s_SELECTION_PROPERTY);
    }

  /**
   * Set the selection.
   * @param context The context.
   * @param selection The selection.
   */
  public static void setInspectorSelection(Context context,
                                           Element[] selection)
    {
    context.setProperty(s_SELECTION_PROPERTY, selection);
    }

  /**
   * What is the view context.
   * @param context The context.
   * @return the current view context.
   */
  public static View getViewContext(Context context)
    {
    // Returns null if no view was set; the same cast rule applies.
    return (View)context.getProperty(s_VIEW_CONTEXT_PROPERTY);
    }

  /**
   * Set the view context
   * @param context The context.
   * @param view The new view context.
   */
  public static void setViewContext(Context context,
                                    View view)
    {
    context.setProperty(s_VIEW_CONTEXT_PROPERTY, view);
    }
  }
