package oracle.bm.commonIde.data.project;

import java.net.URL;

/**
 * Finds the model root (modelers path entry) a model file of some kind lies under.
 */
public interface ModelRootHelper
{
  /** Whether the file is of this helper's kind. */
  boolean isRecognizedURL(URL url);

  /** The model root of the file, or null when it cannot be told. */
  URL getModelRoot(URL url);
}
