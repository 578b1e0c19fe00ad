package oracle.bm.diagrammer.util;

import oracle.bm.render.geom.MRGeomUtils;

/**
 * LAF Prototype Helper class.
 * <p>The primary switch is a "LAF Prototype" boolean, which is controlled via a "oracle.bm.diagrammer.LAFPrototype" system property.
 */
public abstract
class LAFPrototypeHelper {
	/**
	 * Together with abstract, this prevents any instance; only the static members are used.
	 */
	private LAFPrototypeHelper() {
		// prevent instantiation
	}
	// primary master switch

	private static final String s_TRUE = "true";
	private static final String s_FALSE = "false";
	/**
	 * Read once when the class loads, so later changes to the property don't affect isEnabled. The
	 * match is case-sensitive, so "TRUE" leaves it disabled.
	 */
	private static final boolean s_ENABLED = System.getProperty("oracle.bm.diagrammer.LAFPrototype", "false").equals(s_TRUE);

	/**
	 * Gets the primary Prototype switch.
	 * @returns true if the LAF Prototype is enabled; otherwise false.
	 */
	public static boolean isEnabled() {
		return s_ENABLED;
	}

	// shapes to top fill switch

	/**
	 * Gets the "top fill nodes" switch.
	 * @returns a boolean indicating whether or not the node shapes should be filled from the top or the left.
	 */
	public static
	boolean isTopFillNodes() {
		// Read on every call, unlike s_ENABLED, so setTopFillNodes takes effect immediately.
		return System.getProperty("oracle.bm.diagrammer.topFillNodes", "false").equals(s_TRUE);
	}

	/**
	 * Sets the "top fill nodes" switch.
	 * @param enabled a boolean indicating whether or not the node shapes should be filled from the top or the left.
	 */
	public static
	void setTopFillNodes(boolean enabled) {
		// Sets a JVM-wide system property, so every diagram in the process sees the change.
		System.setProperty("oracle.bm.diagrammer.topFillNodes", (enabled ? s_TRUE : s_FALSE));
	}

	// gradient fill variation
	private static final String s_DEFAULT_VARIATION_STRING = new Integer(MRGeomUtils.FILL_VARIATION_DEFAULT).toString();
	private static final int s_DEFAULT_VARIATION = MRGeomUtils.FILL_VARIATION_DEFAULT;

	/**
	 * The "variation" of the Gradient Fill (the point where the midpoint occurs).
	 * The default is MRGeomUtils.FILL_VARIATION_DEFAULT, but this allows temporary test variations.
	 * @returns the variation of the Gradient Fill.
	 */
	public static
	int getGradientFillVariation() {
		try {
			// A non-numeric value falls back to the default. A value set from outside is not
			// clamped here, so it can lie outside 0..MAX_FILL_VARIATION.
			return (new Integer(System.getProperty("oracle.bm.diagrammer.gradFillVariation", s_DEFAULT_VARIATION_STRING))).intValue();
		} catch(NumberFormatException e) {
			return s_DEFAULT_VARIATION;
		}
	}

	/**
	 * Sets the "variation" of the Gradient Fill (the point where the midpoint occurs).
	 * @param variation inbetween 0 and MRGeomUtils.MAX_FILL_VARIATION inclusive. The value is clamped to these bounds if needed.
	 */
	public static
	void setGradientFillVariation(int variation) {
		// Clamps into range, e.g. -5 is stored as 0 and anything above MAX_FILL_VARIATION is
		// stored as that maximum.
		int actualVariation = Math.min(Math.max(variation, 0), MRGeomUtils.MAX_FILL_VARIATION);
		System.setProperty("oracle.bm.diagrammer.gradFillVariation", (new Integer(actualVariation)).toString());
	}

	// directions
	private static final String s_FILL_TB = "TB";
	private static final String s_FILL_BT = "BT";
	private static final String s_FILL_LR = "LR";
	private static final String s_FILL_RL = "RL";
	/**
	 * The order must match the indices 0 to 3 used by getFillDirection and setFillDirection.
	 */
	public static final String s_FILL_DIR_STRINGS[] = { "Top-Bottom", "Bottom-Top", "Left-Right", "Right-Left" };

	/**
	 * The fill direction.
	 * @returns the fill direction (0 top-bottom, 1 bottom-top, 2 left-right, 3 right-left).
	 */
	public static
	int getFillDirection() {
		// Unset, unknown or differently cased values all give 0, the same as top-to-bottom.
		String fillDirection = System.getProperty("oracle.bm.diagrammer.gradFillDirection", s_FILL_TB);
		if (fillDirection.equals(s_FILL_TB)) {
			return 0;
		} else if (fillDirection.equals(s_FILL_BT)) {
			return 1;
		} else if (fillDirection.equals(s_FILL_LR)) {
			return 2;
		} else if (fillDirection.equals(s_FILL_RL)) {
			return 3;
		}

		return 0;
	}

	/**
	 * Sets the direction of the Gradient Fill (top-to-bottom, bottom-to-top, left-to-right, etc).
	 * @param direction inbetween 0 and 3 inclusive; anything else selects top-to-bottom.
	 */
	public static
	void setFillDirection(int direction) {
		String fillDirection = null;
		switch (direction) {
			case 0:
				fillDirection = s_FILL_TB;
				break;
			case 1:
				fillDirection = s_FILL_BT;
				break;
			case 2:
				fillDirection = s_FILL_LR;
				break;
			case 3:
				fillDirection = s_FILL_RL;
				break;
			default:
				// Out-of-range directions are written as "TB", so a later read returns 0.
				fillDirection = s_FILL_TB;
				break;
		}

		System.setProperty("oracle.bm.diagrammer.gradFillDirection", fillDirection);
	}

	/**
	 * Gets an array of user friendly strings that describes the directions offered.
	 */
	public static
	String[] getFillDirectionStrings() {
		// Returns the shared array itself, not a copy.
		return s_FILL_DIR_STRINGS;
	}
}
