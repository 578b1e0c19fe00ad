package oracle.bm.edit.field;

import oracle.bm.edit.control.ControlLayoutBuilder;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;

/**
 * A layout builder that is specialized on controls that represent
 * properties.
 */
public class FieldLayoutBuilder extends ControlLayoutBuilder
{
   /**
    * A standard constructor.
    * 
    * @param controller The controller to organize. Must not be null.
    */
   public FieldLayoutBuilder(Controller controller)
   {
      super(controller);
   }

   /**
    * Adds a field based on a property and organizes it with the given
    * behavior.<p>
    * The field is created by the {@link FieldFactoryRegistry}.
    * 
    * @param editor   The editor the property is displayed at. Must not be null.
    * @param property The property to be displayed. Must not be null.
    * @param layout   Any of the layout constants of Control.
    */
   public void add(ElementEditor editor, MetaProperty property, int layout)
   {
      // The registry throws IllegalArgumentException for an unsupported property type, and in that
      // case nothing is added.
      add(FieldFactoryRegistry.getInstance().createField(editor, property), layout);
   }

   /**
    * Adds a field based on a property and organizes it in a single row.<p>
    * The field is created by the {@link FieldFactoryRegistry}.
    * 
    * @param editor   The editor the property is displayed at. Must not be null.
    * @param property The property to be displayed. Must not be null.
    * @see #add(ElementEditor, MetaProperty, int)
    */
   public void add(ElementEditor editor, MetaProperty property)
   {
      // Layout 1 is the single-row layout that this overload promises.
      add(editor, property, 1);
   }

   /**
    * Adds fields based on properties, each organized in a single row and
    * followed by a new line.<p>
    * The fields are created by the {@link FieldFactoryRegistry}.
    * <i>Note:</i>There is no line-feed before.<p>
    * Helper method to add multiple properties at once. 
    * 
    * @param editor     The editor the properties are displayed at. Must not be null.
    * @param properties The properties to be displayed. Must not be null.
    * @see #add(ElementEditor, MetaProperty)
    */
   public void add(ElementEditor editor, MetaProperty[] properties)
   {
      // An empty array adds nothing. Each field gets its own row, and because of the line break
      // after the last one, the next add starts on a fresh line.
      for (int i = 0; i < properties.length; i++)
      {
         add(editor, properties[i], 1);
         nl();
      }
   }
}
