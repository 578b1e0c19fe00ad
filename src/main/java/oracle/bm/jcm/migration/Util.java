package oracle.bm.jcm.migration;

import java.util.LinkedList;
import java.util.List;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * Utility methods useful for the JCM migration.
 * @see JCMDiagramMigrator
 */
final class Util
  {
    private Util()
      {
      }
      
    /**
     * Returns the single structure element
     * @param root Root of the BLM document
     * @return The <code>structure</code> child of <code>root</code>
     * @throws IllegalStateException if there is not exactly one such child
     */
    public static XMLElement getStructureElement(XMLElement root)
      {
        NodeList structures = root.getChildrenByTagName("structure");
        // Both a missing structure element and a duplicate one are rejected rather than guessed
        // between.
        if (structures.getLength() != 1)
          throw new IllegalStateException("Only a single structure element was expected");
       return (XMLElement)structures.item(0);
      }

    /**
     * Get a list of all the shape table records present in a BLM diagram.  This list
     * will contain only shapeMap and infoMap records, all of which extend the base
     * shape table record type
     * @param xmlDoc The document to introspect
     * @return A list of shape table records
     */
    public static List getShapeList(XMLElement xmlDoc)
      {
        NodeList layers = xmlDoc.getChildrenByTagName("layer");
        List shapeEntries = new LinkedList();
        // The order is by layer, then by infoList, with all shapeMaps of an infoList ahead of its
        // infoMaps. A document without layers gives an empty list.
        for (int n = 0; n < layers.getLength(); n++)
          {
            XMLElement layer = (XMLElement)layers.item(n);
            NodeList infoLists = layer.getChildrenByTagName("infoList");
            for (int m = 0; m < infoLists.getLength(); m++)
              {
                XMLElement infoList = (XMLElement)infoLists.item(m);
                
                NodeList shapeMaps = infoList.getChildrenByTagName("shapeMap");
                for (int i = 0; i < shapeMaps.getLength(); i++)
                  {
                    XMLElement shapeMap = (XMLElement)shapeMaps.item(i);
                    shapeEntries.add(shapeMap);
                  }
                
                NodeList infoMaps = infoList.getChildrenByTagName("infoMap");
                for (int i = 0; i < infoMaps.getLength(); i++)
                  {
                    XMLElement infoMap = (XMLElement)infoMaps.item(i);
                    shapeEntries.add(infoMap);                }
              }
          }
        return shapeEntries;
      }
  }
