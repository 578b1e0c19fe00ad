package oracle.bm.edit.field;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ContextNamespaceDescriptor;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.ISaveListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.edit.editor.SaveEvent;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.util.ui.table.CellUtils;

/**
 * A field that represents a reference property, where the referenced
 * data element is displayed using its full name.
 */
public class ReferenceField extends APropertyControl
{
   protected PartialInheritanceGraph m_selectableTypes;

   private JTextField m_textField;
   private boolean m_canInPlaceEdit;

   /**
    * Creates a field that can edit a reference property. The reference field is listed.
    * 
    * @param editor       The editor to use when editing the element. Must not be null,
    * @param property     The reference property to edit. Must not be null.
    */
   public ReferenceField(ElementEditor editor, MetaReference property)
   {
      super(editor, property);

      // Every type the reference may point to from the editor's type is selectable.
      PartialInheritanceGraph refTypes = property.getValidTypes(editor.getType());
      m_selectableTypes = refTypes;
      // Composite references cannot be typed in place. Others can, until setInPlaceEditable
      // changes that.
      m_canInPlaceEdit = !property.isComposite();
   }

   /**
    * Creates a field that can edit a reference property. The reference field is listed.
    * 
    * @param editor           The editor to use when editing the element. Must not be null,
    * @param property         The reference property to edit. Must not be null.
    * @param selectableTypes  The types of elements to be selectable. Must not be null and must
    *                         be a subset of the valid types of the reference. This is necessary
    *                         to limit the selectable objects to be assigned to the reference.
    */
   public ReferenceField(ElementEditor editor, MetaReference property,
                         PartialInheritanceGraph selectableTypes)
   {
      super(editor, property);

      // Rejects types outside the reference's valid types, because the select button and saveName
      // offer or accept only members of m_selectableTypes.
      if (!property.getValidTypes(editor.getType()).hasSubset(selectableTypes))
         throw new IllegalArgumentException("Invalid selectable type for reference found");

      m_selectableTypes = selectableTypes;
      m_canInPlaceEdit = !property.isComposite();
   }

   // Overrides APropertyControl.
   public void setUp(Controller controller)
   {
      super.setUp(controller);

      controller.addSaver(new EditorSaver(m_editor));
   }

   /**
    * Creates a component with buttons for removing the reference and selecting a new
    * one rather than only displaying its name.
    */
   protected Component createUIComponent()
   {
      JComponent edit = createUIEditorComponent();
      edit.getAccessibleContext().setAccessibleName(m_property.getNlsPrompt());

      // Must follow createUIEditorComponent, because setText writes into m_textField, which that
      // method creates.
      setText();

      // One listener handles element switches, updates of this property and save events.
      Updater updater = new Updater();
      m_editor.addElementListener(updater);
      m_editor.addPropertyUpdateListener(updater);
      m_editor.addSaveListener(updater);

      RightButtonedComponent overlay = new RightButtonedComponent(edit, true);
      overlay.addButton(createSelectButton());

      // The remove button is left out when the reference is mandatory or the text can be edited in
      // place.
      if (canRemove())
         overlay.addButton(createRemoveButton());

      new EnablementHandler(m_editor, m_property, overlay);
      return overlay;
   }

   /**
    * The updater is notified about changes that concern the component and updates it accordingly.
    */
   class Updater implements ISaveListener, IPropertyUpdateListener, IElementListener
   {
      // Inherited.
      public void elementChanged(ElementEvent event)
      {
         setText();
      }

      // Inherited.
      public void propertyUpdated(PropertyUpdateEvent event)
      {
         // Compared by identity; updates to other properties leave the text alone.
         if (m_property == event.getChangedProperty())
         {
            setText();
         }
      }

      // Inherited.
      public void save(SaveEvent event)
      {
         doSave();
      }
   }

   protected TableCellRenderer createCellRenderer()
   {
      return new DefaultTableCellRenderer()
      {
         protected void setValue(Object value)
         {
            String str = (value == null) ? null : getFullyQualifiedName(((DataElement) value));
            super.setValue(str == null ? "" : str);
         }
      };
   }

