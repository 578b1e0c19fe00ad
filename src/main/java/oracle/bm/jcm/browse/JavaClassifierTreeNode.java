/*
 * Browser tree node for a Java class, interface or enum that shows the simple name, picks an icon
 * and a type flag from the kind of type, and lists nested types as child nodes. The three transfer
 * methods hand off to the recognizer, which turns a selectable node into an element reference for
 * its JavaClass. The kind is tested in the same order everywhere: interface, then enum, then
 * anything that is not an annotation.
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

/**
 * Java class, interface, enum tree node.
 *
 * Type flags: 1 class, 2 interface, 4 enum.
 */
public class JavaClassifierTreeNode
  extends JavaTreeNode
{

  /*********************************************************************
   *
   * VARIABLES
   *
   ********************************************************************/

  /** Java-class icon */
  protected static final Icon s_CLASS_ICON =
    IconCache.getInstance().getIcon(
      JavaClassifierTreeNode.class.getResource("/oracle/ide/icons/images/class.png"));

  /** Java-interface icon */
  protected static final Icon s_INTERFACE_ICON =
    IconCache.getInstance().getIcon(
      JavaClassifierTreeNode.class.getResource("/oracle/jdeveloper/icons/images/interface.png"));

  /** Java-enum icon */
  protected static final Icon s_ENUM_ICON =
    IconCache.getInstance().getIcon(
      JavaClassifierTreeNode.class.getResource("/oracle/jdevimpl/xml/schema/resource/images/xml_enumeration.png"));

  /** Name */
  private final String m_name;

  public JavaClassifierTreeNode(JavaTreeNode parent,
                                JavaClass jc)
  {
    super(parent, jc);

    // We have to handle the case where Java Class names contain the
    // enclosing class name also (ie. A$B)
    String fullname = jc.getName();
    // Keeps only the part after the last '$', so "Outer$Inner" shows as "Inner" and "A$B$C" as
    // "C"; a name without '$' is kept whole.
    int lcPos = fullname.lastIndexOf('$');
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
    // A type that is neither interface nor enum but is an annotation falls through to the null
    // icon.
    JavaClass jcls = getJavaClass();
    if (jcls.isInterface())
    {
      return s_INTERFACE_ICON;
    }
    else if (jcls.isEnum())
    {
      return s_ENUM_ICON;
    }
    else if (!jcls.isAnnotation())
    {
      return s_CLASS_ICON;
    }

    return null;
  }

  /** Surrogate values obtained from the recognizer
   */

  public Object getTransferData(DataFlavor df)
  {
    // The recognizer returns null unless df is the element-reference flavor and the node is
    // selectable; otherwise it builds an element reference from getJavaClass().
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
    JavaClass jcls = getJavaClass();
    // Only directly declared nested types become children, each with this node as parent.
    Collection jclasses = jcls.getDeclaredClasses();
    int size = jclasses.size();
    if (size > 0)
    {
      List children = new ArrayList(size);
      for (Iterator it = jclasses.iterator(); it.hasNext();)
      {
        // The branches are tried in order and the first match wins. Non-exported types are
        // skipped; the interface, enum and remaining non-annotation cases are then gated by type
        // flags 2, 4 and 1.
        JavaClass jc = (JavaClass)it.next();

        // Don't add non-public entries.
        if (!jc.isExported())
          ;

        else if (jc.isInterface() && hasSelectedTypes(2))
          children.add(new JavaClassifierTreeNode(this, jc));

        else if (jc.isEnum() && hasSelectedTypes(4))
          children.add(new JavaClassifierTreeNode(this, jc));

        // JCM doesn't support annotations, yet ...
        else if (!jc.isAnnotation() && hasSelectedTypes(1))
          children.add(new JavaClassifierTreeNode(this, jc));

      }
      return children;
    }

    // With no nested types the shared immutable empty list is returned, so callers must not add to
    // it.
    return Collections.EMPTY_LIST;
  }

  /**
   * Get the display name.
   * @return String display name.
   */
  protected String getDisplayName()
  {
    return m_name;
  }

  /**
   * Get the java element associated with this node.
   * @return JavaClass.
   */
  public JavaClass getJavaClass()
  {
    return (JavaClass)getJavaElement();
  }

  protected int getType()
  {
    // Flags match the recognizer's type map: 2 interface, 4 enum, 1 class. 0 marks a type that is
    // neither interface nor enum and is an annotation.
    JavaClass cls = getJavaClass();
    if (cls.isInterface())
    {
      return 2;
    }
    else if (cls.isEnum())
    {
      return 4;
    }
    else if (!cls.isAnnotation())
    {
      return 1;
    }

    return 0;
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

  static Class javaClassifierTreeNodeClass;

} // class JavaClassifierTreeNode
