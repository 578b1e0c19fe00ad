/*
 * Property dialog for a subactivity machine, titled after the activity it references, with a
 * General page, a deferred-events page and one action page each for entry, do-activity and exit.
 */
package oracle.bm.uml.propertydialog.subactivitymachine;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.edit.elementdialog.ElementDialog;
import oracle.bm.uml.metamodel.MMAction;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.uml.propertydialog.action.ActionPage;
import oracle.bm.uml.propertydialog.activity.ActivityDialog;
import oracle.bm.uml.propertydialog.activity.DeferredEventsPage;

public class SubActivityMachineDialog extends ActivityDialog
{
    /**
     * Builds the title from the referenced activity rather than from the machine itself. If the
     * reference cannot be resolved, the exception is swallowed and an empty string is returned.
     */
    protected String createElementDescriptor()
    {
        String elementDescriptor = "";
        try 
        {
            DataElement subActivityMachine = getMainEditor().getCurrentElement();
            DataElement activity = getCache().getReferencedElement(subActivityMachine, MMSubActivityMachine.ACTIVITY_REFERENCE);
            ElementDialog.TitleCreator titleCreator = new ElementDialog.TitleCreator(activity);
            elementDescriptor = titleCreator.createTitle();
        } 
        catch (UnresolvedElementException ex) {}
        return elementDescriptor;
    }

    protected void addPages()
    {
        addPage(new GeneralPage());
        addPage(new DeferredEventsPage());
        // Each ActionPage is bound to one discriminator value, so the entry, do-activity and exit
        // actions each get their own page.
        addPage(new ActionPage(MMAction.DISCRIMINATOR_val.ENTRY));
        addPage(new ActionPage(MMAction.DISCRIMINATOR_val.DO_ACTIVITY));
        addPage(new ActionPage(MMAction.DISCRIMINATOR_val.EXIT));
    }
}
