/*
 * Turns cache notifications into DataChangeEvent objects holding ElementReference arrays and
 * passes them to the one DataChangeListener given at construction. A flush is reported as
 * deletions. A cache change is reported as created, updated and deleted elements, with
 * type-changed elements counted as updated, plus a map of primary elements whose UML path differs
 * from the pre-transaction view. With a null target every callback does nothing. Errors are
 * printed, not thrown, and delivery always happens on the Swing event dispatch thread.
 */
package oracle.bm.common.resolve;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import oracle.bm.common.Util;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.event.CacheFlushEvent;
import oracle.bm.data.event.CacheListener;
import oracle.bm.data.event.CacheUnloadEvent;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.data.event.DataChangeListener;
import oracle.bm.data.transaction.Transaction;

public class CacheAdapter implements CacheListener
{
	private final DataChangeListener m_target;

	public CacheAdapter( DataChangeListener target)
	{
		m_target = target;
	}

	/**
	 * Builds one reference per element, in the same order, so index i of the result matches index
	 * i of the input.
	 */
	private ElementReference[] convertToElementReferences(DataElement[] elements)
	{
		ElementReference[] refs = new ElementReference[elements.length];
		for (int i = 0, in = elements.length; i < in; i++)
		{
			refs[i] = Util.makeER(elements[i]);
		}
		return refs;
	}

	/**
	 * A flush carries only deletions: created and updated stay null, and nothing is sent when
	 * there are no flush records.
	 */
	public void onCacheFlushed( CacheFlushEvent e)
	{
		if (m_target == null) return;

		try
		{
			DataChangeEvent _event = new DataChangeEvent();
			_event.setCreatedElements(null);
			_event.setUpdatedElements(null);

			CacheFlushEvent.IFlushRecord[] records = e.getFlushedElements();

			if ((records != null) && (records.length > 0))
			{
				DataElement[] elements = new DataElement[records.length];
				for (int i = 0; i < records.length; i++)
					elements[i] = records[i].getElement();
				_event.setDeletedElements(convertToElementReferences(elements));
				notifyDataChanged(_event);
			}
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
		}
	}

	public void onCacheUnloaded( CacheUnloadEvent e)
	{
	}

	/**
	 * Synchronized, so concurrent change events are built one at a time; the result is false on
	 * every path, including after a caught error.
	 */
	public synchronized boolean onCacheChanged(CacheChangeEvent event)
	{
		if (m_target == null)
		{
			return false;
		}

		try
		{
			DataChangeEvent deChange = new DataChangeEvent();

			DataElement[] elems = event.getCreatedDataElements();
			if (elems != null && elems.length > 0)
				deChange.setCreatedElements(convertToElementReferences(elems));
			else
				deChange.setCreatedElements(null);

			elems = event.getUpdatedDataElements();

			// Type-changed elements are appended after the updated ones, so the listener sees them
			// as updates; 2 updated plus 1 type-changed gives a 3-element array with the
			// type-changed element at index 2.
			DataElement[] typeElems = event.getTypeChangeDataElements();
			if (typeElems != null && typeElems.length > 0) {
				if ( elems == null || elems.length == 0) {
					elems = typeElems;
				}
				else {
					DataElement[] mergedElems = new DataElement[elems.length+typeElems.length];
					System.arraycopy(elems, 0, mergedElems, 0, elems.length);
					System.arraycopy(typeElems, 0, mergedElems, elems.length, typeElems.length);
					elems = mergedElems;
				}
			}

			if (elems != null && elems.length > 0)
				deChange.setUpdatedElements(convertToElementReferences(elems));
			else
				deChange.setUpdatedElements(null);

			elems = event.getDeletedDataElements();
			if (elems != null && elems.length > 0)
				deChange.setDeletedElements(convertToElementReferences(elems));
			else
				deChange.setDeletedElements(null);

			// Only the plain updated elements are re-read for rename detection; type-changed
			// elements are not checked.
			elems = event.getUpdatedDataElements();
			if (elems == null)
				elems = new DataElement[0];
			// Capacity is the element count divided by the default load factor, so 3 entries give
			// 4 and fit without rehashing.
			Map<ElementReference, ElementReference> renamedMaps = new HashMap<ElementReference, ElementReference>((int) (elems.length / 0.75f));

			if (elems.length != 0)
			{
				// Renames can only be found inside an active transaction with a pre-transaction
				// view; otherwise the map stays empty but is still set on the event.
				Transaction transaction = event.getCacheContext().getActiveTransaction();
				if (transaction != null) {
					IDataElementView preTransactionView = transaction.getPreTransactionView();
					if (preTransactionView != null) {
						for (int i = 0; i < elems.length; i++) {
							DataElement elem = elems[i];
							if (elem.getMetaType().isPrimary()) {
								DataElement preTransactionElem = null;
								try {
									preTransactionElem = preTransactionView.getDataElementById(elem.getId());
								} catch (UnresolvedElementException e) {
								}
								// An element that cannot be found before the transaction, because
								// it is new or unresolved, is not treated as a rename.
								if (preTransactionElem == null) {
								} else if (!preTransactionElem.getId().getUMLPath().equals(elem.getId().getUMLPath())) {
									ElementReference key = Util.makeER(preTransactionElem);
									ElementReference value = Util.makeER(elem);
									// The key is the reference from before the transaction and the
									// value is the current reference.
									renamedMaps.put(key, value);
								}
							}
						}
					}
				}
			}
			deChange.setMovedRenamedElements(renamedMaps);
			notifyDataChanged(deChange);
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
		}
		return false;
	}
	
    /**
     * Called off the event dispatch thread, the delivery is queued with invokeLater and this
     * method returns before the listener runs; on that thread the listener is called directly.
     */
    protected void notifyDataChanged(final DataChangeEvent dataEvent)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						m_target.notifyDataChanged(dataEvent);
					}
				}
			);
		}
		else
		{
			m_target.notifyDataChanged(dataEvent);
		}
	}
}
