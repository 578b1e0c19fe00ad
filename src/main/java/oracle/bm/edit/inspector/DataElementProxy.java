package oracle.bm.edit.inspector;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;

/**
 * An DataElement proxy that gives access to the underlying DataElement data, however stores all property values internally and
 * not in the cache.
 *
 */
class DataElementProxy implements DataElement {
    private final DataElement m_delegate;
    /**
     * Overrides are keyed by MetaProperty. A key stored with a null value means the property was
     * cleared, which differs from a property never touched.
     */
    private final Map m_propertyStorage;

    /**
     * Creates a new instance wrapping the Datalement instance provided.
     *
     * @param delegate DataElement to be wrapped to create the proxy.
     */
    public DataElementProxy(final DataElement delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate must not be null");
        }
        this.m_delegate = delegate;
        // The capacity is the property count divided by the default 0.75 load factor, so every
        // property fits without a rehash. For example, 12 properties give 16.
        this.m_propertyStorage = new HashMap((int) (delegate.getMetaType().getPropertyCount() / 0.75));
    }

    public IDataElementView getCacheUser() {
        return m_delegate.getCacheUser();
    }

    public CID getId() {
        return m_delegate.getId();
    }

    public MetaElement getMetaType() {
        return m_delegate.getMetaType();
    }

    public String getType() {
        return m_delegate.getType();
    }

    /**
     * Equality is decided entirely by the delegate, so the proxy compares as its delegate does.
     */
    public boolean equals(Object obj) {
        return m_delegate.equals(obj);
    }

    public void clean() {
        m_delegate.clean();
    }

    /**
     * Writes stay in the proxy and never reach the delegate or the cache, and this always reports
     * success.
     */
    public boolean setProperty(MetaProperty property, Object value) {
        m_propertyStorage.put(property, value);
        return true;
    }

    /**
     * Returns property value. The value will be from stored in the proxy if it was altered whilst using the proxy.  If the
     * property has not been altered wothin the proxy, the original value will be returned.
     *  
     * @param property Property type that will have the value returned.
     * @return Value of the property provided.
     */
    public Object getProperty(MetaProperty property) {
        // containsKey is used rather than a null check so that a stored null still overrides the
        // delegate's value.
        if (m_propertyStorage.containsKey(property)) {
            return m_propertyStorage.get(property);
        }
        return m_delegate.getProperty(property);
    }

    public void copyForMove(Object obj) throws ClassCastException, IllegalArgumentException, NullPointerException {
        m_delegate.copyForMove(obj);
    }

    /**
     * This returns a clone of the delegate, not of the proxy, so values stored in the proxy are
     * not carried over.
     */
    public Object clone() {
        try {
            return m_delegate.clone();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void copy(Object obj) throws ClassCastException, IllegalArgumentException, NullPointerException {
        m_delegate.copy(obj);
    }

    // rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so any throwable escapes unwrapped. The return type only
        // lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
