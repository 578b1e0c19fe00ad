/*
 * Checks how ResourcePicker reads texts from an in-memory bundle. A missing key throws from
 * getString but gives null from getStringResource. A value can point at another key, and extra
 * arguments fill placeholders. start walks a component tree and sets text and mnemonic from keys
 * built from the component names.
 */
package oracle.bm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class ResourcePickerTest
{
  public static class Bundle extends ListResourceBundle
  {
    protected Object[][] getContents()
    {
      return new Object[][] {
        { "Show.text", "Show" },
        { "Panel.Show.text", "Show in panel" },
        { "Panel.Show.mnemonic", "s" },
        { "Other.text", "@>Show.text" },
        { "Count.text", "{0} of {1}" },
      };
    }
  }

  /**
   * JUnit 4 builds a new test instance for each test method, so each test gets its own picker over
   * a fresh Bundle.
   */
  private final ResourcePicker m_rp = new ResourcePicker(new Bundle());

  @Test(expected = MissingResourceException.class)
  public void getStringOfAMissingKeyThrows()
  {
    m_rp.getString("Missing.text");
  }

  @Test
  public void getStringResourceOfAMissingKeyIsNull()
  {
    assertNull(m_rp.getStringResource("Missing", "text"));
    assertNull(m_rp.getStringResource("Missing", "text", "a"));
    assertEquals("Show", m_rp.getStringResource("Other", "text"));
    // Count.text is "{0} of {1}"; the arguments "2" and "5" fill the slots in order, giving "2 of
    // 5".
    assertEquals("2 of 5", m_rp.getStringResource("Count", "text", "2", "5"));
  }

  @Test
  public void startFillsNamedComponentsMostSpecificKeyFirst()
  {
    JPanel panel = new JPanel();
    panel.setName("Panel");
    JCheckBox show = new JCheckBox("before");
    show.setName("Show");
    JLabel missing = new JLabel("kept");
    missing.setName("NotInBundle");
    panel.add(show);
    panel.add(missing);

    m_rp.start(panel);

    // Inside the panel named Panel, the key Panel.Show.text wins over Show.text.
    assertEquals("Show in panel", show.getText());
    // The bundle's "s" is expected as the key code 'S'.
    assertEquals('S', show.getMnemonic());
    assertEquals("kept", missing.getText());

    JCheckBox alone = new JCheckBox();
    alone.setName("Show");
    // With no named parent only Show.text applies, so the text is the plain "Show".
    m_rp.start(alone);
    assertEquals("Show", alone.getText());
  }
}
