package oracle.bm.data.secondary;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;

/**
 * Finds the logic of a meta type as the class named after it in a package: type Classifier in
 * package p gives p.ClassifierLogic. A type without a class of its own uses that of its nearest
 * supertype (the last listed supertype first).
 */
public class ReflectiveSecondaryUpdateFetcher implements SecondaryUpdateFetcher
{
  private static final String s_SUFFIX = "Logic";
  private static final Object s_NONE = new Object();

  private final String m_packageName;
  private final Map m_found = new HashMap();

  public ReflectiveSecondaryUpdateFetcher(String packageName)
  {
    m_packageName = packageName;
  }

  public synchronized ISecondaryUpdateLogic getSecondaryUpdateLogic(MetaElement type)
  {
    Object logic = m_found.get(type.getName());
    if (logic == null)
    {
      logic = find(type);
      m_found.put(type.getName(), logic == null ? s_NONE : logic);
    }
    return (logic instanceof ISecondaryUpdateLogic) ? (ISecondaryUpdateLogic)logic : null;
  }

  private ISecondaryUpdateLogic find(MetaElement type)
  {
    try
    {
      Class c = Class.forName(m_packageName + "." + type.getName() + s_SUFFIX);
      if (ISecondaryUpdateLogic.class.isAssignableFrom(c))
        return (ISecondaryUpdateLogic)c.getDeclaredConstructor().newInstance();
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
      ISecondaryUpdateLogic logic = getSecondaryUpdateLogic(supers.get(i));
      if (logic != null)
        return logic;
    }
    return null;
  }
}
