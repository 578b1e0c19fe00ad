package oracle.bm.uml.propertydialog.usecase;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMInclude;

/**
 * Property page for UseCase-Include Tab.
 */
public class IncludePage extends Page
{
  /**
   * Property page for the MMInclude relations of the edited element.
   */
  public IncludePage()
  {
    super();
  }

  /**
   * The accepted metatype is the main editor's own type, so only elements of the edited kind are
   * offered as addition.
   */
  protected void init(FieldLayoutBuilder builder)
  {
    // Add shuttle.
    ShuttleField shuttle = new ShuttleField(getDialog().getMainEditor(),
      MMInclude.ME$,               // type
      MMInclude.BASE_REFERENCE,    // selected property
      MMInclude.ADDITION_REFERENCE,// available property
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
