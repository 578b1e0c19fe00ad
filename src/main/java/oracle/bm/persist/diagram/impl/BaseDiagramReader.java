/*
 * Reads a diagram file in a single SAX pass through DiagramHandler, which keeps a stack of Frames
 * for the open elements. When an element closes, its Frame is turned into a value and added to the
 * Frame around it. The top-level diagramProperty and layer values become the diagram's properties
 * and layers. If the version check rejects the file, parse migrates it and reads the migrated copy
 * instead. After parsing, read calls the postInitialParse hook and then builds the diagram from
 * the values.
 */
package oracle.bm.persist.diagram.impl;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.util.BaseGraphicalProperties;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.Migrator;
import oracle.bm.migration.MigratorRegistry;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.persist.BaseVersionChecker;
import oracle.bm.persist.VersionChecker;
import oracle.bm.persist.VersionException;
import oracle.bm.persist.VersionMigrationFailureException;
import oracle.bm.persist.artifact.common.ArtifactContentHandler;
import oracle.bm.persist.artifact.common.DefaultArtifactContentHandler;
import oracle.bm.persist.diagram.DiagramConstants;
import oracle.bm.render.MRFont;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.util.sax.ErrorHandler;
import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a diagram file as BaseDiagramWriter writes it. A file of an older version is migrated
 * first (into a temporary copy; the file itself is left as it is); a file of a version no
 * migrator leads from fails with a VersionMigrationFailureException.
 */
public class BaseDiagramReader implements DiagramConstants
{
  public BaseDiagramReader()
  {
  }

  /**
   * Reads the file into the diagram: its preferences, properties and shapes.
   */
  public void read(Diagram d, URL diagramURL) throws Exception
  {
    DiagramHandler dh = parse(diagramURL, getVersionData(d.getRegisteredDiagram()));
    postInitialParse(dh, d, diagramURL);
    // Null when the file had no top-level diagramProperty element.
    if (dh.getDiagramProperties() != null)
    {
      d.restoreDiagrammerPreferences(dh.getDiagramProperties());
      d.restoreDiagrammerProperties(dh.getDiagramProperties());
    }
    if (dh.getLayers() != null)
    {
      d.preCheckMissingPrimaryElements(dh.getLayers());
      d.createFromRootInLayers(dh.getLayers());
    }
    // The flag is raised only when the file on disk was of an older version.
    if (dh.isMigrated())
      d.setFileVersionChanged(true);
  }

  /**
   * Reads the file without a diagram; its type comes from the file suffix.
   */
  public DiagramHandler parseDiagram(URL diagramURL) throws Exception
  {
    String suffix = URLFileSystem.getSuffix(diagramURL);
    // The suffix's first character is dropped and the rest lower-cased, so ".ABC" looks up "abc".
    // A missing or one-character suffix finds no registered diagram, and only the Diagram version
    // is checked.
    RegisteredDiagram rd = suffix != null && suffix.length() > 1 ?
      DiagramRoot.getRegisteredDiagram(suffix.substring(1).toLowerCase()) : null;
    return parse(diagramURL, getVersionData(rd));
  }

  /**
   * The Diagram version and those the diagram type adds.
   */
  protected ComponentVersion[] getVersionData(RegisteredDiagram rd)
  {
    ComponentVersion[] more = rd != null ? rd.getDiagramVersionData() : null;
    int n = more != null ? more.length : 0;
    // The Diagram version always comes first and the type's versions follow it. For example, a
    // type adding two versions gives an array of three.
    ComponentVersion[] all = new ComponentVersion[n + 1];
    all[0] = new ComponentVersion(s_DIAGRAM_COMPONENT, s_DIAGRAM_VERSION_CURRENT);
    if (n > 0)
      System.arraycopy(more, 0, all, 1, n);
    return all;
  }

