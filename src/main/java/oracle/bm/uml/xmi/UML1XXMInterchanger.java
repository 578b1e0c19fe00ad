/*
 * Converts between a project's UML model and an XMI 1.1 document. Export lists every model element
 * in the cache, groups each under its owner by nesting reference, and writes the roots recursively
 * into a DOM tree that a Transformer serialises. Import parses the document and lets collect list
 * its elements with owner id and nesting reference. Then, in one cache transaction, it first maps
 * every xmi.id to an existing or new element and only afterwards reads properties, so references
 * may point forward. The static name tables and naming helpers serve both directions, so tags
 * written by export read back on import; the warning list is reset by each import and filled by
 * collect and read.
 */
package oracle.bm.uml.xmi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.bm.addinUtil.DiagramAddInUtil;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.common.util.FileHelper;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.ScalarCacheSegment;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.meta.MetaDomain;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.browse.LoadedMini;
import oracle.bm.uml.browse.MiniDataElement;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUML;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Export of the UML model of a project to an XMI 1.1 document for UML 1.x, and import of such a
 * document into a project. Each element is written as UML:&lt;name&gt; with its xmi.id, its
 * values as attributes and its references as xmi.id references; an element is nested in its
 * owner (the composite reference, or else the namespace) within the owner's
 * UML:&lt;Owner&gt;.&lt;role&gt; property. The model containers are UML:Model.
 */
public abstract class UML1XXMInterchanger
{
  /**
   * Resource bundle that getString reads for progress phases, warnings and diagram names.
   */
  private static final String s_BUNDLE = "oracle.bm.uml.xmi.res.XMIResources";
  /**
   * Prefix on every element written; import does not match it but strips any prefix through
   * localName.
   */
  private static final String s_PREFIX = "UML:";
  /**
   * Carries an element's CID string on export and is the key of the ids map on import.
   */
  private static final String s_ID = "xmi.id";
  private static final String s_CLASS_DIAGRAM = ".oxd_ana";  // the UML class diagram

  /** The diagrams an import makes, as the import dialog offers them. */
  public static final int MODEL_ONLY = 0;
  /**
   * importModel treats any value other than MODEL_ONLY and DIAGRAM_PER_PACKAGE as one diagram,
   * like SINGLE_DIAGRAM.
   */
  public static final int SINGLE_DIAGRAM = 1;
  public static final int DIAGRAM_PER_PACKAGE = 2;

  /** Names of the metamodel's types and properties in XMI where they differ. */
  private static final Map s_XMI_NAMES = new HashMap();
  /**
   * Reverse of the type pairs only, XMI name to metamodel name, used by type(); the property
   * renames are not in it.
   */
  private static final Map s_TYPES = new HashMap();
  /** The values XMI gives an association end's attributes left out. */
  private static final Map s_END_DEFAULTS = new HashMap();

  static
  {
    String[] names = {
      "UMLContainer", "Model", "UMLPackage", "Package", "UMLClass", "Class",
      "UMLInterface", "Interface", "Datatype", "DataType", "UMLAttribute", "Attribute",
      "UMLOperation", "Operation", "ClassifierGeneralization", "Generalization",
      "Realization", "Abstraction" };
    // properties named as in UML 1.x
    s_XMI_NAMES.put("CLASSIFIER_TYPE_REFERENCE", "type");
    s_XMI_NAMES.put("SUPERTYPE_REFERENCE", "parent");
    s_XMI_NAMES.put("SUBTYPE_REFERENCE", "child");
    // Each type pair goes both ways: UMLClass is written as Class, and a Class tag is read back as
    // UMLClass.
    for (int i = 0; i < names.length; i += 2)
    {
      s_XMI_NAMES.put(names[i], names[i + 1]);
      s_TYPES.put(names[i + 1], names[i]);
    }
    // Keyed by XMI attribute name, as read looks them up after attributeName; used only for
    // association ends lacking both the attribute and an idref.
    String[] endDefaults = { "name", "", "visibility", "public", "isNavigable", "true", "aggregation", "none",
                             "multiplicity", "" };
    for (int i = 0; i < endDefaults.length; i += 2)
      s_END_DEFAULTS.put(endDefaults[i], endDefaults[i + 1]);
  }

