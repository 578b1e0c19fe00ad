/*
 * Keeps two stacks: m_done for entries undo can revert and m_undone for entries redo can reapply,
 * and each undo or redo moves the top entry from one to the other. A depth counter lets
 * startTransaction and endTransaction nest, with only the outermost pair collecting steps into one
 * Transaction. Each push, undo, redo and clear tells the listeners through an ActionLogChangeEvent
 * naming the action.
 */
package oracle.bm.diagrammer;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import oracle.bm.diagrammer.event.ActionLogChangeEvent;

/**
 * The undo and redo history of a diagram. Steps added between startTransaction and the matching
 * endTransaction form one entry, undone and redone together; transactions may nest, the outermost
 * one makes the entry. A step added outside any transaction is an entry by itself. Adding an entry
 * drops whatever could have been redone.
 */
public class ActionLog
{
  /** Hears of additions, clears, undos and redos. */
  public interface Listener extends EventListener
  {
    void actionLogChanged(ActionLogChangeEvent event);
  }

  /** A named group of steps; undone in reverse order, redone in order. */
  public static class Transaction implements ActionStep
  {
    private final String m_name;
    private final List<ActionStep> m_steps = new ArrayList<ActionStep>();

    public Transaction(String name)
    {
      m_name = name;
    }

    public String getName()
    {
      return m_name;
    }

    public List<ActionStep> getSteps()
    {
      return m_steps;
    }

    /**
     * An empty transaction answers true, though endTransaction never logs one.
     */
    public boolean canUndo()
    {
      for (ActionStep s : m_steps)
      {
        if (!s.canUndo())
        {
          return false;
        }
      }
      return true;
    }

    /**
     * Every step is attempted even after one fails; the result is false if any step reported
     * failure.
     */
    public boolean undo()
    {
      boolean ok = true;
      for (int i = m_steps.size() - 1; i >= 0; i--)
      {
        ok &= m_steps.get(i).undo();
      }
      return ok;
    }

    public boolean canRedo()
    {
      for (ActionStep s : m_steps)
      {
        if (!s.canRedo())
        {
          return false;
        }
      }
      return true;
    }

    public boolean redo()
    {
      boolean ok = true;
      for (ActionStep s : m_steps)
      {
        ok &= s.redo();
      }
      return ok;
    }

    public void storeUndoRequirements()
    {
    }

    public void storeRedoRequirements()
    {
    }

    public String toString()
    {
      return m_name;
    }
  }

  private final List<ActionStep> m_done = new ArrayList<ActionStep>();
  private final List<ActionStep> m_undone = new ArrayList<ActionStep>();
  private final List<Listener> m_listeners = new ArrayList<Listener>();
  /**
   * Collects steps only while m_depth is above 0; it is null otherwise.
   */
  private Transaction m_open;
  private int m_depth;
  /**
   * Most entries kept; setLimit trims nothing until the next push.
   */
  private int m_limit = 100;

  public void setLimit(int limit)
  {
    m_limit = limit;
  }

  public void startTransaction(String name)
  {
    // Tests the depth before raising it. Calling start A and then start B opens only A: B's name
    // is dropped and B's steps go into A.
    if (m_depth++ == 0)
    {
      m_open = new Transaction(name);
    }
  }

  public void endTransaction()
  {
    // An end with no open transaction is ignored.
    if (m_depth == 0)
    {
      return;
    }
    if (--m_depth == 0)
    {
      Transaction t = m_open;
      m_open = null;
      // A transaction that gathered nothing adds no entry and leaves the redo side intact.
      if (!t.getSteps().isEmpty())
      {
        push(t);
      }
    }
  }

  public boolean isInTransaction()
  {
    return m_depth > 0;
  }

  public void addActionStep(ActionStep step)
  {
    if (m_open != null)
    {
      m_open.getSteps().add(step);
    }
    else
    {
      push(step);
    }
  }

  private void push(ActionStep step)
  {
    m_done.add(step);
    m_undone.clear();
    // Drops the oldest entries first. After setLimit lowers the cap, several can go at once, and a
    // cap of 0 or less empties the list, the new entry included.
    while (m_done.size() > m_limit)
    {
      m_done.remove(0);
    }
    fire(ActionLogChangeEvent.ADD);
  }

  public boolean canUndo()
  {
    // Only the top entry is asked.
    return !m_done.isEmpty() && m_done.get(m_done.size() - 1).canUndo();
  }

  public boolean canRedo()
  {
    return !m_undone.isEmpty() && m_undone.get(m_undone.size() - 1).canRedo();
  }

  public boolean undo()
  {
    if (!canUndo())
    {
      return false;
    }
    ActionStep step = m_done.remove(m_done.size() - 1);
    boolean ok = step.undo();
    // The entry moves to the redo side even when its undo failed; the returned flag carries the
    // failure.
    m_undone.add(step);
    fire(ActionLogChangeEvent.UNDO);
    return ok;
  }

  public boolean redo()
  {
    if (!canRedo())
    {
      return false;
    }
    ActionStep step = m_undone.remove(m_undone.size() - 1);
    boolean ok = step.redo();
    m_done.add(step);
    fire(ActionLogChangeEvent.REDO);
    return ok;
  }

  /** Name of the entry the next undo reverts, or null. */
  public String getUndoName()
  {
    return m_done.isEmpty() ? null : m_done.get(m_done.size() - 1).toString();
  }

  public String getRedoName()
  {
    return m_undone.isEmpty() ? null : m_undone.get(m_undone.size() - 1).toString();
  }

  public void clearLog()
  {
    // Also abandons an open transaction. endTransaction calls that follow are ignored, and steps
    // added meanwhile become entries of their own.
    m_done.clear();
    m_undone.clear();
    m_open = null;
    m_depth = 0;
    fire(ActionLogChangeEvent.CLEAR);
  }

  public void addListener(Listener l)
  {
    m_listeners.add(l);
  }

  public void removeListener(Listener l)
  {
    m_listeners.remove(l);
  }

  private void fire(int action)
  {
    ActionLogChangeEvent e = new ActionLogChangeEvent(this, this, action);
    // Listeners are called on a copy, so one may add or remove listeners while being told.
    for (Listener l : new ArrayList<Listener>(m_listeners))
    {
      l.actionLogChanged(e);
    }
  }
}
