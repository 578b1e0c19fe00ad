package oracle.bm.edit.field;

import oracle.bm.edit.control.Control;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;
import oracle.bm.meta.ModelHelperRegistry;

/**
 * A registry for field factories.<p>
 * <i>Note:</i>This registry is not global. It will only find registered unit
 * type specific factories.
 */
public class FieldFactoryRegistry extends ModelHelperRegistry implements FieldFactory
{
   private final static FieldFactoryRegistry INSTANCE = new FieldFactoryRegistry();

   /**
    * Private constructor for singleton.
    */
   private FieldFactoryRegistry()
   {
   }

   // Implements FieldFactory
   public Control createField(ElementEditor editor, MetaProperty property)
   {
      // Factories registered for the editor's type or its supertypes take precedence. The built-in
      // fields below are used only when none of those factories returns a field.
      Control field = createFieldRecurse(editor, editor.getType(), property);
      if (field != null)
         return field;

      // The order of these checks decides which field a property gets when it matches more than
      // one of the types.
      if (property instanceof MetaLOV)
      {
         return new LOVField(editor, (MetaLOV) property);
      }

      if (property instanceof MetaText)
      {
         MetaText text = (MetaText) property;
         if (text.isMLT())
            return new MultiLineTextField(editor, text, true);
         else
            return new TextField(editor, text);
      }

      if (property instanceof MetaNumber)
      {
         return new NumberField(editor, (MetaNumber) property);
      }

      if (property instanceof MetaReference)
      {
         return new ReferenceField(editor, (MetaReference) property);
      }

      // Reached for any property that is none of the four types, so this method never returns
      // null.
      throw new IllegalArgumentException("Unsupported property type");
   }

   /**
    * Recursively tries to find the best registered field factory.
    * Checks for each of the supertypes of the given element type
    * if there is a unit type specific factory and checks if it
    * can create a field for the given property. Uses the first
    * result found.
    * 
    * @param element   The unit to edit.
    * @param property  The property used to edit.
    * @return A control or <i>null</i>.
    */
   private Control createFieldRecurse(ElementEditor editor,
                                      MetaElement element,
                                      MetaProperty property)
   {
      // The search stops at a type that lacks the property, so that type's supertypes are not
      // searched either.
      if (!element.hasProperty(property))
         return null;

      // Looks up the factory registered for this type's meta model. A factory that returns null
      // passes the choice on to the supertypes.
      FieldFactory factory = (FieldFactory) getHelper(element.getModel());

      if (factory != null)
      {
         Control field = factory.createField(editor, property);
         if (field != null)
            return field;
      }

      MetaElementList supers = element.getSupertypes();
      // Supertypes are tried from last to first, and each one's whole supertype chain is searched
      // before the next one. If several could supply a field, the last listed one wins.
      for (int i = supers.size() - 1; i >= 0; i--)
      {
         Control field = createFieldRecurse(editor, supers.get(i), property);
         if (field != null)
            return field;
      }

      return null;
   }

   /**
    * Registers a field factory for a meta model.
    * 
    * @param model   The meta model to register. Must not be null.
    * @param factory The factory to register.
    */
   public void registerFactory(MetaModelHandle model, FieldFactory factory)
   {
      register(model, factory);
   }

   /**
    * Returns the single instance of this registry.
    * 
    * @return The <b>non-null</b> instance.
    */
   public static FieldFactoryRegistry getInstance()
   {
      return INSTANCE;
   }
}