   protected TableCellEditor createCellEditor()
   {
      getUIComponent();

      return new TextCellEditor(m_textField)
      {
         public Component getTableCellEditorComponent(JTable table, Object value,
                                                      boolean isSelected, int row, int column)
         {
            // A new wrapper and select button are built each time editing starts in a cell.
            RightButtonedComponent component = new RightButtonedComponent(super.getTableCellEditorComponent(table, value, isSelected, row,
                                                                                                            column),
                                                                          false);

            JButton select = createSelectButton();
            // The "..." label and zero margins keep the button small inside the table cell.
            select.setText("...");
            select.setMargin(new Insets(0, 0, 0, 0));

            CellUtils.setUpEditor(select, table);
            component.addButton(select);

            return component;
         }
      };
   }

   /**
    * The edit part containing a text component showing the current value.
    */
   protected JComponent createUIEditorComponent()
   {
      m_textField = new JTextField("");
      // Read-only for composite references. Whether text is typed here also decides whether doSave
      // stores it.
      m_textField.setEditable(canInPlaceEdit());
      return m_textField;
   }

   public void setInPlaceEditable(boolean canEdit)
   {
      // The editable state is applied only to text fields created after this call. doSave and
      // saveName use the new value at once, but canRemove is checked only when the component is
      // built.
      m_canInPlaceEdit = canEdit;
   }

   protected boolean canInPlaceEdit()
   {
      return m_canInPlaceEdit;
   }

   /**
    * Stores the value of the reference property in the component.
    */
   protected void setText()
   {
      String name = "";

      // Without an element the field shows an empty string.
      if (m_editor.hasElement())
         name = getFullyQualifiedName(m_editor.getCurrentElement());

      setComponentText(name);
   }

   protected void setComponentText(String text)
   {
      m_textField.setText(text);
   }

   protected String getComponentText()
   {
      return m_textField.getText();
   }

   /**
    * Returns the fully qualified name of the referenced object, copes with unresolved elements.
    * If the referenced object cannot be resolved, its UML path is returned instead.
    * 
    * @param elem   The element containing the reference property. Must not be null.
    */
   protected String getFullyQualifiedName(DataElement elem)
   {
      // The reference is stored as a CID; an unset reference gives an empty name.
      CID ref = (CID) elem.getProperty(m_property);

      if (ref == null)
         return "";

      try
      {
         // If the lookup returns null or throws UnresolvedElementException, the UML path below is
         // shown instead.
         DataElement referenced = m_editor.getCacheUser().getDataElementById(ref,
                                                                             getSearchCriteria(), null);
         if (referenced != null)
         {
            try
            {
               // A path that cannot be resolved also falls back to the UML path.
               return PackageUtil.getFullPath(m_editor.getCacheUser(), referenced, getSeparators());
            }

            catch (UnresolvedElementException exception)
            {
            } // Ignored
         }
      }

      catch (UnresolvedElementException exception)
      {
      }

      // If referenced object does not exist, we show the UML style partial name.
      String path = ref.getUMLPath();

      // The UML render separators use "::" instead of ".".
      if (ICacheConstants.s_UML_SEPARATORS_RENDER.equals(getSeparators()))
      {
         // Example: "a.b.C" becomes "a::b::C". The dot is escaped because replaceAll takes a
         // regular expression.
         return path.replaceAll("\\.", "::");
      }

      return path;
   }

   /**
    * Returns the ICacheConstants search criteria to use when dereferencing a reference.
    */
   protected int getSearchCriteria()
   {
      // The same criteria are used for lookup by id when rendering and for lookup by name when
      // saving.
      return 3;
   }

   /**
    * Returns the string separators to use when rendering the fully qualified name of the referenced
    * item.
    */
   protected String[] getSeparators()
   {
      return ICacheConstants.s_UML_SEPARATORS_RENDER;
   }

   /**
    * Returns the string separators to use when entering the alias of the referenced item.
    */
   protected String getDelimiters()
   {
      // Used only for the name search in saveName.
      return "::.";
   }

