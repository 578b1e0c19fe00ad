/*
 * Both sides of a transformation in the UML model. As a source, read describes each selected
 * DataElement from the project's cache: its generalizations, realizations, attributes and
 * operations, with types qualified by package path. As a target, write uses one cache transaction
 * per classifier. It finds or creates the class or interface by qualified name, and adds missing
 * attributes, operations with parameters, and generalizations or realizations; reference fields
 * are only queued in m_references. finish must run after every write: it makes each queued
 * reference an association when its target is a class or interface in the model, else an
 * attribute, so references resolve whatever order classifiers were written in.
 */
package oracle.bm.umljava.transformation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.transform.TransformationException;
import oracle.bm.acmodel.util.CacheAttributeHelper;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMBehavioralFeature;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMD_AggregationKind;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_ScopeKind;
import oracle.bm.uml.metamodel.MMFeature;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.bm.umljava.metamodel.MMJavaClass;
import oracle.bm.umljava.transformation.UMLJavaTransform.Classifier;
import oracle.bm.umljava.transformation.UMLJavaTransform.Member;
import oracle.ide.Context;

/**
 * The UML side of a transformation: the UML classes and interfaces selected (as a source), or the
 * project's model (as a target), where a classifier becomes a UML class or interface of the same
 * name and package, created when missing; attributes, operations, generalizations and
 * realizations are added when missing.
 */
public class UMLTransformationModel implements UMLJavaTransform.Model
{
  private final Context m_context;
  /**
   * The selection to read; only DataElement entries are described; empty when this model is a
   * target.
   */
  private final Object[] m_source;
  /** {classifier, field} of the references written: finish makes them associations or attributes. */
  private final List m_references = new ArrayList();

  public UMLTransformationModel(Context context)
  {
    this(context, new Object[0]);
  }

  public UMLTransformationModel(Context context, Object[] source)
  {
    m_context = context;
    m_source = source;
  }

  private IProjectCache cache()
  {
    // The cache of the modeler context that belongs to the context's project; every read and write
    // goes through it.
    return IDEModelerProjectContext.getContextFor(m_context.getProject()).getCache();
  }

  // ---- source

  public List read() throws TransformationException
  {
    IProjectCache cache = cache();
    List l = new ArrayList();
    try
    {
      // Any failure while describing one element ends the whole read as a TransformationException.
      for (int i = 0; i < m_source.length; i++)
        if (m_source[i] instanceof DataElement)
          l.add(describe(cache, (DataElement)m_source[i]));
    }
    catch (Exception e)
    {
      throw new TransformationException(e);
    }
    return l;
  }

  private static Classifier describe(IProjectCache cache, DataElement de) throws Exception
  {
    Classifier c = new Classifier();
    c.name = (String)de.getProperty(MMModelElement.NAME);
    c.pkg = packageOf(cache, de);
    c.isInterface = de.getMetaType().isTypeOf(MMUMLInterface.ME$);
    // Generalizations where this element is the subtype: for an interface each supertype goes into
    // interfaces, Java's extends list; for a class the last one met becomes superType.
    for (Iterator it = cache.getReferencingElements(de, MMClassifierGeneralization.SUBTYPE_REFERENCE).iterator(); it.hasNext();)
    {
      String sup = typeName(cache, (DataElement)it.next(), MMClassifierGeneralization.SUPERTYPE_REFERENCE);
      if (c.isInterface)
        c.interfaces.add(sup);
      else
        c.superType = sup;
    }
    for (Iterator it = cache.getReferencingElements(de, MMRealization.CLASS_REFERENCE).iterator(); it.hasNext();)
      c.interfaces.add(typeName(cache, (DataElement)it.next(), MMRealization.INTERFACE_REFERENCE));
    // Only referencing elements of the attribute type count, so other features that point at the
    // classifier are not taken as fields.
    for (Iterator it = cache.getReferencingElements(de, MMUMLAttribute.CLASSIFIER_REFERENCE, MMUMLAttribute.TYPE$).iterator(); it.hasNext();)
    {
      DataElement a = (DataElement)it.next();
      c.fields.add(member(a, typeName(cache, a, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE)));
    }
    for (Iterator it = cache.getReferencingElements(de, MMBehavioralFeature.CLASSIFIER_REFERENCE, MMUMLOperation.TYPE$).iterator(); it.hasNext();)
    {
      DataElement o = (DataElement)it.next();
      // A null return type name, meaning no return classifier, is how the description marks void.
      Member op = member(o, typeName(cache, o, MMBehavioralFeature.RETURN_CLASSIFIER_REFERENCE));
      for (Iterator p = cache.getReferencingElements(o, MMParameter.OWNING_REFERENCE, MMParameter.TYPE$).iterator(); p.hasNext();)
      {
        DataElement param = (DataElement)p.next();
        String t = typeName(cache, param, MMParameter.CLASSIFIER_REFERENCE);
        // Parameters without a type are recorded as Object.
        op.params.add(new String[] { t == null ? "Object" : t, (String)param.getProperty(MMModelElement.NAME) });
      }
      c.operations.add(op);
    }
    return c;
  }

