/*
 * Inspector for UmlNode, registered by UmlNode's static initializer. getPropertyModel maps the
 * node's URL to a model element. It takes the path relative to the project's modelers path, picks
 * the metamodel type from the extension and finds the element by the remaining name in the project
 * cache. It then wraps the element in a DataElementPropertyModel and stores it so later calls
 * reuse it.
 */
package oracle.bm.ucmodel.html.dom;

import oracle.bali.inspector.PropertyModel;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.inspector.AbstractInspectable;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.edit.inspector.DataElementPropertyModel;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.bm.util.URLUtil;
import oracle.ide.Context;

public class UmlNodeInspectable extends AbstractInspectable
{

  public UmlNodeInspectable()
  {
  }


  public PropertyModel getPropertyModel()
  {
    PropertyModel propertymodel = super.getPropertyModel();

    // A model is only built when none is stored yet; if any step below fails, null is returned and
    // the lookup is tried again on the next call.
    if (propertymodel == null)
    {
      Object obj = getTarget();
      if (obj instanceof UmlNode)
      {
        UmlNode umlnode = (UmlNode) obj;

        Context context = getCopyContext();
        if (context != null)
        {
          IModelerProjectContext imodelerprojectcontext = IDEModelerProjectContext.getContextFor(context.getProject());

          String s = URLUtil.toRelativePath(umlnode.getURL(), imodelerprojectcontext.getModelersPath());
          if (s != null)
          {
            // For example, the relative path a/Buy.xhtml_act splits into the name a/Buy and the
            // extension .xhtml_act, which selects MMActor.ME$.
            int i = s.lastIndexOf('.');
            if (i != -1)
            {
              String s1 = s.substring(0, i);
              String s2 = s.substring(i);

              MetaElement metaelement = getMetaTypeFromExtension(s2);

              if (metaelement != null)
              {
                try
                {
                  DataElement dataelement = null;
                  dataelement = imodelerprojectcontext.getCache().findDataElementByName(metaelement, 15, s1, "/$",
                      IUnresolvedElementManager.s_NULL_OBJECT);

                  if (dataelement != null)
                  {
                    propertymodel = new DataElementPropertyModel(imodelerprojectcontext, dataelement);
                    setPropertyModel(propertymodel);
                  }
                }
                catch (UnresolvedElementException unresolvedelementexception)
                {
                }

              }
            }
          }
        }
      }
    }
    return propertymodel;
  }


  /**
   * Exact, case-sensitive match on the dotted extension; any other extension gives null, so no
   * property model is built.
   */
  protected MetaElement getMetaTypeFromExtension(String s)
  {
   if (UmlNode.USECASE_EXTENSION.equals(s))
      return MMUseCase.ME$;
   if (UmlNode.ACTOR_EXTENSION.equals(s))
      return MMActor.ME$;
   if (UmlNode.SUBJECT_EXTENSION.equals(s))
      return MMSubject.ME$;
    return null;
  }
}
