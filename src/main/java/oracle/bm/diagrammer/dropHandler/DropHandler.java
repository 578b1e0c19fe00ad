package oracle.bm.diagrammer.dropHandler;

import java.util.List;

import javax.swing.Icon;

import oracle.bm.diagrammer.DiagramView;

/**
 * Handles objects dropped on a diagram view. The compound handlers call interested for each object
 * before passing objects to processObjects.
 */
public interface DropHandler
{
  /**
   * Returns the name of the handler that should be offered
   * in UI
   */
  public String getName();

  /**
   * Returns the icon to be shown in place of short name in UI
   * return null if name is not to be replaced with an icon
   */
  public Icon getIcon();

  /**
   * Returns the description of the handler that should be offered
   */
  public String getDescription();


  /**
   * Is the handler available in the current diagram view?
   **/
  public boolean isAvailable(AvailabilityScope pScope, DiagramView pDiagramView);

  /**
   * Does the handler recommend selection as default in the current diagram view?
   **/
  public SelectionPreference getSelectionPreference(AvailabilityScope pScope, DiagramView pDiagramView);

  /**
   * Should the object source project be same as the diagram view project 
   * in order to handle the object?
   */
  public boolean requiresSameProject();

  /**
   * Is the DropHandler interested in handling of this object? 
   */
  public boolean interested(DiagramView pDiagramView, Object pObject);

  /**
   * Handle the dropped objects -- return a List of objects which can be one of (but not limited to)
   *   Shape
   *   ElementReference
   *   InfoMap
   *   InfoList
   *   List of any of the above
   */
  public List processObjects(DiagramView pDiagramView, Object[] pObjects) throws Exception;

  /**
   * Scopes and preferences compare by a creation counter, so the order of these fields fixes their
   * values.
   */
  static final public AvailabilityScope s_AVAILABILITY_PROJECT_TS = new AvailabilityScope();
  static final public AvailabilityScope s_AVAILABILITY_ALL_TS = new AvailabilityScope();

  static final public SelectionPreference s_SELECTION_DEFAULT_DIAGRAM = new SelectionPreference();
  static final public SelectionPreference s_SELECTION_DEFAULT_TS = new SelectionPreference();
  static final public SelectionPreference s_SELECTION_DEFAULT_PREFERRED = new SelectionPreference();
  static final public SelectionPreference s_SELECTION_DEFAULT_NO_PREFERENCE = new SelectionPreference();

  /**
  * Scope of availability determination of a drop handler
  */
  static final public class AvailabilityScope
  {
    /**
     * Values follow creation order: PROJECT_TS gets 0 and ALL_TS gets 1.
     */
    private static int s_COUNT = 0;
    final private int m_value;

    /**
     * Constructor for AvailablityScope
     */
    private AvailabilityScope()
    {
      this.m_value = s_COUNT++;
    }

    /**
     * Each instance gets its own counter value, so equals holds only for the same instance.
     */
    public boolean equals(Object o)
    {
      if (o instanceof AvailabilityScope)
      {
        return this.m_value == ((AvailabilityScope)o).m_value;
      }

      return false;
    }
  }

  /**
  * Selection Preference of a drop handler
  */
  static final public class SelectionPreference
  {
    private static int s_COUNT = 0;
    final private int m_value;

    /**
     * Constructor for SelectionPreference
     */
    private SelectionPreference()
    {
      // The counter gives DIAGRAM 0, TS 1, PREFERRED 2 and NO_PREFERENCE 3.
      this.m_value = s_COUNT++;
    }

    public boolean equals(Object o)
    {
      if (o instanceof SelectionPreference)
      {
        return this.m_value == ((SelectionPreference)o).m_value;
      }

      return false;
    }

    /**
     * Does this SelectionPreference have priority over the other.
     * Preferences created earlier have higher priority.
     * 
     * @return if this has priority over the other.
     */
    public boolean hasPriorityOver(SelectionPreference pOther)
    {
      // The lower counter wins, so DIAGRAM (0) beats TS (1). A preference never has priority over
      // itself.
      if (this.m_value < pOther.m_value)
        return true;
      else
        return false;
    }

  }
}
