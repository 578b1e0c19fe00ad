package oracle.bm.diagrammer.registry;

import oracle.bm.data.InfoMap;

/**
 * Provides the capability for the DiagramRoot class to be able to delegate
 * the responsibility of getting a standard default core to someone else
 */
public interface CoreProvider
{
	/**
	 * Returns a default template in InfoMap format indicating the base information
	 * that should be applied to all graphical representation of DiagramElements if
	 * nothing is specified by the user.
	 *
	 * @param d diagram descriptor for this information
	 * @return the default core InfoMap
	 */
	public InfoMap getDefaultCore(RegisteredDiagram d);

        /**
         * Takes the same diagram descriptor as getDefaultCore but returns nothing, so any effect
         * happens inside the implementation.
         */
        public void migrateDefaultCore(RegisteredDiagram d);
}
