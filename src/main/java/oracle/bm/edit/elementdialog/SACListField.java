/*
 * Builds a list editing page: one control is created per property and bound to a column of a table
 * over the associated list, and the table selection and the list editor's current element are kept
 * in step both ways. Sub pages are FieldLayoutBuilders, and createUIComponent lays out only those
 * created before it runs. Controls and sub pages register savers, validators and context handlers
 * with a DeferredController, which queues them until setUp supplies the real controller and then
 * forwards them. With New and Delete offered, elements are created with a free numbered name or
 * deleted through the cache user.
 */
package oracle.bm.edit.elementdialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import oracle.bm.data.DataElement;
import oracle.bm.edit.control.AbstractControl;
import oracle.bm.edit.control.Control;
import oracle.bm.edit.control.ContextHandler;
import oracle.bm.edit.control.ControlLayoutBuilder;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.control.Saver;
import oracle.bm.edit.control.Validator;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.field.EditorSaver;
import oracle.bm.edit.field.FieldFactoryRegistry;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.javatools.util.BundleLoader;

/** Select, add and change the elements of a list: a table of the list's elements (one column a
 * property, edited in place) with New and Delete buttons, over sub pages whose fields edit the
 * selected element. With several sub pages a "View" choice shows one at a time.
 */
public class SACListField extends AbstractControl
{
  /**
   * Localized button texts and the View chooser label, looked up by key.
   */
  private static final ResourceBundle RESOURCES = BundleLoader.getBundle("oracle.bm.edit.elementdialog.res.SACListFieldResources");

  private final ListEditor m_listEditor;
  /**
   * One table column per property, in this order; the constructor rejects an empty array.
   */
  private final MetaProperty[] m_columns;
  private final boolean m_canAddDelete;
  /**
   * Handed to the column controls and sub page builders before setUp runs, so what they register
   * waits here until a real controller exists.
   */
  private final DeferredController m_controller = new DeferredController();
  /**
   * Parallel to m_categories: entry i there is the card name and chooser item for sub page i here.
   */
  private final List m_subPages = new ArrayList();
  private final List m_categories = new ArrayList();
  /**
   * Filled in createUIComponent; createColumnModel reads it, so it must run after the controls
   * exist.
   */
  private Control[] m_controls;
  private JTable m_table;

  public SACListField(ListEditor listEditor, MetaProperty[] columns)
  {
    this(listEditor, columns, true);
  }

  /**
   * @param canAddDelete whether the New and Delete buttons are offered
   */
  public SACListField(ListEditor listEditor, MetaProperty[] columns, boolean canAddDelete)
  {
    // An empty column array is refused because the table needs at least one column.
    if (listEditor == null || columns == null || columns.length == 0)
      throw new IllegalArgumentException("Missing list editor or columns");
    m_listEditor = listEditor;
    m_columns = columns;
    m_canAddDelete = canAddDelete;
  }

  public ListEditor getListEditor()
  {
    return m_listEditor;
  }

  public String getLabelText()
  {
    return m_listEditor.getType().getNlsPluralName();
  }

  protected String getControlName()
  {
    return m_listEditor.getType().getName() + ".listlabel";
  }

  /** A sub page for the fields of the selected element. */
  public FieldLayoutBuilder createSubPage()
  {
    return createSubPage(null);
  }

  /** A sub page shown when its category is chosen. */
  public FieldLayoutBuilder createSubPage(String category)
  {
    FieldLayoutBuilder builder = new FieldLayoutBuilder(m_controller);
    m_subPages.add(builder);
    // A page without a category is named by its position from 1, so an unnamed third page is
    // called "3".
    m_categories.add(category == null ? String.valueOf(m_subPages.size()) : category);
    return builder;
  }

  protected TableModel createTableModel()
  {
    // The model exposes one column per property, matching the TableColumn indexes built in
    // createColumnModel.
    return new ListTableModel(m_listEditor.getAssociatedList(), m_columns.length);
  }

  /** The control that renders and edits a column. */
  protected Control createControl(int column)
  {
    return FieldFactoryRegistry.getInstance().createField(m_listEditor, m_columns[column]);
  }

