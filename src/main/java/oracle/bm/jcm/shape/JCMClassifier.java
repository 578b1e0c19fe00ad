/*
 * The shape of a Java class, interface or enum. It builds its compartment shapes according to the
 * display preferences, labels them from the class resolved through its primary reference, and
 * fills the field and method lists with UML-style rows. When first added it creates the extends,
 * implements and field-reference edges between itself and the other classifiers on the diagram.
 * Its names come from the JID in its primary reference. A rename replaces that reference and
 * rewrites the string keys of its edges that contain the old name.
 */
package oracle.bm.jcm.shape;

import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.jcm.JCMConstants;
import oracle.bm.jcm.jot.JCMAssociationAdapter;
import oracle.bm.jcm.jot.JCMUMLPropertyAdapter;
import oracle.bm.jcm.layout.JCMClassifierLayout;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.resolve.JID;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaLocalVariable;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

/**
 * A Java class, interface or enum: stereotype, package, name, then its fields and its methods as
 * read from the source. Placed on a diagram, it shows its extends, implements and reference (field)
 * edges to the classifiers already there.
 */
public class JCMClassifier extends BaseDiagramNode implements IJCMShape
{
  /**
   * The shape names double as the display preference keys read in createSymbolicShapes.
   */
  public static final String s_SHAPE_STEREOTYPE = "stereotypeOfClass";
  public static final String s_SHAPE_PATH = "pathOfClass";
  public static final String s_SHAPE_NAME = "nameOfShape";
  public static final String s_SHAPE_FIELDS = "attributesOfClass";
  public static final String s_SHAPE_METHODS = "operationsOfClass";
  /**
   * vis picks a visibility mark by index: public, protected, private, then package.
   */
  private static final String s_VIS = "+#-~";

  public JCMClassifier(ElementReference el)
  {
    super(el);
  }

  public JCMClassifier(InfoMap properties)
  {
    super(properties);
  }

  /** The compartment shapes, in order; subclasses add theirs. */
  protected String[] getCompartments()
  {
    // createSymbolicShapes relies on these positions: index 2, the name, is always shown, and the
    // first three are text. Subclasses keep these five first and add theirs after them.
    return new String[] { s_SHAPE_STEREOTYPE, s_SHAPE_PATH, s_SHAPE_NAME, s_SHAPE_FIELDS, s_SHAPE_METHODS };
  }

  protected void createSymbolicShapes()
  {
    setExtentShown(true);
    List names = new ArrayList();
    List types = new ArrayList();
    String[] all = getCompartments();
    for (int i = 0; i < all.length; i++)
      if (i == 2 || !Boolean.FALSE.equals(getDisplayPreference().get(all[i])))
      {
        names.add(all[i]);
        // Stereotype, path and name are single text lines; fields, methods and any later
        // compartments are lists.
        types.add(i < 3 ? "TEXT" : "LIST");
      }
    InfoMap lc = getLayoutConstraintObject();
    // A saved layout constraint map, when present, seeds the layout.
    createShapes((String[])names.toArray(new String[0]), (String[])types.toArray(new String[0]),
                 lc == null ? new JCMClassifierLayout(this, false, true) : new JCMClassifierLayout(lc, this, false, true));
  }

  protected void createExpandedSymbolicShapes()
  {
    // The expanded form uses the same shapes as the normal form.
    createSymbolicShapes();
  }