  protected DiagramHandler parse(URL url, ComponentVersion[] versions) throws Exception
  {
    // The stream is opened before the try, so if opening fails there is nothing to close.
    InputStream is = new BufferedInputStream(URLFileSystem.openInputStream(url));
    try
    {
      DiagramHandler dh = createDiagramHandler(versions);
      SAXParser parser = new SAXParser();
      parser.setContentHandler(dh);
      parser.setErrorHandler(new ErrorHandler());
      parser.parse(is);
      return dh;
    }
    catch (VersionException invalidVersion)
    {
      // The stream is released before the migrator works on the file; the outer finally closes it
      // again.
      is.close();
      URLMigratorContext context = new URLMigratorContext(url);
      try
      {
        // Each exception names a single component type, and its migrator must take the file from
        // the old version to the new one. A missing migrator, or a migrate call that returns
        // false, ends in VersionMigrationFailureException.
        Migrator migrator = MigratorRegistry.getInstance().getMigrator(invalidVersion.getType());
        if (migrator == null
            || !migrator.migrate(context, invalidVersion.getOldVersion(), invalidVersion.getNewVersion()))
          throw new VersionMigrationFailureException(url, invalidVersion.getType(),
                                                     invalidVersion.getOldVersion(),
                                                     invalidVersion.getNewVersion());
        // Re-parses the migrated copy with the same versions. If another component is still old,
        // this call throws and migrates again in turn.
        DiagramHandler dh = parse(context.getURL(), versions);
        dh.m_migrated = true;
        return dh;
      }
      finally
      {
        // Runs after the copy has been fully parsed into the handler, so disposing of the context
        // does not affect the values returned.
        context.dispose();
      }
    }
    finally
    {
      is.close();
    }
  }

  protected DiagramHandler createDiagramHandler(ComponentVersion[] versionData)
  {
    // Artifact sections are skipped; a subclass that needs them overrides this to pass true or
    // another checker.
    return new DiagramHandler(new BaseVersionChecker(versionData), false);
  }

  /**
   * Hook called once the file is read, before the diagram is built from it.
   */
  protected void postInitialParse(DiagramHandler dh, Diagram d, URL diagramURL) throws Exception
  {
  }

  /**
   * Builds the values BaseDiagramWriter wrote: the diagram properties, the layers (shape maps)
   * and, when asked, the model elements ("artifact" sections) the file holds.
   */
  public static class DiagramHandler extends DefaultHandler
  {
    private final VersionChecker m_checker;
    private final boolean m_readArtifacts;
    /**
     * Every processing instruction seen, kept to be replayed to an artifact handler that starts
     * after they have passed.
     */
    private final List m_instructions = new ArrayList();
    /**
     * Frames of open elements below the root, from a top-level diagramProperty or layer inward.
     */
    private final LinkedList m_frames = new LinkedList();
    private boolean m_started;
    /**
     * Nesting depth inside an ignored top-level element; zero when not skipping.
     */
    private int m_skipDepth;
    private ArtifactContentHandler m_artifacts;
    /**
     * Open elements in the current artifact section, counting its "artifact" element, so its end
     * can be found.
     */
    private int m_artifactDepth;
    private final List m_dataElements = new ArrayList();
    private InfoMap m_properties;
    private InfoMap m_layers;
    boolean m_migrated;

    public DiagramHandler(VersionChecker checker, boolean readArtifacts)
    {
      m_checker = checker;
      m_readArtifacts = readArtifacts;
    }

    public DataElement[] getDefinedDataElements()
    {
      return (DataElement[])m_dataElements.toArray(new DataElement[m_dataElements.size()]);
    }

    public InfoMap getDiagramProperties()
    {
      return m_properties;
    }

    public InfoMap getLayers()
    {
      return m_layers;
    }

    /**
     * True if the file was of an older version and was migrated to be read.
     */
    public boolean isMigrated()
    {
      return m_migrated;
    }

    public void processingInstruction(String target, String data) throws SAXException
    {
      m_checker.processVersionProcessingInstruction(target, data);
      m_instructions.add(new String[] { target, data });
    }

