/*
 * Wraps a data element as a read-only view inside a transactional snapshot, tied to a given cache
 * view. Reads of id, meta type, type and property values go to the wrapped element, while every
 * mutator, clone and copy throws IllegalStateException. The nested persistable variant adds a read
 * of the loaded-from URL and ignores node registration.
 */
package oracle.bm.data.cacheimpl;

import java.net.URL;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.element.ICacheable;
import oracle.bm.data.element.IPersistable;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.ide.model.Node;

/**
 * A read-only view of a data element inside a transactional snapshot.
 */
class SnapshotCacheDataElement
        implements DataElement {

    /**
     * a persistable snapshot data element
     */
    static class PersistableSnapshotCacheDataElement
            extends SnapshotCacheDataElement
            implements IPersistable {
        /**
         * This is intended only for creating a transaction snapshot
         *
         * @param cache
         * @param el
         */
        PersistableSnapshotCacheDataElement(IDataElementView cache, DataElement el) {
            // Only usable when el is an IPersistable, because getLoadedFrom casts the wrapped
            // element.
            super(cache, el);
        }

        public void setLoadedFrom(URL url) {
            throw new IllegalStateException("This is a read-only element in a transactional snapshot");
        }

        public URL getLoadedFrom() {
            return ((IPersistable) m_element).getLoadedFrom();
        }


        public void registerNode(Node node) {
            // we don't need no node
        }

        public void unregisterNode(Node node) {
            // we don't need no node
        }
    }

    IDataElementView m_cache;
    DataElement m_element;

    /**
     * getCacheUser reports the cache passed here, not the wrapped element's own cache.
     */
    SnapshotCacheDataElement(IDataElementView cache, DataElement el) {
        m_cache = cache;
        m_element = el;
    }

    public void setCacheUser(IDataElementView cache) {
        throw new IllegalStateException("This is a read-only element in a transactional snapshot");
    }

    public IDataElementView getCacheUser() {
        return m_cache;
    }

    public CID getId() {
        return m_element.getId();
    }

    public MetaElement getMetaType() {
        return m_element.getMetaType();
    }

    public String getType() {
        return m_element.getType();
    }

    /**
     * Does nothing, so cleaning a snapshot leaves the wrapped element and its CID untouched.
     */
    public void clean() {
    }

    public boolean setProperty(MetaProperty key, Object value) {
        throw new IllegalStateException("This is a read-only element in a transactional snapshot");
    }

    public void setProperty(MetaProperty key, Object value, boolean fireEvent) {
        throw new IllegalStateException("This is a read-only element in a transactional snapshot");
    }

    /**
     * Returns whatever the wrapped element holds at call time; the wrapper keeps no values of its
     * own.
     */
    public Object getProperty(MetaProperty key) {
        return m_element.getProperty(key);
    }

    public Object clone() {
        throw new IllegalStateException("This is a read-only element in a transactional snapshot");
    }

    public void copy(Object c)
            throws ClassCastException, IllegalArgumentException, NullPointerException {
        throw new IllegalStateException("This is a read-only element in a transactional snapshot");
    }

    public void copyForMove(Object c)
            throws ClassCastException, IllegalArgumentException, NullPointerException {
        throw new IllegalStateException("This is a read-only element in a transactional snapshot");
    }

    /**
     * Equality is by CID against any ICacheable, so a snapshot equals the live element that has
     * the same id. hashCode uses the same id so the two stay consistent.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ICacheable) {
            return getId().equals(((ICacheable) obj).getId());
        }
        return false;
    }

    public int hashCode() {
        return getId().hashCode();
    }
}
