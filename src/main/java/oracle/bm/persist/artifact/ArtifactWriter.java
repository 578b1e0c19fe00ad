/*
 * Serializes a data element and everything it composes into an XML artifact document, then writes
 * that document to a URL. write builds the whole tree in memory through buildDocument.
 * buildDocument emits one artifact element per data element and fills it through buildProperties,
 * buildBackReferences and buildChildren. buildChildren calls buildDocument again for each composed
 * element, so the output nests the same way composition does. Ids and back-reference owner ids
 * have their UML paths refreshed in memory while the document is built, before they are written.
 */
package oracle.bm.persist.artifact;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.ElementSort;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.backref.IBackReferenceContainer;
import oracle.bm.data.backref.IBackReferenceTuple;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaReferenceList;
import oracle.bm.persist.artifact.common.ArtifactConstants;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class ArtifactWriter implements ArtifactConstants
{
  /**
   * May be null; each use is guarded, and without it ids are written from the cache or as they
   * already stand.
   */
  private final IMappingManager m_mappingManager;

  public ArtifactWriter(IMappingManager mappingManager)
  {
    m_mappingManager = mappingManager;
  }

  /**
   * The whole document is built in memory before the output stream is opened, so an exception
   * while building leaves any existing file at the URL as it was. Any failure reaches the caller.
   */
  public void write(URL url, IModelerProjectContext map, DataElement root) throws IOException
  {
    try
    {
      XMLDocument doc = new XMLDocument();
      doc.setEncoding("UTF-8");
      doc.setVersion("1.0");//$NON-NLS-1$
      // Records the current data version as a processing instruction placed before the root
      // element.
      doc.appendChild(doc.createProcessingInstruction("Oracle-JDeveloper",s_PI_DATA_VERSION_CURRENT));  //$NON-NLS-1$
      // isRoot is true here, so the namespaced root artifact element is appended directly to the
      // document node.
      buildDocument(map, map.getCache(), root, doc, doc, true);

      // Missing parent folders are created first, so a new artifact can be saved into a folder
      // that does not exist yet.
      URLFileSystem.mkdirs(URLFileSystem.getParent(url));
      OutputStream os = URLFileSystem.openOutputStream(url);
      try
      {
        // The writer encodes as UTF-8 to match the encoding declared on the document.
        Writer osw = new BufferedWriter(new OutputStreamWriter(os,"UTF-8"));
        PrintWriter pw = new PrintWriter(osw);
        doc.print(pw);

        // Flushing and closing the buffered writer pushes the buffered characters through to os;
        // the finally block still releases os when printing throws.
        osw.flush();
        osw.close();
        
        pw = null;
        osw = null;
      }
      finally
      {
        if (os != null)
        {
          os.close();
        }
      }

    }
    catch (Exception ex)
    {
      // IOExceptions reach the caller unchanged; any other exception, checked or runtime, is
      // wrapped with the original kept as its cause.
      throw ex instanceof IOException ? (IOException)ex : new IOException(ex);
    }
  }

  private void addAttribute(Document doc, Element e, String attributeName, String attributeValue)
  {
    e.setAttribute(attributeName, attributeValue);
  }

  /**
   * The new element is appended as the last child, so document order follows the order of calls.
   */
  private Element addElement(Document doc, Node parent, String name)
  {
    Element e = doc.createElement(name);
    parent.appendChild(e);
    return e;
  }

  /**
   * Output order inside each artifact is property, backreference, then children.
   * UnresolvedElementException propagates from the reference lookups made while recursing through
   * children.
   */
  public void buildDocument(IModelerProjectContext map, IDataElementManager cache, DataElement element, Document doc, Element mainElement,
          boolean isRoot)
          throws UnresolvedElementException
  {

    Element root = null;
    // Only the top-level call declares the default namespace; nested artifact elements are created
    // without one.
    if (isRoot)
    {
      //add namespaces here
      root = doc.createElementNS("http://xmlns.oracle.com/jdeveloper/modeler/artifact", "artifact");
      mainElement.appendChild(root);
      root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", "http://xmlns.oracle.com/jdeveloper/modeler/artifact");
    }
    else
    {
      root = (Element) addElement(doc, mainElement, "artifact");
    }

    // The name goes into an attribute, which is why buildProperties skips the NAME property.
    addAttribute(doc, root, "name", (String) element.getProperty(MMModelElement.NAME));
    addAttribute(doc, root, "type", element.getId().getMetaType().getName());

    //for saving we want the path to always be updated.  The path can be different for an artifact
    //referencing this item, or the parent of this item
    MetaReference owner = element.getMetaType().getOwningReference();
    // An owned element takes its parent's UML path into its own id before the cid attribute is
    // written, so the saved cid reflects the element's current location.
    if (owner != null)
    {
      DataElement parent = cache.getReferencedElement(element, owner);
      element.getId().setUMLPath(parent.getId().getUMLPath());
    }
    addAttribute(doc, root, "cid", element.getId().toString());


    buildProperties(map, cache, element, doc, root);
    buildBackReferences(map, cache, element, doc, root);
    buildChildren(map, cache, element, doc, root);

  }

  /**
   * Writes every property of the meta type into one property element, except ID, NAME and
   * composite references. Each value becomes a cid, text, number or null element keyed by the
   * property name; for example an Integer 3 becomes a number element with value "3". Any other
   * value type aborts the whole write, and write reports it as an IOException.
   */
  private void buildProperties(IModelerProjectContext map, IDataElementManager cache, DataElement element, Document doc, Element root)
  {
    Element properties = addElement(doc, root, "property");

    MetaElement metaType = element.getMetaType();
    // Properties are emitted in the meta type's index order.
    for (int i = 0; i < metaType.getPropertyCount(); i++)
    {
      MetaProperty prop = metaType.getPropertyAt(i);

      // The id is already written as the cid attribute of the artifact element.
      if (prop.equals(MMModelElement.ID))
      {
        //skip this one
      }
      else if (prop.equals(MMModelElement.NAME))
      {
        //skip this one
      }
      else if ((prop instanceof MetaReference) && ((MetaReference) prop).isComposite())
      {
        //skip these elements, they will be built up under 'children' later
      }
      else
      {
        Object value = element.getProperty(prop);
        if (value instanceof CID)
        {
          CID cid = (CID) value;
          DataElement childElement = cache.getDataElementByIdNoLoad(cid);
          if (childElement != null)
          {
            //prefer the id of the element held in the cache
            cid = childElement.getId();
          }
          else if ((cid instanceof CID.GuidBased) && cid.getMetaType().isPrimary() && (m_mappingManager != null))
          {
            //the referenced element is not loaded, so look up its id via the mapping manager
            IMappingManager.ISearchResult result = m_mappingManager.locateMappingForProjectById(map, cid);
            // If the mapping manager finds nothing, the stored cid is written unchanged.
            if (result != null)
            {
              cid = result.getId();
            }
          }
          buildCIDElement(doc, properties, prop.getName(), cid);
        }
        else if (value instanceof String)
        {
          buildStringElement(doc, properties, prop.getName(), (String) value);
        }
        else if (value instanceof Integer)
        {
          buildNumberElement(doc, properties, prop.getName(), (Integer) value);
        }
        else if (value != null)
        {
          // Reached for any non-null value that is not a CID, String or Integer.
          throw new IllegalStateException("Unknown type ");
        }
        else
        {
          //null values are written as a 'null' element carrying the property name
          Element e = addElement(doc, properties, "null");
          addAttribute(doc, e, "name", prop.getName());
        }
      }
    }
    //go through each property, extract value
    //if object is data element type, then get CID for that element

  }

  private void buildCIDElement(Document doc, Element root, String name, CID cid)
  {
    Element e = addElement(doc, root, "cid");
    addAttribute(doc, e, "name", name);
    // The key holds the cid's string form.
    addAttribute(doc, e, "key", cid.toString());
  }

  private void buildStringElement(Document doc, Element root, String name, String value)
  {
    Element e = addElement(doc, root, "text");
    addAttribute(doc, e, "name", name);
    // Storing the value as a text node lets the printer escape it; on reading,
    // DefaultArtifactContentHandler collects it through characters.
    Text element = doc.createTextNode(value);
    e.appendChild(element);
  }

  private void buildNumberElement(Document doc, Element root, String name, Integer value)
  {
    Element e = addElement(doc, root, "number");
    addAttribute(doc, e, "name", name);
    // Written in decimal; DefaultArtifactContentHandler rebuilds the Integer from this attribute.
    addAttribute(doc, e, "value", value.toString());
  }

  /**
   * Always writes a backreference element, which is left empty when the element is not an
   * IBackReferenceContainer. For each tuple with a primary owner id, the owner's UML path is
   * refreshed before the tuple is written: first from the mapping manager, then from the cached
   * owner element.
   */
  private void buildBackReferences(IModelerProjectContext map, IDataElementManager cache, DataElement element, Document doc,
          Element root)
  {
    Element e = addElement(doc, root, "backreference");

    if (element instanceof IBackReferenceContainer)
    {
      IBackReferenceContainer backRefElement = (IBackReferenceContainer) element;

      List list = backRefElement.getBackReferences();
      for (int i = 0; i < list.size(); i++)
      {
        IBackReferenceTuple tuple = (IBackReferenceTuple) list.get(i);
        CID owner = tuple.getReferencedOwningId();
        if ((owner != null) && owner.getMetaType().isPrimary())
        {
          IMappingManager.ISearchResult result = null;
          if (m_mappingManager != null)
          {
            result = m_mappingManager.locateMappingForProjectById(map, owner);
          }

          if (result != null)
          {
            // This changes the CID held by the tuple itself, so the new path stays in memory after
            // saving.
            owner.setUMLPath(result.getPath());
          }
          else
          {
            DataElement ownerElement = cache.getDataElementByIdNoLoad(owner);
            if (ownerElement != null)
            {
              owner.setUMLPath(ownerElement.getId().getUMLPath());
            }
            else
            {
              //take whatever source path it has
            }
          }

        }
        // These four attributes are the ones DefaultArtifactContentHandler reads back when it
        // meets a reference element.
        Element c = addElement(doc, e, "reference");
        addAttribute(doc, c, "type", tuple.getReferencedType().getName());
        addAttribute(doc, c, "property", tuple.getReferenceProperty().getName());
        addAttribute(doc, c, "ownedCid", tuple.getReferencedId().toString());
        addAttribute(doc, c, "ownerCid", tuple.getReferencedOwningId().toString());
      }
    }
  }

  /**
   * Composite references that point at this meta type come first. For classifiers and diagrams,
   * the elements attached through the namespace reference are written after them.
   */
  private void buildChildren(IModelerProjectContext map, IDataElementManager cachedElementsMap, DataElement element, Document doc, Element root)
          throws UnresolvedElementException
  {
    Element children = addElement(doc, root, "children");

    //children are the elements attached through composite references to this element
    MetaReferenceList references = element.getMetaType().getReferencesToMe();
    for (int i = 0; i < references.size(); i++)
    {
      if (references.get(i).isComposite())
      {
        buildChildren(map, cachedElementsMap, element, doc, children, references.get(i));
      }
    }

    if (element.getMetaType().isTypeOf(MMClassifier.ME$) || element.getMetaType().isTypeOf(MMDiagram.ME$))
    {
      MetaReference namespaceRef = MMModelElement.NAMESPACE_REFERENCE;
      buildChildren(map, cachedElementsMap, element, doc, children, namespaceRef);

    }

  }

  /**
   * Writes nothing when no element is attached through the reference, so empty child elements
   * never appear. Otherwise one child element, tagged with the reference's defining type and name,
   * holds a nested artifact for each attached element.
   */
  private void buildChildren(IModelerProjectContext map, IDataElementManager mapFetcher, DataElement namespace, Document doc, Element root,
          MetaReference reference) throws UnresolvedElementException
  {
    // attach each of the elements into this reference
    List contents = mapFetcher.getReferencingElements(namespace, reference);
    if (contents.size() == 0)
    {
      return;
    }

    //order the children by the reference's sequence property
    ElementSort.sortList(contents, reference.getSequenceProperty(), true);

    Element e = addElement(doc, root, "child");
    addAttribute(doc, e, "type", reference.getDefiningElement().getName());
    addAttribute(doc, e, "reference", reference.getName());
    // Nested artifacts never declare the namespace; only the top-level call in write does.
    boolean isRoot = false;
    for (Iterator it = contents.iterator(); it.hasNext();)
    {
      DataElement element = (DataElement) it.next();

      buildDocument(map, mapFetcher, element, doc, e, isRoot);
    }

  }

}
