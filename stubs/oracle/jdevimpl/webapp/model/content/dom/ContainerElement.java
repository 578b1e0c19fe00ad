// Stand-in for the host IDE's element node that holds child elements; only the members this code base calls
// (made by name, with the no-argument constructor).
package oracle.jdevimpl.webapp.model.content.dom;

public class ContainerElement extends GenericNode
{
  public ContainerElement()
  {
  }
}
