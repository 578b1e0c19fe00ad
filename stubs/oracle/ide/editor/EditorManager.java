// Stand-in for the host IDE's editor manager: the editor area as Swing tabs; only the members this code base calls.
package oracle.ide.editor;

import java.awt.Component;
import java.awt.FlowLayout;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;

/**
 * Opens one editor per node and editor class in a tab. Add-ins register which editor class opens
 * which node class; text nodes open in the code editor.
 */
public class EditorManager
{
  private static final EditorManager s_instance = new EditorManager();

  private final Map<Class, Class> m_editorClasses = new ConcurrentHashMap<Class, Class>();
  private final List<Editor> m_editors = new ArrayList<Editor>();
  private final JTabbedPane m_tabs = new JTabbedPane();

  protected EditorManager()
  {
    m_editorClasses.put(TextNode.class, CodeEditor.class);
  }

  public static EditorManager getEditorManager()
  {
    return s_instance;
  }

  public Component getGUI()
  {
    return m_tabs;
  }

  /** Nodes of nodeClass (and its subclasses) open in editorClass. */
  public void registerEditor(Class nodeClass, Class editorClass)
  {
    m_editorClasses.put(nodeClass, editorClass);
  }

  /** The editor class for the node's class or its nearest superclass, or null. */
  public Class getDefaultEditorClass(Node node)
  {
    for (Class c = node.getClass(); c != null; c = c.getSuperclass())
      if (m_editorClasses.containsKey(c))
        return m_editorClasses.get(c);
    return null;
  }

  public Editor getCurrentEditor()
  {
    int i = m_tabs.getSelectedIndex();
    return i < 0 || i >= m_editors.size() ? null : m_editors.get(i);
  }

  public List<Editor> getEditors()
  {
    return new ArrayList<Editor>(m_editors);
  }

  /** The first open editor on the node, or null. */
  public Editor searchEditor(Node node)
  {
    for (Editor e : m_editors)
      if (e.getContext() != null && e.getContext().getNode() == node)
        return e;
    return null;
  }

  public Editor openDefaultEditorInFrame(Context context)
  {
    return openEditorInFrame(null, context);
  }

  public Editor openDefaultEditorInFrame(URL url)
  {
    try
    {
      return openDefaultEditorInFrame(Context.newIdeContext(NodeFactory.findOrCreate(url)));
    }
    catch (Exception e)
    {
      Ide.log("cannot open " + url + " (" + e + ")");
      return null;
    }
  }

  public Editor openEditor(OpenEditorOptions options)
  {
    return openEditorInFrame(null, options.getContext());
  }

  /** Shows the editor of that class on the context's node, opening one if needed; null when there is no editor for it. */
  public Editor openEditorInFrame(Class editorClass, Context context)
  {
    Node node = context.getNode();
    if (node == null)
      return null;
    if (editorClass == null)
      editorClass = getDefaultEditorClass(node);
    if (editorClass == null)
    {
      Ide.log("no editor for " + node.getShortLabel());
      return null;
    }
    for (int i = 0; i < m_editors.size(); i++)
    {
      Editor e = m_editors.get(i);
      if (e.getClass() == editorClass && e.getContext() != null && e.getContext().getNode() == node)
      {
        m_tabs.setSelectedIndex(i);
        return e;
      }
    }
    try
    {
      if (!node.isOpen())
        node.open();
      Editor editor = (Editor)editorClass.getDeclaredConstructor().newInstance();
      Context c = new Context(editor, context.getProject() != null ? context.getProject() : Ide.getActiveProject(), node, context.getSelection());
      editor.setContext(c);
      editor.open();
      m_editors.add(editor);
      m_tabs.addTab(editor.getTitleName(), editor.getGUI());
      m_tabs.setTabComponentAt(m_tabs.getTabCount() - 1, tabLabel(editor));
      m_tabs.setSelectedIndex(m_tabs.getTabCount() - 1);
      return editor;
    }
    catch (Exception e)
    {
      Ide.log("cannot open " + node.getShortLabel() + " in " + editorClass.getName() + " (" + e + ")");
      return null;
    }
  }

  /** Explicit editors stay open when another node is shown; the stand-in keeps every editor open. */
  public void setExplicit(Editor editor, boolean explicit)
  {
  }

  public void closeEditor(Editor editor)
  {
    int i = m_editors.indexOf(editor);
    if (i < 0)
      return;
    m_editors.remove(i);
    m_tabs.removeTabAt(i);
    editor.close();
  }

  private Component tabLabel(final Editor editor)
  {
    JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
    p.setOpaque(false);
    p.add(new JLabel(editor.getTitleName()));
    JButton close = new JButton("x");
    close.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 4, 0, 4));
    close.setContentAreaFilled(false);
    close.addActionListener(e -> closeEditor(editor));
    p.add(close);
    return p;
  }
}