  /** The class shown; null when it is no longer in the project. */
  public JavaClass getJavaClass()
  {
    try
    {
      // Resolved through the diagram's context; any exception is treated as the class being gone.
      return (JavaClass)getPrimaryElement().getElementReferenced(getDiagram().getApplicationContext());
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public void notifyChange() throws Exception
  {
    JavaClass jc = getJavaClass();
    label(s_SHAPE_NAME, new InfoTuple(getPrimaryElement(), getName()));
    label(s_SHAPE_PATH, new InfoTuple(DataSlot.s_LABEL, getPackage()));
    // An interface shows "<<interface>>", an enum shows "<<enum>>", and a plain class or an
    // unresolved one shows an empty stereotype.
    label(s_SHAPE_STEREOTYPE, new InfoTuple(DataSlot.s_LABEL, jc == null || !(jc.isInterface() || jc.isEnum()) ? ""
                                            : jc.isEnum() ? "<<enum>>" : "<<interface>>"));
    // A class without source still gets its name, package and stereotype, but its lists are not
    // refilled.
    if (jc instanceof SourceClass)
      fillCompartments((SourceClass)jc);
    super.notifyChange();
  }

  protected void fillCompartments(SourceClass sc) throws Exception
  {
    InfoSet fields = new InfoSet();
    for (Iterator it = sc.getSourceFieldDeclarations().iterator(); it.hasNext();)
      for (Iterator v = ((SourceFieldDeclaration)it.next()).getVariables().iterator(); v.hasNext();)
      {
        SourceFieldVariable f = (SourceFieldVariable)v.next();
        // Each variable of a declaration gets its own row; a public int count shows "+ count :
        // int".
        fields.addObject(row(JCMResolveUtil.makeER(f), f, vis(f) + f.getName() + " : " + f.getSourceType().getName()));
      }
    fill(s_SHAPE_FIELDS, fields, JCMConstants.s_R_FIELD);
    InfoSet methods = new InfoSet();
    // Constructors are listed before methods.
    List all = new ArrayList(sc.getSourceConstructors());
    all.addAll(sc.getSourceMethods());
    for (Iterator it = all.iterator(); it.hasNext();)
    {
      SourceMethod m = (SourceMethod)it.next();
      StringBuffer sb = new StringBuffer(vis(m)).append(m.getName()).append('(');
      for (Iterator p = m.getParameters().iterator(); p.hasNext();)
      {
        JavaType t = ((JavaLocalVariable)p.next()).getResolvedType();
        // An unresolved parameter type shows as "?", giving for example "- put(String, ?) : void".
        sb.append(t == null ? "?" : t.getName()).append(p.hasNext() ? ", " : "");
      }
      sb.append(')');
      SourceTypeReference ret = m.getSourceReturnType();
      // When the method has no return type reference, the " : type" suffix is left out.
      if (ret != null)
        sb.append(" : ").append(ret.getName());
      methods.addObject(row(JCMResolveUtil.makeER(m), m, sb.toString()));
    }
    fill(s_SHAPE_METHODS, methods, JCMConstants.s_R_METHOD);
  }

  private static InfoTuple row(ElementReference er, SourceMember m, String text)
  {
    // The third argument is true when the member carries the STATIC modifier bit.
    return new InfoTuple(er, new String[] { text }, (m.getModifiers() & Modifier.STATIC) != 0);
  }

  private static String vis(SourceMember m)
  {
    int mod = m.getModifiers();
    // Checked in order; a protected static member gives "# ", and one with none of the three gives
    // "~ ".
    int i = (mod & Modifier.PUBLIC) != 0 ? 0 : (mod & Modifier.PROTECTED) != 0 ? 1 : (mod & Modifier.PRIVATE) != 0 ? 2 : 3;
    return s_VIS.charAt(i) + " ";
  }

  private void label(String shape, InfoTuple text) throws Exception
  {
    DiagramShape s = getShape(shape);
    // Compartments hidden by preference have no shape and are skipped.
    if (s != null)
      s.setDisplayProperty("textShape", text);
  }

  protected void fill(String shape, InfoSet rows, String slotType) throws Exception
  {
    DiagramShape list = getShape(shape);
    if (list == null)
      return;
    // Rows, slot type and owner are all set before notifyChange redraws the list; the owner is
    // this classifier's reference.
    list.setDisplayProperty("List Shape Entries", rows);
    list.setDisplayProperty("dataSlotType", slotType);
    list.setDisplayProperty("dataSlotOwner", getPrimaryElement());
    list.notifyChange();
  }

  /** A new classifier shows its extends, implements and reference edges to and from those on the diagram. */
  public void notifyChangeFirstAdd() throws Exception
  {
    super.notifyChangeFirstAdd();
    List edges = new ArrayList();
    // Each pair is checked in both directions, so the edge between A and B appears whichever of
    // them was placed last.
    for (Iterator it = getDiagram().contents(); it.hasNext();)
    {
      DiagramElement e = (DiagramElement)it.next();
      if (e instanceof JCMClassifier && e != this)
      {
        addRelation(edges, this, (JCMClassifier)e);
        addRelation(edges, (JCMClassifier)e, this);
      }
    }
    // All found edges are created in a single call.
    if (!edges.isEmpty())
      getDiagram().createShapesFromInfo((InfoMap[])edges.toArray(new InfoMap[edges.size()]), false, null);
  }

  private static void addRelation(List edges, JCMClassifier src, JCMClassifier dst)
  {
    JavaClass s = src.getJavaClass();
    // A class without source adds no outgoing edges, though it can still be the target of
    // another's edges.
    if (!(s instanceof SourceClass))
      return;
    SourceClass sc = (SourceClass)s;
    for (Iterator it = sc.getSourceFieldDeclarations().iterator(); it.hasNext();)
      for (Iterator v = ((SourceFieldDeclaration)it.next()).getVariables().iterator(); v.hasNext();)
      {
        SourceFieldVariable f = (SourceFieldVariable)v.next();
        // The association is looked up by "RawOwner::field"; an edge is added only when its type
        // is this target's qualified name.
        JCMAssociationAdapter a = JCMAssociationAdapter.findAssociation(sc.getRawName() + "::" + f.getName());
        if (a != null && dst.getQualifiedName().equals(a.getTypeName()))
          addEdge(edges, src, dst, a.getAssociationID(), s_REF_TYPES[refType(a, f.getResolvedType())]);
      }
    for (Iterator it = JCMResolveUtil.supertypes(sc).iterator(); it.hasNext();)
    {
      JavaType t = ((JavaHasType)it.next()).getResolvedType();
      if (t == null || !dst.getQualifiedName().equals(t.getRawName()))
        continue;
      // The key is the source name, clause and target name, the form JCMBridge.resolve reads.
      // Implements is chosen only when a non-interface has an interface supertype; an interface's
      // supertypes stay extends.
      boolean impl = !sc.isInterface() && t.isInterface();
      String clause = impl ? JCMConstants.s_IMPLEMENTS : JCMConstants.s_EXTENDS;
      addEdge(edges, src, dst, src.getQualifiedName() + clause + dst.getQualifiedName(),
              impl ? JCMConstants.s_R_IMPLEMENTS : JCMConstants.s_R_EXTENDS);
    }
  }

  private static void addEdge(List edges, JCMClassifier src, JCMClassifier dst, String key, String type)
  {
    InfoMap m = new InfoMap(ElementReference.createElementReference(key, type));
    m.put(BaseDiagramEdge.s_SOURCE_REF, src.getPrimaryElement());
    m.put(BaseDiagramEdge.s_DESTINATION_REF, dst.getPrimaryElement());
    // A reference already on the diagram is skipped, so placing the classifier again adds no
    // second edge.
    if (!src.getDiagram().contains((ElementReference)m.get(InfoMap.s_ELEMENT_REFERENCE)))
      edges.add(m);
  }

  /** The reference kinds, by JCMUMLPropertyAdapter.REFTYPE_*. */
  private static final String[] s_REF_TYPES = { JCMConstants.s_R_ASSOCIATION, JCMConstants.s_R_ASS_ARRAY,
    JCMConstants.s_R_ASS_COLLECTION, JCMConstants.s_R_ASS_LIST, JCMConstants.s_R_ASS_MAP, JCMConstants.s_R_ASS_SET };

  /** The field's reference kind; a collection is a List, Map or Set when declared as one. */
  private static int refType(JCMAssociationAdapter a, JavaType t)
  {
    int kind = a.getReferenceType();
    // The loop runs only for a generic collection with a known type. It returns the first kind
    // from LIST to SET whose type name equals the field's raw type; otherwise the adapter's kind
    // is kept.
    for (int k = JCMUMLPropertyAdapter.REFTYPE_LIST; kind == JCMUMLPropertyAdapter.REFTYPE_COLLECTION
         && t != null && k <= JCMUMLPropertyAdapter.REFTYPE_SET; k++)
      if (JCMUMLPropertyAdapter.getTypeNameforReference(k).equals(t.getRawName()))
        return k;
    return kind;
  }

  // ---- IJCMShape

  public JID getJID()
  {
    // The primary reference's ID must be a JID; any other ID fails the cast.
    return (JID)getPrimaryElement().getReferenceID();
  }

  public String getName()
  {
    return getJID().getName();
  }

  public String getPackage()
  {
    return getJID().getPackage();
  }

  public String getQualifiedName()
  {
    return getJID().getQualifiedName();
  }

  /** Points the shape at the class of the new name (the source was renamed already). */
  public boolean setQualifiedName(String name)
  {
    if (name.equals(getQualifiedName()))
      return false;
    int dot = name.lastIndexOf('.');
    String middle = getJID().getMiddle();
    // The enclosing classes are kept from the old JID. For "p.q.Outer.Inner" with middle "Outer",
    // dot is 9 and the search back from 3 finds 3, giving package "p.q". A name with no dot gives
    // package "".
    int pack = middle.length() == 0 ? dot : name.lastIndexOf('.', dot - middle.length() - 1);
    JID jid = new JID(pack < 0 ? "" : name.substring(0, pack), middle, name.substring(dot + 1));
    jid.setValid(true);
    internalSetPrimaryElement(JCMResolveUtil.makeER(jid, getPrimaryElement().getType()));
    return true;
  }

  /** Its edges' references name it ("owner::field", "sub extends super"): they take its new name too. */
  protected void internalSetPrimaryElement(ElementReference elementReference)
  {
    // The old name is read before the super call replaces the reference.
    String old = getQualifiedName();
    super.internalSetPrimaryElement(elementReference);
    for (DiagramEdge e : getEdges())
      if (e.getPrimaryElement().getReferenceID() instanceof String)
      {
        // Padding with spaces means only whole names match. Renaming a.B to a.D turns "a.B extends
        // a.C" into "a.D extends a.C" but leaves a.Bx alone; the next line does "a.B::f", and trim
        // drops the padding.
        String id = (" " + e.getPrimaryElement().getReferenceID() + " ").replace(" " + old + " ", " " + getQualifiedName() + " ");
        id = id.replace(" " + old + "::", " " + getQualifiedName() + "::").trim();
        e.setPrimaryElement(ElementReference.createElementReference(id, e.getPrimaryElement().getType()));
      }
  }

  public boolean isInnerClass()
  {
    JavaClass jc = getJavaClass();
    // An unresolved class counts as not inner.
    return jc != null && jc.getOwningClass() != null;
  }

  public String getInnerClassOwningFileName()
  {
    JavaClass jc = getJavaClass();
    // Walks out to the outermost enclosing class, whose file holds the source.
    while (jc != null && jc.getOwningClass() != null)
      jc = jc.getOwningClass();
    return jc == null ? null : jc.getQualifiedName();
  }

  public boolean isWriteable(boolean correctIfPossible)
  {
    URL url = JCMResolveUtil.getURLFromName(getDiagram().getApplicationContext(),
                                            isInnerClass() ? getInnerClassOwningFileName() : getQualifiedName());
    boolean ro = URLFileSystem.isReadOnly(url);
    // The read-only flag is cleared only when asked; the result is then writable exactly when
    // setReadOnly succeeded.
    if (ro && correctIfPossible)
      ro = !URLFileSystem.setReadOnly(url, false);
    return !ro;
  }
}
