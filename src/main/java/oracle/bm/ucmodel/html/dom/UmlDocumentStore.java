/*
 * Connects the actor, use case and subject documents with the model cache in both directions. The
 * single shared instance is registered as the persist-in service for the three element types and
 * as a cache lifecycle listener. Loading finds an element's file, parses it through document() and
 * XmlConverter, and adds the element, its relations and its constraint usages to the project cache
 * in one pass. Each new project cache gets a change listener: owners() collects the affected
 * documents and write() rewrites only their uml sections with regular expressions. m_urls is the
 * state shared by both paths, recording the file each element was last loaded from or written to.
 */
package oracle.bm.ucmodel.html.dom;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.commonIde.ModelersPersistenceProvider;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.ElementActionManager;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.cache.SetPersistedStateAction;
import oracle.bm.data.element.IPersistable;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.event.CacheFlushEvent;
import oracle.bm.data.event.CacheLifeCycleEvent;
import oracle.bm.data.event.CacheLifeCycleListener;
import oracle.bm.data.event.CacheListener;
import oracle.bm.data.event.CacheUnloadEvent;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaReferenceList;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.persist.artifact.ArtifactPersistInDOM;
import oracle.bm.persist.artifact.IArtifactPersistIn;
import oracle.bm.persist.artifact.PersistDynamicStateManager;
import oracle.bm.persist.artifact.common.ArtifactDataElement;
import oracle.bm.ucmodel.html.bean.TClassifier;
import oracle.bm.ucmodel.html.bean.TReference;
import oracle.bm.ucmodel.html.cache.CacheConverter;
import oracle.bm.ucmodel.html.xml.XmlConverter;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMConstraintUsage;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMScopeOf;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.ExtensionRegistry;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdevimpl.webapp.model.content.dom.ODocument;
import oracle.jdevimpl.webapp.model.content.dom.ONode;

/**
 * Actors, use cases and subjects are kept in their documents (pkg/Name.xhtml_usc, .xhtml_act,
 * .xhtml_sub): a document is read into the model through XmlConverter, and the model's changes to
 * such an element and its relations are written back into the document's uml sections, the rest
 * of the page staying as the user wrote it. A new element's document starts from its template.
 */
public class UmlDocumentStore implements IArtifactPersistIn, CacheLifeCycleListener
{
  /**
   * The one instance that install() registers for all three element types and as the lifecycle
   * listener, so loads and writes share the same m_urls.
   */
  private static final UmlDocumentStore s_instance = new UmlDocumentStore();

  /**
   * Used here only to find an element's file from its UML name and separator.
   */
  private final ArtifactPersistInDOM m_files = new ArtifactPersistInDOM(new PersistDynamicStateManager());
  /** Where each element's document was last read or written, to move it on a rename. */
  private final Map m_urls = new HashMap();

  public static void install()
  {
    // Registering the same instance for each type sends every actor, use case and subject load
    // here; the lifecycle listener then attaches a change listener to each cache created
    // afterwards.
    ModelersPersistenceProvider.registerPersistInService(MMActor.ME$, s_instance);
    ModelersPersistenceProvider.registerPersistInService(MMUseCase.ME$, s_instance);
    ModelersPersistenceProvider.registerPersistInService(MMSubject.ME$, s_instance);
    BMCache.addCacheLifeCycleListener(s_instance);
  }

  /**
   * Left empty: the mapping manager is fetched from the project cache's persistence provider at
   * each load instead.
   */
  public void setResolver(IMappingManager mm)
  {
  }

  public int loadElement(IModelerProjectContext project, CID id)
  {
    IMappingManager.ISearchResult found = project.getCache().getPersistenceProvider().getMappingManager()
      .locateMappingForProjectById(project, id);
    // Uses the mapped path when the mapping manager knows the id, else the id's own UML path, with
    // ".$" as separator.
    return loadElement(project, found != null ? found.getPath() : id.getUMLPath(), ".$");
  }

  public int loadElement(IModelerProjectContext project, String umlName, String separator)
  {
    // A null or empty name returns 1 without searching for a file.
    return umlName == null || umlName.length() == 0 ? 1 : loadElement(project, findElementFile(project, umlName, separator));
  }

  public URL findElementFile(IModelerProjectContext project, String umlName, String separator)
  {
    return m_files.findElementFile(project, umlName, separator);
  }

