package oracle.bm.edit.elementdialog;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Map;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.edit.dialoginvocation.IInvokable;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.FixedEditor;
import oracle.bm.edit.field.ElementDefaults;
import oracle.bm.edit.field.PropertyValuePair;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;

/** The property dialog of an element: its pages edit the main element (and the elements that
 * hang off it) through the main editor. Opened on an element to edit it, or on a type to create
 * one. Options: "DEFAULT_VALUES" ({@link ElementDefaults}) for a new element, and
 * "INITIAL_SELECTION" (a property and element pair) for the field to focus; any other entry
 * keyed by a property is a context object ({@link #getContextObject}).
 */
public abstract class ElementDialog extends CacheBasedDialog implements IInvokable
{
  public static final String DEFAULT_VALUES = "DEFAULT_VALUES";
  public static final String INITIAL_SELECTION = "INITIAL_SELECTION";

  private MetaElement m_type;
  private Map m_options;
  private boolean m_create;
  private ElementEditor m_mainEditor;

  public boolean invoke(Component parent, IModelerProjectContext projectContext, DataElement data,
                        Map options, boolean modal)
  {
    open(projectContext, data, options);
    return runDialog(parent);
  }

  public DataElement invoke(Component parent, IModelerProjectContext projectContext, MetaElement meta,
                            Map options, boolean modal)
  {
    DataElement element = create(projectContext, meta, options);
    return runDialog(parent) ? element : null;
  }

  /** Opens the dialog's transaction on the element and lays out the pages, without showing. */
  public void open(IModelerProjectContext projectContext, DataElement element, Map options)
  {
    m_type = element.getMetaType();
    m_options = options;
    openTransaction(projectContext);
    start(element);
  }

  /** Opens the dialog's transaction, creates an element of the type and lays out the pages,
   * without showing; the element is kept only if {@link #apply} succeeds. */
  public DataElement create(IModelerProjectContext projectContext, MetaElement type, Map options)
  {
    m_type = type;
    m_options = options;
    m_create = true;
    openTransaction(projectContext);
    DataElement element = createMainElement();
    start(element);
    return element;
  }

  private void start(DataElement element)
  {
    m_mainEditor = new FixedEditor(element, getContext());
    getComponent();
    Object selection = m_options == null ? null : m_options.get(INITIAL_SELECTION);
    if (selection != null)
      getController().handleContext(selection);
  }

  /** Creates the element a new dialog edits, with the default values of the options. */
  protected DataElement createMainElement()
  {
    DataElement element = getCache().createDataElement(m_type);
    ElementDefaults defaults = m_options == null ? null : (ElementDefaults) m_options.get(DEFAULT_VALUES);
    for (int i = 0; defaults != null && i < defaults.size(); i++)
      element.setProperty(defaults.get(i).getProperty(), defaults.get(i).getValue());
    return element;
  }

  protected void undoNested()
  {
    if (m_create && m_mainEditor.hasElement())
      getCache().deleteDataElement(m_mainEditor.getCurrentElement());
  }

  public ElementEditor getMainEditor()
  {
    return m_mainEditor;
  }

  /** Whether the dialog creates its element. */
  public boolean isCreate()
  {
    return m_create;
  }

  /** The options entry for the property, else its default value; null if neither. */
  public Object getContextObject(MetaProperty property)
  {
    if (m_options == null)
      return null;
    if (m_options.get(property) != null)
      return m_options.get(property);
    ElementDefaults defaults = (ElementDefaults) m_options.get(DEFAULT_VALUES);
    for (int i = 0; defaults != null && i < defaults.size(); i++)
    {
      PropertyValuePair pair = defaults.get(i);
      if (pair.getProperty() == property)
        return pair.getValue();
    }
    return null;
  }

  /** What the title names the element by. */
  protected String createElementDescriptor()
  {
    return new TitleCreator(m_mainEditor.getCurrentElement()).createTitle();
  }

  protected String getTitle()
  {
    String descriptor = createElementDescriptor();
    if (descriptor == null || descriptor.length() == 0)
      return MessageFormat.format(RESOURCES.getString("ElementDialog.title1"), new Object[] { m_type.getNlsName() });
    return MessageFormat.format(RESOURCES.getString("ElementDialog.title2"), new Object[] { m_type.getNlsName(), descriptor });
  }

  /** Names an element for a title: its full path, else its name, else nothing. */
  public static class TitleCreator
  {
    private final DataElement m_element;

    public TitleCreator(DataElement element)
    {
      m_element = element;
    }

    public String createTitle()
    {
      if (m_element == null)
        return "";
      try
      {
        String path = PackageUtil.getFullPath(m_element.getCacheUser(), m_element, ICacheConstants.s_UML_SEPARATORS_RENDER);
        if (path != null && path.length() > 0)
          return path;
      }
      catch (UnresolvedElementException e)
      {
        // falls back on the name
      }
      catch (RuntimeException e)
      {
        // an element outside any package
      }
      Object name = m_element.getMetaType().hasProperty("NAME") ? m_element.getProperty(m_element.getMetaType().getProperty("NAME")) : null;
      return name == null ? "" : name.toString();
    }
  }
}
