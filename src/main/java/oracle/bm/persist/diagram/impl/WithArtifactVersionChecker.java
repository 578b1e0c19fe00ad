package oracle.bm.persist.diagram.impl;

import oracle.bm.migration.ComponentVersion;
import oracle.bm.persist.BaseVersionChecker;
import oracle.bm.persist.artifact.common.ArtifactConstants;

/**
 * Checks a diagram file that also holds model elements: besides the given versions, it expects
 * the current Artifact version.
 */
public class WithArtifactVersionChecker extends BaseVersionChecker
{
  public WithArtifactVersionChecker(ComponentVersion[] versions)
  {
    super(withArtifact(versions));
  }

  private static ComponentVersion[] withArtifact(ComponentVersion[] versions)
  {
    int n = versions != null ? versions.length : 0;
    ComponentVersion[] all = new ComponentVersion[n + 1];
    if (n > 0)
      System.arraycopy(versions, 0, all, 0, n);
    all[n] = new ComponentVersion(ArtifactConstants.s_ARTIFACT_COMPONENT,
                                  ArtifactConstants.s_ARTIFACT_VERSION_CURRENT);
    return all;
  }
}
