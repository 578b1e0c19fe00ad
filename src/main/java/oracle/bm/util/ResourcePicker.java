package oracle.bm.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.MutableComboBoxModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import oracle.bm.util.ui.HintLabel;

/**
 * Reads a resource bundle for a user interface. A value "@>Other.key" stands for the value of
 * "Other.key". start/fillComponent walk a component tree and fill each named component from the
 * keys "<names from the root>.<suffix>", trying the shortest suffix of the name path last, so
 * "NodeTreePanel.AlsoSelect.text" wins over "AlsoSelect.text". Unnamed components add nothing to
 * the path.
 */
public class ResourcePicker
{
  private static final String s_INDIRECT = "@>";

  private final ResourceBundle m_bundle;

  public ResourcePicker(ResourceBundle bundle)
  {
    m_bundle = bundle;
  }

  public ResourceBundle getBundle()
  {
    return m_bundle;
  }

  /** The image at the resource path the key names; null when there is none. */
  public javax.swing.Icon getImage(String key)
  {
    java.net.URL url = ResourcePicker.class.getResource(getString(key));
    return url == null ? null : new javax.swing.ImageIcon(url);
  }

  /**
   * The value of the key, following "@>" references.
   * @throws MissingResourceException when the key (or a key it refers to) is not in the bundle
   */
  public String getString(String key)
  {
    String value = m_bundle.getString(key);
    // A bounded walk, so two keys naming each other cannot loop for ever.
    for (int i = 0; i < 16 && value.startsWith(s_INDIRECT); i++)
      value = m_bundle.getString(value.substring(s_INDIRECT.length()));
    return value;
  }

  /** The value of the key formatted with MessageFormat; throws MissingResourceException if absent. */
  public String getString(String key, Object... args)
  {
    return MessageFormat.format(getString(key), args);
  }

  /** The value of "id.suffix", or null when the bundle has no such key. */
  public String getStringResource(String id, String suffix)
  {
    return lookup(id + "." + suffix);
  }

  /** The value of "id.suffix" formatted with the arguments, or null when there is no such key. */
  public String getStringResource(String id, String suffix, Object... args)
  {
    String value = getStringResource(id, suffix);
    return value == null ? null : MessageFormat.format(value, args);
  }

  /** Fills the component and everything inside it from the bundle. */
  public void start(Component component)
  {
    fillComponent(component);
  }

  /** As start; a root without a name goes by its class's simple name (HintPagePanel). */
  public void fillComponent(Component component)
  {
    String name = component.getName();
    if (name != null && name.length() > 0)
    {
      fill(component, new ArrayList<String>());
      return;
    }
    List<String> path = new ArrayList<String>();
    path.add(component.getClass().getSimpleName());
    apply(component, path);
    fill(component, path);
  }

  private String lookup(String key)
  {
    try
    {
      return getString(key);
    }
    catch (MissingResourceException e)
    {
      return null;
    }
  }

  /** The value for the most specific tail of the name path, or null. */
  private String find(List<String> path, String suffix)
  {
    StringBuilder sb = new StringBuilder();
    for (int start = 0; start < path.size(); start++)
    {
      sb.setLength(0);
      for (int i = start; i < path.size(); i++)
        sb.append(path.get(i)).append('.');
      String value = lookup(sb.append(suffix).toString());
      if (value != null)
        return value;
    }
    return null;
  }

  private void fill(Component c, List<String> path)
  {
    String name = c.getName();
    if (name != null && name.length() > 0)
    {
      path.add(name);
      apply(c, path);
    }
    Component[] children = c instanceof JMenu ? ((JMenu)c).getMenuComponents()
                         : c instanceof Container ? ((Container)c).getComponents() : new Component[0];
    for (Component child : children)
      fill(child, path);
    if (name != null && name.length() > 0)
      path.remove(path.size() - 1);
  }

  private void apply(Component c, List<String> path)
  {
    String text = find(path, "text");
    String title = find(path, "title");
    if (c instanceof AbstractButton)
    {
      AbstractButton b = (AbstractButton)c;
      if (text != null)
        b.setText(text);
      char m = mnemonic(find(path, "mnemonic"));
      if (m != 0)
        b.setMnemonic(m);
      ImageIcon icon = icon(path);
      if (icon != null)
        b.setIcon(icon);
    }
    else if (c instanceof JLabel)
    {
      JLabel l = (JLabel)c;
      if (text != null)
        l.setText(text);
      char m = mnemonic(find(path, "mnemonic"));
      if (m != 0)
        l.setDisplayedMnemonic(m);
      ImageIcon icon = icon(path);
      if (icon != null)
        l.setIcon(icon);
    }
    else if (c instanceof HintLabel && text != null)
    {
      ((HintLabel)c).setText(text);
    }
    else if (c instanceof JComboBox)
    {
      fillItems((JComboBox)c, path);
    }
    else if (c instanceof Dialog && title != null)
    {
      ((Dialog)c).setTitle(title);
    }
    else if (c instanceof Frame && title != null)
    {
      ((Frame)c).setTitle(title);
    }
    if (c instanceof JComponent)
    {
      JComponent jc = (JComponent)c;
      String tip = find(path, "tooltip");
      if (tip != null)
        jc.setToolTipText(tip);
      String accessible = find(path, "accessibleName");
      if (accessible != null)
        jc.getAccessibleContext().setAccessibleName(accessible);
      Border border = jc.getBorder();
      String borderTitle = find(path, "bordertitle");
      if (border instanceof TitledBorder && borderTitle != null)
        ((TitledBorder)border).setTitle(borderTitle);
    }
  }

  /** Items "name.0", "name.1", ... replace the combo box's items when the bundle has them. */
  @SuppressWarnings("unchecked")
  private void fillItems(JComboBox combo, List<String> path)
  {
    List<String> items = new ArrayList<String>();
    for (String item; (item = find(path, String.valueOf(items.size()))) != null; )
      items.add(item);
    if (items.isEmpty() || !(combo.getModel() instanceof MutableComboBoxModel))
      return;
    int selected = combo.getSelectedIndex();
    combo.removeAllItems();
    for (String item : items)
      combo.addItem(item);
    if (selected >= 0 && selected < items.size())
      combo.setSelectedIndex(selected);
  }

  private static char mnemonic(String value)
  {
    if (value == null || value.trim().length() == 0)
      return 0;
    return value.trim().charAt(0);
  }

  /** The ".image" or ".icon" path, absolute or relative to the bundle's package. */
  private ImageIcon icon(List<String> path)
  {
    String location = find(path, "image");
    if (location == null)
      location = find(path, "icon");
    if (location == null || location.length() == 0)
      return null;
    String base = m_bundle.getBaseBundleName();
    if (!location.startsWith("/") && base != null && base.lastIndexOf('.') > 0)
      location = "/" + base.substring(0, base.lastIndexOf('.')).replace('.', '/') + "/" + location;
    URL url = m_bundle.getClass().getResource(location);
    if (url == null)
      url = ResourcePicker.class.getResource(location);
    return url == null ? null : new ImageIcon(url);
  }
}
