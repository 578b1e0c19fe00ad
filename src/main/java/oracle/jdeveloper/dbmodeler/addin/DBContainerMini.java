package oracle.jdeveloper.dbmodeler.addin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.browse.LoadedMini;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabasePackage;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

class DBContainerMini extends LoadedMini
{
  public DBContainerMini(IModelerProjectContext projectContext, DataElement de)
  {
    super(projectContext, de);
  }

  public List fetchReferencingElements(MetaReference pr, MetaElement mete)
  {
    // Only this one reference and element pair is accepted; any other call throws instead of
    // returning an empty list.
    if (!MMDatabasePackage.NAMESPACE_REFERENCE.equals(pr))
    {
      throw new IllegalArgumentException("Can only walk the namespace reference");
    }
    if (!MMDatabasePackage.ME$.equals(mete))
    {
      throw new IllegalArgumentException("Can only walk to database packages");
    }

    DBObjectProvider provider =
        DBUtil.getProvider(getProjectContext().getProject());

    Schema[] schemata = null;

    try
    {
      schemata = provider.listSchemas();
    }
    catch (DBException e)
    {
      // A listing failure is only printed; schemata stays null and an empty list is returned.
      e.printStackTrace();
    }

    if (schemata != null)
    {
      // instantiate the minis

      HashMap minis = new HashMap(2 * schemata.length);
      // Minis are keyed by full name, and the loop runs backwards, so on a duplicate name the
      // lower-index schema replaces the other.
      for (int i = schemata.length - 1; i >= 0; --i)
      {
        Schema schema = schemata[i];

        DBPackageMini m = new DBPackageMini(getProjectContext(), schema);
        minis.put(m.getFullName(), m);
      }

      // figure out the nesting

      ArrayList roots = new ArrayList(schemata.length);
      HashMap created = new HashMap(schemata.length);
      // Each mini is hung under its dotted-name parent, e.g. "A.B.C" under "A.B", which is created
      // and linked under "A" if no schema has that name.
      for (Iterator it = minis.values().iterator(); it.hasNext();)
      {
        DBPackageMini dbpm = (DBPackageMini) it.next();
        addToParent(dbpm, minis, created, roots);
      }

      // Only top-level minis are returned; the rest are reachable as children.
      return roots;
    }
    else
    {
      // no schemas - return an empty list

      return new ArrayList(0);
    }
  }

  /**
   * recurses down a DB Object's fully qualified name adding it to its parent
   * when it finds it, creating it on the fly if necessary. 
   * @param dbpm
   * @param minis
   * @param created 
   * @param roots
   */
  private void addToParent(DBPackageMini dbpm, HashMap minis, HashMap created,
      ArrayList roots)
  {
    String name = dbpm.getFullName();
    int index = name.lastIndexOf('.');
    if (index == -1)
    {
      // it's already a root
      
      roots.add(dbpm);
      return;
    }
    
    // Recursion happens only for a newly created parent, whose name is shorter each time, so it
    // ends at a name without a dot.
    String parentName = name.substring(0, index);
    DBPackageMini parent = (DBPackageMini)minis.get(parentName);
    if(parent==null)
    {
      // the parent hasn't been created yet...
      
      parent = (DBPackageMini)created.get(parentName); 
      // The created map lets siblings share one synthesized parent instead of each making its own.
      if(parent==null)
      {
        // not there either. create it.
        
        parent = new DBPackageMini(getProjectContext(), parentName);
        created.put(parentName, parent);
        addToParent(parent, minis, created, roots);
      }
    }
    parent.addChild(dbpm);
  }
}
