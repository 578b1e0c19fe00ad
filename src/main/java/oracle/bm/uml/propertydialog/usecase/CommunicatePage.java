package oracle.bm.uml.propertydialog.usecase;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMCommunicate;

/**
 * Property page for Communicate Tab.
 */
public class CommunicatePage extends Page
{
  /**
   * Creates the property page.
   */
  public CommunicatePage()
  {
    super();
  }

  /**
   * Adds the actor shuttle to the page.
   */
  protected void init(FieldLayoutBuilder builder)
  {
    // Add shuttle.
    ShuttleField shuttle = new ShuttleField(getDialog().getMainEditor(),
      MMCommunicate.ME$,               // type
      MMCommunicate.USECASE_REFERENCE, // selected property
      MMCommunicate.ACTOR_REFERENCE,   // available property
      new PartialInheritanceGraph(
        null,                          // accepet dialog elements
        null,                          // accept transient elements
        new MetaElement[] {            // accepted metatypes
          MMActor.ME$
        },
        null));                        // accepted enumeration values
      
    // The shuttle above accepts only MMActor elements on the available side. It offers actors that
    // this use case can be linked to through MMCommunicate, and the other filters are left null.
    builder.add(shuttle, 1);
  }
}
