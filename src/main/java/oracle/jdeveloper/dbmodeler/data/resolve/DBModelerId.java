package oracle.jdeveloper.dbmodeler.data.resolve;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bm.diagrammer.AppContext;
import oracle.ide.util.ModelUtil;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.TemporaryObjectID;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectID;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**
 * Class encapsulating a model element identity.  The DBObjectID it holds
 * can only be replaced while it is a TemporaryObjectID.
 */
public class DBModelerId
{
  /**
   * StringTokenizer treats each character of this string as a delimiter. A single ':' therefore
   * splits too, empty tokens are dropped, and a type or id containing ':' cannot round-trip.
   */
  private static final String s_SEP = "::";
  private DBObjectID         m_id;
  
  public DBModelerId(DBObjectID id)
  {

    m_id = id;
  }

  /**
   * For example, ("EMP", "TABLE") is parsed as "TABLE::EMP".
   */
  public DBModelerId(String id, String type)
  {
    this (type + s_SEP + id);
  }

  public DBModelerId(String id)
  {
    // Use StringTokenizer initialized with name.
    StringTokenizer tokenizer = new StringTokenizer(id, s_SEP);
    
    // Reversing the tokens means the last pair in the string becomes the root, and each later pair
    // becomes the child of the one before.
    List strings = new ArrayList();
    // Collect the tokens in reverse order.
    while (tokenizer.hasMoreElements())
      strings.add(0, (String)tokenizer.nextElement());

    // From last to first, construct a hierarchy of IDs.  Each DBObjectID
    // points to a String description.
    OfflineDBObjectID last = null;
    String type = null;
    // The tokens come in pairs of id and type.
    
    for (Iterator keys = strings.iterator(); keys.hasNext(); )
    {
      type = (String)keys.next();
      assert keys.hasNext() : "BUG: Odd number of elements in ID description";
      id = (String)keys.next();
      
      OfflineDBObjectID obj = new OfflineDBObjectID(id, type);
      obj.setParent(last);
      last = obj;
    }
    
    // A string with no tokens, such as only separators, leaves m_id null.
    m_id = last; 

    assert m_id != null : "Invalid DBModelerId created";
    
  } 
  
  
  public boolean equals(Object o)
  {
    boolean result = false;
    if (o instanceof DBModelerId)
    {
      DBModelerId other = (DBModelerId)o;    
      // Equality compares the wrapped IDs. hashCode uses toString(), which yields 0 when
      // toString() fails.
      result = ModelUtil.areEqual(m_id, other.m_id);
    }
    return result;
  }

  public int hashCode()
  {

    // Hash code needs to be consistent with the equals test.  Therefore
    // just use toString() and its hashcode to constuct this hashCode. 
    String name = toString();
    int idHash = name != null ? name.hashCode() : 0;
    
    return idHash;
  }  

  /**
   * Replacement is allowed only while the ID is unset or temporary. Once a permanent ID is held,
   * this throws.
   */
  public void setID(DBObjectID id)
  {
    // The ID may only be replaced while it is unset or a temporary ID.
    if (m_id != null && (m_id instanceof TemporaryObjectID) == false)
      throw new IllegalStateException("Illegal acceess of DBModelerId class");
    m_id = id;
  }
  
  /**
   * Get the string form of the ID hierarchy as type and id pairs.
   * @return ID description, null on failure
   */
  public String toString()
  {
    String result = null;
    try
    {
      DBObjectID id = m_id;
      StringBuffer typeBuffer = new StringBuffer();
      
      // Walks from this ID up through its parents, writing "type::id" per level, e.g.
      // "COLUMN::C1::TABLE::T1".
      do
      {
        if (typeBuffer.length() > 0)
          typeBuffer.append(s_SEP);
        typeBuffer.append(id.getType());
        typeBuffer.append(s_SEP);
        if (id instanceof OfflineDBObjectID)
          typeBuffer.append(((OfflineDBObjectID)id).getID());
        else if (id instanceof TemporaryObjectID)
        {
          // A temporary ID contributes its resolved object's name, or nothing if it resolves to
          // null, leaving a trailing separator.
          DBObject value = ((TemporaryObjectID)id).resolveID();
          if (value != null)
            typeBuffer.append(value.getName());
        }
        // Any failure, including a null ID or a parent that is not an OfflineDBObjectID, makes
        // toString() return null.
        id = (OfflineDBObjectID)id.getParent();
      }      
      while (id != null);
      result = typeBuffer.toString();
    }
    catch (Exception e)
    {
      result = null;
    }
    
    return result;
  }
  
  
  /**
   * Resolve the ID to a data model object.
   * @return Model object
   */
  public Object resolve(AppContext appCon) throws Exception
  {
    OfflineDBObjectProvider dbObjectProvider = (OfflineDBObjectProvider) DBUtil
        .getProvider(appCon.getProject());
    
    DBObjectID resolvedID = m_id;

    // A temporary ID is exchanged for the provider's current object with the same type, schema and
    // name, when one exists.
    if (m_id instanceof TemporaryObjectID)
      resolvedID = getUpToDateObjectForTemporaryID(dbObjectProvider,
          (TemporaryObjectID)m_id);
    
    // Associate the DBObjectProvider with the OfflineDBObjectID.
    if (resolvedID instanceof OfflineDBObjectID)
      ((OfflineDBObjectID)resolvedID).ensureProvider(dbObjectProvider);
    
    return resolvedID.resolveID();
  }  

  private static DBObjectID getUpToDateObjectForTemporaryID(
      DBObjectProvider provider, TemporaryObjectID tempID) throws Exception
  {
    DBObject tempObj = tempID.resolveID();
    
    // Look up a more up-to-date object with the same type, schema and name.
    DBObject obj = null;
    if (tempObj instanceof SchemaObject)
    {
      SchemaObject schemaObj = (SchemaObject) tempObj;
      obj = provider.getObject(schemaObj.getType(), schemaObj.getSchema(), 
          schemaObj.getName());
    }
    
    // Falls back to the temporary object's own ID when it is not a SchemaObject or no match is
    // found.
    return obj != null ? obj.getID() : tempObj.getID();
  }

}
