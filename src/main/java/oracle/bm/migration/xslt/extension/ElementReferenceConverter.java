package oracle.bm.migration.xslt.extension;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Converts an element in an AV payload XML into elements that work with the new schema.
 * Subclasses rewrite the attributes of a cloned copy of the element.
 */
public abstract class ElementReferenceConverter
{
    protected ElementReferenceConverter()
    {
    }

    public NodeList convertElementReference(final NodeList arg)
    {
        // Only the first node of the list is converted. It is cloned deeply, so the subclass edits
        // the copy and never the node passed in.
        final Node  clonedArg = arg.item(0).cloneNode(true);

        convertElementReference(clonedArg, clonedArg.getAttributes());

        // The result always has exactly one entry, the clone. Any index other than 0 throws
        // IllegalArgumentException.
        NodeList    ret = new NodeList() {
            public int getLength()
            {
                return 1;
            }

            public Node item(int ndx)
            {
                if (ndx == 0)
                    return clonedArg;
                else
                    throw new IllegalArgumentException("Invalid index");
            }
        };

        return ret;
    }

    /**
     * Default implementation only prints the attributes of the element.
     */
    protected void convertElementReference(Node element, NamedNodeMap attributes)
    {
        int     len = attributes.getLength();

        for (int k=0; k<len; k++)
        {
            Node    attr = attributes.item(k);
            // Writes to standard output and leaves the element unchanged.
            System.out.println("  " + attr.getLocalName() + "=" + attr.getNodeValue());
        }
    }
}
