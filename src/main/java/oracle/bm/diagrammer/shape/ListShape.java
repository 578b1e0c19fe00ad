package oracle.bm.diagrammer.shape;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFont;
import oracle.bm.render.MRFontMetrics;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.alert.CWException;

/**
 * This shape handles the drawing of a resizable list shape. It
 * will display as many lines as can be displayed in the size of
 * the shape.
 */
public final class ListShape	
	extends BaseFormattedShape
	implements DataSlotHolder, Cloneable
{
	/**
	 * The information that the shape item is displaying
	 */
	public static final String		s_ENTRIES = "List Shape Entries";

	/**
	 * The columns to display if multiple columns are displayed.  All 
	 * are displayed as default
	 */
	public static final String		s_DISPLAY_COLUMNS = "Display Columns";

	/**
	 * Key of the diagram property used as tool tip text when the pointer
	 * is not over an entry
	 */
	public static final String		s_COMPARTMENT_TEXT = "Compartment text";

	/**
	 * These transient fields are derived from the display properties by notifyChange and
	 * evaluateExtents, so Java serialization does not store them and they are rebuilt after
	 * loading.
	 */
	private transient boolean		m_clippedVertically;
	private transient boolean		m_clippedHorizontally;
	private transient float			m_stringHeight;
	private transient boolean		m_extentShown;

	// whether each slot is drawn underlined
	private transient boolean 		m_underlined[];

	/**
	 * These are parallel arrays indexed by row position. evaluateExtents reallocates them together
	 * with m_slots to the same length, so an index valid for one is valid for all of them.
	 */
	private transient Rectangle2D.Float[]	m_rectangles;
	private transient String[]		m_strings;
	private transient ElementReference[]	m_refs;
	private transient DataSlot[]		m_slots;
	private transient InfoSet		m_cells;

	// set when a data slot type is defined; an additional create box line is then added
	private transient boolean		m_addCreateBox;

	// array showing the visibility of the columns of the list
	private transient boolean[]		m_visibleList;

	// array showing the visibility of the slots - enable/disable slot selection
	private transient boolean[]		m_slotVisibilityList;

	// is this item grabbable
	private boolean				m_bGrabbable;

	/**
	 * Both constructors call this after super() to put the transient state back to its starting
	 * values. The row height starts at 15 until calcFont measures the real font.
	 */
	void $init$() {
		// these are static flags of the list
		setTypeMask(getTypeMask() | 8 | 0x4000);

		m_clippedVertically = false;
		m_clippedHorizontally = false;
		m_stringHeight = 15;
		m_extentShown = false;

		m_underlined = null;
		m_rectangles = null;
		m_strings = null;
		m_refs = null;
		m_slots = null;
		m_bGrabbable = false;
	}

	// creates a new, empty list shape
	public ListShape(GraphicalProperties gp) {
		super(gp, ElementReference.createElementReference("ListShape", "LIST"));
		$init$();
		setExtentShown(false);
		setMaintainNaturalSize(false);
		// Only a newly created shape installs an empty entry set. A stored shape takes its entries
		// from the InfoMap.
		setDisplayProperty(s_ENTRIES, new InfoSet());
		// visible list is created on demand - nothing in here to start with
	}

	// creates the list shape from stored information
	public ListShape(InfoMap im, GraphicalProperties gpDefault) {
		super(im, gpDefault);
		$init$();
		setExtentShown(false);
		setMaintainNaturalSize(false);
	}

	/**
	 * Initialise the shape. 
	 */
	public void initShape(boolean bCreate, boolean bLoaded)
		throws CWException
	{
		super.initShape(bCreate, bLoaded);

		// A loaded shape rebuilds its rows from the stored properties here. A new shape builds
		// them later, on the first draw or validate.
		if (!bCreate) {
			// will notify change and set the name according to the changed data.
			notifyChange();
		}
	}

	/**
	 * Re-reads the entries and the column preference, then recomputes every row. Call it after the
	 * entries, the preference or the font change.
	 */
	public final void notifyChange() {
		m_cells = (InfoSet) getDisplayProperty(s_ENTRIES);

		// use the display columns preference if one has been set
		InfoTuple it = (InfoTuple) getDisplayPreference().get(s_DISPLAY_COLUMNS);
		if (it != null) {
			// A stored column preference replaces any visibility array built earlier, including
			// one that evaluateExtents resized.
			m_visibleList = (boolean[]) it.getObject();
		}

		// The defaults below are filled in only when the entries or the column array are missing.
		// Otherwise evaluateExtents creates the slot visibility array.
		if (m_cells == null || m_visibleList == null) {
			if (m_cells == null) {
				m_cells = new InfoSet();
			}

			// have a huge list, all columns are displayed by default
			if (m_visibleList == null) {
				// This all-visible default of 1000 columns is replaced by one sized to an entry's
				// column count as soon as the two lengths differ.
				m_visibleList = new boolean[1000];
				for (int i = 0; i < m_visibleList.length; i++) {
					m_visibleList[i] = true;
				}
			}

			if (m_slotVisibilityList == null) {
				m_slotVisibilityList = new boolean[1000];
				for (int i = 0; i < m_slotVisibilityList.length; i++) {
					m_slotVisibilityList[i] = true;
				}
			}
		}

		// A data slot type adds one extra create-box row after the entries.
		m_addCreateBox = getDisplayProperty("dataSlotType") != null;

		// This must run after the fields above are set, because evaluateExtents returns early
		// while the entries or the column array are null.
		evaluateExtents();
	}

	// sets whether the basic shape extent is drawn
	public final void setExtentShown(boolean bShown) {
		m_extentShown = bShown;
	}

	// returns true if the extent should be shown
	public final boolean isExtentShown() {
		return m_extentShown;
	}

	// tool tip queried function
	public Object getToolTipText(Point2D.Float wReported, boolean bForceItem) {
		// Before the first layout there are no row rectangles to test against.
		if (m_rectangles == null) {
			return null;
		}

		int iLength = m_rectangles.length;
		for (int iCnt = 0; iCnt < iLength; iCnt++) {
			if (m_rectangles[iCnt].contains(wReported)) {
				// we have found a match,  return the text to be displayed and set the point to
				// the right hand side of this shape at the height of the entry
				wReported.setLocation(getExtentStorage().x + getExtentStorage().width, m_rectangles[iCnt].y);
				return m_strings[iCnt];
			}
		}

		// Outside every entry, the tip text is a diagram property whose key is stored under
		// s_COMPARTMENT_TEXT.
		if (getDisplayProperty(s_COMPARTMENT_TEXT) != null) {
			return getDiagram().getRegisteredDiagram().getProperty((String) getDisplayProperty(s_COMPARTMENT_TEXT));
		}

		return null;
	}

	public HitTest hitTestDP(MRTransform mt, Rectangle2D.Float cwUpdate, boolean bWithSelectionRings) {
		// A square one row high is mapped to device units. Below 3 the rows are too small to pick,
		// so nothing is hit. For example, a row height of 15 at a scale of 0.1 gives 1.5.
		MRDimension ptLP = new MRDimension(m_stringHeight, m_stringHeight);
		mt.LPtoDP(ptLP);
		// entries too small on screen cannot be hit
		if (ptLP.width < 3.0F) {
			return null;
		}

		if (m_rectangles == null) {
			return null;
		}

		// A result of -3 counts as a miss. A slot with a null reference, or with any reference
		// other than DataSlot.s_LABEL, can be hit. Hitting a slot creates its DataSlot if it does
		// not exist yet.
		for (int iCnt = 0; iCnt < m_rectangles.length; iCnt++) {
			// skip label slots
			if (HitTest.hitTestRectDPNoExtend(mt, cwUpdate, m_rectangles[iCnt]) != -3
				&& (m_refs[iCnt] != null && !m_refs[iCnt].equals(DataSlot.s_LABEL) || m_refs[iCnt] == null)) {
				// we are over a slot
				return new HitTest(this.getDataSlot(iCnt));
			}
		}

		return null;
	}

	/**
	 * iListCell must be below the length of m_visibleList. The layout is recomputed at once, and
	 * that pass may replace the array if the entries have a different column count.
	 */
	public final void setVisible(int iListCell, boolean visible) {
		// make modifications to the visible list
		m_visibleList[iListCell] = visible;
		evaluateExtents();
	}

	/**
	 * Remove and reestablish all the displayed columns as default. 
	 */
	public void resetVisibleColumns(int iNumColumns) {
		// make sure we have a visible list
		boolean[] visibleList = new boolean[iNumColumns];
		// reset to default (i.e. they are all true as they will be displayed
		for (int iPos = 0; iPos < iNumColumns; iPos++) {
			visibleList[iPos] = true;
		}
		// Only the stored preference changes here. The current m_visibleList stays in use until
		// notifyChange reads the preference again.
		getDisplayPreference().put(s_DISPLAY_COLUMNS, new InfoTuple(visibleList));
	}

	public final boolean isClipped() {
		return m_clippedVertically || m_clippedHorizontally;
	}

	/**
	 * Returns true if this shape has been clipped vertically.
	 */
	public boolean isClippedVertically() {
		return m_clippedVertically;
	}

	/**
	 * Returns true if this shape has been clipped horizontally.
	 */
	public boolean isClippedHorizontally() {
		return m_clippedHorizontally;
	}

	/**
	 * Draw the shape in the diagram. 
	 */
	public final void draw(DrawingContext g, ViewContext vc) {
		ShapeSet se = vc.getSelection();

		// The rows are built lazily, so the first draw triggers notifyChange. If the arrays are
		// still missing after that, drawing fails instead of drawing partial rows.
		if (m_strings == null || m_underlined == null || m_rectangles == null) {
			notifyChange();
		}

		if (m_strings == null || m_underlined == null || m_rectangles == null) {
			throw new IllegalStateException("Data not being intialised properly");
		}

		// draw the basic shape
		if (m_extentShown) {
			super.draw(g, vc);
		}

		// draw each of the entries one below the other
		Rectangle2D.Float wExtent = getExtent(new Rectangle2D.Float());
		float ypos = wExtent.y + getBorder();
		float xpos = wExtent.x + getBorder();

		boolean bHighlight = false;
		// An invisible slot takes no vertical space, so the rows after it move up. Row positions
		// are set again on every draw because the extent may have moved since the last layout.
		for (int iCnt = 0; iCnt < m_strings.length; iCnt++) {
			// only display visible slots
			if (m_slotVisibilityList[iCnt]) {
				m_rectangles[iCnt].x = xpos;
				m_rectangles[iCnt].y = ypos;
				m_rectangles[iCnt].height = m_stringHeight;
				bHighlight = false;
				if (se != null) {
					// getDataSlot creates the slot on first use, so drawing with a selection can
					// allocate DataSlots and UIDs.
					if (se.contains(getDataSlot(iCnt).getDrUID())) {
						bHighlight = true;
					}
				}

				drawSlot(g,	iCnt, bHighlight);

				// now draw the link information, if there is any
				drawLinkForDataSlotIfRequired(g, getSlot(iCnt));

				ypos += m_stringHeight;
			}
		}
	}

	/**
	 * The font is set on every call. A selected row gets a highlight-filled background and the
	 * highlight text colour.
	 */
	private void drawSlot(DrawingContext g, int iCnt, boolean bSelected) {
		g.setFont(getFont());
		int iTextMode;

		if (bSelected) {
			g.setPaint(MRGeomUtils.TEXT_HIGHLIGHT_COLOR);
			g.fill(m_rectangles[iCnt]);
			g.setTextColor(MRGeomUtils.TEXT_HIGHLIGHT_TEXT_COLOR);
		} else {
			g.setTextColor(getFontColor());
		}


		// get the mode from the current slot
		iTextMode = getMode(iCnt);

		g.drawText(m_strings[iCnt], m_rectangles[iCnt], iTextMode);
	}

	/**
	 * Draw the secondary highlights for this shape, which is the first level in 
	 * the hierarchy (i.e. component to the diagram).
	 */
	public void drawSecondaryHighlights(DrawingContext g) {
		// draw a dashed rectangle around each slot that has no element reference
		Rectangle2D.Float wExtent = getExtent(new Rectangle2D.Float());

		float ypos = wExtent.y + getBorder();
		float xpos = wExtent.x + getBorder();

		if (m_strings != null) {
			for (int i = 0; i < m_strings.length; i++) {
				// Rows without an element reference get a dashed outline inset by 2 horizontally
				// and 1 vertically, so a 100x15 row gets a 96x13 outline. The stroke and line
				// colour are restored after each outline.
				if (m_refs[i] == null) {
					// we just draw a rectangle around the slot
					Color originalColor = g.getLineColor();
					BasicStroke oldStroke = g.getStroke();
					g.setLineColor(g.getTextColor().brighter());
					g.setStroke(MRGeomUtils.DATASLOT_STROKE_DASH);
					g.draw(new Rectangle2D.Float(m_rectangles[i].x + 2, m_rectangles[i].y + 1, m_rectangles[i].width - 4, m_rectangles[i].height - 2));
					g.setLineColor(originalColor);
					g.setStroke(oldStroke);
				}
				ypos += m_stringHeight;
			}
		}
	}

	/**
	 * A font change alters the row height, so both the height and all the row rectangles and
	 * clipping are recomputed.
	 */
	public final void gpChanged(int iFlags) {
		super.gpChanged(iFlags);

		// font changed
		if ((iFlags & 0x10) != 0) {
			// if the font is changed we must recquery extents (i.e. need to figure out
			// the clipping, etc.
			calcFont();
			notifyChange();
		}
	}

	public boolean canBeCurrentEditShape() {
		return true;
	}

	/**
	 * Calculates the natural size.  Returns the size of this object of 
	 * it drawn using its natural size.  Note the natural size of a ListShape 
	 * is the size of all the entries
	 */
	public final MRDimension calcNaturalSize(MRDimension ptSize) {
		// The width is the widest padded string. The height counts the entries that have an
		// element reference plus one spare line. With 4 such entries, a line height of 15 and a
		// border of 2, the height is 5*15+2*2 = 79.
		int iNumLineEntries = 0;
		int iNumLines;

		float fWidth = 0;
		float fHeight = 0;
		MRFontMetrics fm = getFontMetrics();
		String[] layoutStrings = m_strings;

		// The parent must be a DiagramNode.
		DiagramShape currentEditShape = ((DiagramNode) getParentDiagramElement()).getCurrentEditShape();
		boolean bIsEditNode = this.equals(currentEditShape);

		// Only entries with an element reference count toward the height. evaluateForNaturalSize
		// then rebuilds m_strings with one unclipped string per entry, so the width covers every
		// entry.
		if (m_cells != null) {
			for (int iSubCnt = 0; iSubCnt < m_cells.size(); iSubCnt++) {
				InfoTuple it = (InfoTuple) m_cells.get(iSubCnt);
				if (it.getElementReference() != null) {
					iNumLineEntries++;
				}
			}

			// determine the appropriate size of the string arrays, and then update accordingly
			evaluateForNaturalSize();
		}

		if (m_strings != null) {
			for (int iSubCnt = 0; iSubCnt < m_strings.length; iSubCnt++) {
				// get the greatest width and height of all the strings
				fWidth = Math.max(fWidth, getStringWidth(m_strings[iSubCnt]));
				// The tallest single line is used as the line height below.
				fHeight = Math.max(fHeight, fm.getHeight(m_strings[iSubCnt]));
			}
		}
		m_strings = layoutStrings;

		ptSize.width = fWidth;
		int iMaxListEntries = getDiagram().maxListEntries();
		// add one to the number of lines to set up for a potential extra
		if (m_cells != null) {
			// The spare line is capped at maxListEntries. The current edit shape is exempt, so it
			// always grows to show every entry plus one.
			if (iNumLineEntries > 0) {
				if (iNumLineEntries + 1 > iMaxListEntries && !bIsEditNode) {
					iNumLines = iMaxListEntries;
				} else {
					iNumLines = iNumLineEntries + 1;
				}
			} else {
				// set this to one to handle the situation in which we have cells, but a
				// naturalsize is being queried
				iNumLines = 1;
			}
		} else {
			// it is required to always have some naturalsize, this will make sure that one line
			// is the default size
			iNumLines = 1;
		}
		// The border is counted on both the top and the bottom.
		ptSize.height = iNumLines * fHeight + 2 * getBorder();
		return ptSize;
	}

	// evaluate sizes etc required fir natural sizes. We need to
	// get the appropriate size string array ofr storing the strings
	// at
	private void evaluateForNaturalSize() {
		if (m_cells == null) {
			return;
		}

		if (m_visibleList == null) {
			return;
		}

		calcFont();

		// There is one string per entry, plus an empty string for the create box. Positions past
		// the last cell get "".
		int iSize = m_cells.size() + (m_addCreateBox ? 1 : 0);
		m_strings = new String[iSize];

		Iterator iCells = m_cells.iterator();
		for (int iCnt = 0; iCnt < iSize; iCnt++) {
			if (iCells.hasNext()) {
				InfoTuple oldit = (InfoTuple) iCells.next();
				String[] value = (String[]) oldit.getObject();

				// The column count comes from each entry's value array. A mismatch resets every
				// column to visible and discards the current selection of columns.
				if (m_visibleList.length != value.length) {
					// the column count has changed, so display all columns
					m_visibleList = new boolean[value.length];
					for (int iPos = 0; iPos < value.length; iPos++) {
						m_visibleList[iPos] = true;
					}
				}

				// place all the strings here
				StringBuffer st = new StringBuffer();

				for (int iCntInValue = 0; iCntInValue < m_visibleList.length; iCntInValue++) {
					// only add the item if it is visible
					if (m_visibleList[iCntInValue]) {
						String tmpString = value[iCntInValue];
						if (tmpString != null) {
							// Every visible, non-null column is preceded by a space, so {"a",
							// null, "b"} with all columns visible gives " a b".
							st.append(' ');
							st.append(tmpString);
						}
					}
				}

				// the string buffer will now contain the corresponding item
				m_strings[iCnt] = st.toString();
			} else {
				m_strings[iCnt] = "";
			}
		}
	}

	/**
	 * Calculate the minimum size of this shape when drawn in the 
	 * context of the its parent. 
	 */
	public MRDimension calcMinimumSize(MRDimension ptSize) {
		// The default minimum is 50 wide and one text line tall. The natural height is used for
		// the edit shape or under a default-height layout, and the natural width under a
		// default-width layout.
		MRFontMetrics fm = getFontMetrics();
		DiagramShape se = null;
		boolean bUseDefaultHeight = false;
		boolean bUseDefaultWidth = false;

		ptSize.width = 50;
		ptSize.height = fm.getHeight("Sample Teyte");

		// Without a parent the fixed minimum is returned unchanged.
		if (getParentDiagramElement() != null) {
			DiagramNode dn = (DiagramNode) getParentDiagramElement();
			se = dn.getCurrentEditShape();
			bUseDefaultHeight =
				((NodeLayoutManager) dn.getLayoutManager()).getUseDefaultHeight();
			bUseDefaultWidth = ((NodeLayoutManager) dn.getLayoutManager()).getUseDefaultWidth();
		}

		if (this.equals(se) || bUseDefaultHeight || bUseDefaultWidth) {
			// ensure that the minimum size is at least large enough to show all the items
			MRDimension ptNatural = new MRDimension();
			calcNaturalSize(ptNatural);
			if (this.equals(se) || bUseDefaultHeight) {
				ptSize.height = ptNatural.height;
			} else {
				// add on a border
				ptSize.height += getBorder() * 2;
			}

			if (bUseDefaultWidth) {
				ptSize.width = ptNatural.width;
			} else {
				// add on a border
				ptSize.width += getBorder() * 2;
			}
		}

		return ptSize;
	}

	// height for the standard font
	private final void calcFont() {
		// The row height comes from a fixed sample string, so it does not depend on the entry
		// text.
		m_stringHeight = getFontMetrics().getHeight("Sample Texyte");
	}

	/**
	 * Evaluates the clipped state. 
	 */
	public final void evaluateExtents() {
		// This is the layout pass. It decides how many whole rows fit, keeps the existing
		// DataSlots for positions that remain, and rebuilds the strings and rectangles of the
		// visible rows.
		if (m_cells == null) {
			return;
		}

		if (m_visibleList == null) {
			return;
		}

		Diagram diRegistered = getDiagram();

		calcFont();

		Rectangle2D.Float wExtent = getExtentStorage();

		MRFontMetrics fm = getFontMetrics();

		float ypos = wExtent.y + getBorder();
		float xpos = wExtent.x + getBorder();
		int iCnt;

		int iNumRequired = m_cells.size() + (m_addCreateBox ? 1 : 0);

		// The available height excludes the top and bottom borders. The create box is dropped
		// before any entry is clipped. With 5 entries plus a create box, a row height of 15 and 80
		// available, 90 does not fit, but 75 fits without clipping.
		float fHeightToPlace = wExtent.height - 2 * getBorder();

		// drop the create box if the entries don't fit
		if (m_addCreateBox && iNumRequired * m_stringHeight > fHeightToPlace) {
			iNumRequired--;
		}

		if (iNumRequired * m_stringHeight > fHeightToPlace) {
			// Only whole rows are kept. 80 available at a row height of 15 gives 5 rows.
			iNumRequired = (int) (fHeightToPlace / m_stringHeight);
			m_clippedVertically = true;
		} else {
			m_clippedVertically = false;
		}

		// copy over the corresponding data slots
		DataSlot pNewDataSlots[] = new DataSlot[iNumRequired];
		// DataSlots at positions that remain keep their identity and UID. Slots past the new row
		// count are reported to the registered diagram, if there is one.
		DataSlot pDataSlots[] = m_slots;
		if (pDataSlots != null) {
			// copy over the data slots where it can
			int iLimitCompare = Math.min(iNumRequired, pDataSlots.length);
			if (iLimitCompare != 0) {
				System.arraycopy(pDataSlots, 0, pNewDataSlots, 0, iLimitCompare);
			}

			// change notification for the remaining slots
			for (iCnt = iLimitCompare; iCnt < pDataSlots.length; iCnt++) {
				if (pDataSlots[iCnt] != null && diRegistered != null) {
					diRegistered.notifyDocChange(
						new ShapeChangeEvent(this, pDataSlots[iCnt], 10));
				}
			}
		}

		m_slots = pNewDataSlots;

		m_rectangles = new Rectangle2D.Float[iNumRequired];
		m_strings = new String[iNumRequired];
		m_underlined = new boolean[iNumRequired];
		m_refs = new ElementReference[iNumRequired];

		// The slot visibility array is created here when notifyChange did not create it.
		if (m_slotVisibilityList == null || m_slotVisibilityList.length < iNumRequired) {
			m_slotVisibilityList = new boolean[Math.max(100, iNumRequired)];
			for (int i = 0; i < m_slotVisibilityList.length; i++) {
				m_slotVisibilityList[i] = true;
			}
		}

		// Only visible positions take the next cell and get a rectangle. Invisible positions are
		// left as null or false entries in the arrays.
		m_clippedHorizontally = false;
		Iterator iCells = m_cells.iterator();
		for (iCnt = 0; iCnt < iNumRequired; iCnt++) {
			if (m_slotVisibilityList[iCnt]) {
				if (iCells.hasNext()) {
					InfoTuple it = (InfoTuple) iCells.next();
					String[] value = (String[]) it.getObject();
					m_underlined[iCnt] = it.getFlag();
					m_rectangles[iCnt] = new Rectangle2D.Float();

					m_refs[iCnt] = it.getElementReference();
					// An entry whose reference is DataSlot.s_CREATE draws as an empty row spanning
					// the full inner width.
					if (!DataSlot.s_CREATE.equals(m_refs[iCnt])) {
						// place all the strings here
						StringBuffer st = new StringBuffer();

						// this is to make sure we do have these columns
						if (m_visibleList.length != value.length) {
							// the column count has changed, so display all columns
							m_visibleList = new boolean[value.length];
							for (int iPos = 0; iPos < value.length; iPos++) {
								m_visibleList[iPos] = true;
							}
						}

						for (int iCntInValue = 0; iCntInValue < m_visibleList.length; iCntInValue++) {
							// only add the item if it is visible
							if (m_visibleList[iCntInValue]) {
								String tmpString = value[iCntInValue];
								if (tmpString != null) {
									st.append(' ');
									st.append(tmpString);
								}
							}
						}

						// the string buffer will now contain the corresponding item
						m_strings[iCnt] = st.toString();

						// get the width of the string. to do the clipping
						float x = getStringWidth(m_strings[iCnt]);
						// The row width is capped at the inner width of the shape.
						m_rectangles[iCnt].width = Math.min(x, wExtent.width - 2 * getBorder());
						if (x > wExtent.width - 2 * getBorder()) {
							m_clippedHorizontally = true;
						}
						m_rectangles[iCnt].height = m_stringHeight;
					} else {
						// the create slot has no text and spans the width of the shape
						m_underlined[iCnt] = false;
						m_rectangles[iCnt] = new Rectangle2D.Float();
						m_strings[iCnt] = "";
						m_rectangles[iCnt].width = wExtent.width - 2 * getBorder();
						m_rectangles[iCnt].height = m_stringHeight;
					}
				} else {
					// no more cells: an empty slot spanning the width of the shape
					m_underlined[iCnt] = false;
					// Rows beyond the cells have a null reference, so drawSecondaryHighlights
					// gives them a dashed outline.
					m_rectangles[iCnt] = new Rectangle2D.Float();
					m_strings[iCnt] = "";
					m_refs[iCnt] = null;
					m_rectangles[iCnt].width = wExtent.width - 2 * getBorder();
					m_rectangles[iCnt].height = m_stringHeight;
				}
				// Rows are stacked from the inner top-left corner, one row height apart.
				m_rectangles[iCnt].x = xpos;
				m_rectangles[iCnt].y = ypos;
				ypos += m_stringHeight;
			}
		}
	}

	// string width with some extra padding proportional to the length
	private float getStringWidth(String wText) {
		// One 'w' is added for every full 12 characters, with a minimum of one. An 11-character
		// string gets 1, and a 30-character string gets 2.
		if (wText == null || wText.length() == 0) {
			return 0;
		}

		StringBuffer strBuff = new StringBuffer(wText);
		int iBuffer;

		if (wText.length() < 12) {
			iBuffer = 1;
		} else {
			iBuffer = wText.length() / 12;
		}

		for (int iCnt = 0; iCnt < iBuffer; iCnt++) {
			strBuff.append('w');
		}

		return getFontMetrics().stringWidth(strBuff.toString());
	}

	/**
	 * @see DiagramShape#validate
	 */
	public boolean validate() throws Exception {
		if (super.validate()) {
			// ensure that the list has been initialised
			evaluateExtents();
			return true;
		} else {
			return false;
		}
	}

	// slot extents. Required for DataSlotHolder interface
	public ElementReference getSlotElementReference(int iSlot) {
		// Indices are checked against the current row count. A negative index fails with the
		// array's own exception.
		if (iSlot >= m_strings.length) {
			throw new IllegalStateException(
				"Slot number larger than number of slots");
		}

		return m_refs[iSlot];
	}

	/**
	 * Gets the extent of the data slot
	 */
	public Rectangle2D.Float getSlotExtent(Rectangle2D.Float r, int iSlot) {
		if (iSlot >= m_strings.length) {
			throw new IllegalStateException(
				"Slot number larger than number of slots");
		}

		MRGeomUtils.copy(m_rectangles[iSlot], r);
		return r;
	}

	/**
	 * drawSlot
	 */
	public void drawSlot(DrawingContext g, int iSlot) {
		// if the slot is not visible don't draw
		if (!m_slotVisibilityList[iSlot]) {
			return;
		}
		if (iSlot >= m_strings.length) {
			throw new IllegalStateException(
				"Slot number larger than number of slots");
		}

		drawSlot(g, iSlot, false);
	}

	/**
	 * Draw the data slot highlighted
	 * @param g the drawing context
	 * @param iItem the slot position
	 */
	public void drawGrabBarsSlot(DrawingContext g, int iItem) {
		if (iItem >= m_strings.length) {
			throw new IllegalStateException(
				"Slot number larger than number of slots");
		}

		drawSlot(g, iItem, true);
	}

	/**
	 * Gets the data slot at the given position, or null if out of range
	 */
	public DataSlot getSlot(int iItem) {
		// Positions within m_slots get a DataSlot, created on demand. Positions beyond them return
		// null.
		if (iItem < m_slots.length) {
			return (DataSlot) getDataSlot(iItem);
		} else {
			return null;
		}
	}

	/**
	 * Returns the number of slots in this object
	 */
	public int getSlotCount() {
		// The count is zero before the first layout.
		return (m_slots != null ? m_slots.length : 0);
	}

	/**
	 * Returns the font for this item. We use the same font as the shape
	 */
	public MRFont getFont(int iItem) {
		return getFont();
	}

	private int getMode(int iItem) {
		int iMode;
		// make sure we draw the underlined items
		if (m_underlined != null && m_underlined[iItem]) {
			iMode = 268468256;
		} else {
			iMode = 32800;
		}
		return iMode;
	}
	
	/**
	 * Returns the infotuple from the specified index
	 */
	public InfoTuple getTuple(int index) {
		if (index >= m_strings.length) {
			throw new IllegalStateException(
				"Slot number larger than number of slots");
		}

		return (InfoTuple) m_cells.get(index);
	}
	/**
	 * Returns whether the slots are grabbable
	 */
	public boolean isGrabbable(int index) {
		// One flag covers every slot, so the index is ignored.
		return m_bGrabbable;
	}

	/**
	 * Sets whether the slots are grabbable
	 */
	public void setGrabbable(int index, boolean bGrabbable) {
		m_bGrabbable = bGrabbable;
	}

	/**
	 * If true, indicates the item is visible
	 */
	public boolean isVisible(int index) {
		// index must be below the length of the slot visibility array.
		return m_slotVisibilityList[index];
	}

	/**
	 * Set if the item is visible
	 */
	public void setSlotVisibility(int index, boolean bVis) {
		// unsupported operation for this object

	}

	/**
	 * Returns true if the slot can be dragged
	 */
	public boolean isDraggable(int index) {
		// these fields are always draggable if they exist
		return true;
	}

	public boolean isNavigable(int index) {
		// the simple list shape does not allow any navigation
		return false;
	}

	/**
	 * Can this slot be made taller, this is not allowed in this
	 * implementation
	 */
	public boolean isHeightExpandable() {
		return false;
	}

	/**
	 * Can this slot be made wider, this is allowed in this
	 * implementation
	 */
	public boolean isWidthExpandable() {
		return true;
	}

	/**
	 * Returns the name of the data slot
	 */
	public String getName(int iItem) {
		// The check uses m_slots but the value is read from m_strings. Both have the same length
		// after evaluateExtents.
		if (iItem >= m_slots.length) {
			throw new IllegalStateException(
				"Slot number larger than number of slots");
		}
		return m_strings[iItem];
	}

	/**
	 * Get the corresponding data slot, creating it if required
	 * @param iPos the position within the list
	 */
	private DiagramElement getDataSlot(int iPos) {
		// A slot is created lazily with the diagram's next UID. Once created, it survives layout
		// passes for as long as its position remains.
		if (m_slots[iPos] != null) {
			return m_slots[iPos];
		}

		m_slots[iPos] = new DataSlot(this, iPos, getDiagram().getNextDrUID());
		return m_slots[iPos];
	}

	/**
	 * Call back to indicate which slot the user has selected with the
	 * right mouse button.  The slot is added to the selection of the view
	 */
	public void handleRightMouseSelection(
		DiagramView dtView,
		DataSlot castAsDataSlot,
		boolean bExtendSelection) {
		// Without extension, the right-clicked slot replaces the current selection.
		if (!bExtendSelection) {
			// reset the selection
			dtView.clearSelection();
		}
		dtView.addToSelection(castAsDataSlot);
	}

	/**
	 * This method returns a string representation detailing which class
	 * has been set for the property. Returns null if the object is a plain
	 * diagrammer object
	 */
	public String getType() {
		// A non-null type also adds the create-box row in notifyChange.
		return (String)getDisplayProperty("dataSlotType");
	}

	/**
	 * This method returns a string representation detailing which property
	 * has been set for the property. Returns null if the object is a plain
	 * diagrammer property
	 */
	public String getProperty() {
		return (String) getDisplayProperty("dataSlotProperty");
	}

	public ElementReference getAlternativeOwner() {
		return (ElementReference) getDisplayProperty("dataSlotOwner");
	}
}
