/*
 * Transaction client property backed by an ArrayList. combine merges another TransactList into
 * this one without duplicates, and dispose empties the list.
 */
package oracle.bm.data.transaction;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class TransactList extends ArrayList implements Transaction.TransactionClientProperty {

	public void dispose() {
		clear();
	}

	public void combine(Transaction.TransactionClientProperty drg2) {
		if (drg2 instanceof TransactList) {
			// merge without duplicates, keeping the original order
			Set result = new LinkedHashSet();
			// This list is added first so its elements keep their lead. For example, [a,b]
			// combined with [b,c] gives [a,b,c], and [a,a] collapses to [a].
			result.addAll(this);
			result.addAll((TransactList) drg2);
			clear();
			addAll(result);
		} else {
			throw new IllegalArgumentException("Can't have same named properties with different types");
		}
	}
}
