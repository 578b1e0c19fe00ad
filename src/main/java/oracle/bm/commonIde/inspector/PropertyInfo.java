package oracle.bm.commonIde.inspector;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyGroup;

/**
 * An inspectable property: the name it is stored under, its label, group, type, default,
 * editor and renderer. Linked names are stored together with the name (the other end of an
 * edge); an override shows another property under a different stored name.
 */
public class PropertyInfo
{
  private final SPID m_spid = new SPID();
  private final String m_name;
  private final ResourceBundle m_bundle;
  private final String m_key;
  private final PropertyGroup m_group;
  private final Class m_type;
  private final Object m_default;
  private final PropertyEditorFactory m_editor;
  private final DisplayValueRenderer m_renderer;
  private final Object[] m_linkedNames;
  private final PropertyInfo m_overridden;

  PropertyInfo(String name, ResourceBundle bundle, String key, PropertyGroup group, Class type, Object defaultValue,
               PropertyEditorFactory editor, DisplayValueRenderer renderer, Object[] linkedNames, PropertyInfo overridden)
  {
    m_name = name;
    m_bundle = bundle;
    m_key = key;
    m_group = group;
    m_type = type;
    m_default = defaultValue;
    m_editor = editor;
    m_renderer = renderer;
    m_linkedNames = linkedNames == null ? new Object[0] : linkedNames;
    m_overridden = overridden;
  }

  public SPID getSPID()
  {
    return m_spid;
  }

  /** The name the value is stored under. */
  public String getName()
  {
    return m_name;
  }

  public String getDisplayName()
  {
    return text(m_key);
  }

  public String getDescription()
  {
    String d = text(m_key + ".description");
    return d.equals(m_key + ".description") ? getDisplayName() : d;
  }

  String text(String key)
  {
    try
    {
      return m_bundle.getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }

  public PropertyGroup getGroup()
  {
    return m_group;
  }

  public Class getType()
  {
    return m_type;
  }

  public Object getDefaultValue()
  {
    return m_default;
  }

  public PropertyEditorFactory getEditorFactory()
  {
    return m_editor;
  }

  /** The renderer of this property, or a plain one. */
  public DisplayValueRenderer getDisplayValueRenderer()
  {
    return m_renderer != null ? m_renderer : new SimpleDisplayValueRenderer();
  }

  /** Other names the value is stored under as well. */
  public Object[] getLinkedNames()
  {
    return m_linkedNames;
  }

  /** The property this one stands for, or null. */
  public PropertyInfo getOverridden()
  {
    return m_overridden;
  }

  public String toString()
  {
    return getDisplayName();
  }

  /** A group of properties, labelled from a bundle. */
  static final class Group implements PropertyGroup
  {
    private final ResourceBundle m_bundle;
    private final String m_key;

    Group(ResourceBundle bundle, String key)
    {
      m_bundle = bundle;
      m_key = key;
    }

    public String getName(Locale locale)
    {
      try
      {
        return m_bundle.getString(m_key);
      }
      catch (MissingResourceException e)
      {
        return m_key;
      }
    }

    public String toString()
    {
      return getName(Locale.getDefault());
    }
  }
}