  /**
   * Written as the XMI.metamodel version and, when there are no extra namespaces, at the end of
   * the UML namespace URI.
   */
  private final String m_umlVersion;
  private final String m_xmiNameKey;
  private final List m_warnings = new ArrayList();

  protected UML1XXMInterchanger(String umlVersion, String xmiNameKey)
  {
    m_umlVersion = umlVersion;
    m_xmiNameKey = xmiNameKey;
  }

  public String getUMLVersion()
  {
    return m_umlVersion;
  }

  public String getXMIVersion()
  {
    return "1.1";
  }

  /**
   * The key of the XMI naming this version follows (1.4 and 1.5 share one).
   */
  public String getXMINameKey()
  {
    return m_xmiNameKey;
  }

  /**
   * Namespace URIs declared in an exported document; the last is that of the UML prefix.
   */
  public String[] getAdditionalNamespaces()
  {
    // With no entries, export falls back to a namespace URI built from the UML version.
    return new String[0];
  }

  /**
   * What the last import could not take in (unknown elements, unresolved references).
   */
  public List getWarnings()
  {
    // A read-only view of the live list, so it shows later additions and is emptied when the next
    // import starts.
    return Collections.unmodifiableList(m_warnings);
  }

  /**
   * The children of one owner held through one reference, in the order of the reference's
   * sequence property when it has one.
   */
  public static class XMICompositeProperty
  {
    private final MetaReference m_reference;
    private final List m_children = new ArrayList();

    public XMICompositeProperty(MetaReference reference)
    {
      m_reference = reference;
    }

    public MetaReference getReference()
    {
      return m_reference;
    }

    public void add(MiniDataElement child)
    {
      m_children.add(child);
    }

    public List getChildren()
    {
      // Sorts the stored list in place on each call; without a sequence property the insertion
      // order stays.
      MetaNumber seq = m_reference.getSequenceProperty();
      if (seq != null)
        Collections.sort(m_children, new XMICompositePropertyComparator(this, seq));
      return m_children;
    }
  }

  // ---- export

