/*
 * Transaction client property backed by a HashSet. combine takes the union with another
 * TransactSet, and combining it with any other property type throws IllegalArgumentException.
 */
package oracle.bm.data.transaction;

import java.util.HashSet;

public class TransactSet extends HashSet implements Transaction.TransactionClientProperty {

	public void dispose() {
		clear();
	}

	public void combine(Transaction.TransactionClientProperty drg2) {
		if (drg2 instanceof TransactSet) {
			addAll((TransactSet) drg2);
		} else {
			throw new IllegalArgumentException("Can't have same named properties with different types");
		}
	}
}
