package oracle.bm.persist.artifact.common;

/**
 * The version of the artifact file format, written as the processing instruction of every
 * artifact file.
 */
public interface ArtifactConstants
{
  String s_ARTIFACT_COMPONENT = "Artifact";
  String s_ARTIFACT_VERSION_CURRENT = "1.0";
  String s_PI_DATA_VERSION_CURRENT = s_ARTIFACT_COMPONENT + " = '" + s_ARTIFACT_VERSION_CURRENT + "'";
  String s_ARTIFACT_NAMESPACE = "http://xmlns.oracle.com/jdeveloper/modeler/artifact";
}
