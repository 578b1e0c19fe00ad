package oracle.bm.data.transaction;

import java.util.HashMap;

/**
 *
 * Client properties of transactions must combine with multiple versions of themselves with same names (for mutliple sessions).
 * This is achieved by extending standard collections to implement this interface.
 */
public class TransactMap extends HashMap implements Transaction.TransactionClientProperty {

	public void dispose() {
		clear();
	}

	public void combine(Transaction.TransactionClientProperty drg2) {
		if (drg2 instanceof TransactMap ) {
			// For equal keys, the value from drg2 wins. Any property type other than TransactMap
			// is rejected.
			putAll((TransactMap) drg2);
		} else {
			throw new IllegalArgumentException("Can't have same named properties with different types");
		}
	}

}
