package oracle.bm.persist.diagram;

/**
 * The version of the diagram file format, written as the first processing instruction of every
 * diagram file.
 */
public interface DiagramConstants
{
  String s_DIAGRAM_COMPONENT = "Diagram";
  String s_DIAGRAM_VERSION_CURRENT = "1.1.2";
  String s_PI_DATA_VERSION_CURRENT = s_DIAGRAM_COMPONENT + " = '" + s_DIAGRAM_VERSION_CURRENT + "'";
  String s_PI_TARGET = "Oracle-JDeveloper";
  String s_DIAGRAM_NAMESPACE = "http://xmlns.oracle.com/jdeveloper/modeler/diagram";
}
