package oracle.bm.uml.propertydialog.usecase;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMUseCase;

/**
 * Property page for General Tab.
 */
public class GeneralPage extends Page
{
  /**
   * Creates the property page.
   */
  public GeneralPage()
  {
    super();
  }

  /**
   * Called after the page is created and it's member variables initialized,
   * before the page is displayed.
   */
  protected void init(FieldLayoutBuilder builder)
  {
    // Initialize page controls.
    builder.add(getDialog().getMainEditor(),
                new MetaProperty[]
                { MMUseCase.NAME,
                  MMUseCase.NAMESPACE_REFERENCE,
                  MMUseCase.TEMPLATE });
    // The filler after the template field takes up the remaining vertical space below the three
    // fields.
    builder.addVFiller();
  }

}
