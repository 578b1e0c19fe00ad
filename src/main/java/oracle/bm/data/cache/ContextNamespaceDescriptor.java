package oracle.bm.data.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * ContextNamespaceDescriptor holds a "context namespace", which is a list of namespace components
 * used to evaluate every search for an element name. This information is used to create names for
 * searching during element name search such that each name can be potentially resolved.<br>
 * <br>
 * It contains an optional data element, which is its "context element". Its namespace is derived
 * by walking up the owners of the context element until a primary element is found, whose package
 * path is then used to qualify the searched name.
 */
public class ContextNamespaceDescriptor {

  /**
   * internal storage class for managing context namespace helper functionality
   */
  private static final class ImplicitPackageSearchHelperRegistry extends ModelHelperRegistry {

    /**
     * Helpers are registered per meta model handle and looked up by meta model.
     */
    public void registerImplicitPackagesProvider(MetaModelHandle type,
        IImplicitPackagesProvider helper) {
      register(type, helper);
    }

    public IImplicitPackagesProvider getImplicitPackagesProvider(MetaModel type) {
      return (IImplicitPackagesProvider) getHelper(type);
    }
  }

  /**
   * One registry shared by every descriptor, so a registration applies to all of them.
   */
  private static final ImplicitPackageSearchHelperRegistry s_SEARCH_REGISTRY = new ImplicitPackageSearchHelperRegistry();

  public static final void registerImplicitPackagesProvider(MetaModelHandle type,
      IImplicitPackagesProvider helper) {
    s_SEARCH_REGISTRY.registerImplicitPackagesProvider(type, helper);
  }

  protected static final IImplicitPackagesProvider getImplicitPackagesProvider(MetaModel type) {
    return s_SEARCH_REGISTRY.getImplicitPackagesProvider(type);
  }

  /**
   * One entry per given namespace component, already split into parts. Null when no components
   * were given.
   */
  protected final String[][] m_contextNamespaceComponents;
  protected final String[] m_renderDelimeters;
  protected final DataElement m_contextElement;
  protected final MetaElement m_trueContextType;

  /**
   * creates a descriptor from namespace components only, without a context element
   */
  public ContextNamespaceDescriptor(String[] namespaceComponents, String inputDelimeter,
      String[] contextRenderDelimeters) {
    this(null, null, namespaceComponents, inputDelimeter, contextRenderDelimeters);
  }

  /**
   * a convenient method allowing creation with just a context element
   */
  public ContextNamespaceDescriptor(DataElement contextElement, String[] contextRenderDelimeters) {
    this(contextElement, null, null, null, contextRenderDelimeters);
  }

  /**
   * a convenient method allowing creation using unresolved context names as well as context
   * elements
   */
  public ContextNamespaceDescriptor(DataElement contextElement, String[] namespaceComponents,
      String inputDelimeter, String[] contextRenderDelimeters) {
    this(contextElement, null, namespaceComponents, inputDelimeter, contextRenderDelimeters);
  }

  public ContextNamespaceDescriptor(DataElement contextElement, MetaElement resolvedContextType,
      String[] namespaceComponents, String inputDelimeter, String[] contextRenderDelimeters) {
    super();

    m_renderDelimeters = contextRenderDelimeters;

    if (namespaceComponents != null) {
      m_contextNamespaceComponents = new String[namespaceComponents.length][];

      for (int l = 0; l < namespaceComponents.length; l++) {
        List list = new ArrayList();

        //split the component on the input delimeter
        StringTokenizer st = new StringTokenizer(namespaceComponents[l], inputDelimeter);
        // Every character of inputDelimeter acts as a separator and empty tokens are dropped, e.g.
        // "a..b" with "." gives {"a","b"}.
        while (st.hasMoreTokens()) {
          list.add(st.nextToken());
        }

        m_contextNamespaceComponents[l] = (String[]) list.toArray(new String[list.size()]);
      }
    } else
      m_contextNamespaceComponents = null;

    m_contextElement = contextElement;

    // An explicit resolved type wins over the context element's own type. Both may be missing,
    // leaving this null.
    m_trueContextType = resolvedContextType != null ? resolvedContextType
        : m_contextElement != null ? m_contextElement.getMetaType() : null;
  }

  /**
   * Builds candidate names in search order: the nearest primary owner's package path, then each
   * context component, then each implicit package, then the bare target. With owner path "p.q",
   * component {"a"}, delimiter "." and target "X" the result is {"p.q.X", "a.X", "X"}. The render
   * delimiters need at least one entry whenever a qualified name is built.
   */
  public String[] getSearchNames(String target) {
    // get context element package namespace
    String str = null;
    if (m_contextElement != null) {
      DataElement owner = m_contextElement;
      // If an owner cannot be resolved, the walk stops and the last resolved element is used as
      // is. If no primary owner is found, owner ends as null and no package path is added.
      try {
        while (owner != null && !owner.getMetaType().isPrimary()) {
          owner = owner.getCacheUser().getReferencedOwningElement(owner,
              IUnresolvedElementManager.s_NULL_OBJECT);
        }
      } catch (UnresolvedElementException e) {
      }
      if (owner != null) {
        // A failure to build the package path only skips that first entry.
        try {
          str = PackageUtil.getPackagePath(owner.getCacheUser(), owner, m_renderDelimeters);
        } catch (UnresolvedElementException e1) {
        }
      }
    }

    // what namespace(s) do i need to add
    String[][] imp = null;
    // Implicit packages come from the helper registered for the context type's model, if there is
    // one.
    if (m_trueContextType != null) {
      IImplicitPackagesProvider helper = getImplicitPackagesProvider(m_trueContextType.getModel());
      if (helper != null) {
        imp = helper.getImplicitPackages();
      }
    }

    // size
    String[] names = new String[getSize() + (str != null ? 1 : 0) + (imp != null ? imp.length : 0)
        + 1];
    // fill
    int i = 0;
    // names has exactly one slot for the package path, one per context component, one per implicit
    // package and one for the bare target. The fill order below must match this sizing.
    if (str != null)
      names[i++] = str + m_renderDelimeters[0] + target;

    if (m_contextNamespaceComponents != null) {
      getQualifiedNamesImpl(target, m_renderDelimeters, names, i);
      i += getSize();
    }

    if (imp != null) {
      for (int l = 0; l < imp.length; l++) {
        names[i++] = qualifyName(imp[l], target, m_renderDelimeters);
      }

    }

    // add the raw name
    names[i++] = target;

    return names;
  }

  protected int getSize() {
    return m_contextNamespaceComponents != null ? m_contextNamespaceComponents.length : 0;
  }

  /**
   * get all qualified names derived from the context namespace and the input name
   */
  protected void getQualifiedNamesImpl(String name, String[] renderDelimeters, String[] buffer,
      int index) {
    // Throws when fewer than getSize() slots remain after index.
    if (buffer.length - index < getSize())
      throw new IllegalArgumentException("output buffer is not large enough to hold the results");

    int offset = 0;
    for (int l = 0, s = getSize(); l < s; l++)
      buffer[offset + index++] = qualifyName(m_contextNamespaceComponents[l], name, renderDelimeters);
  }

  /**
   * the qualify operator for names in this namespace
   */
  protected String qualifyName(String[] ps, String name, String[] renderDelimeters) {
    StringBuffer sb = new StringBuffer();

    for (String element : ps) {
      sb.append(element);
      sb.append(renderDelimeters[0]);
    }

    sb.append(name);

    return sb.toString();
  }
}
