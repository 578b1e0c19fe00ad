package oracle.bm.data.event;

import java.awt.Component;
import java.util.ArrayList;

import oracle.bm.data.validation.ValidationException;

/**
 * This listener is intended to allow data instances to be consistent
 */
public interface CacheVetoListener
{
	class CanceledException
		extends ValidationException
	{
		public CanceledException()
		{
			// A cancellation carries an empty message list.
			super(new ArrayList());
		}

		public int showAlert(Component component,
							 String caption)
		{
			// Returns a fixed value and runs no other code.
			return 8;
		}
	}
    /**
     * Determine whether a particular change should be applied.
     * @return true if the change is acceptable, false otherwise.
     * @throws oracle.bm.data.validation.ValidationException if the change can be recovered, but should be warned about
     * @throws CanceledException if the change cannot be recovered, and the action should be cancelled
     */
	boolean onCacheChanged(CacheChangeEvent change)
		throws ValidationException,
			   CanceledException;
}
