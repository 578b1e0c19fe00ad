package oracle.bm.jcm.redact;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.jcm.JCMConstants;
import oracle.bm.jcm.jot.JCMJotUpdater;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.jcm.shape.IJCMShape;
import oracle.bm.typemodel.util.AttributeHelper;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.refactoring.RefactoringManager;

/**
 * In-place editor of Java source from the diagram. A row of a classifier's fields or methods is
 * edited (or a new row written) as Java or UML text: "int count", "count : int",
 * "String find(int key)", "find(key : int) : String"; the member is written to the class's file.
 * A classifier's name renames the class (its file, and its uses in the project's sources).
 */
public class JCMCodeRedactor extends BaseRedactor
{
  private ElementReference m_parent;
  private ElementReference m_element;

  public JCMCodeRedactor(AppContext appContext, DiagramView view)
  {
    super(appContext, view);
  }

  public void setObject(ElementReference parent, ElementReference element) throws CWException
  {
    m_parent = parent;
    m_element = element;
    m_sig = element.getReferenceID() instanceof JID ? ((JID)element.getReferenceID()).getName() : null;
  }

  public void createNewObject(ElementReference parent, ElementReference element) throws CWException
  {
    m_parent = parent;
    m_element = null;
    super.createNewObject(parent, element);
  }

  protected boolean endRedactIntl() throws CWException
  {
    try
    {
      String text = getComponentText().trim();
      boolean done = text.length() > 0
        && (m_element != null && m_element.getReferenceID() instanceof JID ? rename(text) : write(text));
      if (done && m_view != null)
        m_view.getDoc().notifyDataChanged(new oracle.bm.data.event.DataChangeEvent());
      return done;
    }
    catch (Exception e)
    {
      throw Util.returnException(e);
    }
  }

  private SourceClass sourceClass(JID jid)
  {
    return JavaManager.getJavaManager(m_appContext.getProject()).getSourceClass(jid.getQualifiedName());
  }

  /** Writes the member the text declares, in place of the one edited. */
  private boolean write(String text) throws Exception
  {
    SourceClass c = sourceClass((JID)m_parent.getReferenceID());
    if (c == null)
      return false;
    JCMJotUpdater u = new JCMJotUpdater(c);
    u.prepare();
    Object old = m_element == null ? null : m_element.getElementReferenced(m_appContext);
    if (old instanceof SourceMember)
      u.removeMember((SourceMember)old);
    int paren = text.indexOf('(');
    boolean ok;
    if (paren < 0)
    {
      String[] tn = typeAndName(text);
      ok = u.createField(validName(tn[1], "FieldNameInValid"), tn[0]);
    }
    else
    {
      int close = text.lastIndexOf(')');
      List params = new ArrayList();
      for (String p : text.substring(paren + 1, close).split(","))
        if (p.trim().length() > 0)
        {
          String[] tn = typeAndName(p.trim());
          params.add(tn[0] + " " + validName(tn[1], "ParameterNameInValid"));
        }
      String head = text.substring(0, paren).trim();
      String tail = text.substring(close + 1).trim();
      String name = validName(head.substring(head.lastIndexOf(' ') + 1), "MethodNameInValid");
      String ret = tail.startsWith(":") ? tail.substring(1).trim()
                 : head.lastIndexOf(' ') < 0 ? null : head.substring(0, head.lastIndexOf(' ')).trim();
      ok = ret == null && name.equals(c.getName()) ? u.createConstructor(params, Modifier.PUBLIC, null)
         : u.createMethod((ret == null ? "void" : ret) + " " + name, params, Modifier.PUBLIC, null);
    }
    return ok && u.commit();
  }

  /** The name, if a Java identifier; else the refusal (the type model's message of the key) to show. */
  private static String validName(String name, String key) throws CWException
  {
    if (name.length() == 0 || !AttributeHelper.isValidString(name, false))
      throw new CWException("oracle.bm.typemodel", key, name);
    return name;
  }

  /** {type, name} of "Type name" or "name : Type"; a bare name is an Object. */
  private static String[] typeAndName(String s)
  {
    int colon = s.indexOf(':');
    if (colon >= 0)
      return new String[] { s.substring(colon + 1).trim(), s.substring(0, colon).trim() };
    int sp = s.lastIndexOf(' ');
    return sp < 0 ? new String[] { "Object", s } : new String[] { s.substring(0, sp).trim(), s.substring(sp + 1) };
  }

  /**
   * Renames the class through the refactoring manager (its file, and its uses in the project's
   * other sources); this diagram's shapes of the class then show the new name, other open
   * diagrams follow when told of the refactoring. A name that is not valid, or that another class
   * of the package has, is refused with the message that says so. A package's shapes take the new
   * name, whose folder they make; the folder of the old name goes when it holds nothing.
   */
  private boolean rename(String name) throws Exception
  {
    JID jid = (JID)m_element.getReferenceID();
    String qn = jid.getQualifiedName();
    String newName = qn.substring(0, qn.length() - jid.getName().length()) + name;
    if (name.equals(jid.getName()))
      return false;
    if (!name.matches("[\\p{L}_$][\\p{L}\\p{N}_$]*"))
      throw new CWException("oracle.bm.jcm", "InvalidelementNameError");
    boolean isPackage = JCMConstants.s_R_PACKAGE.equals(m_element.getType());
    if (!isPackage && JavaManager.getJavaManager(m_appContext.getProject()).getClass(newName) != null)
      throw new CWException("oracle.bm.jcm", "DuplicateClassNameError");
    if (!isPackage && !RefactoringManager.getRefactoringManager().renameClass(m_appContext.getProject(), qn, name))
      return false;
    if (isPackage)
      URLFileSystem.delete(JCMResolveUtil.getURLFromName(m_appContext, qn, true));  // the old folder, when it holds nothing
    for (Iterator it = m_view.getDoc().contents(); it.hasNext();)
    {
      DiagramElement e = (DiagramElement)it.next();
      if (e instanceof IJCMShape && m_element.equals(e.getPrimaryElement()))
        ((IJCMShape)e).setQualifiedName(newName);
    }
    m_view.getDoc().markModified(true);
    return true;
  }
}
