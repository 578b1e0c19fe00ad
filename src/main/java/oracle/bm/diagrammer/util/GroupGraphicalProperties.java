package oracle.bm.diagrammer.util;

/**
 * A <code>GroupGraphicalProperties</code> class is a
 * <code>GraphicalProperties</code> subclass that handles retrieving,
 * storing and copying back the common graphical properties of a group of
 * shapes.
 * 
 */
public class GroupGraphicalProperties extends BaseGraphicalProperties {

    /**
     * Creates a new instance of <code>GroupGraphicalProperties</code>.
     * 
     * @param shapeprops the list of shapes over which the group
     *            graphical properties will be defined.
     */
    public GroupGraphicalProperties(GraphicalProperties shapeprops[]) {
        // The array is held by reference, not copied; copyBack writes into these same shape
        // objects.
        shapes = shapeprops;
        mask = 0;
        for (int i = 0; i < shapeprops.length; i++) {
            // The union of all shapes' masks, so a property set on any one shape is examined.
            mask |= shapeprops[i].getPropertyMask();
        }
        // Bit 1 << i stands for property index i, e.g. i = 3 tests bit value 8.
        int propertyId = 1;
        Object prop = null;
        Object checknull = null;
        // Walk every property bit; keep only values shared by all shapes
        for (int i = 0; i < 255; i++) {
            if ((mask & propertyId) > 0) { // There should be at least one
                if (shapeprops.length > 0) { // non-null for property
                    prop = shapeprops[0].getPropertyObject(propertyId);
                }
                boolean diff = false;
                for (int j = 1; j < shapeprops.length; j++) {
                    checknull = shapeprops[j].getPropertyObject(propertyId);
                    // Nulls never count as a difference, and the first non-null value becomes the
                    // reference. Values null, "A", "A" keep "A"; "A", "B" keep nothing.
                    if ((prop == null) && (checknull != null)) {
                        prop = checknull;
                    } else if (checknull != null) {
                        if (!prop.equals(checknull)) {
                            // We've found at least one shape with a different
                            // value
                            diff = true;
                        }
                    }
                }
                // If values differ or all are null, properties[i] is left as it was.
                if (!diff && (prop != null)) {
                    properties[i] = prop;
                }
            }
            propertyId = propertyId << 1;
        }
    }

    /**
     * Copies the group's graphical properties back to the individual shapes in
     * the group.
     */
    public void copyBack() {
        for (int i = 0; i < shapes.length; i++) {
            // Each shape pulls from this group object; which values are applied is decided by
            // copyFrom.
            shapes[i].copyFrom(this);
        }
    }

    /**
     * Gets the the internal shape count.
     * 
     * @return the shape count.
     */
    public int getCount() {
        return shapes.length;
    }

    /**
     * The <code>GraphicalProperties</code> that make up the group
     * <code>GraphicalProperties</code> object.
     */
    protected GraphicalProperties shapes[];

} // End class GroupGraphicalProperties