  protected TableColumnModel createColumnModel()
  {
    TableColumnModel model = new DefaultTableColumnModel();
    // Column i takes its header, renderer and editor from m_controls[i], so each column is shown
    // and edited by the control for the property at the same index.
    for (int i = 0; i < m_controls.length; i++)
    {
      TableColumn column = new TableColumn(i);
      column.setHeaderValue(m_controls[i].getHeaderText());
      column.setCellRenderer(m_controls[i].getCellRenderer());
      column.setCellEditor(m_controls[i].getCellEditor());
      model.addColumn(column);
    }
    return model;
  }

  /** Adds buttons of a subclass beside the table. */
  protected void addButtons(ButtonedComponent table)
  {
  }

  protected Component createUIComponent()
  {
    m_controls = new Control[m_columns.length];
    for (int i = 0; i < m_columns.length; i++)
    {
      m_controls[i] = createControl(i);
      // Setting each control up against the deferred controller lets it register savers and
      // validators before this field's own setUp.
      m_controls[i].setUp(m_controller);
    }
    // The column model is built after the loop because it reads m_controls.
    m_table = new JTable(createTableModel(), createColumnModel());
    // Single selection, because a row maps to the one current element of the list editor.
    m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // This JTable client property stops an in-place cell edit when focus leaves the table, so a
    // typed value is not left pending.
    m_table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    m_table.getSelectionModel().addListSelectionListener(e -> {
      // Only the final event of a selection gesture moves the current element.
      if (!e.getValueIsAdjusting())
        m_listEditor.setCurrentElement(m_table.getSelectedRow());
    });
    JScrollPane scroll = new JScrollPane(m_table);
    scroll.setPreferredSize(new Dimension(200, 100));
    ButtonedComponent buttoned = new ButtonedComponent(scroll);
    if (m_canAddDelete)
    {
      final JButton add = button("newbutton");
      add.addActionListener(e -> addElement());
      final JButton delete = button("deletebutton");
      delete.addActionListener(e -> m_listEditor.getCacheUser().deleteDataElement(m_listEditor.getCurrentElement()));
      buttoned.addButton(add);
      buttoned.addButton(delete);
      // New needs an element that owns the list; Delete needs a current list element. Both are
      // rechecked whenever either editor's element changes, and once now for the starting state.
      Runnable enable = () -> {
        add.setEnabled(m_listEditor.getAssociatedList().getParentEditor().hasElement());
        delete.setEnabled(m_listEditor.hasElement());
      };
      m_listEditor.addElementListener(e -> enable.run());
      m_listEditor.getAssociatedList().getParentEditor().addElementListener(e -> enable.run());
      enable.run();
    }
    addButtons(buttoned);
    // Changes of the current element or of the list move the table selection to match.
    m_listEditor.addElementListener(e -> showSelection());
    m_listEditor.getAssociatedList().addListListener(e -> showSelection());
    // Without sub pages only the table with its buttons is returned.
    if (m_subPages.isEmpty())
      return buttoned;

    JPanel panel = new JPanel(new BorderLayout(0, 8));
    panel.setOpaque(false);
    panel.add(buttoned, BorderLayout.NORTH);
    final CardLayout cards = new CardLayout();
    final JPanel pages = new JPanel(cards);
    // Each sub page fills its own panel, added as a card under its category name.
    for (int i = 0; i < m_subPages.size(); i++)
    {
      JPanel page = new JPanel();
      ((FieldLayoutBuilder) m_subPages.get(i)).addToPanel(page);
      pages.add(page, (String) m_categories.get(i));
    }
    panel.add(pages, BorderLayout.CENTER);
    // With one page the cards sit directly under the table; with several, a View chooser is placed
    // above them.
    if (m_subPages.size() > 1)
    {
      final JComboBox view = new JComboBox(m_categories.toArray());
      // Choosing a category shows the card of the same name.
      view.addActionListener(e -> cards.show(pages, (String) view.getSelectedItem()));
      JLabel label = new JLabel(RESOURCES.getString("categorylabel"));
      label.setLabelFor(view);
      JPanel chooser = new JPanel(new FlowLayout(FlowLayout.LEADING, 6, 0));
      chooser.add(label);
      chooser.add(view);
      JPanel south = new JPanel(new BorderLayout(0, 6));
      south.add(chooser, BorderLayout.NORTH);
      // Adding pages here takes it out of panel, and south then fills panel's center slot.
      south.add(pages, BorderLayout.CENTER);
      panel.add(south, BorderLayout.CENTER);
    }
    return panel;
  }

