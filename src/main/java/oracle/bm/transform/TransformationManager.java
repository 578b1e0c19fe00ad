package oracle.bm.transform;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.util.progress.ProgressMonitor;
import oracle.ide.Context;

/**
 * The registered transformers; offers those that accept a selection and runs the one chosen.
 */
public class TransformationManager
{
  private static final TransformationManager s_instance = new TransformationManager();
  private final List m_transformers = new ArrayList();

  public static TransformationManager getInstance()
  {
    return s_instance;
  }

  public void registerTransformer(Transformer transformer)
  {
    m_transformers.add(transformer);
  }

  /** The transformations whose transformer accepts every element of the source. */
  public Transformation[] getTransformations(Context context, Object[] source)
  {
    List l = new ArrayList();
    for (int i = 0; i < m_transformers.size(); i++)
    {
      Transformer t = (Transformer)m_transformers.get(i);
      boolean ok = source.length > 0;
      for (int j = 0; ok && j < source.length; j++)
        ok = t.canTransform(context, source[j]);
      if (ok)
        l.add(new Transformation(t, context, source));
    }
    return (Transformation[])l.toArray(new Transformation[l.size()]);
  }

  /**
   * Lets the user choose among the transformations of the source and runs the one chosen; the
   * result goes to the transformation context. False when none applies or the user cancels.
   */
  public boolean transform(Component parent, Context context, Object[] source, TransformationContext tc)
    throws TransformationException
  {
    Transformation[] ts = getTransformations(context, source);
    Transformation t = ts.length == 0 ? null : TransformationDialog.runDialog(parent, ts);
    if (t == null)
      return false;
    TransformationResult r;
    try
    {
      r = t.transform(new ProgressMonitor());
    }
    catch (TransformationException e)
    {
      if (e.isCancelation())
        return false;
      throw e;
    }
    if (tc != null)
      tc.transformationFinished(t.getTransformer(), r);
    return true;
  }

  /** A transformer bound to the selection it is offered for. */
  public static class Transformation
  {
    private final Transformer m_transformer;
    private final Context m_context;
    private final Object[] m_source;

    Transformation(Transformer transformer, Context context, Object[] source)
    {
      m_transformer = transformer;
      m_context = context;
      m_source = source;
    }

    public Transformer getTransformer()
    {
      return m_transformer;
    }

    public String getTitle()
    {
      return m_transformer.getTitle();
    }

    public String getDescription()
    {
      return m_transformer.getDescription();
    }

    public TransformationResult transform(ProgressMonitor pm) throws TransformationException
    {
      return m_transformer.transform(pm, m_context, m_source);
    }

    public String toString()
    {
      return getTitle();
    }
  }
}
