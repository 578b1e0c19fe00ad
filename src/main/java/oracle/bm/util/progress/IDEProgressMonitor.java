/*
 * Shows a task's progress in a Swing progress dialog over the owner. Every dialog call goes
 * through onEdt, so it runs on the event thread: at once when the caller is already on that
 * thread, otherwise queued in call order. A task queued after start therefore finds the monitor
 * already built. Until start's task has run, m_monitor is null, so notes are skipped and
 * isCancelled is false.
 */
package oracle.bm.util.progress;

import java.awt.Component;

import javax.swing.SwingUtilities;

import oracle.bm.util.alert.Util;

/**
 * Shows progress in a Swing progress dialog over the owner: the title, the current phase, the
 * note and a bar. The dialog's Cancel button cancels. A reported exception is shown as an alert.
 */
public class IDEProgressMonitor extends ProgressMonitor
{
  private final Component m_owner;
  private final String m_title;
  /**
   * Written on the event thread but read by isCancelled from the worker thread, so it is volatile.
   */
  private volatile javax.swing.ProgressMonitor m_monitor;
  private String m_phase = "";

  public IDEProgressMonitor(Component owner, String title)
  {
    m_owner = owner;
    m_title = title;
  }

  public void start()
  {
    onEdt(() -> {
      // The dialog starts on a 0..100 range, and setNote replaces the maximum later. Both delays
      // are zero, so the dialog pops up at once.
      m_monitor = new javax.swing.ProgressMonitor(m_owner, m_title, "", 0, 100);
      m_monitor.setMillisToDecideToPopup(0);
      m_monitor.setMillisToPopup(0);
      m_monitor.setProgress(0);
    });
  }

  public void setPhase(String phase)
  {
    m_phase = phase == null ? "" : phase;
    // The task reads m_phase when it runs, so it shows the latest phase.
    onEdt(() -> {
      if (m_monitor != null)
        m_monitor.setNote(m_phase);
    });
  }

  public void setNote(Descriptor descriptor)
  {
    onEdt(() -> {
      if (m_monitor == null)
        return;
      // Phase "Saving" with note "a.xml" shows "Saving: a.xml", and a null note shows "Saving".
      m_monitor.setNote(descriptor.getNote() == null ? m_phase : m_phase + ": " + descriptor.getNote());
      // A maximum of zero or less leaves the bar as it was and changes only the note.
      if (descriptor.getMaximum() > 0)
      {
        m_monitor.setMaximum(descriptor.getMaximum());
        m_monitor.setProgress(descriptor.getValue());
      }
    });
  }

  public boolean isCancelled()
  {
    return m_monitor != null && m_monitor.isCanceled();
  }

  public void finish(String comment)
  {
    onEdt(() -> {
      if (m_monitor != null)
        m_monitor.close();
    });
  }

  public void reportException(Exception exception)
  {
    onEdt(() -> Util.returnException(exception).showAlert(m_owner));
  }

  private static void onEdt(Runnable r)
  {
    if (SwingUtilities.isEventDispatchThread())
      r.run();
    else
      SwingUtilities.invokeLater(r);
  }
}
