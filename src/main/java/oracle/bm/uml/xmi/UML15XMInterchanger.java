package oracle.bm.uml.xmi;

/**
 * interpreter for UML 1.5
 */
public class UML15XMInterchanger extends UML1XXMInterchanger
{
  public UML15XMInterchanger()
  {
    // Only the version string differs from the 1.4 interchanger's call.
    super("1.5", "oracle.bm.uml14.xmiName");
    // Using the same utility package as UML 1.4
  }
}
