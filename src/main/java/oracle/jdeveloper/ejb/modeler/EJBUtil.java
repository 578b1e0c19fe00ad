package oracle.jdeveloper.ejb.modeler;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.ShapeMap;
import oracle.ide.model.Project;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.ejb.Ejb3RelInfo;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.EjbModuleContainer;
import oracle.jdeveloper.ejb.EjbModuleEngine;
import oracle.jdeveloper.xml.j2ee.BaseEjbRef;
import oracle.jdeveloper.xml.j2ee.EjbLocalRef;
import oracle.jdeveloper.xml.j2ee.EjbRef;
import oracle.jdeveloper.xml.j2ee.ejb.Ejb;
import oracle.jdeveloper.xml.j2ee.ejb.EjbJar;
import oracle.jdeveloper.xml.j2ee.ejb.EjbJarHelper;
import oracle.jdeveloper.xml.j2ee.ejb.EjbRelation;
import oracle.jdeveloper.xml.j2ee.ejb.EjbRelationshipRole;
import oracle.jdeveloper.xml.j2ee.ejb.Relationships;

/**
 * EJB Utility class. This provides utility methods to simplify common
 * tasks in EJBs.
 */
public final class EJBUtil
{

  /**
   * Method to create a new ElementReference to represent an EjbEngine
   *
   * @param engine Ejb Engine to convert (session, entity or message bean)
   * @return ER representing this Ejb Jar Engine!!
   */
  public static ElementReference makeER( EjbEngine engine )
  {
    String elementType;
    switch (engine.getEjbType() )
    {
      // Only the codes 1, 2 and 4 map to a shape type; any other bean type throws.
      default:
        throw new IllegalArgumentException( "Wrong type" );
      case 1: // session bean
        elementType = EJBConstants.EJB_SESSION_BEAN;
        break;
      case 2: // entity bean
        elementType = EJBConstants.EJB_ENTITY_BEAN;
        break;
      case 4: // message bean
        elementType = EJBConstants.EJB_MESSAGE_BEAN;
        break;
    }
    return ElementReference.createElementReference( engine.getEjbId(),
                                                    elementType,
                                                    engine.getEjbName(),
                                                    elementType );
  }


  /** Method to create a new ElementReference to represent an EJB Relation
   *
   * @param rel EjbRelation
   * @return The Reference to that EJB Relation
   */
  public static ElementReference makeER( EjbRelation rel )
  {
    return ElementReference.createElementReference( EjbJarHelper.deriveEjbRelationName(rel),
                                                    EJBConstants.EJB_RELATIONSHIP );
  }

  /** Method to create a new ElementReference to represent an EJB Relation
   *
   * @param relInfo the relation info provided by the XML serialized form of the EJB Relation
   * @return The Reference to that EJB Relation
   */
  public static ElementReference makeER( Ejb3RelInfo relInfo )
  {
    return ElementReference.createElementReference( relInfo.getName(),
                                                    EJBConstants.EJB_RELATIONSHIP );

  }

  /**
   * Method to create an ElementReference given this EjbReference.
   * @param ref
   * @return the ElementReferencerepresenting the XML serialized form of the EJB or EJB Local Ref.
   */
  public static ElementReference makeER( String ejbName, BaseEjbRef ref )
  {
    // An EjbRef gives a remote reference line type; every other BaseEjbRef is treated as local.
    return ElementReference.createElementReference( ejbName + ":" + ref.getEjbRefName(),
                                                    (ref instanceof EjbRef ? EJBConstants.EJB_REF : EJBConstants.EJB_LOCALREF) );

  }


