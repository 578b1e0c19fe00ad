/*
 * Builds a subject dialog page that holds a single shuttle field over scope-of links, edited
 * through the dialog's main editor.
 */
package oracle.bm.uml.propertydialog.subject;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMScopeOf;
import oracle.bm.uml.metamodel.MMUseCase;

public class ScopedElementPage 
  extends Page
{
  protected void init(FieldLayoutBuilder builder)
  {
    // The shuttle works on MMScopeOf with its subject reference and element reference properties.
    // The partial inheritance graph gets the use case and actor meta-elements as its third
    // argument and null in the other three. The field is added with 1 as the builder's second
    // argument.
    builder.add(new ShuttleField(this.getDialog().getMainEditor(),
                                       MMScopeOf.ME$,
                                       MMScopeOf.SUBJECT_REFERENCE, 
                                       MMScopeOf.ELEMENT_REFERENCE, 
                                       new PartialInheritanceGraph(null, 
                                                                   null, 
                                                                   new MetaElement[] {MMUseCase.ME$, 
                                                                                      MMActor.ME$}, 
                                                                   null)), 
                1);
  }
}