  /** The element of the document, with the relations its sections link and its constraint attachments (named by their kind, as they are made), joins the project's cache. */
  public int loadElement(IModelerProjectContext project, URL file)
  {
    IProjectCache cache = project.getCache();
    TClassifier bean;
    ONode constraints;
    try
    {
      // document() prefers the IDE's open node, so unsaved edits are what gets loaded; any parse
      // or conversion failure returns 1 and adds nothing.
      ODocument doc = document(file).getDocument();
      bean = new XmlConverter(null, project.getModelersPath()).convertClassifier(doc, 2);
      constraints = (ONode)XmlConverter.extractUmlNodes(doc).get("class_constraints");
    }
    catch (Exception e)
    {
      return 1;
    }
    // id() reads the guid from the document itself only when the converted bean carries none.
    DataElement top = new ArtifactDataElement(id(file, bean.getId(), bean.getFullName()));
    // The deleted check comes first, so a deleted element is never revived (3); one already in the
    // cache returns 2 and is left as it is.
    if (((IPersistenceBackDoor)cache).isDataElementDeleted(top.getId()))
      return 3;
    if (cache.getDataElementByIdNoLoad(top.getId()) != null)
      return 2;
    top.setProperty(MMModelElement.NAME, bean.getIdentifier());
    top.setProperty(MMModelElement.IMAGE, bean.getImageRepresentation());
    List read = new ArrayList();
    read.add(top);
    for (Iterator it = bean.getReferences().iterator(); it.hasNext(); )
    {
      TReference ref = (TReference)it.next();
      // TBy references are skipped here and in write(), so they are neither read from nor written
      // to this document.
      if (ref instanceof TReference.TBy)
        continue;
      // The link's id attribute becomes the relation's guid; write() puts the relation element's
      // id there, so a relation keeps its id across a write and a reload.
      String guid = ((ONode)ref.getMappedElement()).getAttributeValue("id");
      DataElement relation = new ArtifactDataElement(CID.createGuidBased(guid, ref.getModelType(), null));
      relation.setProperty(MMModelElement.NAME, ref.getModelType().getName());
      relation.setProperty(ref.getModelSourceRef(), top.getId());
      // The href is resolved against the document's folder, e.g. "../a/Clerk.xhtml_act" from
      // folder x/b gives x/a/Clerk.xhtml_act; an existing file gives its guid-based id, a missing
      // one a name-based id from the full name.
      URL target = URLFactory.newURL(URLFileSystem.getParent(file), ((ONode)ref.getMappedElement()).getAttributeValue("href"));
      relation.setProperty(ref.getModelDestinationRef(), URLFileSystem.exists(target) ? id(target, null, ref.getType().getFullName())
                           : CID.createNameBased(ref.getType().getMetaType(), ref.getType().getFullName()));
      read.add(relation);
    }
    // the constraint attachments it owns: each link's id is the attachment's, its title the constraint's id
    for (Iterator it = constraints == null ? Collections.emptyIterator() : constraints.getChildNodes().iterator(); it.hasNext(); )
    {
      ONode a = (ONode)it.next();
      DataElement usage = new ArtifactDataElement(CID.createGuidBased(a.getAttributeValue("id"), MMConstraintUsage.ME$, null));
      usage.setProperty(MMModelElement.NAME, MMConstraintUsage.ME$.getName());
      usage.setProperty(MMConstraintUsage.ELEMENT_REFERENCE, top.getId());
      usage.setProperty(MMConstraintUsage.CONSTRAINT_REFERENCE, CID.createFromString(a.getAttributeValue("title")));
      read.add(usage);
    }
    try
    {
      // The namespace is resolved in a transaction because ensurePackagePath can create missing
      // packages; an empty package identifier means the root container, and any failure aborts and
      // returns 1 before anything joins the cache.
      cache.openTransaction();
      String pkg = bean.getContainer().getIdentifier();
      top.setProperty(MMModelElement.NAMESPACE_REFERENCE, ("".equals(pkg) ? PackageUtil.getContainer(cache, MMUMLContainer.ME$)
                      : PackageUtil.ensurePackagePath(cache, pkg, ".$", MMUMLContainer.ME$)).getId());
      cache.closeTransaction();
    }
    catch (Exception e)
    {
      cache.abortTransaction();
      return 1;
    }
    // The modelers path entry holding the file; it is recorded as each element's load origin.
    URL root = rootOf(project, file);
    DataElement added = null;
    for (int i = 0; i < read.size(); i++)
    {
      // The top element is first in the list, so added ends up as its cache element unless that
      // call returns null.
      DataElement e = cache.createDataElementOnLoad((DataElement)read.get(i), root);
      if (e instanceof IPersistable)
        ((IPersistable)e).setLoadedFrom(root);
      added = added == null ? e : added;
    }
    // Recorded so that a later write() can move or delete this file.
    m_urls.put(top.getId(), file);
    // Marks the element and its children persisted before the cache is told that the load
    // finished.
    ElementActionManager.doActionOnAllChildren(SetPersistedStateAction.action, added);
    cache.elementLoaded(added, file);
    return 0;
  }

