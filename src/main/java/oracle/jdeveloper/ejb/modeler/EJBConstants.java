package oracle.jdeveloper.ejb.modeler;

import oracle.jdeveloper.ejb.modeler.metamodel.MMEntityEJB;
import oracle.jdeveloper.ejb.modeler.metamodel.MMMessageEJB;
import oracle.jdeveloper.ejb.modeler.metamodel.MMSessionEJB;

/**
 * String constants used to represent EJB element types to identify
 * shapes on an EJB Designer visual editor.
 */
public interface EJBConstants
{
  /** Identifies a shape on the diagram that represents an EJB session bean */
  public static final String EJB_SESSION_BEAN   = MMSessionEJB.TYPE$;

  /** Identifies a shape on the diagram that represents an EJB entity bean */
  public static final String EJB_ENTITY_BEAN    = MMEntityEJB.TYPE$;

  /** Identifies a shape on the diagram that represents an EJB message bean */
  public static final String EJB_MESSAGE_BEAN   = MMMessageEJB.TYPE$;
  
  /** Identifies a shape on the diagram that represents an EJB relationship */
  public static final String EJB_RELATIONSHIP   = "EJBRelationship"; // NOTRANS

  /** Identifies a line on the diagram that represents a remote EJB reference */
  public static final String EJB_REF            = "EJBRef"; //NOTRANS
  
  /** Identifies a line on the diagram that represents a local EJB reference */
  public static final String EJB_LOCALREF       = "EJBLocalRef"; //NOTRANS
  
  /** Identifies a function found in the Session or Entity's interface class. */
  public static final String EJB_IF_METHOD      = "EJBInterfaceMethod"; //NOTRANS
  
  /** Identifies a function in the bean's Home interface. */
  public static final String EJB_HOME_METHOD    = "EJBHomeMethod"; //NOTRANS

  /** 
   * Identifies a property found in a Session bean.
   */
  public static final String EJB_SESSION_PROPERTY= "EJBSessionProperty"; //NOTRANS
  
  /** 
   * Identifies a property found in an Entity bean.
   */
  public static final String EJB_ENTITY_PROPERTY= "EJBEntityProperty"; //NOTRANS
}
