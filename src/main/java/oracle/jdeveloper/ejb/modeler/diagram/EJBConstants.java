/*
 * Declares an empty constants interface for the EJB diagram package.
 */
package oracle.jdeveloper.ejb.modeler.diagram;

public interface EJBConstants {
}
