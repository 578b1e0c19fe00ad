package oracle.bm.jcm.resolve;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.resolve.BaseModelBridge;
import oracle.bm.jcm.JCMConstants;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;

/**
 * Resolves the references of a Java class diagram in the project's Java sources: JIDs to classes
 * and packages, "Owner::member" keys to fields, methods and type arguments, and
 * "Source extends Target" keys to the source class while it still has that relationship.
 */
public class JCMBridge extends BaseModelBridge
{
  public Object resolve(AppContext cx, ElementReference eref) throws Exception
  {
    Object id = eref.getReferenceID();
    if (cx == null || cx.getProject() == null)
      return null;
    JavaManager jm = JavaManager.getJavaManager(cx.getProject());
    String type = eref.getType();
    if (id instanceof JID)
      return JCMConstants.s_R_PACKAGE.equals(type) ? jm.getPackage(((JID)id).getQualifiedName())
                                                   : jm.getClass(((JID)id).getQualifiedName());
    if (!(id instanceof String))
      return null;
    String s = (String)id;
    int at = s.indexOf("::");
    if (at > 0)
    {
      SourceClass owner = jm.getSourceClass(s.substring(0, at));
      String member = s.substring(at + 2);
      if (owner == null)
        return null;
      if (JCMConstants.s_R_FIELD.equals(type))
        return owner.getSourceFieldVariable(member);
      if (JCMConstants.s_R_TYPE_ARG.equals(type))
        return JCMResolveUtil.findArg(owner, member);
      if (JCMConstants.s_R_METHOD.equals(type))
      {
        List all = new ArrayList(owner.getSourceConstructors());
        all.addAll(owner.getSourceMethods());
        for (Iterator it = all.iterator(); it.hasNext();)
        {
          JavaMethod m = (JavaMethod)it.next();
          ElementReference er = JCMResolveUtil.makeER(m);
          if (er != null && s.equals(er.getReferenceID()))
            return m;
        }
      }
      return null;
    }
    for (String clause : new String[] { JCMConstants.s_EXTENDS, JCMConstants.s_IMPLEMENTS, JCMConstants.s_ASSOCIATES })
      if (s.contains(clause))
        return jm.getSourceClass(s.substring(0, s.indexOf(clause)));
    return null;
  }
}
