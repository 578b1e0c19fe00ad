/*
 * Wraps an offline database object as a browsable mini element of a given metamodel type. It
 * reports a schema-qualified name and a GUID-based id. It has no data element and no referencing
 * children.
 */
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
import oracle.javatools.db.DBObject;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.offlinedb.OfflineDBObjectID;

class DBObjectMini extends AbstractMini
{
  private DBObject m_so;
  private MetaElement m_type;

  public DBObjectMini(IModelerProjectContext pctx, MetaElement type,
      DBObject so)
  {
    super(pctx);

    // Only the type is checked. A null object is stored as given.
    if (type == null)
    {
      throw new IllegalArgumentException("Must provide a type");
    }

    m_type = type;
    m_so = so;
  }

  protected DBObject getObject()
  {
    return m_so;
  }

  public String getFullName()
  {
    // For example, EMP in schema SCOTT gives "SCOTT.EMP". A non-schema object, or one whose schema
    // is null or has a null or empty name, gives just "EMP".
    String schemaRef = "";
    if (m_so instanceof SchemaObject)
    {
      SchemaObject so = (SchemaObject) m_so;
      if (so.getSchema() != null && so.getSchema().getName() != null &&
          so.getSchema().getName().length() > 0)
      {
        schemaRef = so.getSchema().getName() + ".";
      }
    }

    return schemaRef + m_so.getName();
  }


  public String getDisplayName()
  {
    return m_so.getName();
  }

  public MetaElement getType()
  {
    return m_type;
  }

  public CID fetchId() throws UnresolvedElementException
  {
    // The object's ID is cast to OfflineDBObjectID. Its inner id becomes the GUID, combined with
    // the metamodel type and the object's name.
    return CID.createGuidBased(
        ((OfflineDBObjectID) m_so.getID()).getID(),
        getType(),
        m_so.getName());
  }

  public DataElement fetchDataElement() throws UnresolvedElementException
  {
    // Always throws, because this mini has no cache-backed DataElement.
    throw new IllegalStateException(
        "Database Modeler is not cache-based. Cannot fetch DataElement");
  }

  public List fetchReferencingElements(MetaReference pr, MetaElement mete)
  {
    // Returns a new empty list for any reference and element type, so database objects have no
    // browsable children.
    return new ArrayList();
  }
}