    public void startElement(String uri, String name, String qName, Attributes attrs) throws SAXException
    {
      // The root element is only used to trigger the version check and is never framed, so its
      // children count as top-level.
      if (!m_started)
      {
        m_started = true;
        m_checker.validateVersionInformation();
        return;
      }
      // Elements are routed in this order: into an open artifact section; deeper into a skipped
      // element; a top-level "artifact" when artifacts are wanted starts a section; any other
      // top-level element except diagramProperty and layer is skipped whole; everything else is
      // framed.
      if (m_artifacts != null)
      {
        m_artifactDepth++;
        m_artifacts.startElement(uri, name, qName, attrs);
      }
      else if (m_skipDepth > 0)
        m_skipDepth++;
      else if (m_frames.isEmpty() && name.equals("artifact") && m_readArtifacts)
      {
        // Each section gets a fresh handler, and the saved instructions are replayed so that
        // handler's own version check can see them.
        m_artifacts = new DefaultArtifactContentHandler();
        for (Iterator it = m_instructions.iterator(); it.hasNext(); )
        {
          String[] pi = (String[])it.next();
          m_artifacts.processingInstruction(pi[0], pi[1]);
        }
        m_artifactDepth = 1;
        m_artifacts.startElement(uri, name, qName, attrs);
      }
      else if (m_frames.isEmpty() && !name.equals("diagramProperty") && !name.equals("layer"))
        m_skipDepth = 1;
      else
        m_frames.addLast(new Frame(name, attrs));
    }

    public void characters(char[] ch, int start, int length) throws SAXException
    {
      // Text inside skipped elements, or directly under the root, is dropped.
      if (m_artifacts != null)
        m_artifacts.characters(ch, start, length);
      else if (m_skipDepth == 0 && !m_frames.isEmpty())
        ((Frame)m_frames.getLast()).m_text.append(ch, start, length);
    }

    public void endElement(String uri, String name, String qName) throws SAXException
    {
      if (m_artifacts != null)
      {
        m_artifacts.endElement(uri, name, qName);
        // When the depth reaches zero the section has closed. Its elements are collected and the
        // handler dropped, so later elements are read as diagram content; several sections add up.
        if (--m_artifactDepth == 0)
        {
          m_dataElements.addAll(m_artifacts.getElementsCreated());
          m_artifacts = null;
        }
        return;
      }
      if (m_skipDepth > 0)
      {
        m_skipDepth--;
        return;
      }
      // Only the root's end tag arrives here with no open frame.
      if (m_frames.isEmpty())
        return;
      Frame f = (Frame)m_frames.removeLast();
      Object value = f.build();
      // A nested value goes to its parent as {name attribute, value, tag when scalar="true"}. A
      // top-level value becomes the properties if it is a diagramProperty, and the layers
      // otherwise.
      if (!m_frames.isEmpty())
        ((Frame)m_frames.getLast()).m_children.add(new Object[] { f.m_attrs.getValue("name"), value,
                                                                   "true".equals(f.m_attrs.getValue("scalar")) ? name : null });
      else if (name.equals("diagramProperty"))
        m_properties = (InfoMap)value;
      else
        m_layers = (InfoMap)value;
    }
  }

  /**
   * One element being read: its attributes, text and the values of its child elements, each as
   * {name, value, tag if written as a primitive}.
   */
  private static class Frame
  {
    final String m_tag;
    final Attributes m_attrs;
    final StringBuffer m_text = new StringBuffer();
    final List m_children = new ArrayList();

    Frame(String tag, Attributes attrs)
    {
      m_tag = tag;
      // The attributes are copied because a SAX parser may reuse its Attributes object after
      // startElement returns.
      m_attrs = new AttributesImpl(attrs);
    }

    private String a(String name)
    {
      return m_attrs.getValue(name);
    }

    private float f(String name)
    {
      // A missing attribute makes parseFloat throw NullPointerException.
      return Float.parseFloat(a(name));
    }

    /**
     * Returns the value of the first child with that name, or null if none has it.
     */
    private Object child(String name)
    {
      for (Iterator it = m_children.iterator(); it.hasNext(); )
      {
        Object[] c = (Object[])it.next();
        if (name.equals(c[0]))
          return c[1];
      }
      return null;
    }

