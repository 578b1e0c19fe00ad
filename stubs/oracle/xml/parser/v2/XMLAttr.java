// Stand-in for the host IDE's XML parser attribute class; only the members this code base calls.
package oracle.xml.parser.v2;

import org.w3c.dom.Attr;

/** Every attribute of an XMLDocument is one of these. */
public interface XMLAttr extends Attr
{
}
