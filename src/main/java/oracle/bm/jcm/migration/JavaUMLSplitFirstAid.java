package oracle.bm.jcm.migration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bm.migration.xslt.extension.CIDUtil;
import oracle.ide.util.GuidGen;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * "Last minute" repairs for the Java UML split
 * @see JCMDiagramMigrator
 */
class JavaUMLSplitFirstAid
  {
    private final XMLDocument m_doc;
    public JavaUMLSplitFirstAid(XMLDocument doc)
      {
        m_doc = doc;
      }
      
    /**
     * Repair the diagram.  Verify that all shapes have elemRefs that exist in the 
     * structure table
     */
    public void repair()
      {
        // Setting this system property to "true" skips every repair and leaves the document
        // untouched.
        if ("true".equals(System.getProperty("oracle.bm.jcm.migration.disableFirstAid", "false")))
          return;
      
        XMLElement root = getRoot();
        List shapeList = Util.getShapeList(root);
        XMLElement structure = Util.getStructureElement(root);
        NodeList structEntries = structure.getElementsByTagName("elemRef");

        // Determine if this diagram is missing struct entries for shapes.
        if (validateStructureHeader(structEntries, shapeList))
          return; // Nothing to do
     
        // Repair the structure table entries' type information, in case incorrect
        // types are associated with them
        repairElementReferenceTypes(shapeList);

        // Since we will be dealing with un-instantiated shapes, we will need to 
        // manage guid allocation
        allocateGuids(shapeList);
        
        rebuildStructureTable(structure, structEntries, shapeList);
      }
      
    protected void rebuildStructureTable(XMLElement structure, NodeList structEntries, List shapeList)
      {
        // The capacity is sized for the default 0.75 load factor so the map never rehashes; 30
        // shapes give 40.
        Map structElemRefs = new HashMap((int)(shapeList.size() / 0.75f));
        
        // Build a map of primary elemRefs in the shape records
        for (Iterator i = shapeList.iterator(); i.hasNext(); )
          {
            XMLElement shape = (XMLElement)i.next();
            XMLElement eref = getPrimaryElementReference(shape);
            if (eref != null)
              structElemRefs.put(eref.getAttribute("value"), shape);
          }
        
        // Remove the struct entries that don't have shapes
        List toRemove = new ArrayList(structEntries.getLength());
        for (int i = 0; i <  structEntries.getLength(); i++)
          {
            XMLElement eref = (XMLElement)structEntries.item(i);
            String cid = eref.getAttribute("value");
            
            if (!structElemRefs.containsKey(cid))
              toRemove.add(eref.getParentNode());
          }
        // Removal happens only after the scan, because the list returned by getElementsByTagName
        // is live and would shift under the index loop.
        for (int i = 0, n = toRemove.size(); i < n; i++)
          structure.removeChild((XMLElement)toRemove.get(i));
        
        // Get the CIDs already in the structure table, and 
        // add entries for those not already there
        Set structElemRefSet = new HashSet((int)(structEntries.getLength() / 0.75f));
        // structEntries is live, so this loop sees only the entries that survived the removal
        // above.
        for (int i = 0; i < structEntries.getLength(); i++)
          {
            XMLElement eref = (XMLElement)structEntries.item(i);
            structElemRefSet.add(eref.getAttribute("value"));
          }
        for (Iterator i = shapeList.iterator(); i.hasNext(); )
          {
            XMLElement shape = (XMLElement)i.next();
            XMLElement eref = getPrimaryElementReference(shape);
            if (eref != null && !structElemRefSet.contains(eref.getAttribute("value")))
              {
                // Entries are appended after the existing ones, so surviving entries keep their
                // order.
                XMLElement shapeRec = createStructureEntry(structure, eref);
                structure.appendChild(shapeRec);
              }
          }
      }
      
    protected XMLElement createStructureEntry(XMLElement structure, XMLElement eref)
      {
        XMLElement shapeRec = (XMLElement)getDocument().createElementNS(structure.getNamespaceURI(), "shape");
        // The elemRef is deep-cloned so the structure entry does not share nodes with the shape
        // record. The clone carries the guid that was already repaired.
        XMLElement structElemRef = (XMLElement)eref.cloneNode(true);
        structElemRef.setAttribute("name", "");
        shapeRec.appendChild(structElemRef);
        shapeRec.setAttribute("name", "");
        
        // Associate a class name with the shape if possible
        if ("o:b:CID".equals(eref.getAttribute("class")))
          {
            String [] parts = CIDUtil.parseCID(eref.getAttribute("value"));
            int lastDot = (parts == null) ? -1 : parts[1].lastIndexOf('.');
            // The name is the last segment of the class part: "a.b.Foo" gives "Foo", and a name
            // with no dot is used whole.
            if (parts != null)
              shapeRec.setAttribute("name", (lastDot == -1) ? parts[1] : parts[1].substring(lastDot + 1));
          }
        
        return shapeRec;
      }
      
    /**
     * Allocate a repository guid for all CID's lacking one
     * @param shapeList the list of shape records on the diagram
     */
    protected void allocateGuids(List shapeList)
      {
        // Build up a map of classnames => guids, and set the guids on
        // the primary elemRefs as we go
        HashMap mapping = new HashMap((int)(shapeList.size() / 0.75f));
        for (Iterator i = shapeList.iterator(); i.hasNext(); )
          {
            XMLElement shape = (XMLElement)i.next();
            // Primary references are handled first so that they seed the mapping. Non-primary
            // references to the same class name then reuse the same guid.
            XMLElement primaryEref = getPrimaryElementReference(shape);
            if (primaryEref != null)
              repairGuid(primaryEref, mapping);
          }
        
        // Now repair the guids for all regular elemRefs
        for (Iterator i = shapeList.iterator(); i.hasNext(); )
          {
            XMLElement shape = (XMLElement)i.next();
            XMLElement [] erefs = getNonPrimaryElementReferences(shape);
            for (int k = 0; k < erefs.length; k++)
              {
                repairGuid(erefs[k], mapping);
              }
          }
      }
    
    /**
     * Validate that an elemRef has a repo guid embedded in it
     * @param eref ElementReference to examine
     * @param mapping table of classnames -> currently allocated guids
     */
    protected void repairGuid(XMLElement eref, Map mapping)
      {
        if ("o:b:CID".equals(eref.getAttribute("class")))
          {
            String [] parts = CIDUtil.parseCID(eref.getAttribute("value"));
            // A null or empty guid part both count as missing.
            if (parts != null && (parts[0] == null || parts[0].equals("")))
              {
                String guid = (String)mapping.get(parts[1]);
                if (guid == null)
                  {
                    // Allocate a guid
                    guid = GuidGen.toString(GuidGen.uuidCreate());
                    // The guid is remembered per class name, so every elemRef naming that class
                    // gets the same guid.
                    mapping.put(parts[1], guid);
                  }
                parts[0] = guid;
                eref.setAttribute("value", CIDUtil.buildCIDString(parts));
              }
          }
      }
    
    /**
     * Verify/repair type information for the CIDs of the shape records
     * @param shapeList
     */
    protected void repairElementReferenceTypes(List shapeList)
      {
        for (Iterator i = shapeList.iterator(); i.hasNext(); )
          {
            XMLElement shape = (XMLElement)i.next();
            // getElementsByTagName searches all descendants, so nested elemRefs are checked as
            // well as direct ones.
            NodeList erefs = shape.getElementsByTagName("elemRef");
            for (int k = 0, n = erefs.getLength(); k < n; k++)
              {
                XMLElement eref = (XMLElement)erefs.item(k);
                if (!"o:b:CID".equals(eref.getAttribute("class")))
                  continue;
                String value = eref.getAttribute("value");
                String type = eref.getAttribute("type");
                String [] parts = CIDUtil.parseCID(value);
                // The "type" attribute is made to match the type part of the CID, which is taken
                // as authoritative.
                if (parts != null && !type.equals(parts[2]))
                  eref.setAttribute("type", parts[2]);
              }
          }
      }

    protected XMLElement getPrimaryElementReference(XMLElement shape)
      {
        NodeList erefs = shape.getChildrenByTagName("elemRef");
        // The first elemRef named "elementReference" is the primary one. The result is null when
        // the shape has none.
        for (int i = 0, n = erefs.getLength(); i < n; i++)
          {
            XMLElement eref = (XMLElement)erefs.item(i);
            if ("elementReference".equals(eref.getAttribute("name")))
              {
                return eref;
              }
          }
        return null;
      }

    /**
     * Retrieve the non-primary element references associated with the shape table record
     * @param shape The shape table record to analyze
     * @return The non-primary element references
     */
    protected XMLElement [] getNonPrimaryElementReferences(XMLElement shape)
      {
        NodeList erefs = shape.getChildrenByTagName("elemRef");
        List nonPrimaryErefs = new ArrayList(erefs.getLength());
        for (int i = 0, n = erefs.getLength(); i < n; i++)
          {
            XMLElement eref = (XMLElement)erefs.item(i);
            if (!"elementReference".equals(eref.getAttribute("name")))
              {
                nonPrimaryErefs.add(eref);
              }
          }
        
        return (XMLElement [])nonPrimaryErefs.toArray(new XMLElement[nonPrimaryErefs.size()]);
      }
      
    /**
     * Validate that the table header is not missing entries
     * @param structEntries list of CIDs in the header
     * @param shapeList Shape records in the tree
     * @return True if the structure table is fine
     */
    protected boolean validateStructureHeader(NodeList structEntries, List shapeList)
      {
        Map structElemRefs = new HashMap((int)(structEntries.getLength() / 0.75f));
        for (int i = 0; i < structEntries.getLength(); i++)
          {
            XMLElement structElemRef = (XMLElement)structEntries.item(i);
            structElemRefs.put(structElemRef.getAttribute("value"), structElemRef);
          }
        // With no shapes this returns true, and entries without a shape do not make it false.
        for (Iterator i = shapeList.iterator(); i.hasNext(); )
          {
            XMLElement shape = (XMLElement)i.next();
            XMLElement primaryElemRef = getPrimaryElementReference(shape);
            if (primaryElemRef != null && !structElemRefs.containsKey(primaryElemRef.getAttribute("value")))
              return false;
          }
        
        return true;
      }
  
    protected XMLDocument getDocument()
      {
        return m_doc;
      }
  
    protected XMLElement getRoot()
      {
        return (XMLElement)getDocument().getDocumentElement();
      }
  }
