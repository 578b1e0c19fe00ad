package oracle.bm.uml.propertydialog.usecase;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMExtend;

/**
 * Property page for UseCase-Extend Tab.
 */
public class ExtendPage extends Page
{
  /**
   * Property page for the MMExtend relations of the edited element.
   */
  public ExtendPage()
  {
    super();
  }

  /**
   * The accepted metatype is the main editor's own type, so only elements of the edited kind are
   * offered as extendee.
   */
  protected void init(FieldLayoutBuilder builder)
  {
    // Add shuttle.
    ShuttleField shuttle = new ShuttleField(getDialog().getMainEditor(),
      MMExtend.ME$,               // type
      MMExtend.EXTENDER,          // selected property
      MMExtend.EXTENDEE,          // available property
      new PartialInheritanceGraph(
        null,                         // accepet dialog elements
        null,                         // accept transient elements
        new MetaElement[] {           // accepted metatypes
          getDialog().getMainEditor().getType()
        },
        null));                       // accepted enumeration values
      
    builder.add(shuttle, 1);
  }
}
