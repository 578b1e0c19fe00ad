/* Stand-in for the host IDE's data type registry; only the members this code base calls. */
package oracle.javatools.db.datatypes;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.javatools.db.DBException;

/** The built-in types: sized ones take values in brackets, TIMESTAMP also WITH [LOCAL] TIME ZONE. */
public class DataTypeHelper
{
  private static final Map<String, DataType> s_types = new LinkedHashMap<String, DataType>();

  static
  {
    String[][] defs = {
      { "VARCHAR2", "size" }, { "NVARCHAR2", "size" }, { "CHAR", "size" }, { "NCHAR", "size" },
      { "NUMBER", "precision", "scale" }, { "FLOAT", "precision" }, { "INTEGER" }, { "DATE" },
      { "TIMESTAMP", "fractionalSecondsPrecision", "zone" }, { "RAW", "size" }, { "LONG" },
      { "CLOB" }, { "NCLOB" }, { "BLOB" }
    };
    for (String[] d : defs)
      s_types.put(d[0], new BuiltIn(d));
  }

  private DataTypeHelper()
  {
  }

  public static DataType getDataType(String name)
  {
    return name == null ? null : s_types.get(name.toUpperCase());
  }

  public static DataType getDataType(DataTypeUsage usage) throws DBException
  {
    DataType dt = usage == null ? null : getDataType(usage.getDataTypeName());
    if (dt == null)
      throw new DBException("No known data type" + (usage == null ? "" : " " + usage.getDataTypeName()));
    return dt;
  }

  private static class BuiltIn implements DataType
  {
    private final String m_name;
    private final DataTypeAttribute[] m_attrs;

    BuiltIn(String[] def)
    {
      m_name = def[0];
      m_attrs = new DataTypeAttribute[def.length - 1];
      for (int i = 1; i < def.length; i++)
        m_attrs[i - 1] = new DataTypeAttribute(def[i]);
    }

    public String getName()
    {
      return m_name;
    }

    public DataTypeAttribute[] getDataTypeAttributes()
    {
      return m_attrs.clone();
    }

    public DataTypeUsage createDefaultUsage()
    {
      return new DataTypeUsage(m_name);
    }

    public String getDDL(DataTypeUsage usage)
    {
      StringBuilder sizes = new StringBuilder();
      String zone = null;
      for (DataTypeAttribute a : m_attrs)
      {
        Object v = usage.getAttributeValue(a.getName());
        if (v == null || v.toString().length() == 0)
          continue;
        if ("zone".equals(a.getName()))
          zone = v.toString();
        else
          sizes.append(sizes.length() > 0 ? "," : "").append(v);
      }
      return m_name + (sizes.length() > 0 ? "(" + sizes + ")" : "") + (zone != null ? " WITH " + zone : "");
    }
  }
}
