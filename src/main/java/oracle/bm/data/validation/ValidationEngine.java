package oracle.bm.data.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cacheimpl.NonShareableDataElement;
import oracle.bm.data.transaction.ITransactionChange;
import oracle.bm.meta.MetaElement;

/**
 * Validates what a transaction changed. The changes are grouped under their primary elements;
 * each primary element is checked by the logic its metamodel registered with the
 * ValidationManager.
 */
public class ValidationEngine
{
  /**
   * @param changes the ITransactionChanges of the transaction
   * @return the ValidationMessages of all failed checks
   */
  public List validate(IModelerProjectContext context, List changes, ValidationCallPoint callPoint)
    throws UnresolvedElementException
  {
    List msgs = new ArrayList();
    ValidationManager manager = ValidationManager.getInstance();
    if (!manager.hasValidationProcesses())
      return msgs;

    Map tops = buildElements(context.getCache(), changes);
    for (java.util.Iterator it = tops.values().iterator(); it.hasNext(); )
    {
      ValidationObject vo = (ValidationObject)it.next();
      MetaElement type = vo.getMetaType();
      ValidationFetcher fetcher = (type.getModel() == null) ? null
        : manager.getValidationFetcher(type.getModel());
      IValidationLogic logic = (fetcher == null) ? null : fetcher.getValidationLogic(type);
      if (logic == null)
        continue;
      List found = logic.validate(context, vo, childTypes(vo), changedProperties(vo, changes),
                                  callPoint);
      if (found != null)
        msgs.addAll(found);
    }
    return msgs;
  }

  /**
   * One ValidationObject per primary element, in the order first changed, each holding the
   * changed elements it owns.
   */
  static Map buildElements(IProjectCache cache, List changes)
  {
    Map tops = new LinkedHashMap();
    for (int i = 0; i < changes.size(); i++)
    {
      ITransactionChange change = (ITransactionChange)changes.get(i);
      DataElement element = change.getElement();
      DataElement primary = change.getPrimaryElement();
      if (primary == null || primary.equals(element))
      {
        ValidationObject vo = (ValidationObject)tops.get(element.getId());
        if (vo == null)
          tops.put(element.getId(), new ValidationObject(cache, element, stateOf(change),
                                                         change.getPreChangeElement()));
        else
        {
          // the entry stood in for the primary until its own change came; take that change's values
          ValidationObject merged = new ValidationObject(cache, element, stateOf(change),
                                                         change.getPreChangeElement());
          List children = vo.getChildElts();
          for (int c = 0; c < children.size(); c++)
            merged.addChild((ValidationObject)children.get(c));
          tops.put(element.getId(), merged);
        }
      }
      else
      {
        ValidationObject top = (ValidationObject)tops.get(primary.getId());
        if (top == null)
        {
          top = new ValidationObject(cache, primary, IValidationElement.s_STRUCTURE, primary);
          tops.put(primary.getId(), top);
        }
        // a part made in the transaction was before it an element of its id with no values
        top.addChild(new ValidationObject(cache, element, stateOf(change), change.isCreated()
                                          ? new NonShareableDataElement(cache, element.getId()) : change.getPreChangeElement()));
      }
    }
    return tops;
  }

  static int stateOf(ITransactionChange change)
  {
    if (change.isCreated())
      return IValidationElement.s_CREATED;
    if (change.isDeleted())
      return IValidationElement.s_DELETED;
    if (change.isTypeChanged())
      return IValidationElement.s_TYPE_CHANGED;
    return IValidationElement.s_UPDATED;
  }

  private static Collection childTypes(ValidationObject vo)
  {
    Set types = new HashSet();
    List children = vo.getChildElts();
    for (int i = 0; i < children.size(); i++)
      types.add(((IValidationElement)children.get(i)).getMetaType());
    return types;
  }

  private static Collection changedProperties(ValidationObject vo, List changes)
  {
    for (int i = 0; i < changes.size(); i++)
    {
      ITransactionChange change = (ITransactionChange)changes.get(i);
      if (change.getElement().equals(vo.getElement()))
        return change.getUpdatedProperties();
    }
    return new ArrayList();
  }
}
