package oracle.bm.migration;

/**
 * Associates a components type and version.
 * This can be used to specify or track the version of some persisted data against
 * its type.
 * Thus it would be possible to say that the version of some data with a
 * ComponentType of "Artifact" is version 1.0.1.
 * The ComponentType is specified with a String and the version is specified with
 * a String. The version String becomes a oracle.bm.migration.Version instance.
 */
public class ComponentVersion implements Comparable {
    private final String m_type;
    private final Version m_version;

    /**
     * Construct the ComponentVersion.
     */
    public ComponentVersion(String componentType, String version) {
        // Type is checked before the version so a null type is reported first. A malformed version
        // string makes the Version constructor throw IllegalArgumentException.
        if (componentType == null)
            throw new IllegalArgumentException("componentType must not be null");
        m_type = componentType;
        if (version == null)
            throw new IllegalArgumentException("version must not be null");
        // Version normalises the string, e.g. "01.2" is held as "1.2", so equality and ordering
        // use the numeric form.
        m_version = new Version(version);
    }

    /**
     * Get the component type.
     * @return the component type.
     */
    public String getComponentType() {
        return m_type;
    }

    /**
     * Get the component version.
     * @return the component version.
     */
    public Version getVersion() {
        return m_version;
    }

    /**
     * Answer true iff the argument has the same type and version.
     */
    public boolean equals(Object o) {
        if (o instanceof ComponentVersion) {
            ComponentVersion cv = (ComponentVersion) o;
            return getComponentType().equals(cv.getComponentType()) &&
                   getVersion().equals(cv.getVersion());
        }
        return false;
    }

    /**
     * Answer the hashcode.
     */
    public int hashCode() {
        // Only the type is hashed. This stays consistent with equals, because equal instances
        // share a type, but all versions of one type share a hash.
        return getComponentType().hashCode();
    }

    /**
     * Compare this instance with another by comparing the ComponentTypes.
     * Should they be the same then compare the versions.
     * An IllegalArgumentException is thrown if the argument is not a
     * ComponentVersion instance.
     */
    public int compareTo(Object o) {
        if (o instanceof ComponentVersion) {
            ComponentVersion cv = (ComponentVersion) o;
            // Ordering is by type in String natural order, and by version only when the types
            // match.
            int c = getComponentType().compareTo(cv.getComponentType());
            if (c == 0)
                return getVersion().compareTo(cv.getVersion());
            else
                return c;
        }
        // A null argument also lands here, as IllegalArgumentException rather than
        // NullPointerException.
        throw new IllegalArgumentException("Can only compare ComponentVersions with other ComponentVersions");
    }
}