  public DataElement[] loadElementInfoFromFile(URL artifactURL)
  {
    // Passes lite as true, which the two-argument form does not use.
    return loadElementInfoFromFile(artifactURL, true);
  }

  /** The document's element: its id and name. */
  public DataElement[] loadElementInfoFromFile(URL artifactURL, boolean lite)
  {
    // Only the id and the file name are read; relations and package are left out.
    DataElement e = new ArtifactDataElement(id(artifactURL, null, null));
    e.setProperty(MMModelElement.NAME, URLFileSystem.getName(artifactURL));
    return new DataElement[] { e };
  }

  /** The id a document gives its element; a document with no id yet gets a new one. */
  private static CID id(URL file, String guid, String umlPath)
  {
    // A failure reading the document leaves guid null, which gives a new guid just as a missing id
    // node does.
    if (guid == null)
      try
      {
        ONode node = (ONode)XmlConverter.extractUmlNodes(document(file).getDocument()).get("modelElement_id");
        guid = node == null ? null : node.getAttributeValue("guid");
      }
      catch (Exception e)
      {
      }
    // A guid of "0" counts as none; the meta type comes from the file suffix through the persisted
    // types registry.
    return CID.createGuidBased("0".equals(guid) ? null : guid,
                               PersistedTypesRegistry.getInstance().getType(URLFileSystem.getSuffix(file)), umlPath);
  }

  /** The document's node as the IDE holds it (with unsaved edits), else read from the file; opened. */
  private static UmlNode document(URL file) throws Exception
  {
    // An open UmlNode is reused; otherwise a fresh node is made for the file, and either one is
    // opened before use.
    Node node = NodeFactory.find(file);
    UmlNode read = node instanceof UmlNode ? (UmlNode)node : new UmlNode(file);
    read.open();
    return read;
  }

  public void cacheCreated(CacheLifeCycleEvent event)
  {
    final IModelerProjectContext context = event.getProjectContext();
    // Only caches that have a project context get the listener, because writing needs the
    // context's paths and mapping.
    if (context != null)
      event.getCache().addCacheListener(new CacheListener()
      {
        public boolean onCacheChanged(CacheChangeEvent e)
        {
          // Owners are map keys, so an element touched several times in one event is written once;
          // only updates also reach the elements that refer to a changed one.
          Map changed = new HashMap();
          owners(context, e.getCreatedDataElements(), changed, false);
          owners(context, e.getUpdatedDataElements(), changed, true);
          owners(context, e.getDeletedDataElements(), changed, false);
          for (Iterator it = changed.keySet().iterator(); it.hasNext(); )
            write(context, (CID)it.next());
          return true;
        }

        public void onCacheFlushed(CacheFlushEvent e)
        {
        }

        public void onCacheUnloaded(CacheUnloadEvent e)
        {
        }
      });
  }

  public void cacheDestroyed(CacheLifeCycleEvent event)
  {
  }

  /**
   * The actors, use cases and subjects that changed, or whose relations did; with
   * referringToo, also those whose relations refer to a changed one (its name is in their links).
   */
  private static void owners(IModelerProjectContext context, DataElement[] elements, Map owners, boolean referringToo)
  {
    for (int i = 0; i < elements.length; i++)
    {
      // An element with an owning reference counts under the element that reference names; one
      // without counts as itself.
      MetaReference owning = elements[i].getMetaType().getOwningReference();
      add(owning == null ? elements[i].getId() : elements[i].getProperty(owning), owners);
      // a subject's document lists what it scopes
      if (elements[i].getMetaType().isTypeOf(MMScopeOf.ME$))
        add(elements[i].getProperty(MMScopeOf.SUBJECT_REFERENCE), owners);
      MetaReferenceList refs = elements[i].getMetaType().getReferencesToMe();
      // Runs only with referringToo and for unowned elements: for each reference to this type, the
      // owners of the referencing elements are added, so a renamed use case has the documents
      // linking to it rewritten.
      for (int j = 0; referringToo && owning == null && j < refs.size(); j++)
        for (Iterator it = context.getCache().getReferencingElements(elements[i], refs.get(j)).iterator(); it.hasNext(); )
        {
          DataElement r = (DataElement)it.next();
          if (r.getMetaType().getOwningReference() != null)
            add(r.getProperty(r.getMetaType().getOwningReference()), owners);
        }
    }
  }

