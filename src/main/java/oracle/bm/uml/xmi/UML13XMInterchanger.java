/*
 * Configures the shared UML 1.x interchanger for version 1.3.
 */
package oracle.bm.uml.xmi;

public class UML13XMInterchanger extends UML1XXMInterchanger
{
  public UML13XMInterchanger()
  {
    super("1.3", "oracle.bm.uml13.xmiName");
  }
}
