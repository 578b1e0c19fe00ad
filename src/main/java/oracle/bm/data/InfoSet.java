package oracle.bm.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of objects, all of one kind. A set can be empty before
 * being cleared.
 * <P>
 * Can assume that elements contained within will be of the same type.
 */
public class InfoSet extends ArrayList implements InfoTransient,
    Cloneable, Serializable {
    /**
     * Default name is "" and the initial capacity is 10.
     */
    public InfoSet() {
        super(10);
        m_name = "";
    }

    public InfoSet(String name) {
        super(10);
        m_name = name;
    }

    public final void addObject(Object object) {
        add(object);
    }

    public final void removeObject(Object object) {
        remove(object);
    }

    public final void doEmpty() {
        // Removes every element in one call. An already empty set is left unchanged.
        removeRange(0, size());
    }

    /**
     * Deep clone should never be used unless actually referred
     * to, because this clone operation can be expensive.
     */
    public final Object clone() {
        InfoSet cloned = null;

        try {
            cloned = (InfoSet)super.clone();

            for (int i = 0; i < this.size(); i++) {
                cloned.set(i, InfoMap.cloneOf(this.elementAt(i)));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return cloned;
    }

    /** Allow element to be accessed using fields-like access syntax. */
    public final Object elementAt(int n) {
        return (get(n));
    }

    /** Provide informative representation. */
    public final String toString() {
        if (!(isEmpty())) {
            // For example, two elements "a" and "b" print as "Set{#2: [a, b]}".
            return "Set{#"+ size() + ": " + super.toString() +"}";
        }else {
            return "{Set:empty}";
        }
    }

    /**
     * In memory only
     */
    public boolean isTransient() {
        return m_isTransient;
    }

    /**
     *  In memory only
     */
    public void setTransient(boolean newTransient) {
        m_isTransient = newTransient;
    }

    private final String m_name;
    private boolean m_isTransient;
}