  /**
   * This method searches for any new EJBRelations connected shapes
   * in a Diagram. It also searches for shapes on the diagram that need
   * to have their UI repainted bacause of changes on the Ext Model
   *
   * @param diagram
   */
  public static void ejbRefresh( Diagram diagram )
  {
    if ( diagram == null )
      return;
    
    // Get the Relationships in our EJB Jar.
    EjbModuleEngine mengine = EjbAppManager.getEjbModuleEngine( diagram.getApplicationContext().getProject(), false );
    // Without a module engine there is no jar to compare against, so nothing is refreshed.
    if ( mengine == null )
      return;
    EjbJar jar = mengine.getEjbJar();
    
    HashMap diffMap = new HashMap();
    
    AppContext appctx =   diagram.getApplicationContext();
      
    // For each EJB bean in the Content Map, look for relationships and references
    // that are not yet shown and for shapes that need to be refreshed.
    List ejbRefs = new ArrayList();
    List relRefs = new ArrayList();
    ShapeMap map = diagram.getContentMap();
    Set mdf = new HashSet();
    for ( Enumeration en = map.elements(); en.hasMoreElements(); )
    {
      Object sh = en.nextElement();
      if ( !( sh instanceof DiagramShape ) )
        continue;
      DiagramShape shape = (DiagramShape) sh;
      String shapeType = shape.getPrimaryElement().getType();
      
      final boolean entityBean = shapeType.equals( EJBConstants.EJB_ENTITY_BEAN );
      // session is also true for entity and message bean shapes, so every bean gets its reference
      // edges checked.
      final boolean session    = entityBean || shapeType.equals( EJBConstants.EJB_SESSION_BEAN )
                                 || shapeType.equals( EJBConstants.EJB_MESSAGE_BEAN );
      boolean refresh = session || entityBean || shapeType.equals( EJBConstants.EJB_RELATIONSHIP );

      if ( refresh )
      {
        if ( shape.requiresNotifyChange( diffMap, diffMap, diffMap ) && !mdf.contains( shape ) )
          mdf.add( shape );
      }
      
      if(entityBean)
      {
        // build a list of the entity beans in the diagram so that we can check which
        // relationships have both ends on the diagram
        try
        {
          EjbEngine engine = (EjbEngine)shape.getPrimaryElement().getElementReferenced( appctx );
          // An entity bean whose engine cannot be resolved is left out, so its relationships never
          // count as shown at both ends.
          ejbRefs.add(engine.getEjbName());
        }
        catch (Exception e) {}
        
      }
      if (session)
      {
        EdgeTargetElement targetEdge = (EdgeTargetElement)shape;
        // Collect the remote and local reference edges going out of this shape.
        Map localRefs = new HashMap();
        Map dbRefs    = new HashMap();
        // Existing outgoing edges are keyed by their element reference, so declared references can
        // be matched against them below.
        DiagramEdge edges[] = targetEdge.getSrcEdges();
        for ( int i=0,length=edges.length; i<length; i++ )
        {
          String type = edges[i].getPrimaryElement().getType();
          if ( type.equals( EJBConstants.EJB_REF ) )
           dbRefs.put( edges[i].getPrimaryElement(), edges[i] );
          else
            if ( type.equals( EJBConstants.EJB_LOCALREF ))
              localRefs.put( edges[i].getPrimaryElement(), edges[i] );
        }

        try
        {
          EjbEngine engine = (EjbEngine)targetEdge.getPrimaryElement().getElementReferenced( appctx );
          
          // For each Ejb Local Ref there, match it with the existing edges if it exists, 
          // else add it to the map of refs!
          Iterator reffer = null;
          // References are read only when an engine exists and its version id is not 4. Otherwise
          // the iterator stays null and the loop is skipped.
          if ( engine != null && engine.getEjbVersionId() != 4 )
          {
            Ejb   ejb = engine.getEjb();
            reffer = ejb.getEjbLocalRefs().iterator();
          }
          for ( ; reffer != null && reffer.hasNext(); )
          {
            EjbLocalRef ref = (EjbLocalRef) reffer.next();
            ElementReference elementref = makeER( engine.getEjbName(), ref );
            // An existing edge that already points at the bean this reference resolves to is
            // removed as up to date. If the target is missing or the destination differs, the edge
            // stays. A declared reference with no edge is added with a null edge. An edge whose
            // reference is no longer declared is never removed. Any entry left over marks the
            // shape.
            if (  localRefs.containsKey( elementref ) )
            {
              Ejb targetejb = jar.findEjbByRef( ref );
              if ( targetejb != null )
              {
                ElementReference newtgt = makeER( mengine.getEjbEngine(targetejb.getEjbName()) );
                DiagramEdge db = (DiagramEdge) localRefs.get( elementref );
                if  ( db.getDstReference().equals (newtgt) )
                {
                  // The edge is up to date
                  localRefs.remove( elementref );
                }
              }
            }
            else
            {
              localRefs.put( elementref, null );
            }
          }
          // For each Ejb Ref there, match it with the existing edges if it exists, 
          // else add it to the map of refs!
          reffer = null;
          if ( engine != null && engine.getEjbVersionId() != 4 )
          {
            Ejb   ejb = engine.getEjb();
            reffer = ejb.getEjbRefs().iterator();
          }
          for ( ; reffer != null && reffer.hasNext(); )
          {
            EjbRef ref = (EjbRef) reffer.next();
            ElementReference elementref = makeER( engine.getEjbName(), ref );
            // Same matching as for local references, applied to remote references.
            if (  dbRefs.containsKey( elementref ) )
            {
              Ejb targetejb = jar.findEjbByRef( ref );
              if ( targetejb != null )
              {
                ElementReference newtgt = makeER( mengine.getEjbEngine(targetejb.getEjbName()) );
                DiagramEdge db = (DiagramEdge) dbRefs.get( elementref );
                if  ( db.getDstReference().equals (newtgt) )
                {
                  // The edge is up to date
                  dbRefs.remove( elementref );
                }
              }
            }
            else
            {
              dbRefs.put( elementref, null );
            }
          }
          
          // if there is one change - add it to the list!
          if  ((  dbRefs.size() > 0 || localRefs.size() > 0 ) && !mdf.contains( targetEdge )  )
            mdf.add( targetEdge  );
            
        }
        catch(Exception exp)
        {
          
        } 
      }
    }
    // Get all the New entries...
    Relationships rels = null;
    EjbJar  ejbJar = mengine.getEjbJar();
    if ( ejbJar != null )
      rels = ejbJar.getRelationships();
      
    if ( rels != null )
    {
      for ( Iterator ents = rels.getEjbRelations().iterator(); ents.hasNext(); )
      {
        EjbRelation rel = (EjbRelation) ents.next();
        ElementList roles = rel.getEjbRelationshipRoles();
        int count = 0;
        for ( Iterator roled = roles.iterator(); roled.hasNext(); )
        {
          EjbRelationshipRole role = (EjbRelationshipRole) roled.next();
          if (ejbRefs.contains(role.getRelationshipRoleSource().getEjbName()))
            count++;
        }
        // Only relations whose role sources are both entity beans on this diagram are proposed. A
        // relation of a bean with itself also counts 2.
        if(count == 2)
        {
          ElementReference ejbRef = makeER( rel );
          if ( !diagram.contains( ejbRef ) )
            relRefs.add( ejbRef );
        }
      }
    }

    for ( Iterator ents = mdf.iterator(); ents.hasNext(); )
    {
      DiagramShape shape = (DiagramShape) ents.next();
      // Shapes without a parent are skipped. A failing notification is ignored so the remaining
      // shapes still refresh.
      if ( shape.getParentDiagramElement() != null )
        try
        {
          shape.notifyChange();
        }
        catch(Exception exp)
        { }
    }
    
    if ( relRefs.size() > 0 )
    {
      // Convert the Array List of the Relation references to Info Maps...
      final int size = relRefs.size();
      // Every entry must be an InfoMap before toArray with an InfoMap[] target. Otherwise the copy
      // throws ArrayStoreException.
      for ( int i=0; i<size; i++ )
        relRefs.set( i, new InfoMap( (ElementReference) relRefs.get(i) ) );

      diagram.createShapesFromInfo( (InfoMap []) relRefs.toArray( new InfoMap[relRefs.size()]),
                                    true, 
                                     new Point2D.Float( 0, 0 ) );
    }
  }

