/*
 * Holds a single JScrollBar in a panel whose inner layout manager sizes it along the chosen axis.
 * The constructor fixes the orientation and adds the bar, and at layout time the manager reads
 * them back through isHorizontal and getScrollBar. Along its long axis the bar is shortened by the
 * panel's cross size plus one pixel of spacing, leaving a square gap at the far end.
 */
package oracle.bm.diagrammer.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

public class ScrollContainer extends JPanel {
	public static final int s_HORIZONTAL = 0;
	public static final int s_VERTICAL = 1;

	public boolean
	isVertical() {
		return (m_orientation == s_VERTICAL);
	}

	public boolean
	isHorizontal() {
		return !isVertical();
	}

	/** the spacing between the pieces */
	private static final int s_SPACING = 1;

	/** the scrollBar */
	private final JScrollBar m_bar;

	public JScrollBar
	getScrollBar() {
		return m_bar;
	}

	/** the orientation of the container. */
	private final int m_orientation;

	/** layout manager placing the scroll bar */
	public final class MyLayoutManager implements LayoutManager {
		protected MyLayoutManager() {
		}

		public void
		addLayoutComponent(String name, Component comp) {
		}

		public void
		layoutContainer(Container parent) {
			Dimension d = parent.getSize();
			Insets i = parent.getInsets();
			Dimension ps = new Dimension(d.width - i.left - i.right, d.height - i.top - i.bottom);
			// Worked case: a horizontal 200x20 panel with no insets gives ps 180x20, so the bar is
			// placed at 0,0 with size 179x20.
			if (isHorizontal())
				ps.width -= ps.height;
			else
				ps.height -= ps.width;

			// scroll bar
			if (isHorizontal()) {
				int x = 0;
				Dimension txt = new Dimension(ps.width - s_SPACING, ps.height);
				getScrollBar().setBounds(x + i.left, i.top, txt.width, txt.height);
			} else {
				int y = 0;
				Dimension txt = new Dimension(ps.width, ps.height - s_SPACING);
				getScrollBar().setBounds(i.left, y + i.top, txt.width, txt.height);
			}
		}

		public Dimension
		minimumLayoutSize(Container parent) {
			Dimension sb = getScrollBar().getMinimumSize();
			Dimension ms = new Dimension(sb.width, sb.height);
			if (isHorizontal())
				ms.width += s_SPACING;
			else
				ms.height += s_SPACING;
			return ms;
		}

		public Dimension
		preferredLayoutSize(Container parent) {
			// Returns the panel's own minimum size, which Swing takes from minimumLayoutSize
			// unless a minimum was set explicitly.
			return getMinimumSize();
		}

		public void
		removeLayoutComponent(Component comp) {
		}
	};

	/** custom ctor */
	public ScrollContainer(int ornt) {
		super();

		// init state
		m_orientation = ornt;

		// create bar...
		setLayout(new MyLayoutManager());
		// Any orientation other than s_VERTICAL yields a horizontal bar, matching isHorizontal,
		// which is simply the negation of isVertical.
		m_bar = new JScrollBar((ornt != s_VERTICAL ? JScrollBar.HORIZONTAL : JScrollBar.VERTICAL));
		add(m_bar);
	}
}
