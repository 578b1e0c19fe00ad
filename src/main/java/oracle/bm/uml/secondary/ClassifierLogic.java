/*
 * Keeps classifier-related model data consistent when classifier events arrive. On delete it runs
 * the inherited dependency cleanup, then deletes generalizations that name the classifier as
 * supertype, then associations with an end on it. On a structure change it lets the superclass
 * refresh the UML path, then resets the root flag and fixes the return types of the classifier's
 * operations. processIncomingRelationship is shared with subclasses such as ActorLogic, which
 * reuse it for other relationships.
 */
package oracle.bm.uml.secondary;

import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.uml.metamodel.MMUMLOperation;

public class ClassifierLogic extends ModelElementLogic
{
    //---------------------------------------------------------------------------
    public void onCreate(IDataElementManager manager, ISecondaryEvent event) throws Exception
    {
        super.onCreate(manager, event);
    }

    //---------------------------------------------------------------------------
    public void onUpdate(IDataElementManager manager, ISecondaryEvent event) throws Exception
    {
        super.onUpdate(manager, event);
    }

    //---------------------------------------------------------------------------
    public void onDelete(IDataElementManager manager, ISecondaryEvent event) throws Exception
    {
        // The superclass first deletes dependencies in which the classifier is client or supplier,
        // and only then are generalizations and associations removed.
        super.onDelete(manager, event);
        processSpecializeField(manager, event);

        // delete the associations whose ends reference this classifier
        processReferencingElements(manager, event, MMAssociationEnd.CLASSIFIER_REFERENCE, MMAssociationEnd.ASSOCIATION_REFERENCE);
    }

    //---------------------------------------------------------------------------
    public void onStructure(IDataElementManager manager, ISecondaryEvent event) throws Exception
    {
        // The inherited UML path update runs before the root flag and return type updates.
        super.onStructure(manager, event);
        processRootFlag(manager, event);
        processReturnTypes(manager, event);
    }

    //--------------------------------------------------------------------------------
    /**
     * Update the root flag: a classifier that is the subtype of a generalization is not
     * a root, any other classifier is.
     */
    //--------------------------------------------------------------------------------
    protected void processRootFlag(IDataElementManager manager, ISecondaryEvent event) throws Exception
    {
        DataElement element = event.getElement();

        // A generalization naming this classifier as subtype means it inherits from something, and
        // a null result is treated like an empty list.
        List inheriting = manager.getReferencingElements(event.getElement(), MMClassifierGeneralization.SUBTYPE_REFERENCE);
        if (inheriting != null && inheriting.size() > 0)
        {
            // IS_ROOT is written only when it is not already FALSE, so an unchanged flag causes no
            // write, while a null value counts as not FALSE and gets set.
            if (!MMD_Boolean.FALSE.equals(element.getProperty(MMClassifier.IS_ROOT)))
            {
                element.setProperty(MMClassifier.IS_ROOT, MMD_Boolean.FALSE);
            }
        }
        else
        {
            // TRUE is written unconditionally, even when the flag already holds it.
            element.setProperty(MMClassifier.IS_ROOT, MMD_Boolean.TRUE);
        }
    }

    //--------------------------------------------------------------------------------
    /**
     * Operations named after this classifier get no return type and follow its renames,
     * other operations without a return type get the void datatype.
     */
    //--------------------------------------------------------------------------------
    protected void processReturnTypes(IDataElementManager manager, ISecondaryEvent event)
    {
        DataElement element = event.getElement();
        String name = (String) element.getProperty(MMClassifier.NAME);
        // A classifier with a null or empty name leaves all of its operations untouched.
        if (name == null || name.equals(""))
        {
            return;
        }
        // Without a pre-change element oldname equals name, so changed stays false and no
        // operation is renamed.
        String oldname = name;

        // check to see if the name has changed
        boolean changed = false;
        DataElement pre = event.getPreChangeElement();
        if (pre != null)
        {
            // If the earlier name was null, oldname is null and only operations matching the
            // current name count as named after the classifier.
            oldname = (String) pre.getProperty(MMClassifier.NAME);
            if (!name.equals(oldname))
            {
                changed = true;
            }
        }

        DataElement voidDatatype = null;
        List referencing;
        DataElement ref;
        String operName;

        try
        {
            // A failed lookup is swallowed, leaving voidDatatype null, so operations that lack a
            // return type are left without one.
            voidDatatype = manager.findDataElementByName(MMDatatype.ME$, "void", ".$");
        }
        catch (UnresolvedElementException e)
        {
        }

        // These are the operations that reference this classifier through CLASSIFIER_REFERENCE,
        // restricted to the operation meta type.
        referencing = manager.getReferencingElements(event.getElement(), MMUMLOperation.CLASSIFIER_REFERENCE, MMUMLOperation.TYPE$);
        for (int i = 0; i < referencing.size(); i++)
        {
            ref = (DataElement) referencing.get(i);
            operName = (String) ref.getProperty(MMUMLOperation.NAME);
            // Example: renaming "Account" to "Ledger" makes an operation named "Account" match
            // oldname, so its return reference is cleared and its name set to "Ledger", while an
            // operation "open" with no return type gets the void datatype's id.
            if (name.equals(operName) || (oldname != null && oldname.equals(operName)))
            {
                if (ref.getProperty(MMUMLOperation.RETURN_CLASSIFIER_REFERENCE) != null)
                {
                    ref.setProperty(MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, null);
                }
                if (changed)
                {
                    ref.setProperty(MMUMLOperation.NAME, name);
                }
            }
            else if (voidDatatype != null && ref.getProperty(MMUMLOperation.RETURN_CLASSIFIER_REFERENCE) == null)
            {
                // Operations that already have a return type keep it, and void fills only a null
                // reference.
                ref.setProperty(MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, voidDatatype.getId());
            }
        }
    }

    //--------------------------------------------------------------------------------
    /**
     * When inheriting we want to remove the classifier generalisations that use the
     * deleted classifier as supertype
     */
    //--------------------------------------------------------------------------------
    protected void processSpecializeField(IDataElementManager manager, ISecondaryEvent event) throws UnresolvedElementException
    {
        // Matching on the supertype reference deletes generalizations whose parent is the deleted
        // classifier, while those naming it only as subtype are not touched by this step.
        processIncomingRelationship(manager, event, MMClassifierGeneralization.SUBTYPE_REFERENCE, MMClassifierGeneralization.SUPERTYPE_REFERENCE);
    }

    //--------------------------------------------------------------------------------
    /**
     * Deletes every element that references the event's element through the back reference.
     *
     * @param manager the data element manager
     * @param event the event whose element is referenced
     * @param listReference the reference on the far side of the relationship
     * @param backReference the reference pointing at the event's element
     *
     * @throws oracle.bm.data.UnresolvedElementException
     */
    //--------------------------------------------------------------------------------
    protected void processIncomingRelationship(IDataElementManager manager, ISecondaryEvent event, MetaReference listReference, MetaReference backReference) throws UnresolvedElementException
    {
        // Only backReference drives the lookup, so a null or empty result deletes nothing, and
        // otherwise every match is deleted in list order.
        List referencing = manager.getReferencingElements(event.getElement(), backReference);
        if (referencing != null && referencing.size() > 0)
        {
            DataElement ref;
            for (int i = 0; i < referencing.size(); i++)
            {
                ref = (DataElement) referencing.get(i);
                manager.deleteDataElement(ref);
            }
        }
    }
}
