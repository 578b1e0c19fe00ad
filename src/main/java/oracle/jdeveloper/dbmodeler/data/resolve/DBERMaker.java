package oracle.jdeveloper.dbmodeler.data.resolve;

import oracle.bm.common.ERMaker;
import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.meta.MetaElement;
import oracle.ide.util.ModelUtil;
import oracle.javatools.db.DBObject;
import oracle.jdeveloper.dbmodeler.util.TypeConverter;

/**
 * ElementReferenceMaker class for RDBMS diagrammer.
 *
 */
public class DBERMaker implements ERMaker
{

  /**
   * Create an ElementReference for CID.
   * 
   * @param[in] CID
   * @return Element reference
   */
  public ElementReference makeER(CID cid)
  {
    // The CID id and offline type go through DBModelerId(String, String), which builds "type::id"
    // before parsing it.
    return ElementReference.createElementReference(new DBModelerId(
        cid.getID(), TypeConverter.getInstance().getOfflineType(
            cid.getType())), cid.getType(), cid.getUMLPath(), cid
        .getType());
  }
  
  /**
   * Create an ElementReference for a DBObject.
   * 
   * @param[in] DBObject 
   * @return Element reference
   */
  public static ElementReference makeER(DBObject dbObject)
  {
    return makeER (dbObject, "");
  }

  
  /**
   *  
   *  Create an ElementReference for a DBObject. 
   *  
   *  @param[in] DBObject 
   *  @param[in] modeler type name; when empty the type is taken from the object
   *  @return Element reference
   *  
   */
  public static ElementReference makeER(DBObject dbObject, String typeName)
  {
    
    // Returns null instead of a reference when there is no object or the object has no ID.
    if (dbObject == null || dbObject.getID() == null)
      return null;

    MetaElement metaElement = null;
    // A null or empty typeName means the modeler type comes from the object itself.
    if (ModelUtil.hasLength(typeName) == false)
      metaElement = TypeConverter.getInstance().getModelerType(dbObject);
    else
      metaElement = TypeConverter.getInstance().getModelerType(typeName);
    
    
    // With assertions disabled, a null metaElement reaches the overload below, which returns null.
    assert metaElement != null : "Unrecognized type passed into DBERMaker";
    return makeER(dbObject, metaElement); 
  }
  
  
  /**
   *  
   *  Create an ElementReference for a DBObject. 
   *  @param[in] DBObject 
   *  @param[in] MetaElement type of the object
   *  
   */
  public static ElementReference makeER(DBObject dbObject, MetaElement metaElement)
  {
    // dbObject is not checked here and must be non-null.
    if (metaElement == null)
      return null;
    
    return ElementReference.createElementReference(new DBModelerId(
        dbObject.getID()), metaElement.getName());
  }

}