  private JButton button(String key)
  {
    JButton button = new JButton(RESOURCES.getString(key));
    button.setName(m_listEditor.getType().getName() + "." + key);
    // Not default-capable, so it cannot become the dialog's default button.
    button.setDefaultCapable(false);
    return button;
  }

  /** Creates an element of the list's type, named after its type, and selects it. */
  private void addElement()
  {
    DataElement element = m_listEditor.getCacheUser().createDataElement(m_listEditor.getType());
    // Only types with a NAME property get a generated name.
    if (m_listEditor.getType().hasProperty("NAME"))
    {
      MetaProperty name = m_listEditor.getType().getProperty("NAME");
      List used = new ArrayList();
      for (int i = 0; i < m_listEditor.getAssociatedList().size(); i++)
        used.add(m_listEditor.getAssociatedList().get(i).getProperty(name));
      // Whitespace is removed from the type's display name and the smallest free number appended:
      // with "Use Case" and names "UseCase1" and "UseCase2" already in the list, n climbs to 3 and
      // the name is "UseCase3".
      String base = m_listEditor.getType().getNlsName().replaceAll("\\s", "");
      int n = 1;
      while (used.contains(base + n))
        n++;
      element.setProperty(name, base + n);
    }
    m_listEditor.setCurrentElement(element);
  }

  private void showSelection()
  {
    // -1 stands for no current element, the same value JTable uses for no selected row.
    int index = m_listEditor.hasElement() ? m_listEditor.indexOfCurrentElement() : -1;
    // Returning when the table already shows this row avoids setting the selection again while the
    // selection listener is itself updating the current element.
    if (index == m_table.getSelectedRow())
      return;
    if (index == -1)
      m_table.clearSelection();
    else
    {
      m_table.getSelectionModel().setSelectionInterval(index, index);
      // Scrolls so the selected row is visible in the scroll pane.
      m_table.scrollRectToVisible(m_table.getCellRect(index, 0, true));
    }
  }

  public void setUp(Controller controller)
  {
    // Forwards everything queued by controls and sub pages, in the order registered, before this
    // field's own saver is added.
    m_controller.setTarget(controller);
    controller.addSaver(new EditorSaver(m_listEditor));
  }

  public void addToLayoutBuilder(ControlLayoutBuilder builder, int colSpan)
  {
    doComponentAdd(builder, colSpan, true, true);
  }

  /** Collects what the sub pages' controls hand in before the field itself is set up. */
  private static final class DeferredController implements Controller
  {
    /**
     * Registrations received while no target is set, in arrival order.
     */
    private final List m_items = new ArrayList();
    private Controller m_target;

    void setTarget(Controller target)
    {
      m_target = target;
      // Flushes the queue; later registrations go straight to the target through add.
      for (Object item : m_items)
        pass(item);
      m_items.clear();
    }

    private void add(Object item)
    {
      if (m_target == null)
        m_items.add(item);
      else
        pass(item);
    }

    private void pass(Object item)
    {
      // Dispatch by type; anything that is neither a Saver nor a Validator is treated as a
      // ContextHandler.
      if (item instanceof Saver)
        m_target.addSaver((Saver) item);
      else if (item instanceof Validator)
        m_target.addValidator((Validator) item);
      else
        m_target.addContextHandler((ContextHandler) item);
    }

    public void addSaver(Saver saver)
    {
      add(saver);
    }

    public void addValidator(Validator validator)
    {
      add(validator);
    }

    public void addContextHandler(ContextHandler handler)
    {
      add(handler);
    }
  }
}
