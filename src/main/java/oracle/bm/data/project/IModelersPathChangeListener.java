package oracle.bm.data.project;

import oracle.bm.common.IModelerProjectContext;
import oracle.ide.net.URLPath;

/**
 * Told when the model path or the class path of a project changes.
 */
public interface IModelersPathChangeListener
{
  void onPathChange(IModelerProjectContext projectContext, URLPath oldPath, URLPath newPath);

  void onClasspathChange(IModelerProjectContext projectContext, URLPath oldPath, URLPath newPath);
}
