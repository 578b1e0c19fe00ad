package oracle.bm.edit.elementdialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.util.ui.HintLabel;
import oracle.ide.help.HelpSystem;
import oracle.javatools.util.BundleLoader;

/** A page (tab) of a {@link CacheBasedDialog}. Its texts come from the bundle
 * <code>res.DialogResources</code> beside the page class, or else beside the dialog's class or a class it extends, under
 * keys that start with the page's id: <code>GeneralPage.pagetitle</code>, <code>.hinttext</code>, <code>.helptag</code>,
 * and <code>.NAME.mnemonic</code> for the mnemonic of the field or button named NAME.
 */
public abstract class CacheBasedPage
{
  private CacheBasedDialog m_dialog;
  private int m_position;
  private JComponent m_component;

  /** Lays out the page's fields. */
  protected abstract void init(FieldLayoutBuilder builder);

  void initWithDialog(CacheBasedDialog dialog, int position)
  {
    m_dialog = dialog;
    m_position = position;
  }

  public CacheBasedDialog getCacheBasedDialog()
  {
    return m_dialog;
  }

  /** The page's place in its dialog. */
  public int getPosition()
  {
    return m_position;
  }

  /** The page's name, unique within its dialog. */
  protected String createId()
  {
    return Util.getClassLeafName(getClass());
  }

  /** The text of the page's key; throws MissingResourceException when there is none. */
  public String getResourceString(String key)
  {
    String id = createId() + "." + key;
    ResourceBundle b = bundle(getClass());
    for (Class c = m_dialog == null ? null : m_dialog.getClass(); (b == null || !b.containsKey(id)) && c != null; c = c.getSuperclass())
      b = bundle(c);
    if (b == null)
      throw new MissingResourceException("No text for " + id, getClass().getName(), id);
    return b.getString(id);
  }

  private String optionalString(String key)
  {
    try
    {
      return getResourceString(key);
    }
    catch (MissingResourceException e)
    {
      return null;
    }
  }

  private static ResourceBundle bundle(Class c)
  {
    String name = c.getName();
    try
    {
      return BundleLoader.getBundle(name.substring(0, name.lastIndexOf('.')) + ".res.DialogResources");
    }
    catch (MissingResourceException e)
    {
      return null; // no texts beside the class
    }
  }

  public String getTitle()
  {
    String title = optionalString("pagetitle");
    return title == null ? createId() : title;
  }

  /** The page, laid out when first asked for. */
  public JComponent getComponent()
  {
    if (m_component == null)
    {
      JPanel page = new JPanel(new BorderLayout());
      page.setName(createId());
      page.setBorder(new EmptyBorder(10, 10, 10, 10));
      String hint = optionalString("hinttext");
      if (hint != null)
      {
        HintLabel label = new HintLabel(hint);
        label.setBorder(new EmptyBorder(0, 0, 12, 0));
        page.add(label, BorderLayout.NORTH);
      }
      FieldLayoutBuilder builder = new FieldLayoutBuilder(m_dialog.getController());
      init(builder);
      JPanel fields = new JPanel();
      builder.addToPanel(fields);
      page.add(fields, BorderLayout.CENTER);
      setMnemonics(fields);
      String help = optionalString("helptag");
      if (help != null)
        HelpSystem.getHelpSystem().registerTopic(page, help);
      m_component = page;
    }
    return m_component;
  }

  private void setMnemonics(Container container)
  {
    for (Component c : container.getComponents())
    {
      String key = c.getName() == null ? null : optionalString(c.getName() + ".mnemonic");
      if (key != null && key.length() > 0)
      {
        if (c instanceof AbstractButton)
          ((AbstractButton) c).setMnemonic(key.charAt(0));
        else if (c instanceof JLabel)
          ((JLabel) c).setDisplayedMnemonic(key.charAt(0));
      }
      if (c instanceof Container)
        setMnemonics((Container) c);
    }
  }
}
