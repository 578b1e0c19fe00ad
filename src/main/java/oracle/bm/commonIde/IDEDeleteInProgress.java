package oracle.bm.commonIde;

/**
 * Holder for diagrammer deletion in-progress state. This state tells whether the deletion in
 * progress was requested to remove from IDE or to erase from disk.
 */
public final class IDEDeleteInProgress {

  /**
   * Declared before m_instance so they are already set when the instance initializer reads s_NONE.
   */
  public final static Integer s_NONE            = new Integer(0);
  public final static Integer s_REMOVE_FROM_IDE = new Integer(1);
  public final static Integer s_ERASE_FROM_DISK = new Integer(2);

  {
    // m_state has no initializer of its own, so this value stands; adding one would overwrite it.
    m_state = s_NONE;
  }

  public final static IDEDeleteInProgress m_instance = new IDEDeleteInProgress();

  private static IDEDeleteInProgress instance() {
    return m_instance;
  }

  private Integer m_state;    // the deletion in progress state

  public static Integer getState() {
    return instance().m_state;
  }

  public static void setState(Integer state) {
    synchronized (instance().m_state) {
      instance().m_state = state;
    }
  }

  public static boolean isRemoveFromIde() {
    // Compared with equals, so any Integer of the same value matches.
    return getState().equals(s_REMOVE_FROM_IDE);
  }

  public static boolean isEraseFromDisk() {
    return getState().equals(s_ERASE_FROM_DISK);
  }
}
