package oracle.jdeveloper.dbmodeler.diagram.shape;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.Synonym;

/** 
 * A diagram shape for synonym objects. 
 */

public class DBSynonymShape
  extends DBBaseShape
{
  private static final int s_MASK = 15;


  public DBSynonymShape(ElementReference er)
  { super(er, s_MASK); }


  public DBSynonymShape(InfoMap wrapper)
  { super(wrapper, s_MASK); }


  protected boolean canEditNamespace()
  { return true; }

  //--------------------------------------------------------------------------
  // Compartment Rendering
  //--------------------------------------------------------------------------

  // This returns a list of the objects that this object points
  // immediately to, and all targets afterwards.  Duplicates stop
  // the walk.

  /** Create an InfoSet containing available compartment information. 
   *
   * @param shape the list shape to fill<BR/>
   * @param object the object being drawn<BR/>
   */

  protected void loadListAFrom(ListShape shape, Object object)
    throws Exception
  {
    InfoSet is = new InfoSet();
    DBObject next = (DBObject)object;

    ArrayList depends = new ArrayList();
    
    while (next instanceof Synonym)
    {
      DBObjectID nextID = ((Synonym)next).getReference();
      
      if ( nextID != null )
      {
        next =  nextID.resolveID();
 
        if ( next != null )
        {
          if ( depends.contains(next))
          {
            // Quick guard against looping.
            break;
          }

          String str[] = { next.getName() };
          InfoTuple it = new InfoTuple(DataSlot.s_LABEL, str);
          is.addObject(it);
          depends.add(next);
        }
      }
      else
        break;
    }

    shape.setDisplayProperty ("List Shape Entries", 
                               is);
  }


}
