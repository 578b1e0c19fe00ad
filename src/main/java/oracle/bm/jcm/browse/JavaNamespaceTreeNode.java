/*
 * Browser tree node for a Java package that shows the last segment of the package name and lists
 * sub-packages, followed by the exported classes, interfaces and enums the type flags allow. Its
 * type flag is 8, the package flag in the recognizer's map. The transfer methods hand off to the
 * recognizer, which builds a package element reference from the owning package's qualified name
 * and this node's last segment.
 */
package oracle.bm.jcm.browse;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.bm.util.IconCache;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaPackage;

/**
 * Java package tree node.
 *
 * Type flags: 1 class, 2 interface, 4 enum, 8 package.
 */
public class JavaNamespaceTreeNode
  extends JavaTreeNode
{

  /*********************************************************************
   *
   * VARIABLES
   *
   ********************************************************************/

  /** Java-package icon */
  protected static final Icon s_JAVA_PACKAGE_ICON =
    IconCache.getInstance().getIcon(
      JavaNamespaceTreeNode.class.getResource("/oracle/ide/icons/images/package.png"));

  /** Name */
  private final String m_name;

  /**
   * Constructor.
   * @param parent JavaTreeNode
   * @param jp JavaPackage.
   */
  public JavaNamespaceTreeNode(JavaTreeNode parent, JavaPackage jp)
  {
    super(parent, jp);

    // Only need the last part of the name.
    String fullname = jp.getQualifiedName();
    // For example, "java.util" becomes "util"; a name with no '.' is shown as is.
    int lcPos = fullname.lastIndexOf('.');
    if (lcPos != -1)
      m_name = fullname.substring(lcPos + 1);
    else
      m_name = fullname;
  }


  /*********************************************************************
   *
   * INTERFACES
   *
   ********************************************************************/

  /*********************************************************************
   * TreeNode
   ********************************************************************/

  public Icon getIcon()
  {
    return s_JAVA_PACKAGE_ICON;
  }

  /** Surrogate values obtained from the recognizer
   */

  public Object getTransferData(DataFlavor df)
  {
    return getRecognizer().getTransferData(this, df);
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    return getRecognizer().getTransferDataFlavors();
  }

  public boolean isDataFlavorSupported(DataFlavor df)
  {
    return getRecognizer().isDataFlavorSupported(df);
  }

  public JavaPackage getJavaPackage()
  {
    return (JavaPackage)getJavaElement();
  }

  /*********************************************************************
   *
   * METHODS
   *
   ********************************************************************/

  /**
   * Fetch the children.
   * @return list of JavaTreeNodes.
   */
  protected List fetchChildren()
  {
    // Sub-packages are listed whatever type flags are selected, so packages stay browsable even
    // when only class-like types are selectable.
    Collection packages = getJavaPackage().getPackages();
    int size = packages.size();

    Collection classes = null;
    // Any of the class, interface or enum types selected.
    if (hasSelectedTypes(7))
    {
      // Mask 7 is 1 | 2 | 4. Declared classes are fetched only when a class-like flag is set, and
      // their count is added to the list's starting capacity.
      classes = getJavaPackage().getDeclaredClasses();
      size += classes.size();
    }
    // Returns the shared immutable empty list when there is nothing to add.
    if (size == 0)
      return Collections.EMPTY_LIST;

    List children = new ArrayList(size);
    JavaTreeNode jtn;

    // Pack the packages first
    if (packages != null)
    {
      for (Iterator it = packages.iterator(); it.hasNext();)
      {
        JavaPackage jp = (JavaPackage)it.next();
        jtn = new JavaNamespaceTreeNode(this, jp);
        children.add(jtn);
      }
    }

    // And then the classes
    if (classes != null)
    {
      for (Iterator it = classes.iterator(); it.hasNext();)
      {
        // Same filter chain as in the classifier node: non-exported types are skipped, then
        // interface, enum and remaining non-annotation types are gated by flags 2, 4 and 1.
        JavaClass jc = (JavaClass)it.next();

        // Don't add non-public entries.
        if (!jc.isExported())
          ;

        else if (jc.isInterface() && hasSelectedTypes(2))
          children.add(new JavaClassifierTreeNode(this, jc));

        else if (jc.isEnum() && hasSelectedTypes(4))
          children.add(new JavaClassifierTreeNode(this, jc));

        else if (!jc.isAnnotation() && hasSelectedTypes(1))
          children.add(new JavaClassifierTreeNode(this, jc));

      }
    }
    // Children keep their order: all packages first, then the classes in the order
    // getDeclaredClasses returned them.
    return children;
  }


  /**
   * Get the display name.
   * @return String display name.
   */
  protected String getDisplayName()
  {
    return m_name;
  }

  protected int getType()
  {
    // 8 is the package flag, matching the JavaPackage entry of the recognizer's type map.
    return 8;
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

        static Class javaNamespaceTreeNodeClass;
} // class JavaNamespaceTreeNode
