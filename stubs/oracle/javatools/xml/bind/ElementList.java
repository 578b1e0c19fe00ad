// Stand-in for the host IDE's bound XML element list; only the members this code base calls.
package oracle.javatools.xml.bind;

import java.util.ArrayList;

/** The child elements of one kind of a bound XML element, in document order. */
public class ElementList<E> extends ArrayList<E>
{
}
