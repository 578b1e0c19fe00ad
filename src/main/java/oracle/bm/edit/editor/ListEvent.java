package oracle.bm.edit.editor;

import java.util.EventObject;

/**
 * Sent when a AssociatedList changes
 */
public class ListEvent extends EventObject
{
  /**
   * Type codes. LIST means the whole list changed, with no single index involved.
   */
  public static final int INSERT = 0;
  public static final int DELETE = 1;
  public static final int UPDATE = 2;
  public static final int MOVE   = 3;
  public static final int LIST   = 4;

 
  // event type
  private int m_type;

  // index of delete, insert, move, update
  private int m_index;

  // index of moves
  private int m_newIndex;

  
  /** Create an event with the specified source list, type and indices.
   * @param list The list whose update triggered the event.
   * @param type The triggering event type. This is one of
   * {@link #INSERT}, {@link #UPDATE}, {@link #MOVE}, {@link #DELETE} or
   * {@link #LIST}.
   * @param index The updated index, if there is a comprehensible one.  This
   * may be <code>-1</code> if {@link #type} is equal to {@link #LIST} or
   * <code>size()-1</code> of {@link #type} is {@link #INSERT}.
   * @param newIndex The new index.  This value is only meaningful if
   * {@link #type} equals {@link #MOVE} when it is set to a non-negative value.
   * Otherwise the value is always <code>-1</code>.
   */
  public ListEvent (AssociatedList list, int type, int index, int newIndex)
  {
    // Values are stored as given. Nothing checks the type code or whether the indices follow the
    // rules above.
    super(list);
    m_type     = type;
    m_index    = index;
    m_newIndex = newIndex;
  }

  
  /** Get the associated list.
   * @return The source passed into the constructor; a non-<code>null</code>
   * AssociatedList..
   */
  public AssociatedList getList()
  {
    // The cast holds because the constructor accepts only an AssociatedList as the source.
    return (AssociatedList) getSource();
  }

  /** Get the event type.
   * @return The type passed into the constructor; one of {@link #INSERT},
   * {@link #DELETE}, {@link #UPDATE}, {@link #MOVE} or {@link #LIST}.
   */
  public int getType()
  {
    return m_type;
  }

  
  /** Return the list index in the event.
   * @return The index passed into the constructor which may be -1.
   */
  public int getIndex()
  {
    return m_index;
  }


  /** Get the new index when moving list elements.
   * @return The new index passed into the constructor, if
   * invoked with {@link #MOVE}, otherwise -1.
   */
  public int getNewIndex()
  {
    // Meaningful only for MOVE. For other types it is whatever the sender passed, which by the
    // rule above is -1.
    return m_newIndex;
  }
}
