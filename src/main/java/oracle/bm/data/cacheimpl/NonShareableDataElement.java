/*
 * Holds one data element bound to a single project cache and applies property writes to it.
 * setProperty checks the key and value against the element's meta type and skips writes that
 * change nothing. For owning references it updates the cache's owning index, then fires a property
 * change and moves back references from the old value to the new one. When a transaction is
 * active, the write is recorded in it. clone builds a copy tied to the same cache.
 */
package oracle.bm.data.cacheimpl;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;

public class NonShareableDataElement
	extends AStandardElementModel
	implements DataElement
{
	private final IProjectCache m_cache;

	public NonShareableDataElement(IProjectCache cache,
								   CID id)
	{
		super(id);
		m_cache = cache;
	}
	protected NonShareableDataElement(IProjectCache cache)
	{
		m_cache = cache;
	}

	public boolean setProperty(MetaProperty key,
							   Object value)
	{
		if( !getMetaType().hasProperty(key) )
			throw new IllegalArgumentException("No such property "+key.getName()+" on "+getMetaType().getName());
		if( !key.isValid(value) )
			throw new IllegalArgumentException("Invalid value "+value+" for key "+key.getName());

		// The cast to ProjectCacheImpl further down depends on this check, since getCacheUser
		// returns m_cache.
		if( !(getCacheUser() instanceof ProjectCacheImpl ) )
			throw new IllegalStateException("Cannot call setProperty() unless in the context of a ProjectCacheImpl");

		IModelerProjectContext ctx = m_cache.getModelerProjectContext();

		Object current = _getProperty(key);
		if( (value == current) ||
			((current!=null)&&(current.equals(value))) )
		{
			// Equal CIDs whose meta types differ fall through and are still written. Any other
			// equal or identical value, including null over null, returns false with no event.
			if( value instanceof CID )
			{
				if( !((CID)current).getMetaType().equals(( (CID) value) .getMetaType() ))
				{
				}
				else
					return false;
			}
			else
				return false;
		}

		// if this is an owning reference, then inform the ProjectCache
		// that it ought to recalculate its index
		MetaReference xref = getMetaType().getOwningReference();
		if (xref != null && xref.equals(key)) {
			ProjectCacheImpl cacheImpl = (ProjectCacheImpl) m_cache;
			cacheImpl.updatePrivateOwningIndex((CID) current, (CID) value, getId());
		}


		IDataElementManager mgr = ctx.getCache();
		propertyChange(ctx, key, current, value, this);

		// Back references are removed for the old value before the write and added for the new one
		// after it. An unresolved target is skipped, so the write still goes ahead.
		try
		{
			maintainBackRefs(ctx, key, current, this, true);
		}
		catch(UnresolvedElementException x)
		{
		}

		if (mgr.getTransactionManager().hasTransaction())
		{
			// The pre-change and post-change records must bracket _setProperty so the transaction
			// sees both states.
			IModelChangeSink xaction = (IModelChangeSink)mgr.getTransactionManager().getActiveTransaction();
			xaction.addUpdatePreChange(this, key);
			_setProperty(key, value);
			xaction.addUpdatePostChange(this, key);
		}
		else
			_setProperty(key, value);

		try
		{
			maintainBackRefs(ctx, key, value, this, false);
		}
		catch(UnresolvedElementException x)
		{
		}

		return true;
	}

	public IDataElementView getCacheUser() { return m_cache; }

	public Object clone()
	{
		NonShareableDataElement el = new NonShareableDataElement(m_cache);
		copyBase(el);
		return el;
	}

	protected final void copyBase(NonShareableDataElement el) { super.copyBase(el); }

	protected void copyImpl(Object c,
							boolean overwrite)
	throws ClassCastException, IllegalArgumentException, NullPointerException
	{
		super.copyImpl(c, overwrite);

		NonShareableDataElement element = (NonShareableDataElement)c;
	}
}
