/*
 * Assembles the activity dialog from a general page, a deferred-events page and three action
 * pages, one each for entry, do-activity and exit actions, added in this order.
 */
package oracle.bm.uml.propertydialog.activity;

import oracle.bm.edit.elementdialog.ElementDialog;
import oracle.bm.uml.metamodel.MMD_ActionOwnershipDiscriminator;
import oracle.bm.uml.propertydialog.action.ActionPage;

/**
 * The Activity dialog.
 */
public class ActivityDialog extends ElementDialog
{
    protected void addPages()
    {
        addPage(new GeneralPage());
        addPage(new DeferredEventsPage());
        addPage(new ActionPage(MMD_ActionOwnershipDiscriminator.ENTRY));
        addPage(new ActionPage(MMD_ActionOwnershipDiscriminator.DO_ACTIVITY));
        addPage(new ActionPage(MMD_ActionOwnershipDiscriminator.EXIT));
    }
}