   /**
    * If editable, tries to save the name of the referenced element.
    */
   protected void doSave()
   {
      if (!m_editor.hasElement())
         return;

      // Only in-place editable fields store typed text. Trimming keeps surrounding blanks out of
      // the name.
      if (canInPlaceEdit())
      {
         saveName(getComponentText().trim());
      }
   }

   /**
    * Saves the name of the referenced element. If an element with the given name exists it is
    * assigned to the reference property. If the name is empty, the default value will be used.
    * 
    * @param name The entered name of the referenced element.
    */
   protected void saveName(String name)
   {
      // An unchanged name returns early without writing the property. Example: "a::B" matches the
      // UML path "a.B".
      CID oldRef = (CID) m_editor.getProperty(m_property);

      // Normalize name to accomodate the search helpers. No changes, so no updates.
      if (oldRef != null && name.replaceAll("::", ".").equals(oldRef.getUMLPath()))
         return;

      // Create context for search based on this element.
      ContextNamespaceDescriptor cncd = new ContextNamespaceDescriptor(m_editor.getCurrentElement(),
                                                                       getSeparators());

      CID reference = null;

      // Referenced types are searched in order. The first match that is also a selectable type
      // wins, and a lookup failure for one type just moves on to the next.
      MetaElementList referencedTypes = ((MetaReference) m_property).getReferencedTypes();
      for (int i = 0; i < referencedTypes.size(); i++)
      {
         try
         {
            MetaElement actType = referencedTypes.get(i);
            DataElement selectedElement = m_editor.getCacheUser().
                  findDataElementByName(actType, getSearchCriteria(), name, getDelimiters(), cncd,
                                        null);
            // Elements found outside m_selectableTypes are skipped.
            if (selectedElement != null && m_selectableTypes.isMember(selectedElement.getMetaType()))
            {
               reference = selectedElement.getId();
               break;
            }
         }
         catch (UnresolvedElementException ex)
         {
         }
      }

      if (reference == null)
      {
         // For an empty name, a mandatory reference without a default is not cleared; the text is
         // reset to the current value instead.
         if (name.length() == 0)
         {
            String defaultValue = getDefaultValue();
            if (m_property.isMandatory() && (defaultValue == null || defaultValue.length() == 0))
            {
               setText();
               return;
            }
            // For an optional reference without a default, name becomes null, so reference stays
            // null and the property is cleared.
            name = defaultValue;
         }
         // Unknown names become a name based reference of the first selectable type.
         if (name != null && name.length() != 0)
            reference = CID.createNameBased(m_selectableTypes.members().get(0),
                                            name.replaceAll("::", "."));
      }

      // Always written, including null.
      m_editor.setProperty(m_property, reference);
   }

   /**
    * Returns the default value occuring if no element was selected or entered. This value is
    * initially <i>null</i> but may be overridden. If it gives a name of an element, this
    * element will be used.
    */
   protected String getDefaultValue()
   {
      // null means an empty entry clears an optional reference.
      return null;
   }

   /**
    * Sets the reference to the given data element.
    * 
    * @param element  The element to reference. Must not be null.
    */
   protected void setReference(CID element)
   {
      m_editor.setProperty(m_property, element);
   }

   /**
    * Creates a button to select the reference.
    * 
    * @return A <b>non-null</b> button, some sort of extended select button.
    */
   protected JButton createSelectButton()
   {
      // Picking an element with the button bypasses the name search and sets the CID directly.
      return new SelectElementButton(m_editor.getProjectContext(), m_selectableTypes)
      {
         protected void handleSelection(CID element)
         {
            ReferenceField.this.setReference(element);
         }
      };
   }

   /**
    * Checks if the reference can be removed.
    * 
    * @return <i>False</i> if mandatory or in-place edit, otherwise <i>true</i>.
    */
   protected boolean canRemove()
   {
      return !(m_property.isMandatory() || canInPlaceEdit());
   }

   /**
    * Creates a button that removes the reference.
    * 
    * @return A <b>non-null</b> button, some sort of extended remove button.
    */
   protected JButton createRemoveButton()
   {
      return new RemoveReferenceButton(m_editor, ((MetaReference) m_property));
   }
}
