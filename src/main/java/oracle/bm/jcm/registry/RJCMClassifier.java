package oracle.bm.jcm.registry;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;

import oracle.bm.common.inspector.CommonSelectedElement;
import oracle.javatools.util.BundleLoader;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.jcm.JCMConstants;
import oracle.bm.jcm.property.JavaClassifierProperties;
import oracle.bm.jcm.redact.JCMCodeRedactor;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.jcm.ui.ClassifierOptionsPanel;
import oracle.bm.jcm.ui.FieldOptionsPanel;
import oracle.bm.jcm.ui.MethodOptionsPanel;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.JavaManager;

/**
 * Java classes, interfaces and enums on a Java class diagram. A new one is a new source file:
 * Class1, Interface1, Enum1 ... in the package of the diagram's folder below the modelers path.
 */
public abstract class RJCMClassifier extends RBaseNode
{
  private final String m_elName;
  protected PropertyInfo[] m_propertyData;

  public RJCMClassifier(Class shapeClass, String elName)
  {
    super(shapeClass);
    m_elName = elName;
  }

  public String getType()
  {
    return m_elName;
  }

  public String getPresentationName()
  {
    return presentationName(m_elName);
  }

  /** The bundle's presentation name of a Java class diagram type (a variant "T$V" is named as T). */
  static String presentationName(String type)
  {
    return BundleLoader.getBundle("oracle.bm.jcm.res.DiagramResource").getString(type.split("\\$")[0] + ".presentationName");
  }

  public PropertyInfo[] getPropertyData()
  {
    if (m_propertyData == null)
      m_propertyData = new PropertyInfo[] {
        JavaClassifierProperties.s_SHOW_PACKAGE, JavaClassifierProperties.s_SHOW_STEREOTYPE,
        JavaClassifierProperties.s_SHOW_FIELDS, JavaClassifierProperties.s_SHOW_METHODS,
        JavaClassifierProperties.s_ATTRIBUTE_SHOW_TYPE, JavaClassifierProperties.s_ATTRIBUTE_SHOW_VISIBILITY,
        JavaClassifierProperties.s_OPERATION_SHOW_RETURN_TYPE, JavaClassifierProperties.s_OPERATION_SHOW_VISIBILITY };
    return m_propertyData;
  }

  public Object getPreferencesUI(RegisteredDiagram dgm, String baseUniqueName, String elementNlsName)
  {
    return new TabbedPanelContentHandler(elementNlsName, getPresentationName(), new PanelContentHandler[] {
        new ClassifierOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
        new ColorFontOptionsContentHandler(),
        new FieldOptionsPanel.PanelContentHandler(String.valueOf(dgm.getProperty("Fields.text"))),
        new MethodOptionsPanel.PanelContentHandler(String.valueOf(dgm.getProperty("Methods.text"))) }, false);
  }

  public Redactor getRedactor(DiagramView view, String name, String property)
  {
    return new JCMCodeRedactor(view.getDoc().getApplicationContext(), view);
  }

  /** Selected, the classifier is its Java class to the IDE (the transformations take it). */
  public Element getSelectedElement(DiagramElement element)
  {
    return new CommonSelectedElement.WithExternalModel(element);
  }

  /** Editing a classifier opens its source at the class; a class without source is not edited. */
  public boolean canEditSource(DiagramElement element)
  {
    return getRepresentedURLs(element) != null;
  }

  public void editSource(Frame frame, DiagramElement element) throws Exception
  {
    JCMResolveUtil.OpenEditor(getRepresentedNodes(element)[0], element);
  }

  /** The classifier's source file, which the IDE's Java commands work on when it (or its name) is selected. */
  public URL[] getRepresentedURLs(DiagramElement element)
  {
    DiagramElement shape = element;
    while (shape != null && !(shape instanceof JCMClassifier))
      shape = shape.getParentDiagramElement();
    JCMClassifier c = (JCMClassifier)shape;
    // away from a Java class diagram (a lifeline's classifier) the reference names the class
    URL url = JCMResolveUtil.getURLFromName(element.getDiagram().getApplicationContext(),
                                            c == null ? ((JID)element.getPrimaryElement().getReferenceID()).getQualifiedName()
                                            : c.isInnerClass() ? c.getInnerClassOwningFileName() : c.getQualifiedName());
    return url == null ? null : new URL[] { url };
  }

  /** Writes a new source file for the classifier and makes its node. */
  public DiagramNode createNode(Frame frame, boolean isMulti, DiagramElementContainer dec)
  {
    try
    {
      Project p = dec.getDiagram().getApplicationContext().getProject();
      String pkg = getPackageOf(p, dec.getDiagram().getApplicationContext().getURL(dec.getDiagram()));
      String kind = JCMConstants.s_R_INTERFACE.equals(m_elName) ? "interface" : JCMConstants.s_R_ENUM.equals(m_elName) ? "enum" : "class";
      String base = Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
      JavaManager jm = JavaManager.getJavaManager(p);
      String prefix = pkg.length() > 0 ? pkg + "." : "";
      int n = 1;
      while (jm.getClass(prefix + base + n) != null)
        n++;
      File dir = new File(jm.getSourceRoots().get(0), pkg.replace('.', File.separatorChar));
      dir.mkdirs();
      try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, base + n + ".java")), "UTF-8"))
      {
        w.write((pkg.length() > 0 ? "package " + pkg + ";\n\n" : "") + "public " + kind + " " + base + n + "\n{\n}\n");
      }
      return createNode(JCMResolveUtil.makeER(jm.getSourceClass(prefix + base + n)), dec);
    }
    catch (Exception e)
    {
      oracle.bm.util.alert.Util.returnException(e).showAlert(frame);
      return null;
    }
  }

  /**
   * Deleted from the model (Edit > Delete, Yes in Erase From Disk), the class goes from its source
   * file, and the file with it when it holds no other class.
   */
  public void removeElement(DiagramElement element, boolean deleteData, boolean removeFromDiagram) throws Exception
  {
    super.removeElement(element, deleteData, removeFromDiagram);
    SourceClass c = !deleteData ? null : JavaManager.getJavaManager(element.getDiagram().getApplicationContext().getProject())
      .getSourceClass(((JCMClassifier)element).getQualifiedName());
    if (c == null)
      return;
    SourceFile f = c.getOwningSourceFile();
    f.beginTransaction();
    c.removeSelf();
    if (f.getPrimaryClass() != null)
      f.getTransaction().commit();
    else
    {
      f.getTransaction().abort();
      f.removeSelf();
    }
  }

  /** The package of a diagram file: its folder below the modelers path, "" when it is not below it. */
  public static String getPackageOf(Project p, URL diagramURL)
  {
    String rel = diagramURL == null ? null
      : IDEModelerProjectContext.getContextFor(p).getModelersPath().toRelativePath(diagramURL);
    if (rel == null || rel.lastIndexOf('/') < 0)
      return "";
    return rel.substring(0, rel.lastIndexOf('/')).replace('/', '.');
  }
}