  public void exportModel(IModelerProjectContext context, OutputStream out, boolean withWhitespace,
                          XMIProgressMonitor monitor)
    throws IOException
  {
    monitor.start();
    monitor.setPhase(getString("XMIExportProgress.initialising"));
    IProjectCache cache = context.getCache();
    List all = cache.getDataElementsByType(MMModelElement.TYPE$);
    List roots = new ArrayList();
    Map owned = new HashMap();  // owner CID -> (reference -> XMICompositeProperty)
    // Internal containers become roots, built-in elements are dropped, and the rest are nested
    // under their owner or, with no owner in the cache, become roots.
    for (int i = 0; i < all.size(); i++)
    {
      DataElement e = (DataElement)all.get(i);
      // Tested before isBuiltIn, so a container is a root even when it is built in.
      if (e.getMetaType().isTypeOf(MMInternalContainer.ME$))
        roots.add(e);
      else if (!isBuiltIn(e))
      {
        MetaReference ref = ownerReference(e);
        CID owner = ref == null ? null : (CID)e.getProperty(ref);
        // An owner missing from the cache is never written, so its children would be lost if they
        // were not written at the top.
        if (owner == null || cache.getDataElementByIdNoLoad(owner) == null)
          roots.add(e);
        else
        {
          // Keyed by the owner's CID as read from the reference; write looks it up by getId(), so
          // the two CIDs must be equal.
          Map props = (Map)owned.get(owner);
          if (props == null)
            owned.put(owner, props = new LinkedHashMap());
          XMICompositeProperty prop = (XMICompositeProperty)props.get(ref.getName());
          if (prop == null)
            props.put(ref.getName(), prop = new XMICompositeProperty(ref));
          prop.add(new LoadedMini(context, e));
        }
      }
    }
    monitor.setPhase(getString("XMIExportProgress.exporting"));
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element xmi = doc.createElement("XMI");
      xmi.setAttribute("xmi.version", getXMIVersion());
      String[] namespaces = getAdditionalNamespaces();
      xmi.setAttribute("xmlns:UML", namespaces.length > 0 ? namespaces[namespaces.length - 1]
                                    : "href://org.omg/UML/" + m_umlVersion);
      doc.appendChild(xmi);
      Element header = (Element)xmi.appendChild(doc.createElement("XMI.header"));
      Element metamodel = (Element)header.appendChild(doc.createElement("XMI.metamodel"));
      metamodel.setAttribute("xmi.name", "UML");
      metamodel.setAttribute("xmi.version", m_umlVersion);
      Element content = (Element)xmi.appendChild(doc.createElement("XMI.content"));
      // A one-element array, so every recursive write call bumps the same counter; the total
      // counts all listed model elements, built-in ones included.
      int[] done = { 0 };
      for (int i = 0; i < roots.size(); i++)
        // the library's scalars are in every cache: an empty library is left out
        if (!((DataElement)roots.get(i)).getMetaType().isTypeOf(MMLibraryContainer.ME$) ||
            owned.containsKey(((DataElement)roots.get(i)).getId()))
          write(doc, content, (DataElement)roots.get(i), null, owned, monitor, done, all.size());

      // Identity transform that serialises the DOM as UTF-8; with whitespace it indents by 2
      // spaces.
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      if (withWhitespace)
      {
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      }
      t.transform(new DOMSource(doc), new StreamResult(out));
    }
    catch (ParserConfigurationException e)
    {
      // Setup failures of the parser or transformer reach callers as IOException, and
      // monitor.finish is then not called.
      throw new IOException(e);
    }
    catch (TransformerException e)
    {
      throw new IOException(e);
    }
    monitor.finish(null);
  }

  private void write(Document doc, Element parent, DataElement e, MetaReference nesting, Map owned,
                     XMIProgressMonitor monitor, int[] done, int total)
  {
    MetaElement type = e.getMetaType();
    // For example UML:Class for a UMLClass, and UML:Model for any internal container.
    Element el = (Element)parent.appendChild(doc.createElement(s_PREFIX + xmiName(type)));
    el.setAttribute(s_ID, e.getId().getID());
    // Every non-null property becomes an attribute except the nesting reference, which the
    // enclosing wrapper already states.
    for (int i = 0, n = type.getPropertyCount(); i < n; i++)
    {
      MetaProperty p = type.getPropertyAt(i);
      Object value = e.getProperty(p);
      // the ID property is the element's own id when not set apart: xmi.id carries it
      if (value == null || p == nesting || (p == MMModelElement.ID && value == e.getId()))
        continue;
      // A reference is written as the referenced element's CID string, which import resolves
      // through its ids map or the cache.
      if (value instanceof CID)
        value = ((CID)value).getID();
      else if (p instanceof MetaLOV)
        value = toXMIValue((String)value);
      el.setAttribute(attributeName(p), value.toString());
    }
    // getAttribute gives an empty string when there is no name attribute, so the note then shows
    // no name.
    monitor.setNote(new XMIProgressMonitor.Descriptor(el.getAttribute("name"), ++done[0], total));
    Map props = (Map)owned.get(e.getId());
    if (props == null)
      return;
    for (Iterator it = props.values().iterator(); it.hasNext(); )
    {
      XMICompositeProperty prop = (XMICompositeProperty)it.next();
      // For example, a child nested through the namespace reference of a UMLPackage gets
      // UML:Namespace.ownedElement inside UML:Package.
      Element wrapper = (Element)el.appendChild(
        doc.createElement(s_PREFIX + ownerName(prop.getReference(), type) + "." + role(prop.getReference())));
      List children = prop.getChildren();
      for (int i = 0; i < children.size(); i++)
        write(doc, wrapper, ((LoadedMini)children.get(i)).fetchDataElement(), prop.getReference(),
              owned, monitor, done, total);
    }
  }

  /**
   * Elements every cache makes for itself (scalar types, the default swim lane).
   */
  private static boolean isBuiltIn(DataElement e)
  {
    // An element counts as built in when it lives in the scalar cache segment.
    return e instanceof AbstractDataElement &&
           ((AbstractDataElement)e).getCache() instanceof ScalarCacheSegment;
  }

  /**
   * The reference through which an element is nested: its composite reference, else its
   * namespace.
   */
  private static MetaReference ownerReference(DataElement e)
  {
    MetaElement type = e.getMetaType();
    MetaReference ref = type.getOwningReference();
    // The composite reference wins only when set; otherwise the namespace reference is used if the
    // type has one. With neither, the unset composite reference or null comes back, and
    // exportModel makes the element a root.
    if (ref != null && e.getProperty(ref) != null)
      return ref;
    return type.hasProperty(MMModelElement.NAMESPACE_REFERENCE) ? MMModelElement.NAMESPACE_REFERENCE : ref;
  }

  // ---- import

  /**
   * Whether the cache holds any element of a model beyond those every cache makes.
   */
  public static boolean hasModel(IProjectCache cache)
  {
    // Returns true at the first element that is neither built in nor an internal container; an
    // empty cache gives false.
    List all = cache.getDataElementsByType(MMModelElement.TYPE$);
    for (int i = 0; i < all.size(); i++)
      if (!isBuiltIn((DataElement)all.get(i)) &&
          !((DataElement)all.get(i)).getMetaType().isTypeOf(MMInternalContainer.ME$))
        return true;
    return false;
  }

  /**
   * Creates in the project's cache, in one transaction, the elements of the document; the
   * document's models stand for the project's containers.
   * @return the elements created
   */
  public List importModel(IModelerProjectContext context, InputStream in, XMIProgressMonitor monitor)
    throws IOException, SAXException, ValidationException, UnresolvedElementException
  {
    return importModel(context, in, MODEL_ONLY, monitor);
  }

  /**
   * As above, then makes class diagrams of what was imported: none, one holding every classifier,
   * or one for each package (the classifiers and packages directly in the model go in a top diagram).
   */
  public List importModel(IModelerProjectContext context, InputStream in, int diagrams,
                          XMIProgressMonitor monitor)
    throws IOException, SAXException, ValidationException, UnresolvedElementException
  {
    // Warnings from an earlier import are dropped before parsing starts.
    m_warnings.clear();
    monitor.start();
    monitor.setPhase(getString("XMIImportProgress.parsing"));
    Document doc;
    try
    {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // Secure processing and the resolver below keep the parser from reading external DTDs and
      // entities; parse errors propagate as SAXException.
      dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      DocumentBuilder db = dbf.newDocumentBuilder();
      // external DTDs and entities are not read
      db.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
      doc = db.parse(in);
    }
    catch (ParserConfigurationException e)
    {
      throw new IOException(e);
    }
    IProjectCache cache = context.getCache();
    // Holds both reused and created elements, so references can point to elements already in the
    // project.
    Map ids = new HashMap();          // xmi.id -> CID
    // Filled in document order, each owner before the elements nested in it.
    List found = new ArrayList();     // {Element, type, owner xmi.id, owner reference name}
    Element content = child(doc.getDocumentElement(), "XMI.content");
    if (content != null)
      collect(content, null, null, found);

    List created = new ArrayList();
    List elements = new ArrayList();
    cache.openTransaction();
    try
    {
      // First pass: every listed element gets a CID before any property is read, so references to
      // elements later in the document resolve.
      for (int i = 0; i < found.size(); i++)
      {
        Object[] f = (Object[])found.get(i);
        Element el = (Element)f[0];
        MetaElement type = (MetaElement)f[1];
        String id = el.getAttribute(s_ID);
        // An element whose GUID-based CID is already in the cache is reused, and the second pass
        // leaves its properties unchanged.
        DataElement de = cache.getDataElementByIdNoLoad(CID.createGuidBased(id, type, null));
        if (de == null && type.isTypeOf(MMInternalContainer.ME$))
          de = (DataElement)cache.getDataElementsByType(MMUMLContainer.TYPE$).get(0);
        if (de == null)
        {
          if (type.isAbstract())
          {
            m_warnings.add(MessageFormat.format(getString("UML1XXMInterchange.abstractclass"),
                                                new Object[] { type.getName() }));
            // The null keeps elements aligned by index with found for the second pass; ids gets no
            // entry for this element.
            elements.add(null);
            continue;
          }
          de = cache.createDataElement(CID.createGuidBased(id, type, null));
          created.add(de);
        }
        ids.put(id, de.getId());
        elements.add(de);
      }
      // Second pass: only elements created here are read and nested.
      for (int i = 0; i < found.size(); i++)
      {
        DataElement de = (DataElement)elements.get(i);
        if (de == null || !created.contains(de))
          continue;
        Object[] f = (Object[])found.get(i);
        read(cache, de, (Element)f[0], ids);
        // Set after read, so nesting overrides any value read for that reference; an owner skipped
        // as abstract has no id entry and leaves it unset.
        if (f[2] != null && ids.get(f[2]) != null)
          de.setProperty(de.getMetaType().getProperty((String)f[3]), ids.get(f[2]));
        monitor.setNote(new XMIProgressMonitor.Descriptor(
          (String)de.getProperty(MMModelElement.NAME), i + 1, found.size()));
      }
      // Cancellation is checked only after both passes; the transaction is then aborted and an
      // empty list returned.
      if (monitor.isCancelled())
      {
        cache.abortTransaction();
        monitor.finish(null);
        return Collections.EMPTY_LIST;
      }
      monitor.setPhase(getString("XMIImportProgress.validating"));
      cache.closeTransaction();
    }
    catch (RuntimeException e)
    {
      // Any runtime failure in either pass, such as a NumberFormatException from read, undoes
      // every element created so far.
      cache.abortTransaction();
      throw e;
    }
    // Diagrams are made after the transaction closes and only from created elements.
    if (created.isEmpty())
      m_warnings.add(getString("XMIImport.noelementsfound"));
    else if (diagrams != MODEL_ONLY)
    {
      monitor.setPhase(getString(diagrams == SINGLE_DIAGRAM ? "XMIImportProgress.creatingdiagram"
                                 : "XMIImportProgress.creatingdiagrams"));
      createDiagrams(context, created, diagrams == DIAGRAM_PER_PACKAGE);
    }
    monitor.finish(null);
    // Holds only the elements this import created, in document order.
    return created;
  }

  /**
   * Where the class diagram wizard puts a package's diagram: the package's file less its
   * extension, then "Class Diagram &lt;name&gt;".
   */
  private static URL packageDiagram(IModelerProjectContext context, DataElement pkg)
    throws UnresolvedElementException
  {
    // Example: a package named Orders stored in orders.x gets its diagram in a folder orders
    // beside that file, named by the XMIImportDiagram.text string, then Orders, then .oxd_ana.
    URL url = FileHelper.getURLFromDE(context, pkg);
    String file = URLFileSystem.getFileName(url);
    return URLFactory.newURL(url, file.substring(0, file.lastIndexOf('.')) + "/" +
                             getString("XMIImportDiagram.text") + pkg.getProperty(MMModelElement.NAME) + s_CLASS_DIAGRAM);
  }

  private void createDiagrams(final IModelerProjectContext context, List created, boolean perPackage)
    throws UnresolvedElementException
  {
    IProjectCache cache = context.getCache();
    // a diagram belongs to a package: the top one goes in the project's default package
    String pkg = context.getDefaultPackageName();
    // With an empty default package the top diagram goes straight into the default location;
    // otherwise dots become folders, so a.b gives a/b/.
    URL top = URLFactory.newURL(context.getDefaultLocation(), (pkg.length() == 0 ? "" : pkg.replace('.', '/') + "/") +
                                getString("XMIImportTopDiagram.text") + s_CLASS_DIAGRAM);
    // LinkedHashMap keeps diagrams in the order first met, which is the order in which they are
    // created.
    final Map diagrams = new LinkedHashMap();  // URL -> element references
    final List edges = new ArrayList();        // associations, from their first end's classifier to the second's
    for (int i = 0; i < created.size(); i++)
    {
      DataElement e = (DataElement)created.get(i);
      // Only an association with exactly two ends becomes an edge, from the classifier of the
      // first end listed to that of the second.
      List ends = e.getMetaType().isTypeOf(MMAssociation.ME$) ? cache.getReferencingElements(
        e, MMAssociationEnd.ASSOCIATION_REFERENCE, MMAssociationEnd.TYPE$) : Collections.EMPTY_LIST;
      if (ends.size() == 2)
      {
        InfoMap edge = new InfoMap(Util.makeER(e));
        edge.put(BaseDiagramEdge.s_SOURCE_REF, Util.makeER((CID)((DataElement)ends.get(0)).getProperty(MMAssociationEnd.CLASSIFIER_REFERENCE)));
        edge.put(BaseDiagramEdge.s_DESTINATION_REF, Util.makeER((CID)((DataElement)ends.get(1)).getProperty(MMAssociationEnd.CLASSIFIER_REFERENCE)));
        edges.add(edge);
      }
      boolean isPackage = e.getMetaType().isTypeOf(MMUMLPackage.ME$);
      // In per-package mode every created package gets a diagram, even one without classifiers,
      // and is also placed in its owner's diagram below.
      if (isPackage && perPackage)
      {
        URL url = packageDiagram(context, e);
        if (!diagrams.containsKey(url))
          diagrams.put(url, new ArrayList());
      }
      // Elements that are neither classifiers nor, in per-package mode, packages are not drawn.
      if (!e.getMetaType().isTypeOf(MMClassifier.ME$) && !(isPackage && perPackage))
        continue;
      URL url = top;
      CID ns = (CID)e.getProperty(MMModelElement.NAMESPACE_REFERENCE);
      DataElement owner = ns == null ? null : cache.getDataElementByIdNoLoad(ns);
      // The owner may be imported or already in the project; anything not owned by a UMLPackage,
      // or any element in single mode, goes in the top diagram.
      if (perPackage && owner != null && owner.getMetaType().isTypeOf(MMUMLPackage.ME$))
        url = packageDiagram(context, owner);
      List refs = (List)diagrams.get(url);
      if (refs == null)
        diagrams.put(url, refs = new ArrayList());
      refs.add(Util.makeER(e));
    }
    // the diagrams are opened in editors: on the event thread
    Runnable make = () -> {
      for (Iterator it = diagrams.entrySet().iterator(); it.hasNext(); )
      {
        Map.Entry entry = (Map.Entry)it.next();
        List refs = (List)entry.getValue();
        Diagram diagram = DiagramAddInUtil.createNewDiagram(context, (URL)entry.getKey(),
                                                            (ElementReference[])refs.toArray(new ElementReference[refs.size()]));
        // the associations between classifiers of the diagram
        List between = new ArrayList();
        for (int i = 0; i < edges.size(); i++)
        {
          InfoMap edge = (InfoMap)edges.get(i);
          // An association is drawn only when both its classifiers are in this diagram; contains
          // relies on ElementReference equality.
          if (refs.contains(edge.get(BaseDiagramEdge.s_SOURCE_REF)) && refs.contains(edge.get(BaseDiagramEdge.s_DESTINATION_REF)))
            between.add(edge);
        }
        try
        {
          // Layout and save happen only when at least one shape was made from these edges.
          if (diagram != null && diagram.createShapesFromInfo((InfoMap[])between.toArray(new InfoMap[between.size()]), false, null) > 0)
          {
            diagram.doAutoLayout(diagram.getShapeSet());
            diagram.saveDiagram(false, false);
          }
        }
        catch (Exception e)
        {
          // Wrapped unchecked; off the event thread invokeAndWait wraps it again as
          // InvocationTargetException, which is rethrown below.
          throw new IllegalStateException(e);
        }
      }
    };
    // invokeAndWait must not be called from the event thread itself, so there the work runs
    // directly.
    if (SwingUtilities.isEventDispatchThread())
      make.run();
    else
      try
      {
        SwingUtilities.invokeAndWait(make);
      }
      catch (InterruptedException | InvocationTargetException e)
      {
        throw new IllegalStateException(e);
      }
  }

  /**
   * Lists the elements of the document, each with the xmi.id of the element it is nested in and
   * the name of the reference that nesting stands for.
   */
  private void collect(Element parent, String ownerId, String role, List found)
  {
    // Each listed element needs a known type and an xmi.id; reference elements carrying only
    // xmi.idref are skipped silently, along with their children.
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
        continue;
      Element el = (Element)n;
      String name = localName(el);
      // Local names with a dot are property wrappers such as Namespace.ownedElement, not types,
      // and are never looked up.
      MetaElement type = name.indexOf('.') < 0 ? type(name) : null;
      if (type == null || !el.hasAttribute(s_ID))
      {
        // Only unknown type names are reported; wrappers and elements without an id are not.
        if (type == null && name.indexOf('.') < 0)
          m_warnings.add(MessageFormat.format(getString("XMILogMessage.warningnolocation"),
                                              new Object[] { el.getTagName() }));
        continue;
      }
      String ref = null;
      // Takes the first reference of the child's type whose role matches the wrapper's; with no
      // match the owner id is dropped and the element stays unnested.
      if (ownerId != null)
        for (int i = 0, c = type.getPropertyCount(); i < c && ref == null; i++)
          if (type.getPropertyAt(i) instanceof MetaReference &&
              role((MetaReference)type.getPropertyAt(i)).equals(role))
            ref = type.getPropertyAt(i).getName();
      // Added before its nested elements, so owners come first in found.
      found.add(new Object[] { el, type, ref == null ? null : ownerId, ref });
      // Descends only through wrapper children; for UML:Namespace.ownedElement the role passed on
      // is ownedElement.
      for (Node w = el.getFirstChild(); w != null; w = w.getNextSibling())
        if (w instanceof Element && localName((Element)w).indexOf('.') >= 0)
        {
          String wn = localName((Element)w);
          collect((Element)w, el.getAttribute(s_ID), wn.substring(wn.lastIndexOf('.') + 1), found);
        }
    }
  }

  private void read(IProjectCache cache, DataElement de, Element el, Map ids)
  {
    MetaElement type = de.getMetaType();
    for (int i = 0, n = type.getPropertyCount(); i < n; i++)
    {
      MetaProperty p = type.getPropertyAt(i);
      String name = attributeName(p);
      // hasAttribute tells a missing attribute from an empty one; only a missing one falls back to
      // a property element holding an xmi.idref.
      String text = el.hasAttribute(name) ? el.getAttribute(name) : idref(el, name);
      if (text == null && type.isTypeOf(MMAssociationEnd.ME$))
        text = (String)s_END_DEFAULTS.get(name);
      if (text == null)
        continue;
      Object value = text;
      if (p instanceof MetaReference)
      {
        // Resolves first to an element of this document, then to one already in the cache with
        // that GUID; otherwise it is reported and left unset.
        value = ids.get(text);
        if (value == null)
        {
          DataElement known = cache.getDataElementByIdNoLoad(
            CID.createGuidBased(text, MMModelElement.ME$, null));
          value = known == null ? null : known.getId();
        }
        if (value == null)
        {
          m_warnings.add(MessageFormat.format(getString("XMILogMessage.warningnolocation"),
                                              new Object[] { name + "=" + text }));
          continue;
        }
      }
      else if (p instanceof MetaNumber)
        value = Integer.valueOf(text.trim());
      else if (p instanceof MetaLOV)
        value = fromXMIValue(((MetaLOV)p).getDomain(), text);
      de.setProperty(p, value);
    }
  }

  /**
   * A reference written as a property element: &lt;UML:Attribute.type&gt;&lt;UML:Class
   * xmi.idref="..."/&gt;&lt;/UML:Attribute.type&gt;.
   */
  private static String idref(Element el, String name)
  {
    // Reads only the first matching property element and its first child with xmi.idref, so a
    // reference listing several elements yields one.
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && localName((Element)n).endsWith("." + name))
        for (Node r = n.getFirstChild(); r != null; r = r.getNextSibling())
          if (r instanceof Element && ((Element)r).hasAttribute("xmi.idref"))
            return ((Element)r).getAttribute("xmi.idref");
    return null;
  }

  private static Element child(Element parent, String name)
  {
    // Matches the tag name as written, prefix included, unlike localName.
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && name.equals(((Element)n).getTagName()))
        return (Element)n;
    return null;
  }

  private static String localName(Element el)
  {
    String tag = el.getTagName();
    // Drops everything up to the first colon; a tag without one comes back whole, since indexOf
    // gives -1.
    return tag.substring(tag.indexOf(':') + 1);
  }

  // ---- names

  private static String xmiName(MetaElement type)
  {
    // Every internal container, whatever its exact type, is written as Model.
    if (type.isTypeOf(MMInternalContainer.ME$))
      return "Model";
    String name = (String)s_XMI_NAMES.get(type.getName());
    return name != null ? name : type.getName();
  }

  private static MetaElement type(String xmiName)
  {
    String name = (String)s_TYPES.get(xmiName);
    // collect treats a null result as an unknown type and reports it.
    return MMUML.MM$.getElement(name != null ? name : xmiName);
  }

  /**
   * The type named before the role in the nesting element.
   */
  private static String ownerName(MetaReference ref, MetaElement ownerType)
  {
    String role = role(ref);
    // Roles that UML 1.x defines on a supertype are named with it, as in UML:Classifier.feature;
    // any other role takes the owner's own XMI name.
    if (role.equals("ownedElement"))
      return "Namespace";
    if (role.equals("feature"))
      return "Classifier";
    if (role.equals("parameter"))
      return "BehavioralFeature";
    return xmiName(ownerType);
  }

  /**
   * The XMI role of the owner that a nesting reference stands for.
   */
  private static String role(MetaReference ref)
  {
    String name = ref.getName();
    // The special role names apply only to composite references, except ownedElement for the
    // namespace; a Parameter's composite OWNING_REFERENCE becomes parameter.
    if (name.equals(MMModelElement.NAMESPACE_REFERENCE.getName()))
      return "ownedElement";
    if (ref.isComposite() && name.equals("CLASSIFIER_REFERENCE"))
      return "feature";
    if (ref.isComposite() && name.equals("ASSOCIATION_REFERENCE"))
      return "connection";
    if (ref.isComposite() && name.equals("OWNING_REFERENCE") &&
        ref.getDefiningElement().getName().equals("Parameter"))
      return "parameter";
    // Any other reference uses its attribute name; for example, an ASSOCIATION_REFERENCE that is
    // not composite gives association.
    return attributeName(ref);
  }

  /**
   * IS_ABSTRACT gives isAbstract, CLASSIFIER_TYPE_REFERENCE gives classifierType; names in lower
   * case already stay.
   */
  static String attributeName(MetaProperty p)
  {
    String name = p.getName();
    // Names in lower or mixed case return unchanged before the table is consulted.
    if (!name.equals(name.toUpperCase()))
      return name;
    // The table comes first, so SUPERTYPE_REFERENCE gives parent and CLASSIFIER_TYPE_REFERENCE
    // gives type rather than a derived name.
    if (s_XMI_NAMES.containsKey(name))
      return (String)s_XMI_NAMES.get(name);
    if (name.endsWith("_REFERENCE"))
      name = name.substring(0, name.length() - "_REFERENCE".length());
    // Otherwise the _REFERENCE suffix is dropped and the rest camel-cased: IS_ABSTRACT gives
    // isAbstract, OWNING_REFERENCE gives owning.
    return camel(name);
  }

  private static String camel(String upper)
  {
    StringBuilder b = new StringBuilder();
    // Lower-cases, splits on underscores and capitalises every part after the first, so IS_ROOT
    // gives isRoot; empty parts from doubled underscores add nothing.
    String[] parts = upper.toLowerCase().split("_");
    for (int i = 0; i < parts.length; i++)
      b.append(i == 0 || parts[i].isEmpty() ? parts[i]
               : Character.toUpperCase(parts[i].charAt(0)) + parts[i].substring(1));
    return b.toString();
  }

  /**
   * PUBLIC gives public, ADD_ONLY addOnly; literals in mixed case stay.
   */
  private static String toXMIValue(String literal)
  {
    return literal.equals(literal.toUpperCase()) ? camel(literal) : literal;
  }

  private static String fromXMIValue(MetaDomain domain, String value)
  {
    for (int i = 0; i < domain.size(); i++)
      if (toXMIValue(domain.getStrValue(i)).equals(value) || domain.getStrValue(i).equalsIgnoreCase(value))
        return domain.getStrValue(i);
    return value;
  }

  private static String getString(String key)
  {
    // Looks the bundle up on each call; a missing key throws MissingResourceException.
    return ResourceBundle.getBundle(s_BUNDLE).getString(key);
  }
}
