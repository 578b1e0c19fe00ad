/*
 * Adapts the IDE's own progress monitor to the XMIProgressMonitor type: the constructor creates
 * one IDE monitor, and start, setPhase, setNote, isCancelled, finish and reportException each pass
 * straight to it, with the cancellation answer returned unchanged.
 */
package oracle.bm.uml.xmi;

import java.awt.Component;

import oracle.bm.util.progress.ProgressMonitor;

/**
 * A decorator that forwards every call to the IDE's progress monitor.
 */
public class IDEProgressMonitor extends XMIProgressMonitor
{
  /**
   * Set once in the constructor and never reassigned, so every call reaches the same IDE monitor.
   */
  private oracle.bm.util.progress.IDEProgressMonitor m_monitor;

  public IDEProgressMonitor(Component owner, String title)
  {
    m_monitor = new oracle.bm.util.progress.IDEProgressMonitor(owner, title);
  }

  @Override
  public void start()
  {
    m_monitor.start();
  }

  @Override
  public void setPhase(String phase)
  {
    m_monitor.setPhase(phase);
  }

  @Override
  public void setNote(ProgressMonitor.Descriptor descriptor)
  {
    m_monitor.setNote(descriptor);
  }

  @Override
  public boolean isCancelled()
  {
    return m_monitor.isCancelled();
  }

  @Override
  public void finish(String comment)
  {
    m_monitor.finish(comment);
  }

  @Override
  public void reportException(Exception exception)
  {
    m_monitor.reportException(exception);
  }
}
