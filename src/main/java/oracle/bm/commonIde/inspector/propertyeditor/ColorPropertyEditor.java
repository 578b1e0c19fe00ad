/*
 * Converts between a Color value and "r,g,b" text, and offers a colour chooser as the custom
 * editor. Both routes store the result through setValue.
 */
package oracle.bm.commonIde.inspector.propertyeditor;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JColorChooser;

/**
 * Edits a colour: as text "r,g,b", or in a colour chooser.
 */
public class ColorPropertyEditor extends PropertyEditorSupport
{
  public String getAsText()
  {
    Color c = (Color)getValue();
    return c == null ? "" : c.getRed() + "," + c.getGreen() + "," + c.getBlue();
  }

  public void setAsText(String text) throws IllegalArgumentException
  {
    // Spaces around the commas and at the ends are allowed: " 12 , 34,56 " gives the parts 12, 34
    // and 56.
    String[] parts = text.trim().split("\\s*,\\s*");
    if (parts.length != 3)
      throw new IllegalArgumentException(text);
    try
    {
      // A part that is not a number, or a component outside 0 to 255 (which Color rejects), ends
      // in an IllegalArgumentException that carries the text.
      setValue(new Color(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
    }
    catch (RuntimeException e)
    {
      throw new IllegalArgumentException(text, e);
    }
  }

  public boolean supportsCustomEditor()
  {
    return true;
  }

  /** A colour chooser whose choice becomes the value. */
  public Component getCustomEditor()
  {
    // The chooser starts at the current colour, or white when there is none.
    final JColorChooser chooser = new JColorChooser(getValue() instanceof Color ? (Color)getValue() : Color.WHITE);
    chooser.getSelectionModel().addChangeListener(e -> setValue(chooser.getColor()));
    return chooser;
  }
}
