package oracle.bm.data.project;

import oracle.bm.common.IModelerProjectContext;
import oracle.ide.net.URLPath;

/**
 * A no-op implementation of the IModelersPathChangeListener interface
 * implementors can extend this rather than implement the interface
 * and only override the applicable events
 */
public class AModelersPathChangeListener implements IModelersPathChangeListener {
  /**
   * Does nothing; subclasses override it to react when the model path changes from oldPath to
   * newPath.
   */
  public void onPathChange(IModelerProjectContext projectContext, URLPath oldPath, URLPath newPath) {
  }

  /**
   * Does nothing by default; override it to react to classpath changes.
   */
  public void onClasspathChange(IModelerProjectContext projectContext, URLPath oldPath, URLPath newPath) {
  }
}
