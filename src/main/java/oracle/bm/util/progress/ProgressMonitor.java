package oracle.bm.util.progress;

/**
 * Progress of a long task, told in phases and notes. This base shows nothing and is never
 * cancelled; subclasses show it to the user.
 */
public class ProgressMonitor
{
  /** One step within a phase: a note and how far the phase has got (value of maximum). */
  public static class Descriptor
  {
    private final String m_note;
    private final int m_value;
    private final int m_maximum;

    public Descriptor(String note, int value, int maximum)
    {
      m_note = note;
      m_value = value;
      m_maximum = maximum;
    }

    public String getNote()
    {
      return m_note;
    }

    public int getValue()
    {
      return m_value;
    }

    public int getMaximum()
    {
      return m_maximum;
    }
  }

  public void start()
  {
  }

  public void setPhase(String phase)
  {
  }

  public void setNote(Descriptor descriptor)
  {
  }

  public boolean isCancelled()
  {
    return false;
  }

  public void finish(String comment)
  {
  }

  public void reportException(Exception exception)
  {
    exception.printStackTrace();
  }
}
