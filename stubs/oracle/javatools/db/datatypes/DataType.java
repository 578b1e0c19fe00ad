/* Stand-in for the host IDE's column data type; only the members this code base calls. */
package oracle.javatools.db.datatypes;

public interface DataType
{
  String getName();

  DataTypeAttribute[] getDataTypeAttributes();

  DataTypeUsage createDefaultUsage();

  /** The type as written in DDL, e.g. NUMBER(5,2). */
  String getDDL(DataTypeUsage usage);
}
