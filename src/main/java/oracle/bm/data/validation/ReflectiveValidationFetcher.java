package oracle.bm.data.validation;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;

/**
 * Finds the logic of a meta type as the class named after it in a package: type UMLClass in
 * package p gives p.UMLClassValidation. A type without a class of its own uses that of its
 * nearest supertype (the last listed supertype first, as the field factories do).
 */
public class ReflectiveValidationFetcher implements ValidationFetcher
{
  private static final String s_SUFFIX = "Validation";
  private static final Object s_NONE = new Object();

  private final String m_packageName;
  private final Map m_found = new HashMap();

  public ReflectiveValidationFetcher(String packageName)
  {
    m_packageName = packageName;
  }

  public synchronized IValidationLogic getValidationLogic(MetaElement type)
  {
    Object logic = m_found.get(type.getName());
    if (logic == null)
    {
      logic = find(type);
      m_found.put(type.getName(), logic == null ? s_NONE : logic);
    }
    return (logic instanceof IValidationLogic) ? (IValidationLogic)logic : null;
  }

  private IValidationLogic find(MetaElement type)
  {
    try
    {
      Class c = Class.forName(m_packageName + "." + type.getName() + s_SUFFIX);
      if (IValidationLogic.class.isAssignableFrom(c))
        return (IValidationLogic)c.getDeclaredConstructor().newInstance();
    }
    catch (ClassNotFoundException e)
    {
      // none of its own: ask the supertypes
    }
    catch (ReflectiveOperationException e)
    {
      e.printStackTrace();
    }
    MetaElementList supers = type.getSupertypes();
    for (int i = (supers == null) ? -1 : supers.size() - 1; i >= 0; i--)
    {
      IValidationLogic logic = getValidationLogic(supers.get(i));
      if (logic != null)
        return logic;
    }
    return null;
  }
}
