// Stand-in for the host IDE's table-to-class mapper; only the members this code base calls.
package oracle.toplink.addin.mappingcreation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.jdeveloper.cm.dt.ui.SchemaObjectDescriptor;
import oracle.toplink.addin.application.TopLinkProjectContext;

public class MappingCreator
{
  /**
   * Maps each requested table to a class (the given name, else the table's name in camel case in
   * the default package: EMP_DETAILS gives EmpDetails), records the mappings in the request's
   * mapping project and saves it.
   */
  public Collection generateMappedDescriptorsForTables(MappingCreationStateObject state) throws Exception
  {
    List<DescriptorInfo> result = new ArrayList<DescriptorInfo>();
    TopLinkProjectContext context = state.getTopLinkProjectContext();
    List<SchemaObjectDescriptor> tables = state.getTables();
    for (int i = 0; i < tables.size(); i++)
    {
      SchemaObjectDescriptor table = tables.get(i);
      String className = state.getClassName(i);
      if (className == null)
      {
        String pkg = state.getDefaultPackage();
        className = (pkg == null || pkg.length() == 0 ? "" : pkg + ".") + toClassName(table.getName());
      }
      DescriptorInfo info = new DescriptorInfo(className, table.getSchemaName(), table.getName());
      context.addDescriptor(info);
      result.add(info);
    }
    if (state.getAssociatedDatabaseConnection() != null)
      context.setDatabase(state.getAssociatedDatabaseConnection().getConnectionName(), null);
    context.save();
    return result;
  }

  static String toClassName(String table)
  {
    StringBuilder b = new StringBuilder();
    for (String part : table.split("[^A-Za-z0-9]+"))
    {
      if (part.length() > 0)
        b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1).toLowerCase());
    }
    return b.length() == 0 || Character.isDigit(b.charAt(0)) ? "T" + b : b.toString();
  }
}
