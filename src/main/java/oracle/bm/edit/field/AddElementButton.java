package oracle.bm.edit.field;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import oracle.bm.data.DataElement;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.dialoginvocation.NoSuchPropertyDialog;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.util.ui.MultipleImageIcon;
import oracle.javatools.util.BundleLoader;

/**
 * Create New Element button for a child element. Used for containment
 * controls.
 *
 */
public class AddElementButton extends JButton implements ActionListener {

  /**
   * The list of metatypes that new element can be created from.
   */
  protected MetaElementList m_selectableTypes;

  /**
   * For this editor.
   */
  protected ElementEditor m_editor;

  /**
   * For this property (so new element can be set for).
   */
  protected MetaProperty m_property;

  /**
   * Creates the add button, icon, et.al.
   *
   * @param selectableTypes the types of elements that we can create
   * @param editor the owning editor
   * @param property the property of the collection that we create
   * elements for
   */
  public AddElementButton(PartialInheritanceGraph selectableTypes,
                          final ElementEditor editor,
                          final MetaProperty property) {
    super();
    // Only the first selectable type is used, for both the icon and the dialog, so the graph needs
    // at least one member.
    m_selectableTypes = selectableTypes.members();
    m_editor = editor;
    m_property = property;
    
    Icon defaultIcon = IconFetcherRegistry.getInstance().
        fetchIcon(m_selectableTypes.get(0));
    // The class is looked up once and cached in a static field. The relative name res/add.gif
    // resolves against this class's package.
    MultipleImageIcon icon = new MultipleImageIcon(defaultIcon,
                                                   new ImageIcon((addElementButtonClass != null?
                                                                 addElementButtonClass:
                                                                 (addElementButtonClass =
                                                                  loadClass("oracle.bm.edit.field.AddElementButton"))).getResource("res/add.gif")));
    setIcon(icon);
    setToolTipText(BundleLoader.getBundle("oracle.bm.edit.field.res.FieldResources").getString("new.tooltip"));
    setDefaultCapable(false);
    setMargin(new Insets(0, 0, 0, 0));
    addActionListener(this);
  }

  /**
   * Handle the button click by firing off the element creation wizard.
   * Set the newly created element into the property of this form's element.
   */
  public void actionPerformed(ActionEvent event) {
    DataElement element = null;
    try {
      element = 
          DialogInvokerRegistry.getInstance().invoke(this,
                         m_editor.getProjectContext(),
                         m_selectableTypes.get(0),
                         getContext(),
                         true);
    } catch (NoSuchPropertyDialog exp) {
      // The failure is only printed, and element stays null, so no property is set.
      exp.printStackTrace();
    }

    if (element != null) {
      setProperty(element);
    }
  }

  /**
   * Gets the context for the dialog invocation. The context 
   * may impact the properties that are defaulted.
   * 
   * Subclasses may override to provide context.
   * 
   * @return the context for element wizard invocation; the default 
   * implementation returns <B>null</B>
   */
  protected Map getContext() {
    return null;
  }

  /**
   * Sets the property to the newly created element.
   * 
   * Subclasses may wish to override to get some other effect.
   * 
   * @param element the newly created element
   */
  protected void setProperty(DataElement element) {
    m_editor.setProperty(m_property, element.getId());
  }

  private static Class addElementButtonClass;
  static Class loadClass(String className)
  {
      try
      {
          return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
          // A class that cannot be found is reported as an Error rather than a checked exception.
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
