package oracle.bm.migration.xslt.extension;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Converts an element in an AV payload XML into elements that work with the new schema.
 * This particular converter deals with elements that are using the "CID" according to the <code>CIDUtil</code>
 * implementation.
 */
public class CIDBasedElementReferenceConverter extends ElementReferenceConverter
{
    public CIDBasedElementReferenceConverter()
    {
    }

    /**
     * Rewrites the attributes in place: "value" keeps only the middle part of its ID, and "class"
     * gets one fixed string whatever its old value was.
     */
    protected void convertElementReference(Node element, NamedNodeMap attributes)
    {
        int        len = attributes.getLength();

        for (int k=0; k<len; k++)
        {
            Node    attr = attributes.item(k);

            if ("value".equals(attr.getLocalName()))
            {
                String  value = attr.getNodeValue();
                // parseCID returns null unless the value holds at least two "::" separators.
                String[]    split = CIDUtil.parseCID(value);

                // For example, "a::b::c" becomes "b".
                if (split != null)
                {
                    attr.setNodeValue(split[1]);
                }
            }
            else if ("class".equals(attr.getLocalName()))
            {
                attr.setNodeValue("j:l:String");
            }
        }
    }
}
