/*
 * Turns navigator folders dropped on a diagram into package element references, one for each
 * folder, in drop order. It applies only to folder objects dropped from the diagram's own project.
 * It is offered only on diagrams whose registry has a package shape.
 */
package oracle.bm.jcm.dropHandler;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.AbstractChooserDropSubHandler;
import oracle.bm.jcm.JCMConstants;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.ide.model.Project;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.javatools.util.BundleLoader;

/** A package folder dropped from the navigator shows as the Java package of the same path. */
public class JavaPackageDropSubHandler extends AbstractChooserDropSubHandler
{
  private static final ResourceBundle s_RES = BundleLoader.getBundle("oracle.bm.jcm.res.DiagramResource");

  public String getName()
  {
    return s_RES.getString("DropJavaPackage.text");
  }

  public Icon getIcon()
  {
    URL u = getClass().getResource(s_RES.getString("DropJavaPackage.image"));
    return u == null ? null : new ImageIcon(u);
  }

  public String getPalettePage()
  {
    return null;
  }

  public boolean requiresSameProject()
  {
    return true;
  }

  public boolean interested(DiagramView view, Object obj)
  {
    return obj instanceof RelativeDirectoryContextFolder;
  }

  public List processObjects(DiagramView view, Object[] objs) throws Exception
  {
    List result = new ArrayList();
    for (int i = 0; i < objs.length; i++)
    {
      // The relative path becomes a dotted name, which is split at its last dot into parent
      // package and simple name: "com/acme/util" gives "com.acme" and "util", while a top-level
      // "com" gives "" and "com".
      String path = ((RelativeDirectoryContextFolder)objs[i]).getRelativePath().replace('/', '.');
      int dot = path.lastIndexOf('.');
      result.add(JCMResolveUtil.makeERForPackage(dot < 0 ? "" : path.substring(0, dot), path.substring(dot + 1)));
    }
    super.processObjects(view, objs);
    return result;
  }

  protected boolean hasTechnologies(Project project)
  {
    return true;
  }

  protected boolean hasDiagram(Diagram diagram)
  {
    return diagram.getRegisteredDiagram().getRegisteredShape(JCMConstants.s_R_PACKAGE) != null;
  }
}
