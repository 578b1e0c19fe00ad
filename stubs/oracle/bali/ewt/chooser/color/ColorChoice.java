// Stand-in for the host IDE's colour choice control; only the members this code base calls.
package oracle.bali.ewt.chooser.color;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;

import oracle.bali.ewt.model.TwoDModel;

/**
 * A button that shows the selected colour and opens the colour chooser. Colours chosen there,
 * or selected from outside as not in the palette, join the custom palette. Selection changes
 * fire the property "selectedColor" and an action event.
 */
public class ColorChoice extends JButton
{
  private static final int s_COLUMNS = 8;

  private final List<Color> m_custom = new ArrayList<Color>();
  private Color m_selected;

  private final TwoDModel m_palette = new TwoDModel()
  {
    public int getColumnCount()
    {
      return s_COLUMNS;
    }

    public int getRowCount()
    {
      return (m_custom.size() + s_COLUMNS - 1) / s_COLUMNS;
    }

    public Object getData(int column, int row)
    {
      int i = row * s_COLUMNS + column;
      return i < m_custom.size() ? m_custom.get(i) : null;
    }
  };

  public ColorChoice()
  {
    setIcon(new Icon()
    {
      public void paintIcon(Component c, Graphics g, int x, int y)
      {
        g.setColor(m_selected != null ? m_selected : c.getBackground());
        g.fillRect(x, y, getIconWidth(), getIconHeight());
        g.setColor(Color.darkGray);
        g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
      }

      public int getIconWidth()
      {
        return 32;
      }

      public int getIconHeight()
      {
        return 14;
      }
    });
    addActionListener(e ->
    {
      if (e.getSource() == this && "choose".equals(e.getActionCommand()))
      {
        Color c = JColorChooser.showDialog(this, getToolTipText(), m_selected);
        if (c != null)
          setSelectedColor(c, m_custom.contains(c));
      }
    });
    setActionCommand("choose");
  }

  public Color getSelectedColor()
  {
    return m_selected;
  }

  /** null clears the selection. */
  public void setSelectedColor(Color color)
  {
    Color old = m_selected;
    m_selected = color;
    repaint();
    firePropertyChange("selectedColor", old, color);
  }

  /** Selects color; one not in the custom palette (inPalette false) is added to it. */
  public void setSelectedColor(Color color, boolean inPalette)
  {
    if (color != null && !inPalette && !m_custom.contains(color))
      m_custom.add(color);
    setSelectedColor(color);
  }

  /** The custom colours, row by row. */
  public TwoDModel getCustomColorPalette()
  {
    return m_palette;
  }

  /** The nearest colour this choice can show: any RGB colour, so color itself without its alpha. */
  public Color getClosestColor(Color color)
  {
    return color == null ? null : new Color(color.getRGB() & 0xffffff);
  }
}
