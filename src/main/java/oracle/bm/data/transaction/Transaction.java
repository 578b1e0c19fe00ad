package oracle.bm.data.transaction;

import oracle.bm.data.DataElement;

/**
 *
 * All changes to Data Elements are performed through a transaction.
 *
 */
public interface Transaction extends IPreTransactionViewProvider, IImmediateChangePublisher {
	
	/**
	 * Properties added under the same name are merged through combine. Each implementation must
	 * therefore accept another instance of its own type.
	 */
	public interface TransactionClientProperty extends Cloneable {
		/**
		 * Folds drg2 into this property. The collection implementations throw
		 * IllegalArgumentException when the type differs.
		 */
		void combine(TransactionClientProperty drg2);
		Object clone();
		/**
		 * The collection implementations only clear their own contents.
		 */
		void dispose();
	}

	public static final String S_PROGRESS_DIALOG = "TransactionProgress";

	public static final String s_SPECIAL_CREATE_SET = "oracle.bm.tcp.SpecialCreatedClasses";
	public static final String s_BYPASS_VALIDATION_NOTM_MAP = "oracle.bm.cache.ByPassValidation";

	public static final Long s_ZERO = new Long(0);

	/**
	 * @param name the property name
	 * @param value the property value.
	 */
	void addClientProperty(String name, TransactionClientProperty value);

	/**
	 * @param name the property name
	 */
	Object getClientProperty(String name);

	/**
	 * This call should only be made when the main change sequence has
	 * completed execution. All resources used by the transaction members
	 * should be deallocated.
	 */
	public void clean();

	/**
	 * All change transactions must implement the ITransactionChange interface
	 * @param element the element to retrieve the change transaction for
	 * @return the change transaction for the element if one exists, null otherwise.
	 */
	public ITransactionChange getTransactionChange(DataElement element);
}
