// Stand-in for the host IDE's element node without child elements (its content is text and attributes
// only); only the members this code base calls (made by name, with the no-argument constructor).
package oracle.jdevimpl.webapp.model.content.dom;

public class LeafElement extends GenericNode
{
  public LeafElement()
  {
  }

  boolean acceptsChildren()
  {
    return false;
  }
}
