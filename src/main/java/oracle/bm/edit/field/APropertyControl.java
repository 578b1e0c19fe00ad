package oracle.bm.edit.field;

import java.util.ResourceBundle;

import oracle.bm.data.DataElement;
import oracle.bm.edit.control.AbstractControl;
import oracle.bm.edit.control.ContextHandler;
import oracle.bm.edit.control.ControlAction;
import oracle.bm.edit.control.ControlFocuserAction;
import oracle.bm.edit.control.ControlLayoutBuilder;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;
import oracle.javatools.util.BundleLoader;

/**
 * Base implementation of the property control abstraction.
 *
 */
public abstract class APropertyControl extends AbstractControl
{
  /**
   * Loaded once for the class, so a key missing from it makes getResourceString throw
   * MissingResourceException.
   */
  private static final ResourceBundle RESOURCES =
    BundleLoader.getBundle("oracle.bm.edit.field.res.FieldResources");

  protected final ElementEditor m_editor;
  protected final MetaProperty m_property;

  /**
   * Constructor
   * @param editor the editor
   * @param property the property
   */
  public APropertyControl(final ElementEditor editor,
    final MetaProperty property)
  {
    super();

    if (editor == null) {
      throw new IllegalArgumentException("Must have editor");
    }
    if (property == null) {
      throw new IllegalArgumentException("Must have property");
    }
    // The property must belong to the editor's element type. This runs after the null checks, so
    // it never sees a null argument.
    if (!editor.getType().hasProperty(property)) {
      throw new IllegalArgumentException("Property must be on editor");
    }

    m_editor = editor;
    m_property = property;
  }

  /**
   * Determines if the control can be stretched horizontally.
   * <P>
   * By default this method returns <B>true</B>;
   * subclasses may override to prevent stretching (of say a check box).
   *
   * @return <B>true</B> if the control can be stretched
   */
  protected boolean isColumnResizable()
  {
    return true;
  }

  /**
   * Determines if the control can be stretched vertically.
   * <P>
   * By default this method returns <B>false</B>;
   * subclasses may override to allow stretching.
   *
   * @return <B>true</B> if the control can be stretched
   */
  protected boolean isRowResizable()
  {
    return false;
  }

  /**
   * Gets named string from resource bundle.
   * @param name the name
   * @return the value
   */
  protected String getResourceString(String name)
  {
    return RESOURCES.getString(name);
  }

  public String getLabelText()
  {
    return m_property.getNlsPrompt();
  }

  public String getHeaderText()
  {
    return m_property.getNlsPrompt();
  }

  protected String getControlName()
  {
    return m_property.getName();
  }

  public void addToLayoutBuilder(final ControlLayoutBuilder layoutBuilder,
    final int minimumColumnWidth)
  {
    // The label is added before the component, keeping that order in the layout.
    doLabelAdd(layoutBuilder);
    doComponentAdd(layoutBuilder, minimumColumnWidth, isRowResizable(),
      isColumnResizable());
  }

  public void setUp(final Controller contoller)
  {
    // Add a saver for the editor of this control's property.
    contoller.addSaver(new EditorSaver(m_editor));

    // Add context handler for focusing on this property.
    contoller.addContextHandler(new ContextHandler()
    {
      // Only a PropertyElementPair for this same property, on an element the editor can edit,
      // yields an action. Anything else gets ControlAction.NULL.
      public ControlAction canHandle(final Object context)
      {
        if (!(context instanceof PropertyElementPair)) {
          return ControlAction.NULL;
        }
        PropertyElementPair propertyElementPair = (PropertyElementPair)context;
        if (!m_property.equals(propertyElementPair.getProperty())) {
          return ControlAction.NULL;
        }
        final DataElement element = propertyElementPair.getElement();
        if (!m_editor.canEdit(element)) {
          return ControlAction.NULL;
        }
        return new ControlFocuserAction(APropertyControl.this)
        {
          public void doIt()
          {
            // The element is made current first, so the control shows that element's value before
            // it takes focus.
            m_editor.setCurrentElement(element);
            super.doIt();
          }
        };
      }
    });
  }
}