    Object build()
    {
      String t = m_tag;
      if (t.equals("diagramProperty") || t.equals("layer") || t.equals("infoMap") || t.equals("shapeMap"))
      {
        // Children are put under their name attributes; only shapeMap builds a RootMap.
        InfoMap map = t.equals("shapeMap") ? new InfoMap.RootMap() : new InfoMap();
        for (Iterator it = m_children.iterator(); it.hasNext(); )
        {
          Object[] c = (Object[])it.next();
          map.put(c[0], c[1]);
        }
        return map;
      }
      if (t.equals("infoList"))
      {
        // Child names are ignored here; the values are added in document order.
        InfoSet set = new InfoSet();
        for (Iterator it = m_children.iterator(); it.hasNext(); )
          set.add(((Object[])it.next())[1]);
        return set;
      }
      if (t.equals("infoTuple"))
        return new InfoTuple((ElementReference)child("elementReference"), child("object"),
                             Boolean.TRUE.equals(child("flag")));
      if (t.equals("array"))
        return buildArray();
      if (t.equals("graphicalProperties"))
      {
        BaseGraphicalProperties gp = new BaseGraphicalProperties();
        for (Iterator it = m_children.iterator(); it.hasNext(); )
        {
          Object[] c = (Object[])it.next();
          // The index of a property name in PROPERTY_NAMES picks its flag bit: index 3 sets 1 << 3
          // = 8. Names not in the list are ignored.
          int i = GraphicalProperties.PROPERTY_NAMES.indexOf(c[0]);
          if (i >= 0)
            gp.setPropertyObject(1 << i, c[1]);
        }
        return gp;
      }
      if (t.equals("dimension"))
        return new MRDimension(f("width"), f("height"));
      if (t.equals("insets"))
        return new MRInsets(f("top"), f("left"), f("bottom"), f("right"));
      if (t.equals("point"))
        return new Point2D.Float(f("x"), f("y"));
      if (t.equals("rect"))
        return new Rectangle2D.Float(f("x"), f("y"), f("width"), f("height"));
      if (t.equals("font"))
        return new MRFont(a("fontFamily"), ("bold".equals(a("fontWeight")) ? Font.BOLD : 0)
                          | ("italic".equals(a("fontStyle")) ? Font.ITALIC : 0), f("fontSize"));
      // The element's text as collected from every characters call.
      if (t.equals("string"))
        return m_text.toString();
      // A missing value attribute makes valueOf throw NumberFormatException.
      if (t.equals("integer"))
        return Integer.valueOf(a("value"));
      if (t.equals("long"))
        return Long.valueOf(a("value"));
      if (t.equals("float"))
        return Float.valueOf(a("value"));
      if (t.equals("boolean"))
        return Boolean.valueOf(a("value"));
      if (t.equals("color"))
        return new Color(Integer.parseInt(a("rgb").substring(2), 16)
                         | (Integer.parseInt(a("alpha").substring(2), 16) << 24), true);
      if (t.equals("elemRef"))
        return PersistenceRecogniserRegistry.getInstance().createElementReference(a("class"), a("value"), a("type"),
                                                                                  a("sValue"), a("sType"));
      // An unknown tag yields null, which is still added to the parent under its name.
      return null;
    }

    /**
     * Primitive int and boolean arrays come back as such; other arrays take the class their
     * items share, or Object.
     */
    private Object buildArray()
    {
      int n = m_children.size();
      // A primitive array needs at least one child, and every child must be a scalar of that tag.
      boolean ints = n > 0, booleans = n > 0, mixed = false;
      Class common = null;
      for (int i = 0; i < n; i++)
      {
        Object[] c = (Object[])m_children.get(i);
        ints &= "integer".equals(c[2]);
        booleans &= "boolean".equals(c[2]);
        // The first non-null value sets the common class; any other non-null class marks the array
        // as mixed.
        if (c[1] != null && common == null)
          common = c[1].getClass();
        else if (c[1] != null && common != c[1].getClass())
          mixed = true;
      }
      // Two scalar integers give int[]; two non-scalar integers give Integer[]; a String and an
      // Integer give Object[]; no children give an empty Object[].
      Class type = ints ? Integer.TYPE : booleans ? Boolean.TYPE : common == null || mixed ? Object.class : common;
      Object array = Array.newInstance(type, n);
      for (int i = 0; i < n; i++)
        Array.set(array, i, ((Object[])m_children.get(i))[1]);
      return array;
    }
  }
}
