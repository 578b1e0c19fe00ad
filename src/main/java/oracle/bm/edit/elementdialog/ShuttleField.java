package oracle.bm.edit.elementdialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JButton;
import javax.swing.JPanel;

import oracle.bm.browse.ElementPicker;
import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.data.CID;
import oracle.bm.edit.control.AbstractControl;
import oracle.bm.edit.control.ControlLayoutBuilder;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.editor.AssociatedList;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.EditorSaver;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.PartialInheritanceGraph;

/** Links the edited element to others through link elements (generalizations, realizations,
 * includes ...): the elements of the project that can be linked on the left, the linked ones on
 * the right, and buttons to move them across. Moving one to the right creates a link element
 * whose one reference points at the edited element and whose other points at the chosen one;
 * moving it back deletes the link.
 */
public class ShuttleField extends AbstractControl
{
  private final ElementEditor m_parent;
  private final MetaElement m_linkType;
  private final MetaReference m_toParent;
  private final MetaReference m_toOther;
  private final PartialInheritanceGraph m_selectable;

  public ShuttleField(ElementEditor parent, MetaElement linkType, MetaReference toParent, MetaReference toOther)
  {
    this(parent, linkType, toParent, toOther, toOther.getValidTypes(linkType));
  }

  /**
   * @param linkType the type of the link elements
   * @param toParent the link's reference to the edited element
   * @param toOther the link's reference to the linked element
   * @param selectable the types that can be linked
   */
  public ShuttleField(ElementEditor parent, MetaElement linkType, MetaReference toParent, MetaReference toOther,
                      PartialInheritanceGraph selectable)
  {
    if (parent == null || linkType == null || toParent == null || toOther == null || selectable == null)
      throw new IllegalArgumentException("Missing argument");
    m_parent = parent;
    m_linkType = linkType;
    m_toParent = toParent;
    m_toOther = toOther;
    m_selectable = selectable;
  }

  protected String getControlName()
  {
    return m_linkType.getName() + ".shuttle";
  }

  protected Component createUIComponent()
  {
    DataFlavor[] flavors = { CID.CID_FLAVOR };
    final ElementPicker available = new ElementPicker(
      SelectableTypeRecognizerRegistry.getInstance().createTreeModels(m_parent.getProjectContext().getProject(),
                                                                       m_selectable.members().toArray(), flavors),
      true, false, flavors);
    AssociatedList links = m_parent.createAssociatedList(m_toParent);
    final UsagePicker linked = new UsagePicker(links, m_linkType, m_toOther);

    final JButton add = new JButton(">");
    final JButton addAll = new JButton(">>");
    final JButton remove = new JButton("<");
    final JButton removeAll = new JButton("<<");
    add.addActionListener(e -> linked.addSelectedItems(available.getSelectedItems()));
    addAll.addActionListener(e -> linked.addSelectedItems(available.getAllSelectableItems()));
    remove.addActionListener(e -> linked.removeSelectedItems());
    removeAll.addActionListener(e -> linked.removeAllSelectableItems());
    available.addActionListener(e -> linked.addSelectedItems(available.getSelectedItems()));
    final Runnable enable = () -> {
      boolean editable = m_parent.hasElement();
      add.setEnabled(editable && available.getSelectedItems().length > 0);
      addAll.setEnabled(editable && available.isSelectableItemPresent());
      remove.setEnabled(editable && linked.isItemSelected());
      removeAll.setEnabled(editable && linked.isSelectableItemPresent());
    };
    available.addPropertyChangeListener(e -> enable.run());
    linked.addPropertyChangeListener(e -> enable.run());
    links.addListListener(e -> enable.run());
    enable.run();

    JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 5));
    buttons.add(add);
    buttons.add(addAll);
    buttons.add(remove);
    buttons.add(removeAll);
    JPanel middle = new JPanel(new GridBagLayout());
    middle.add(buttons, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE, new Insets(0, 6, 0, 6), 0, 0));

    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    gc.fill = GridBagConstraints.BOTH;
    gc.weightx = gc.weighty = 1;
    Component left = available.getComponent();
    Component right = linked.getComponent();
    left.setPreferredSize(new Dimension(150, 200));
    right.setPreferredSize(new Dimension(150, 200));
    panel.add(left, gc);
    gc.weightx = 0;
    panel.add(middle, gc);
    gc.weightx = 1;
    panel.add(right, gc);
    JPanel outer = new JPanel(new BorderLayout());
    outer.add(panel);
    return outer;
  }

  public void setUp(Controller controller)
  {
    controller.addSaver(new EditorSaver(m_parent));
  }

  public void addToLayoutBuilder(ControlLayoutBuilder builder, int span)
  {
    doComponentAdd(builder, span, true, true);
  }
}
