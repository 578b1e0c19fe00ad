/*
 * Shows a shuttle field for choosing the events an activity defers, linking the main element to
 * events through deferred-event records holding activity and event references.
 */
package oracle.bm.uml.propertydialog.activity;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.uml.metamodel.MMDeferredEvent;

/**
 * The deferred events page of Activity dialog.
 */
public class DeferredEventsPage extends Page
{
    protected void init(FieldLayoutBuilder builder)
    {
        builder.add(new ShuttleField(getDialog().getMainEditor(), MMDeferredEvent.ME$, MMDeferredEvent.ACTIVITY_REFERENCE, MMDeferredEvent.EVENT_REFERENCE), 1);
    }
}
