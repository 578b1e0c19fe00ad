/*
 * Gives the modellers that keep a model cache their "Create diagram" dialog: the constructor and
 * the static showDialog pass their arguments on to the base diagrammer panel, whose dialog result
 * is returned unchanged.
 */
package oracle.bm.common.ui;

import java.awt.Frame;
import java.net.URL;

import oracle.bm.data.cache.IProjectCache;
import oracle.ide.model.Project;

/**
 * The "Create diagram" dialog of the modellers that keep a model cache.
 */
public class NewModelPanel extends oracle.bm.diagrammer.ui.NewModelPanel
{
  public NewModelPanel(String name, String packageName)
  {
    super(name, packageName);
  }

  public static String showDialog(Project project, Frame frame, Object parent, String sTitle, String sMeProp,
                                  String sModelProp, URL prefsBaseURL, String diagramType, IProjectCache cache)
  {
    return showDialog(project, frame, parent, sTitle, sMeProp, sModelProp, prefsBaseURL, diagramType);
  }
}
