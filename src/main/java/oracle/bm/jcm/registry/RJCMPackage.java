/*
 * Registers the package node of a Java class diagram: its type and bundle name, a Drill Down
 * command, the code redactor, an options dialog, and creation of a new package. Creation takes the
 * diagram's package from its folder below the modelers path, using RJCMClassifier.getPackageOf. It
 * then makes the first free folder packageN under the project's first source root and returns a
 * node that references the new package.
 */
package oracle.bm.jcm.registry;

import java.awt.Frame;
import java.io.File;

import oracle.bm.common.BaseDiagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.jcm.JCMConstants;
import oracle.bm.jcm.redact.JCMCodeRedactor;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.shape.JCMPackage;
import oracle.bm.jcm.ui.PackageOptionsPanel;
import oracle.ide.model.Project;
import oracle.jdeveloper.java.JavaManager;

/** Java packages on a Java class diagram; a new one is a new folder package1, package2 ... */
public class RJCMPackage extends RBaseNode
{
  public RJCMPackage()
  {
    super(JCMPackage.class);
  }

  public String getType()
  {
    return JCMConstants.s_R_PACKAGE;
  }

  public String getPresentationName()
  {
    return RJCMClassifier.presentationName(JCMConstants.s_R_PACKAGE);
  }

  public boolean canDrillDown(DiagramShape shape)
  {
    // Every package shape can be drilled into; the receiver registered below does the work.
    return true;
  }

  /** Drill Down opens (or makes) the package's own diagram. */
  protected void registerReceivers()
  {
    // The handler casts the last selected element to JCMPackage, so it expects a package to be the
    // last thing selected, and then tells the diagram document that it drilled down.
    registerReceiver(DiagramConstants.ACT_DRILL_DOWN_DIAGRAM, new CmdUIReceiver.Checked()
    {
      protected CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
      {
        ((JCMPackage)item.getDiagramView().getSelection().getLastElement()).doDrillDown();
        ((BaseDiagram)item.getDiagramView().getDoc()).drilledDown();
        return CmdUIReceiver.Result.HANDLED;
      }

      protected CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item)
      {
        // The command is enabled for every package shape; there is no further check.
        return CmdUIReceiver.Result.ENABLED;
      }
    });
  }

  public Redactor getRedactor(DiagramView view, String name, String property)
  {
    return new JCMCodeRedactor(view.getDoc().getApplicationContext(), view);
  }

  public Object getPreferencesUI(RegisteredDiagram dgm, String baseUniqueName, String elementNlsName)
  {
    // A package's options have only the general and colour/font tabs; classifiers also have field
    // and method tabs.
    return new TabbedPanelContentHandler(elementNlsName, getPresentationName(), new PanelContentHandler[] {
        new PackageOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
        new ColorFontOptionsContentHandler() }, false);
  }

  public DiagramNode createNode(Frame frame, boolean isMulti, DiagramElementContainer dec)
  {
    try
    {
      Project p = dec.getDiagram().getApplicationContext().getProject();
      // A diagram at "com/acme/main.diagram" below the modelers path gives "com.acme"; a diagram
      // directly in the modelers path gives "".
      String pkg = RJCMClassifier.getPackageOf(p, dec.getDiagram().getApplicationContext().getURL(dec.getDiagram()));
      // Only the first source root is used; if the project has none, get(0) throws and the catch
      // below shows the alert.
      File dir = new File(JavaManager.getJavaManager(p).getSourceRoots().get(0), pkg.replace('.', File.separatorChar));
      // Counts up past every existing entry named packageN on disk, so package1 and package2
      // present give package3.
      int n = 1;
      while (new File(dir, "package" + n).exists())
        n++;
      // mkdirs also makes any missing parent package folders.
      new File(dir, "package" + n).mkdirs();
      return createNode(JCMResolveUtil.makeERForPackage(pkg, "package" + n), dec);
    }
    catch (Exception e)
    {
      // Any failure is shown as an alert on the frame, and no node is made.
      oracle.bm.util.alert.Util.returnException(e).showAlert(frame);
      return null;
    }
  }
}
