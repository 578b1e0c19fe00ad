// Stand-in for the host IDE's HTML page editor; only the members this code base calls.
package oracle.jdevimpl.webapp.editor.html;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.jdevimpl.webapp.controller.MouseGesture;
import oracle.jdevimpl.webapp.editor.DesignView;
import oracle.jdevimpl.webapp.editor.WebAppEditor;
import oracle.jdevimpl.webapp.editor.WebAppEditorExtension;
import oracle.jdevimpl.webapp.html.XHtmlSourceNode;
import oracle.jdevimpl.webapp.model.content.Location;
import oracle.jdevimpl.webapp.model.content.dom.OContent;
import oracle.jdevimpl.webapp.model.content.dom.ODocument;

/**
 * Shows the node's page rendered by Swing's HTMLEditorKit (with the user style sheet), read again
 * whenever the view is shown and the text has changed; the text itself is edited in the code
 * editor. Mouse gestures on the page go to the editor's command manager with the element under
 * the mouse (for XHTML pages): the innermost element of another namespace, else the root element.
 */
public class HtmlEditor extends WebAppEditor
{
  private static final String OFFSET_ATTRIBUTE = "onodeoffset";
  private static final Map<Class, Set<String>> s_extensions = new HashMap<Class, Set<String>>();

  private final HTMLEditorKit m_kit = new HTMLEditorKit();
  private final List<WebAppEditorExtension> m_active = new ArrayList<WebAppEditorExtension>();
  private DesignView m_view;
  private JScrollPane m_gui;
  private String m_shownText;
  private ODocument m_document;

  /** Extensions of that class are made and initialised in every editor of editorClass. */
  public static synchronized void registerWebAppExtension(String extensionClassName, Class editorClass)
  {
    Set<String> names = s_extensions.get(editorClass);
    if (names == null)
      s_extensions.put(editorClass, names = new LinkedHashSet<String>());
    names.add(extensionClassName);
  }

  public DesignView getEditor()
  {
    return m_view;
  }

  public Component getGUI()
  {
    return m_gui;
  }

  public void open()
  {
    m_view = new DesignView();
    m_view.setEditable(false);
    m_view.setEditorKit(m_kit);
    m_view.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        OContent content = contentAt(m_view.viewToModel2D(e.getPoint()));
        if (content != null)
          m_view.getController().getCommandManager().handleGesture(MouseGesture.getMouseGesture(e), content);
      }
    });
    m_view.addAncestorListener(new AncestorListener()
    {
      public void ancestorAdded(AncestorEvent e)
      {
        refresh();
      }

      public void ancestorRemoved(AncestorEvent e)
      {
      }

      public void ancestorMoved(AncestorEvent e)
      {
      }
    });
    m_gui = new JScrollPane(m_view);
    refresh();
    for (Class c = getClass(); c != WebAppEditor.class; c = c.getSuperclass())
    {
      Set<String> names;
      synchronized (HtmlEditor.class)
      {
        names = s_extensions.containsKey(c) ? new LinkedHashSet<String>(s_extensions.get(c)) : new LinkedHashSet<String>();
      }
      for (String name : names)
      {
        try
        {
          WebAppEditorExtension ext = (WebAppEditorExtension)Class.forName(name).getDeclaredConstructor().newInstance();
          ext.initExtension(this);
          m_active.add(ext);
        }
        catch (ReflectiveOperationException e)
        {
          throw new IllegalStateException("Cannot make the editor extension " + name + ": " + e, e);
        }
      }
    }
  }

  public void close()
  {
    for (WebAppEditorExtension ext : m_active)
      ext.releaseExtension(this);
    m_active.clear();
  }

  /** A style sheet applied to the page on top of the kit's own; none here. */
  protected URL getUserStyleLocation()
  {
    return null;
  }

  private void refresh()
  {
    Node node = getContext().getNode();
    String text = node instanceof TextNode ? ((TextNode)node).getText() : "";
    if (text.equals(m_shownText))
      return;
    m_shownText = text;
    m_document = null;
    try
    {
      if (node instanceof XHtmlSourceNode)
        m_document = ((XHtmlSourceNode)node).getDocument();
    }
    catch (Exception e)
    {
      // A page that is not well-formed is still shown; it only gets no commands.
    }
    HTMLDocument doc = (HTMLDocument)m_kit.createDefaultDocument();
    doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
    doc.setBase(node.getURL());
    URL css = getUserStyleLocation();
    if (css != null)
      doc.getStyleSheet().importStyleSheet(css);
    try
    {
      m_kit.read(new StringReader(markForeignContent(text)), doc, 0);
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Cannot show " + node.getURL() + ": " + e.getMessage(), e);
    }
    m_view.setDocument(doc);
  }

  /**
   * The text for Swing's HTML reader: without the XML declaration, and with each start tag of a
   * foreign element carrying its source offset (as an attribute) and an explicit end tag, so that
   * a position on the page can be traced back to the element.
   */
  private String markForeignContent(String text)
  {
    StringBuilder b = new StringBuilder(text);
    if (m_document != null)
    {
      List<OContent> contents = m_document.getContents();
      for (int i = contents.size() - 1; i >= 0; i--)
      {
        OContent c = contents.get(i);
        if (!c.isForeignContent())
          continue;
        Location loc = c.getStartLocation();
        String tag = text.substring(loc.getStartOffset() + 1, loc.getEndOffset()).split("[\\s/>]", 2)[0];
        if (text.startsWith("/>", loc.getEndOffset() - 2))
          b.replace(loc.getEndOffset() - 2, loc.getEndOffset(), "></" + tag + ">");
        b.insert(loc.getStartOffset() + 1 + tag.length(), " " + OFFSET_ATTRIBUTE + "=\"" + loc.getStartOffset() + "\"");
      }
    }
    return b.toString().replaceFirst("^\\s*<\\?xml[^>]*\\?>", "");
  }

  /** The element under pos: the innermost marked foreign element open there, else the root. */
  private OContent contentAt(int pos)
  {
    if (m_document == null || m_document.getContents().isEmpty())
      return null;
    Deque<Object> open = new ArrayDeque<Object>();
    ElementIterator it = new ElementIterator(m_view.getDocument());
    for (Element e; (e = it.next()) != null && e.getStartOffset() <= pos; )
    {
      if (!e.isLeaf() || !(e.getAttributes().getAttribute(StyleConstants.NameAttribute) instanceof HTML.UnknownTag))
        continue;
      if (e.getAttributes().getAttribute(HTML.Attribute.ENDTAG) != null)
      {
        if (e.getStartOffset() < pos && !open.isEmpty())
          open.pop();
      }
      else
        open.push(String.valueOf(e.getAttributes().getAttribute(OFFSET_ATTRIBUTE)));
    }
    for (Object offset : open)
    {
      for (OContent c : m_document.getContents())
      {
        if (String.valueOf(c.getStartLocation().getStartOffset()).equals(offset))
          return c;
      }
    }
    return m_document.getContents().get(0);
  }
}
