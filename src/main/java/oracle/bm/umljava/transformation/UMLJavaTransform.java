package oracle.bm.umljava.transformation;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.transform.TransformationException;
import oracle.bm.transform.TransformationResult;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.progress.ProgressMonitor;
import oracle.javatools.util.BundleLoader;

/**
 * Carries classifiers from a source model to a target model: each source classifier is read into
 * a neutral description (name, package, kind, supertypes, fields and operations), and the target
 * creates or updates its classifier of the same name from it.
 */
public class UMLJavaTransform
{
  static final ResourcePicker s_RES = new ResourcePicker(BundleLoader.getBundle("oracle.bm.umljava.res.UMLJavaResources"));

  /** One side of a transformation. */
  public interface Model
  {
    /** The classifiers of the selection (a source model). */
    List read() throws TransformationException;

    /** Creates or updates the classifier described (a target model); returns it. */
    Object write(Classifier c) throws TransformationException;

    /** Once every classifier is written, makes what joins them; returns what it made. */
    List finish() throws TransformationException;
  }

  /** A classifier as both models see it; type names are qualified, visibilities UML's. */
  public static class Classifier
  {
    public String pkg = "";
    public String name;
    public boolean isInterface;
    public String superType;
    public final List interfaces = new ArrayList();
    public final List fields = new ArrayList();
    public final List operations = new ArrayList();

    public String getQualifiedName()
    {
      return pkg.length() > 0 ? pkg + "." + name : name;
    }
  }

  /**
   * A field or an operation; params holds {type, name} pairs; an operation with no type is void.
   * A field that refers to objects of a class (not an attribute) names that class in reference,
   * and how many it refers to ("1", "*") in upper.
   */
  public static class Member
  {
    public String name;
    public String type;
    public String reference;
    public String upper;
    public String visibility;
    public boolean isStatic;
    public final List params = new ArrayList();
  }

  private final ProgressMonitor m_pm;
  private final Model m_source;
  private final Model m_target;

  public UMLJavaTransform(ProgressMonitor pm, Model source, Model target)
  {
    m_pm = pm;
    m_source = source;
    m_target = target;
  }

  public TransformationResult transform() throws TransformationException
  {
    m_pm.start();
    m_pm.setPhase(s_RES.getString("UMLJavaTransform.phase1"));
    List classifiers = m_source.read();
    m_pm.setPhase(s_RES.getString("UMLJavaTransform.phase2"));
    List targets = new ArrayList();
    int n = 0;
    for (Iterator it = classifiers.iterator(); it.hasNext();)
    {
      Classifier c = (Classifier)it.next();
      m_pm.setNote(new ProgressMonitor.Descriptor(c.getQualifiedName(), n++, classifiers.size()));
      if (c.name == null || !c.name.matches("[\\p{L}_$][\\p{L}\\p{N}_$]*"))
      {
        m_pm.setNote(new ProgressMonitor.Descriptor(MessageFormat.format(s_RES.getString("UMLJavaTransform.InvalidSourceName.message"), c.name), n, classifiers.size()));
        continue;
      }
      targets.add(m_target.write(c));
    }
    targets.addAll(m_target.finish());
    m_pm.setPhase(s_RES.getString("UMLJavaTransform.phase3"));
    m_pm.finish(null);
    return new TransformationResult(targets, null);
  }

  static TransformationException failure(String key, Object arg)
  {
    return new TransformationException(s_RES.getString("UMLJavaTransform.TransformationFailed.title"),
                                       MessageFormat.format(s_RES.getString(key), arg), null);
  }
}
