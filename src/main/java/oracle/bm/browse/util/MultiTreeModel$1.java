package oracle.bm.browse.util;

import java.util.Comparator;

public final class MultiTreeModel$1
    implements Comparator {

    /**
     * @noinspection ComparatorMustImplementSerializableInspection
     */
    public int compare(Object object, Object object1) {
        // Orders by toString text. A null argument, or a null toString result, throws
        // NullPointerException.
        return object.toString().compareTo(object1.toString());
    }

    /**
     * Two-argument overload; it does not override Comparator.equals(Object).
     */
    public boolean equals(Object object, Object object1) {
        return compare(object, object1) == 0;
    }

    public MultiTreeModel$1(MultiTreeModel multitreemodel) {
        super();
        model = multitreemodel;
    }

    final MultiTreeModel model;
}
