package oracle.jdeveloper.dbmodeler.addin;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.browse.AbstractMini;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabasePackage;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.TypeConverter;

/**
 * A schema of the offline database in the selection tree; a dotted schema name nests under the
 * package of its prefix, which exists as a name only when no schema has it.
 */
class DBPackageMini extends AbstractMini
{
  private final String m_name;
  private final Schema m_schema;
  private final List m_children = new ArrayList();

  DBPackageMini(IModelerProjectContext pctx, Schema schema)
  {
    super(pctx);
    m_schema = schema;
    m_name = schema.getName();
  }

  DBPackageMini(IModelerProjectContext pctx, String name)
  {
    super(pctx);
    m_schema = null;
    m_name = name;
  }

  String getFullName()
  {
    return m_name;
  }

  void addChild(DBPackageMini child)
  {
    m_children.add(child);
  }

  public String getDisplayName()
  {
    return extractLeafName(m_name);
  }

  public MetaElement getType()
  {
    return MMDatabasePackage.ME$;
  }

  public CID fetchId()
  {
    return CID.createNameBased(getType(), m_name);
  }

  public DataElement fetchDataElement()
  {
    throw new IllegalStateException("Database Modeler is not cache-based. Cannot fetch DataElement");
  }

  /** Nested packages, or the schema's objects of the given type. */
  public List fetchReferencingElements(MetaReference pr, MetaElement mete) throws UnresolvedElementException
  {
    if (MMDatabasePackage.ME$.equals(mete))
      return new ArrayList(m_children);
    List list = new ArrayList();
    String type = TypeConverter.getInstance().getOfflineType(mete.getName());
    if (m_schema == null || type == null)
      return list;
    DBObjectProvider provider = DBUtil.getProvider(getProjectContext().getProject());
    try
    {
      String[] names = provider.listObjects(type, m_schema);
      for (int i = 0; i < names.length; i++)
        list.add(new DBObjectMini(getProjectContext(), mete, provider.getObject(type, m_schema, names[i])));
    }
    catch (DBException e)
    {
      // the tree (ElementNode) leaves this listing out, rather than show part of it as whole
      throw (UnresolvedElementException)new UnresolvedElementException().initCause(e);
    }
    return list;
  }
}
