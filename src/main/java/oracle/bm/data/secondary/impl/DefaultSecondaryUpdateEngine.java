/*
 * Turns a transaction's change list into one event per primary element, then runs the secondary
 * update logic found for each primary's meta type. buildEvents keys the events by element id in
 * first-seen order. A change to an owned element becomes a child of its primary's event, and a
 * structure-only event is made for the primary if it has none yet. performSecondaryUpdates gets
 * the fetcher for the type's metamodel from SecondaryUpdateManager and dispatches on the opcode. A
 * primary whose type has no model, fetcher or logic is skipped.
 */
package oracle.bm.data.secondary.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.data.secondary.ISecondaryUpdateLogic;
import oracle.bm.data.secondary.SecondaryUpdateFetcher;
import oracle.bm.data.secondary.SecondaryUpdateManager;
import oracle.bm.data.transaction.ITransactionChange;
import oracle.bm.meta.MetaElement;

/**
 * Groups the changes under their primary elements and calls the logic of each primary element's
 * type: onCreate, onUpdate or onTypeChange and then onStructure, or onDelete; onStructure alone
 * when only owned elements changed.
 */
public class DefaultSecondaryUpdateEngine
  implements oracle.bm.data.secondary.ISecondaryUpdateEngine
{
  private static class Event implements ISecondaryEvent
  {
    /**
     * Not final, because buildEvents overwrites it when a later change arrives for the same
     * primary element.
     */
    private int m_opcode;
    private final DataElement m_element;
    private final DataElement m_pre;
    private final List m_children = new ArrayList();

    Event(int opcode, DataElement element, DataElement pre)
    {
      m_opcode = opcode;
      m_element = element;
      m_pre = pre;
    }

    public int getOpcode()
    {
      return m_opcode;
    }

    public DataElement getElement()
    {
      return m_element;
    }

    public DataElement getPreChangeElement()
    {
      return m_pre;
    }

    public ISecondaryEvent[] getChildEvents(MetaElement type)
    {
      List l = new ArrayList();
      for (int i = 0; i < m_children.size(); i++)
      {
        Event e = (Event)m_children.get(i);
        // Uses isTypeOf, so children of subtypes of the asked type are included; the order is the
        // order in which buildEvents added them.
        if (e.getElement().getMetaType().isTypeOf(type))
          l.add(e);
      }
      return (ISecondaryEvent[])l.toArray(new ISecondaryEvent[l.size()]);
    }
  }

  public void performSecondaryUpdates(IDataElementManager manager, List changes) throws Exception
  {
    SecondaryUpdateManager registry = SecondaryUpdateManager.getInstance();
    for (Iterator it = buildEvents(changes).values().iterator(); it.hasNext(); )
    {
      Event event = (Event)it.next();
      MetaElement type = event.getElement().getMetaType();
      SecondaryUpdateFetcher fetcher = (type.getModel() == null) ? null
        : registry.getSecondaryUpdateFetcher(type.getModel());
      ISecondaryUpdateLogic logic = (fetcher == null) ? null : fetcher.getSecondaryUpdateLogic(type);
      if (logic == null)
        continue;
      // Only s_STRUCTURE reaches the default branch, which calls onStructure alone. A delete is
      // the one case that never gets onStructure.
      switch (event.getOpcode())
      {
        case ISecondaryEvent.s_CREATE:
          logic.onCreate(manager, event);
          logic.onStructure(manager, event);
          break;
        case ISecondaryEvent.s_DELETE:
          logic.onDelete(manager, event);
          break;
        case ISecondaryEvent.s_TYPE_CHANGE:
          logic.onTypeChange(manager, event);
          logic.onStructure(manager, event);
          break;
        case ISecondaryEvent.s_UPDATE:
          logic.onUpdate(manager, event);
          logic.onStructure(manager, event);
          break;
        default:
          logic.onStructure(manager, event);
      }
    }
  }

  private static Map buildEvents(List changes)
  {
    Map tops = new LinkedHashMap();
    for (int i = 0; i < changes.size(); i++)
    {
      ITransactionChange change = (ITransactionChange)changes.get(i);
      DataElement element = change.getElement();
      DataElement primary = change.getPrimaryElement();
      Event event = new Event(opcodeOf(change), element, change.getPreChangeElement());
      // An element with no primary, or that is its own primary, becomes a top-level event under
      // its own id.
      if (primary == null || primary.equals(element))
      {
        Event old = (Event)tops.get(element.getId());
        // If the list holds a second change for one id: a placeholder made earlier for an owned
        // element's change is replaced, and its children move to the new event. Otherwise only the
        // opcode is taken from the later change, so a create followed by an update ends as
        // s_UPDATE and keeps the first pre-change element (null).
        if (old == null)
          tops.put(element.getId(), event);
        else if (old.m_opcode == ISecondaryEvent.s_STRUCTURE)
        {
          event.m_children.addAll(old.m_children);
          tops.put(element.getId(), event);
        }
        else
          old.m_opcode = event.m_opcode;
      }
      else
      {
        Event top = (Event)tops.get(primary.getId());
        if (top == null)
        {
          // The placeholder uses the primary as both the element and its pre-change element,
          // because it only stands for changes below it.
          top = new Event(ISecondaryEvent.s_STRUCTURE, primary, primary);
          tops.put(primary.getId(), top);
        }
        top.m_children.add(event);
      }
    }
    return tops;
  }

  private static int opcodeOf(ITransactionChange change)
  {
    // The flags are tested in this order, so a change flagged both created and deleted counts as a
    // create, and one with no flag set counts as an update.
    if (change.isCreated())
      return ISecondaryEvent.s_CREATE;
    if (change.isDeleted())
      return ISecondaryEvent.s_DELETE;
    if (change.isTypeChanged())
      return ISecondaryEvent.s_TYPE_CHANGE;
    return ISecondaryEvent.s_UPDATE;
  }
}
