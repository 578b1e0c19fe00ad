// Stand-in for the host IDE's XML parser element class; only the members this code base calls.
package oracle.xml.parser.v2;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Every element of an XMLDocument is one of these. */
public interface XMLElement extends Element
{
  /** The child elements (not deeper descendants) whose tag name or local name is name. */
  NodeList getChildrenByTagName(String name);
}