  /** Indentify a List of relationships connected to this given EJB source
   * 
   * @param source the EJB to check for any relationships. 
   * @param outgoing Indicates if a source outgoing edge or a destination incoming edge.
   * @param relations The set of relationships that relate to that source..
   * @param refs the references for each of the relations matching the source!!
   * @param engines the references to the engines at the other end of those relations!
   */
  public static final void indentifyRelationships( final EjbEngine source, final boolean outgoing, final List relations, final List refs,
                                                   final List engines )
  {
    Relationships rels = source.getEjbJar().getRelationships();
    // Without relationships the three lists are left untouched.
    if ( rels == null )
      return;

    final String name = source.getEjbName();
    for ( Iterator ents = rels.getEjbRelations().iterator(); ents.hasNext(); )
    {
      EjbRelation rel   = (EjbRelation) ents.next();
      ElementList roles = rel.getEjbRelationshipRoles();
      // A relation has two roles
      EjbRelationshipRole srcrole     = (EjbRelationshipRole) roles.get( outgoing ? 0 : 1 );
      if ( srcrole.getRelationshipRoleSource().getEjbName().equals( name ) )
      {
        // We matched the ejb source
        EjbRelationshipRole tgtrole    = (EjbRelationshipRole) roles.get( outgoing ? 1 : 0 );
        // A relation whose other end has no engine in this module is skipped entirely.
        EjbEngine tgteng = source.getEjbModuleEngine().getEjbEngine( tgtrole.getRelationshipRoleSource().getEjbName() );
        if ( tgteng != null )
        {
          // The three lists are appended together, so one index refers to the same relation in
          // each. Existing contents are kept.
          refs.add( makeER( rel ) );
          engines.add( makeER( tgteng ) );
          relations.add( rel );
        }
      }
    }
  }

  /** Gets the Ejb Module Container that owns such a particular project, creating it if it
   * does not exist but the project has an Ejb Jar node.
   * 
   * @param project the project
   * @return the Ejb module container, or null
   */
  public static EjbModuleContainer getModuleContainer( Project project )
  {
    // Given a project - return the Ejb Module Container if it exists!!
    EjbModuleContainer container = EjbAppManager.findEjbModuleContainer( project );

    // If it is created already = return it
    if ( container == null )
      if ( EjbAppManager.findEjbJarNode( project ) != null )
        container = EjbAppManager.findOrCreateEjbModuleContainer( project );

    // Null when the project has neither a module container nor an Ejb Jar node.
    return container;
  }
}