  private static void add(Object id, Map owners)
  {
    // Only ids whose meta type is an actor or a use case are kept; null and other values are
    // ignored.
    if (id instanceof CID && (((CID)id).getMetaType().isTypeOf(MMActor.ME$) || ((CID)id).getMetaType().isTypeOf(MMUseCase.ME$)))
      owners.put(id, id);
  }

  /**
   * Writes the element's document: its id, the links of its relations' sections and its constraint attachments. The document
   * of a deleted element goes, and a renamed or moved one's document moves with it.
   */
  private void write(IModelerProjectContext context, CID id)
  {
    URL old = (URL)m_urls.get(id);
    DataElement element = context.getCache().getDataElementByIdNoLoad(id);
    try
    {
      if (element == null)
      {
        // Without a cache element, the old file is deleted only when the cache reports the id
        // deleted and a file was recorded.
        if (old != null && ((IPersistenceBackDoor)context.getCache()).isDataElementDeleted(id))
          URLFileSystem.delete(old);
        return;
      }
      URL url = FileHelper.getURLFromDE(context, element);
      URL root = rootOf(context, url);
      // The text starts from the previous file, else the current one, else the template, so
      // whatever lies outside the uml sections is kept.
      String text = read(old != null && URLFileSystem.exists(old) ? old : URLFileSystem.exists(url) ? url : template(element));
      text = section(text, "modelElement_id", null, id.getID());
      TClassifier bean = new CacheConverter(context.getCache(), null).convertClassifier(element, 2);
      Map links = new HashMap();
      for (Iterator it = bean.getReferences().iterator(); it.hasNext(); )
      {
        TReference ref = (TReference)it.next();
        if (ref instanceof TReference.TBy)
          continue;
        // Links are grouped by XML type, one buffer per section.
        StringBuffer b = links.containsKey(ref.getXmlType()) ? (StringBuffer)links.get(ref.getXmlType()) : new StringBuffer();
        // The target path follows from the full name, e.g. a.b.C becomes root/a/b/C.<short name>,
        // and the href is made relative to the document being written.
        URL target = URLFactory.newURL(root, ref.getType().getFullName().replace('.', '/') + "."
                                       + ref.getType().getMetaType().getShortName());
        b.append("<p><a href=\"").append(escape(URLFileSystem.toRelativeSpec(target, url))).append("\" id=\"")
         .append(((DataElement)ref.getMappedElement()).getId().getID()).append("\">").append(escape(ref.getType().getIdentifier())).append("</a></p>");
        links.put(ref.getXmlType(), b);
      }
      // A kind with no links passes null, which empties a section that still holds links.
      String[] kinds = { "usecase_communicates", "usecase_includes", "usecase_extends", "class_specializes", "usecase_scope", "usecase_scope_of" };
      for (int i = 0; i < kinds.length; i++)
        text = section(text, kinds[i], (StringBuffer)links.get(kinds[i]), null);
      StringBuffer constraints = null;
      for (Iterator it = context.getCache().getReferencingElements(element, MMConstraintUsage.ELEMENT_REFERENCE).iterator(); it.hasNext(); )
      {
        DataElement usage = (DataElement)it.next();
        DataElement constraint = context.getCache().getReferencedElement(usage, MMConstraintUsage.CONSTRAINT_REFERENCE);
        // Each usage link has the usage's id, the constraint reference as its title and the
        // constraint's name (empty if unresolved) as its text, which loadElement reads back.
        constraints = (constraints == null ? new StringBuffer() : constraints).append("<a id=\"").append(usage.getId().getID()).append("\" title=\"")
          .append(escape(usage.getProperty(MMConstraintUsage.CONSTRAINT_REFERENCE))).append("\">").append(constraint == null ? "" : escape(constraint.getProperty(MMModelElement.NAME))).append("</a>");
      }
      text = section(text, "class_constraints", constraints, null);
      // The new file is written before the old one is deleted, so a failed write leaves the old
      // document in place.
      try (OutputStream out = URLFileSystem.openOutputStream(url))
      {
        out.write(text.getBytes(StandardCharsets.UTF_8));
      }
      if (old != null && !old.equals(url))
      {
        URLFileSystem.delete(old);
        NodeFactory.uncache(old);
      }
      m_urls.put(id, url);
      // An open text node gets the new text so the editor shows what was written.
      Node node = NodeFactory.find(url);
      if (node instanceof TextNode)
        ((TextNode)node).setText(text);
      // The mapping uses the relative path without extension, slashes turned to dots:
      // "a/b/C.xhtml_usc" gives "a.b.C".
      String rel = URLFileSystem.toRelativeSpec(url, root, true);
      context.getCache().getPersistenceProvider().getMappingManager()
        .updateMapping(id, rel.substring(0, rel.lastIndexOf('.')).replace('/', '.'), root);
    }
    catch (Exception e)
    {
      // Any failure is only logged; m_urls is then not updated by this call.
      oracle.ide.Ide.log("The document of " + id.getUMLPath() + " is not written: " + e);
    }
  }

