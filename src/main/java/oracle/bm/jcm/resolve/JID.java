package oracle.bm.jcm.resolve;

import java.io.Serializable;

/**
 * Identifies a Java package or class on a diagram by name: its package, the enclosing classes
 * (outermost first, dot separated; empty for top-level classes and packages) and its simple name.
 * Written to a diagram file as "package;enclosing;name".
 */
public class JID implements Serializable
{
  private final String m_package;
  private final String m_middle;
  private final String m_name;
  private boolean m_valid;

  public JID(String pack, String middle, String name)
  {
    m_package = pack == null ? "" : pack;
    m_middle = middle == null ? "" : middle;
    m_name = name;
  }

  public JID(String pack, String name)
  {
    this(pack, "", name);
  }

  /** Reads the form toString writes; IllegalArgumentException when the text is not one. */
  public static JID createFromString(String s)
  {
    String[] parts = s == null ? new String[0] : s.split(";", -1);
    if (parts.length != 3 || parts[2].length() == 0)
      throw new IllegalArgumentException(s);
    return new JID(parts[0], parts[1], parts[2]);
  }

  public boolean isValid()
  {
    return m_valid;
  }

  public void setValid(boolean valid)
  {
    m_valid = valid;
  }

  public String getPackage()
  {
    return m_package;
  }

  /** The package as a path, "a/b" for "a.b". */
  public String getRawPackage()
  {
    return m_package.replace('.', '/');
  }

  /** The enclosing classes, joined with dots; "" for a top-level class. */
  public String getMiddle()
  {
    return m_middle;
  }

  public String getName()
  {
    return m_name;
  }

  /** Package, enclosing classes and name joined with dots. */
  public String getQualifiedName()
  {
    StringBuffer sb = new StringBuffer(m_package);
    if (m_middle.length() > 0)
      sb.append(sb.length() > 0 ? "." : "").append(m_middle);
    return sb.append(sb.length() > 0 ? "." : "").append(m_name).toString();
  }

  public boolean equals(Object o)
  {
    return o instanceof JID && toString().equals(o.toString());
  }

  public int hashCode()
  {
    return toString().hashCode();
  }

  public String toString()
  {
    return m_package + ";" + m_middle + ";" + m_name;
  }
}