  private static Member member(DataElement de, String type)
  {
    Member m = new Member();
    m.name = (String)de.getProperty(MMModelElement.NAME);
    m.type = type;
    Object vis = de.getProperty(MMFeature.VISIBILITY);
    // A feature with no visibility reads as PUBLIC.
    m.visibility = vis == null ? "PUBLIC" : vis.toString();
    // Classifier owner scope is what the description treats as static.
    m.isStatic = MMD_ScopeKind.CLASSIFIER.equals(de.getProperty(MMFeature.OWNER_SCOPE));
    return m;
  }

  /** The dotted path of the packages that hold the element. */
  private static String packageOf(IProjectCache cache, DataElement de) throws Exception
  {
    // Walks up the namespaces while each is a package, putting each name in front: class C in
    // package b inside package a gives "a.b", and the first namespace that is no package ends the
    // walk.
    String pkg = "";
    for (DataElement ns = ref(cache, de, MMModelElement.NAMESPACE_REFERENCE);
         ns != null && ns.getMetaType().isTypeOf(MMUMLPackage.ME$); ns = ref(cache, ns, MMModelElement.NAMESPACE_REFERENCE))
      pkg = ns.getProperty(MMModelElement.NAME) + (pkg.length() > 0 ? "." + pkg : "");
    return pkg;
  }

