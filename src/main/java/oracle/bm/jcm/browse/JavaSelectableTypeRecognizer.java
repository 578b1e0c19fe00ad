package oracle.bm.jcm.browse;

import java.awt.datatransfer.DataFlavor;
import java.util.HashMap;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import oracle.bm.browse.SelectableTypeRecognizer;
import oracle.bm.data.ElementReference;
import oracle.bm.jcm.JCMConstants;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.jdeveloper.java.JavaManager;

/**
 * Java System Browser recognizer.
 *
 * Allow the selection of specified type components, like an IM
 * or proxy, from a tree. Convert a tree node into a target
 * IDE-specific object reference.
 */
public class JavaSelectableTypeRecognizer
  implements SelectableTypeRecognizer
{

  /*********************************************************************
   *
   * VARIABLES
   *
   ********************************************************************/

  /** Allowable supportedTypes */
  private HashMap m_supportedTypes;

  /*********************************************************************
   *
   * CONSTRUCTORS
   *
   ********************************************************************/

  public JavaSelectableTypeRecognizer()
  {
  }

  /*********************************************************************
   *
   * INTERFACES
   *
   ********************************************************************/

  /*********************************************************************
   * SelectableTypeRecognizer
   ********************************************************************/

  /**
   * Create the tree model consisting of tree elements that can
   * either be selected or expanded.
   * @param project Project in stateContext.
   * @param typeFilters Browser filter settings.
   * @param flavors Requested data flavors.
   * @return TreeModel specific to type or null if recognizer can't handle request.
   */
  public TreeModel createTreeModel(Project project, Object[] typeFilters,
                                   DataFlavor[] flavors)
  {
    // Walk through requested flavors; collect the selected types for each supported one.
    int selectedTypes = 0;

    // Filters are applied only when the supported flavor is among those requested. A repeated
    // flavor just ORs the same bits again.
    for (int ii = 0; ii < flavors.length; ++ii)
    {
      if (getSupportedFlavor().equals(flavors[ii]))
      {
        HashMap supportedTypes = getSupportedTypes();
        for (int jj = 0; jj < typeFilters.length; ++jj)
        {
          // Filters are matched by equals against the type strings, and unknown filters are
          // ignored. Example: JavaClass and JavaEnum give 1|4 = 5.
          Object s = supportedTypes.get(typeFilters[jj]);
          if (s != null)
            selectedTypes |= ((Integer)s).intValue();
        }
      }
    }

    // Returns null when no requested flavor or filter matched, which per the contract means the
    // request isn't handled.
    if (selectedTypes != 0)
    {
      // The tree starts at the package named "", and its children are the top-level packages.
      return new DefaultTreeModel(
                 new JavaRootTreeNode(this,
                                      JavaManager.getJavaManager(project).getPackage(""),
                                      selectedTypes));
    }

    return null;
  }

  /*********************************************************************
   *
   * METHODS
   *
   ********************************************************************/

  /**
   * Which data-flavor we support.
   * @return DataFlavor.
   */
  protected DataFlavor getSupportedFlavor()
  {
    return ElementReference.ELEMENT_REFERENCE_FLAVOR;
  }

  /**
   * Get the map that categorizes the supported types.
   * @return HashMap.
   */
  private HashMap getSupportedTypes()
  {
    // Built once on first use and then reused.
    if (m_supportedTypes == null)
    {
      // Load the type-string lookup map.
      Object[] supportedTypes = createSupportedTypesList();
      m_supportedTypes = new HashMap(supportedTypes.length);
      // Pairs are read from the end. ii-- is evaluated in the key argument, so the key is the
      // string at odd index ii and the value is the flag just before it. For a length of 8: (7,6),
      // (5,4), (3,2), (1,0). An odd-length array would read index -1 and throw.
      for (int ii = supportedTypes.length - 1; ii >= 0; --ii)
      {
        // Key is the type string; value is the Integer type flag.
        m_supportedTypes.put(supportedTypes[ii--], supportedTypes[ii]);
      }
    }

    return m_supportedTypes;
  }

  /**
   * Create the list of supported types. Override this method for type-selection.
   * Type flags: 8 package, 1 class, 2 interface, 4 enum.
   * @return Object[].
   */
  protected Object[] createSupportedTypesList()
  {
    // Overrides must keep strict (Integer flag, String type) pairs in this order. The flags must
    // match the tree nodes' getType values.
    return new Object[]
           {
           new Integer(8), JCMConstants.s_R_PACKAGE,
           new Integer(1), JCMConstants.s_R_CLASS,
           new Integer(2), JCMConstants.s_R_INTERFACE,
           new Integer(4), JCMConstants.s_R_ENUM,
    };
  }


  /**
   * Create the Surrogate objects to represent the selection.
   * @param node JavaNamespaceTreeNode.
   * @return Object.
   */
  final Object getTransferData(JavaNamespaceTreeNode node, DataFlavor df)
  {
    // Make sure we support the requested df
    if (getSupportedFlavor().equals(df) && node.isSelectable())
    {
      // Null is returned instead when the flavor differs or the node is not selectable.
      return createTransferData(node);
    }
    return null;
  }

  /**
   * Create the Surrogate objects to represent the selection.
   * @param node JavaClassifierTreeNode.
   * @return Object.
   */
  final Object getTransferData(JavaClassifierTreeNode node, DataFlavor df)
  {
    // Make sure we support the requested df
    if (getSupportedFlavor().equals(df) && node.isSelectable())
    {
      return createTransferData(node);
    }
    return null;
  }

  protected Object createTransferData(JavaNamespaceTreeNode node)
  {
    // Get the ER for this package.
    JavaPackage pkg = node.getJavaPackage();

    // "a.b.c" gives "c", and the owning package supplies "a.b". A name without a dot is taken
    // whole.
    String name = pkg.getQualifiedName().
      substring(pkg.getQualifiedName().lastIndexOf('.') + 1);

    // Return the new ER.
    return JCMResolveUtil.makeERForPackage(pkg.getOwningPackage().getQualifiedName(), name);
  }

  protected Object createTransferData(JavaClassifierTreeNode node)
  {
    // Nested classes are passed as they are, so the reference is built from the JavaClass itself,
    // not from its display name.
    return JCMResolveUtil.makeER(node.getJavaClass());
  }

  /**
   * Get the list of transferable flavors.
   * @return DataFlavor[].
   */
  public DataFlavor[] getTransferDataFlavors()
  {
    // Set of transferable flavors
    return new DataFlavor[] {getSupportedFlavor()};
  }

  /**
   * Does recognizer support the flavor.
   * @return boolean.
   */
  public boolean isDataFlavorSupported(DataFlavor df)
  {
    return getSupportedFlavor().equals(df);
  }

} // class JavaSelectableTypeRecognizer
