/*
 * Reads artifact XML with a SAX stack: each opening "artifact" makes an ArtifactDataElement, which
 * is pushed and becomes m_current until its end tag. An enclosing "child" element names a type and
 * a reference property, and that property of each nested artifact is set to the id of the artifact
 * around it. "cid" entries set reference properties of m_current. Version instructions must come
 * before the first element, where they are validated once.
 */
package oracle.bm.persist.artifact.common;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.persist.BaseVersionChecker;
import oracle.bm.persist.VersionChecker;
import oracle.bm.uml.metamodel.MMModelElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads what ArtifactWriter writes, quickly: each "artifact" element becomes an
 * ArtifactDataElement with its id, name, owner and the ids it refers to ("cid" entries). A
 * document whose Artifact version is not the current one fails with a VersionException before
 * any element is read.
 */
public class FastScanArtifactContentHandler extends DefaultHandler implements ArtifactContentHandler
{
  private final boolean m_scanOnly;
  private final VersionChecker m_checker = new BaseVersionChecker(new ComponentVersion[] {
      new ComponentVersion(s_ARTIFACT_COMPONENT, s_ARTIFACT_VERSION_CURRENT) });
  /**
   * Top-level artifacts, plus nested ones unless scanning only, in document order.
   */
  private final List m_created = new ArrayList();
  /**
   * Artifacts whose end tag has not been read yet, innermost last.
   */
  private final LinkedList m_open = new LinkedList();
  /**
   * Open "child" groups as {type, reference}, innermost last.
   */
  private final LinkedList m_childGroups = new LinkedList();
  private boolean m_correctVersion;
  private boolean m_finished;

  /** The element being read: the innermost open artifact. */
  protected ArtifactDataElement m_current;

  public FastScanArtifactContentHandler()
  {
    this(false);
  }

  /**
   * @param scanOnly read only the top artifact; nested ones are read but not kept.
   */
  public FastScanArtifactContentHandler(boolean scanOnly)
  {
    m_scanOnly = scanOnly;
  }

  public boolean isCorrectVersion()
  {
    return m_correctVersion;
  }

  public boolean isFinished()
  {
    return m_finished;
  }

  public List getElementsCreated()
  {
    return m_created;
  }

  public void processingInstruction(String target, String data) throws SAXException
  {
    m_checker.processVersionProcessingInstruction(target, data);
  }

  public void startElement(String uri, String name, String qName, Attributes data) throws SAXException
  {
    if (!m_correctVersion)
    {
      // Runs on the first element only, after every earlier processing instruction has been given
      // to the checker. The flag is set only if validation returns, so a rejected version stops
      // the parse here.
      m_checker.validateVersionInformation();
      m_correctVersion = true;
    }
    if (name.equals("artifact"))
    {
      ArtifactDataElement e = new ArtifactDataElement(CID.createFromString(data.getValue("cid")));
      if (data.getValue("name") != null)
        e.setProperty(MMModelElement.NAME, data.getValue("name"));
      // m_current is still the enclosing artifact at this point, so its id becomes the owner value
      // of the new element.
      if (!m_childGroups.isEmpty())
      {
        String[] group = (String[])m_childGroups.getLast();
        MetaElement definer = MetaElementFetcher.fetchMetaElement(group[0]);
        e.setProperty(definer.getProperty(group[1]), m_current.getId());
      }
      // In scan-only mode an artifact is kept only when no other artifact is open.
      if (!m_scanOnly || m_open.isEmpty())
        m_created.add(e);
      m_open.addLast(e);
      m_current = e;
    }
    else if (name.equals("child"))
    {
      m_childGroups.addLast(new String[] { data.getValue("type"), data.getValue("reference") });
    }
    else if (name.equals("cid") && m_current != null)
    {
      String property = data.getValue("name");
      // A name the element's type does not define is skipped without error.
      if (m_current.getMetaType().hasProperty(property))
        m_current.setProperty(m_current.getMetaType().getProperty(property),
                              CID.createFromString(data.getValue("key")));
    }
  }

  public void endElement(String uri, String name, String qName) throws SAXException
  {
    if (name.equals("artifact"))
    {
      m_open.removeLast();
      // Once the outermost artifact closes, m_current stays on it rather than being cleared.
      if (m_open.isEmpty())
        m_finished = true;
      else
        m_current = (ArtifactDataElement)m_open.getLast();
    }
    else if (name.equals("child"))
    {
      m_childGroups.removeLast();
    }
  }
}