  private static DataElement ref(IProjectCache cache, DataElement de, MetaReference r)
  {
    try
    {
      // A null reference property yields null without asking the cache, and a failed lookup also
      // yields null, so callers only test for null.
      return de.getProperty(r) == null ? null : cache.getReferencedElement(de, r);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** The qualified name of a referenced class or interface, the name of a datatype; null if none. */
  private static String typeName(IProjectCache cache, DataElement de, MetaReference r) throws Exception
  {
    DataElement t = ref(cache, de, r);
    if (t == null)
      return null;
    // Only classes and interfaces get their package prefix; a datatype keeps its simple name, such
    // as "String".
    String pkg = t.getMetaType().isTypeOf(MMUMLClass.ME$) || t.getMetaType().isTypeOf(MMUMLInterface.ME$) ? packageOf(cache, t) : "";
    return (pkg.length() > 0 ? pkg + "." : "") + t.getProperty(MMModelElement.NAME);
  }

  // ---- target

  public Object write(Classifier c) throws TransformationException
  {
    IProjectCache cache = cache();
    try
    {
      // All changes for this classifier share one transaction, closed at the end or aborted on any
      // failure.
      cache.getTransactionManager().openTransaction();
      MetaElement me = c.isInterface ? MMUMLInterface.ME$ : MMUMLClass.ME$;
      // The element is looked up by qualified name among elements of the kind described, interface
      // or class.
      DataElement de = find(cache, me, c.getQualifiedName());
      if (de == null)
      {
        // A new classifier is made neither leaf nor abstract, and its package path is created when
        // missing, with dots turned into slashes.
        de = cache.createDataElement(me);
        de.setProperty(MMModelElement.NAME, c.name);
        de.setProperty(MMClassifier.IS_LEAF, MMD_Boolean.FALSE);
        de.setProperty(MMClassifier.IS_ABSTRACT, MMD_Boolean.FALSE);
        if (c.pkg.length() > 0)
          de.setProperty(MMModelElement.NAMESPACE_REFERENCE,
                         PackageUtil.ensurePackagePath(cache, c.pkg.replace('.', '/'), "/$", MMUMLContainer.ME$).getId());
      }
      // Names of the existing attributes; reference fields skip this test and wait in m_references
      // for finish.
      List names = names(cache, de, MMUMLAttribute.CLASSIFIER_REFERENCE, MMUMLAttribute.TYPE$);
      for (Iterator it = c.fields.iterator(); it.hasNext();)
      {
        Member f = (Member)it.next();
        if (f.reference != null)
          m_references.add(new Object[] { de, f });
        else if (!names.contains(f.name))
          feature(cache, de, MMUMLAttribute.ME$, MMUMLAttribute.CLASSIFIER_REFERENCE, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, f);
      }
      for (Iterator it = c.operations.iterator(); it.hasNext();)
      {
        Member o = (Member)it.next();
        // An operation whose name and parameter types are already present is skipped.
        if (hasOperation(cache, de, o))
          continue;
        DataElement op = feature(cache, de, MMUMLOperation.ME$, MMBehavioralFeature.CLASSIFIER_REFERENCE,
                                 MMBehavioralFeature.RETURN_CLASSIFIER_REFERENCE, o);
        op.setProperty(MMUMLOperation.IS_ABSTRACT, MMD_Boolean.FALSE);
        for (Iterator p = o.params.iterator(); p.hasNext();)
        {
          String[] tn = (String[])p.next();
          DataElement param = cache.createDataElement(MMParameter.ME$);
          param.setProperty(MMModelElement.NAME, tn[1]);
          param.setProperty(MMParameter.OWNING_REFERENCE, op.getId());
          // Each parameter is linked to its operation by id, and its type resolves through type(),
          // so a name outside the model becomes a name-based Java class reference.
          param.setProperty(MMParameter.CLASSIFIER_REFERENCE, type(cache, tn[0]));
        }
      }
      // The superclass comes first, then the interfaces.
      List supers = new ArrayList(c.interfaces);
      if (c.superType != null)
        supers.add(0, c.superType);
      for (Iterator it = supers.iterator(); it.hasNext();)
      {
        String s = (String)it.next();
        DataElement sup = find(cache, MMClassifier.ME$, s);
        // A realization is made only when a class meets an interface; anything else, including an
        // interface's supertypes, becomes a generalization. A supertype not found in the model
        // starts as present and so is skipped.
        boolean realize = sup != null && !c.isInterface && sup.getMetaType().isTypeOf(MMUMLInterface.ME$);
        MetaReference from = realize ? MMRealization.CLASS_REFERENCE : MMClassifierGeneralization.SUBTYPE_REFERENCE;
        MetaReference to = realize ? MMRealization.INTERFACE_REFERENCE : MMClassifierGeneralization.SUPERTYPE_REFERENCE;
        boolean present = sup == null;
        // Looks for a relation already going from this classifier to the supertype, so running the
        // write twice adds none twice.
        for (Iterator g = cache.getReferencingElements(de, from).iterator(); !present && g.hasNext();)
          present = sup.getId().equals(((DataElement)g.next()).getProperty(to));
        if (!present)
        {
          DataElement rel = cache.createDataElement(realize ? MMRealization.ME$ : MMClassifierGeneralization.ME$);
          rel.setProperty(from, de.getId());
          rel.setProperty(to, sup.getId());
        }
      }
      cache.getTransactionManager().closeTransaction();
      return de;
    }
    catch (Exception e)
    {
      try
      {
        // Abort failures are swallowed so the original exception is the one thrown.
        cache.getTransactionManager().abortTransaction();
      }
      catch (Exception ignored)
      {
      }
      throw new TransformationException(e);
    }
  }

  /**
   * A reference to a UML class or interface of the model becomes an association, navigable to it
   * (with the field's name and upper bound at that end); any other stays an attribute of the
   * field's type. Returns the associations made.
   */
  public List finish() throws TransformationException
  {
    // Each queued reference gets its own transaction; the first failure aborts the current one and
    // stops the rest.
    IProjectCache cache = cache();
    List made = new ArrayList();
    try
    {
      for (Iterator it = m_references.iterator(); it.hasNext();)
      {
        Object[] ref = (Object[])it.next();
        DataElement owner = (DataElement)ref[0];
        Member f = (Member)ref[1];
        // The target is searched only now, after all writes, so a classifier written later in the
        // same run is found.
        DataElement target = find(cache, MMClassifier.ME$, f.reference);
        boolean isAssociation = target != null && (target.getMetaType().isTypeOf(MMUMLClass.ME$)
                                                   || target.getMetaType().isTypeOf(MMUMLInterface.ME$));
        // Skips references already present: an association end of that name at the target whose
        // association also has an end at the owner, or else an attribute of that name.
        if (isAssociation ? hasEnd(cache, owner, target, f.name)
                          : names(cache, owner, MMUMLAttribute.CLASSIFIER_REFERENCE, MMUMLAttribute.TYPE$).contains(f.name))
          continue;
        cache.getTransactionManager().openTransaction();
        // An attribute is made first; for an association it is pointed at the target and then
        // converted.
        DataElement attr = feature(cache, owner, MMUMLAttribute.ME$, MMUMLAttribute.CLASSIFIER_REFERENCE,
                                   MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, f);
        if (isAssociation)
        {
          attr.setProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, target.getId());
          // Snapshot of the target's ends before the conversion, so the loop below handles only
          // ends that the conversion added.
          List ends = new ArrayList(cache.getReferencingElements(target, MMAssociationEnd.CLASSIFIER_REFERENCE));
          CacheAttributeHelper.convertToAssociation(cache, attr, owner);
          for (Iterator e = cache.getReferencingElements(target, MMAssociationEnd.CLASSIFIER_REFERENCE).iterator(); e.hasNext();)
          {
            DataElement end = (DataElement)e.next();
            if (ends.contains(end))
              continue;
            // The new end at the target gets the field's upper bound, such as "1" or "*", as its
            // multiplicity.
            end.setProperty(MMAssociationEnd.MULTIPLICITY, f.upper);
            DataElement assoc = ref(cache, end, MMAssociationEnd.ASSOCIATION_REFERENCE);
            // both ends plain; the owner's end, left without a multiplicity, gets none ("")
            for (Iterator both = cache.getReferencingElements(assoc, MMAssociationEnd.ASSOCIATION_REFERENCE).iterator(); both.hasNext();)
            {
              DataElement anEnd = (DataElement)both.next();
              anEnd.setProperty(MMAssociationEnd.AGGREGATION, MMD_AggregationKind.NONE);
              if (anEnd.getProperty(MMAssociationEnd.MULTIPLICITY) == null)
                anEnd.setProperty(MMAssociationEnd.MULTIPLICITY, "");
            }
            made.add(assoc);
          }
        }
        // Closed only on the path that opened it; skipped references never open one.
        cache.getTransactionManager().closeTransaction();
      }
    }
    catch (Exception e)
    {
      try
      {
        cache.getTransactionManager().abortTransaction();
      }
      catch (Exception ignored)
      {
      }
      throw new TransformationException(e);
    }
    return made;
  }

  /** Whether an association of the owner has an end of that name at the target. */
  private static boolean hasEnd(IProjectCache cache, DataElement owner, DataElement target, String name)
  {
    // Looks at every end on the target with that name, and checks whether its association also has
    // an end at the owner.
    for (Iterator it = cache.getReferencingElements(target, MMAssociationEnd.CLASSIFIER_REFERENCE).iterator(); it.hasNext();)
    {
      DataElement end = (DataElement)it.next();
      DataElement assoc = ref(cache, end, MMAssociationEnd.ASSOCIATION_REFERENCE);
      if (name.equals(end.getProperty(MMModelElement.NAME)) && assoc != null)
        for (Iterator o = cache.getReferencingElements(assoc, MMAssociationEnd.ASSOCIATION_REFERENCE).iterator(); o.hasNext();)
          if (owner.getId().equals(((DataElement)o.next()).getProperty(MMAssociationEnd.CLASSIFIER_REFERENCE)))
            return true;
    }
    return false;
  }

  private static DataElement feature(IProjectCache cache, DataElement owner, MetaElement me, MetaReference ownerRef,
                                     MetaReference typeRef, Member m) throws Exception
  {
    DataElement f = cache.createDataElement(me);
    f.setProperty(MMModelElement.NAME, m.name);
    f.setProperty(ownerRef, owner.getId());
    f.setProperty(MMFeature.VISIBILITY, m.visibility);
    f.setProperty(MMFeature.OWNER_SCOPE, m.isStatic ? MMD_ScopeKind.CLASSIFIER : MMD_ScopeKind.INSTANCE);
    // An untyped feature is given the type named "void", which type() looks up like any other
    // name.
    f.setProperty(typeRef, type(cache, m.type == null ? "void" : m.type));
    return f;
  }

  /** The model's classifier or datatype of the name, else a reference to the Java class by name. */
  private static CID type(IProjectCache cache, String name)
  {
    DataElement t = find(cache, MMClassifier.ME$, name);
    // The name-based id lets the feature point at a Java class that the model does not hold.
    return t != null ? t.getId() : CID.createNameBased(MMJavaClass.ME$, name);
  }

  /** Whether the classifier has an operation of the member's name and parameter types. */
  private static boolean hasOperation(IProjectCache cache, DataElement de, Member o) throws Exception
  {
    // Operations are first filtered by name; parameters are then compared by position and must
    // match in count.
    for (Iterator it = cache.getReferencingElements(de, MMBehavioralFeature.CLASSIFIER_REFERENCE, MMUMLOperation.TYPE$).iterator(); it.hasNext();)
    {
      DataElement op = (DataElement)it.next();
      if (!o.name.equals(op.getProperty(MMModelElement.NAME)))
        continue;
      List params = cache.getReferencingElements(op, MMParameter.OWNING_REFERENCE, MMParameter.TYPE$);
      boolean same = params.size() == o.params.size();
      for (int i = 0; same && i < params.size(); i++)
      {
        String w = ((String[])o.params.get(i))[0];
        // Matches when the stored type id equals what type() gives for the described name, or when
        // the stored type's name equals it, or ends it after a dot.
        String n = typeName(cache, (DataElement)params.get(i), MMParameter.CLASSIFIER_REFERENCE);
        // a datatype of the simple name ("String") matches the Java class ("java.lang.String")
        same = type(cache, w).equals(((DataElement)params.get(i)).getProperty(MMParameter.CLASSIFIER_REFERENCE))
               || n != null && (n.equals(w) || w.endsWith("." + n));
      }
      if (same)
        return true;
    }
    return false;
  }

  private static List names(IProjectCache cache, DataElement de, MetaReference r, String type)
  {
    // The NAME of each element of that type and reference, in cache order; duplicates are kept.
    List l = new ArrayList();
    for (Iterator it = cache.getReferencingElements(de, r, type).iterator(); it.hasNext();)
      l.add(((DataElement)it.next()).getProperty(MMModelElement.NAME));
    return l;
  }

  private static DataElement find(IProjectCache cache, MetaElement me, String qualifiedName)
  {
    try
    {
      // Any lookup failure is returned as null, which callers read as not in the model.
      return cache.findDataElementByName(me, qualifiedName, ".$");
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
