/*
 * Top node of the Java browser tree: a package node without a parent that also carries the
 * recognizer and the combined type flags the browse request selected. It replaces the package icon
 * and name with a folder icon and a resource-bundle label. It inherits child listing from
 * JavaNamespaceTreeNode.
 */
package oracle.bm.jcm.browse;

import javax.swing.Icon;

import oracle.bm.util.IconCache;
import oracle.javatools.parser.java.v2.model.JavaPackage;

/**
 * Java model root tree node.
 */
public class JavaRootTreeNode
  extends JavaNamespaceTreeNode
{

  /*********************************************************************
   *
   * VARIABLES
   *
   ********************************************************************/

  /** Root folder icon */
  protected static final Icon s_JAVA_ROOT_ICON =
    IconCache.getInstance().getIcon(
      JavaRootTreeNode.class.getResource("/oracle/ide/icons/images/folder.png"));

  /** Name */
  protected static final String s_ROOT_NAME =
    s_RB.getString("JavaModelRootNode.text");

  /** Recognizer */
  private JavaSelectableTypeRecognizer m_recognizer;

  /** Selected types. */
  private int m_selectedTypes;

  /**
   * Constructor.
   * @param recognizer
   * @param root
   * @param selTypes
   */
  public JavaRootTreeNode(JavaSelectableTypeRecognizer recognizer,
                          JavaPackage root,
                          int selTypes)
  {
    // A null parent makes this the tree's top node.
    super(null, root);
    m_recognizer = recognizer;
    // selTypes is the OR of the flags for each requested filter; for example, filters JavaPackage
    // and JavaClass give 8 | 1 = 9. The recognizer builds a root only when this value is non-zero.
    m_selectedTypes = selTypes;
  }


  /*********************************************************************
   *
   * INTERFACES
   *
   ********************************************************************/

  public int getSelectedTypes()
  {
    return m_selectedTypes;
  }

  /*********************************************************************
   * TreeNode
   ********************************************************************/

  public Icon getIcon()
  {
    return s_JAVA_ROOT_ICON;
  }

  /*********************************************************************
   *
   * METHODS
   *
   ********************************************************************/

  public JavaSelectableTypeRecognizer getRecognizer()
  {
    // Returns the recognizer given at construction, which the node classes' transfer methods call
    // to build element references.
    return m_recognizer;
  }

  /**
   * Get the display name.
   * @return String display name.
   */
  protected String getDisplayName()
  {
    return s_ROOT_NAME;
  }
  static Class loadClass(String name)
        {
          try
          {
            return Class.forName(name);
          }
          catch (ClassNotFoundException classnotfoundexception)
          {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
          }
        } // loadClass(String)

        static Class javaRootTreeNodeClass;


} // class JavaRootTreeNode