  /**
   * Sets the guid of the uml:NAME element, or the section's links: with none, a section that has
   * no link keeps its text. A missing section is added at the end of the body.
   */
  private static String section(String text, String name, StringBuffer links, String guid)
  {
    if (guid != null)
    {
      // Only the first matching tag's guid is replaced; when there is none, a self-closing tag is
      // inserted right after the first literal "<body>".
      Matcher m = Pattern.compile("<uml:" + name + "\\s+guid=\"[^\"]*\"").matcher(text);
      return m.find() ? text.substring(0, m.start()) + "<uml:" + name + " guid=\"" + guid + "\"" + text.substring(m.end())
        : text.replaceFirst("<body>", "<body>\n<uml:" + name + " guid=\"" + guid + "\"/>");
    }
    // DOTALL lets a section span lines, and the lazy group stops at the first closing tag of that
    // name; group 2 is null for the self-closing form.
    Matcher m = Pattern.compile("<uml:" + name + "\\s*(/>|>(.*?)</uml:" + name + ">)", Pattern.DOTALL).matcher(text);
    if (!m.find())
      return links == null ? text : text.replaceFirst("</body>", Matcher.quoteReplacement("<uml:" + name + ">" + links + "</uml:" + name + ">\n</body>"));
    // With no links, a section without "<a " keeps its text, e.g.
    // "<uml:usecase_includes>notes</uml:usecase_includes>" stays; otherwise the whole section body
    // is replaced.
    if (links == null && (m.group(2) == null || m.group(2).indexOf("<a ") < 0))
      return text;
    return text.substring(0, m.start()) + "<uml:" + name + ">" + (links == null ? "" : links.toString()) + "</uml:" + name + ">"
      + text.substring(m.end());
  }

  /** The template the element names (else the page for none), in the system directory's templates/usecase folder. */
  private static URL template(DataElement element)
  {
    // A use case reads its own template property; every other element reads the actor's.
    Object name = element.getProperty(element.getMetaType().isTypeOf(MMUseCase.ME$) ? MMUseCase.TEMPLATE : MMActor.TEMPLATE);
    return URLFactory.newURL(URLFactory.newDirURL(ExtensionRegistry.getExtensionRegistry().getSystemDirectory("oracle.bm"), "templates/usecase"),
                             name == null ? "Error.html" : name.toString());
  }

  private static URL rootOf(IModelerProjectContext context, URL url)
  {
    URL[] roots = context.getModelersPathEntries();
    for (int i = 0; i < roots.length; i++)
      if (URLFileSystem.isBaseURLFor(roots[i], url))
        return roots[i];
    // A URL under no entry falls back to the first modelers path entry.
    return roots[0];
  }

  private static String escape(Object text)
  {
    // "&" is replaced first so the entities added after it are not escaped again; e.g. a<"b"
    // becomes a&lt;&quot;b&quot;, and null becomes the text "null".
    return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private static String read(URL url) throws IOException
  {
    try (InputStream in = URLFileSystem.openInputStream(url))
    {
      // The whole file is decoded as UTF-8, the same encoding write() uses.
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
