/*
 * Configures the UML 1.x interchanger for version 1.4, adding one XMI namespace.
 */
package oracle.bm.uml.xmi;

public class UML14XMInterchanger extends UML1XXMInterchanger
{
  public UML14XMInterchanger()
  {
    super("1.4", "oracle.bm.uml14.xmiName");
  }

  @Override
  public String[] getAdditionalNamespaces()
  {
    String[] pastNamespaces = super.getAdditionalNamespaces();
    // Copies the parent's names first so the UML namespace goes last; with two inherited names it
    // lands at index 2.
    String[] namespaces = new String[pastNamespaces.length + 1];
    System.arraycopy(pastNamespaces, 0, namespaces, 0,
                     pastNamespaces.length);
    namespaces[pastNamespaces.length] = "org.omg.xmi.namespace.UML";
    return namespaces;
  }    
}
