/*
 * Applies update groups, which are trees of add, update, delete and sub-group tasks over
 * classifier and reference beans, to a data element cache. interpretUpdateGroup clears the
 * secondary change lists and makes sure a transaction is open. interpretUpdateGroupInternal then
 * resolves a context element, either from the group's precondition task or from the group parent's
 * full name, and passes each task to interpretUpdateTask. That method dispatches by action to the
 * add, update and delete handlers, which split on bean type. Adding a classifier needs an active
 * transaction, because it records the new element on that transaction, and secondaryUpdate reports
 * whatever the secondary lists hold after a run.
 */
package oracle.bm.ucmodel.html.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.transaction.ITransactionManager;
import oracle.bm.data.transaction.TransactSet;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.meta.MetaElement;
import oracle.bm.ucmodel.html.bean.TBean;
import oracle.bm.ucmodel.html.bean.TClassifier;
import oracle.bm.ucmodel.html.bean.TPackage;
import oracle.bm.ucmodel.html.bean.TReference;
import oracle.bm.ucmodel.html.bean.TScope;
import oracle.bm.ucmodel.html.bean.TUseCase;
import oracle.bm.ucmodel.html.update.ActionEnumeration;
import oracle.bm.ucmodel.html.update.UpdateGroup;
import oracle.bm.ucmodel.html.update.UpdateTask;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUseCase;

/**
 * Applies update groups and their tasks to the data element cache.
 */
public class CacheUpdateInterpreter
{
    /**
     * Every lookup, creation, deletion and transaction in this class goes through this cache.
     */
    private final IDataElementManager m_cache;

    private final CacheConverter      m_convert;

    /**
     * Secondary updated elements. Cleared at the start of each interpretUpdateGroup and reported
     * by secondaryUpdate.
     */
    private final List                m_secondaryJotUpdates;

    /**
     * Secondary deleted elements, reported by secondaryUpdate as the deletes array.
     */
    private final List                m_secondaryJotDeletes;

    /**
     * Secondary created elements, reported by secondaryUpdate as the creates array.
     */
    private final List                m_secondaryJotCreates;

    /**
     * @param m_cache the cache the updates are applied to
     */
    public CacheUpdateInterpreter(IDataElementManager m_cache)
    {
        super();
        this.m_cache = m_cache;
        // The converter is built over the same cache, with null as its second argument.
        m_convert = new CacheConverter(m_cache, null);
        m_secondaryJotUpdates = new ArrayList();
        m_secondaryJotDeletes = new ArrayList();
        m_secondaryJotCreates = new ArrayList();

    }

    /**
     * @return an event describing the secondary changes, or null if there are none
     */
    public CacheChangeEvent secondaryUpdate()
    {
        DataElement[] creates;
        DataElement[] updates;
        DataElement[] deletes;
        // When all three lists are empty no event is built and null is returned.
        if (m_secondaryJotCreates.size() > 0 || m_secondaryJotUpdates.size() > 0
                || m_secondaryJotDeletes.size() > 0)
        {
            // The lists are raw, so the cast is needed. A presized DataElement[] makes toArray
            // return exactly that element type and length.
            creates = (DataElement[]) m_secondaryJotCreates
                    .toArray(new DataElement[m_secondaryJotCreates.size()]);
            updates = (DataElement[]) m_secondaryJotUpdates
                    .toArray(new DataElement[m_secondaryJotUpdates.size()]);
            deletes = (DataElement[]) m_secondaryJotDeletes
                    .toArray(new DataElement[m_secondaryJotDeletes.size()]);
            // Arguments are the cache's project context, then creates, updates and deletes, then
            // an empty fourth array.
            return new CacheChangeEvent(m_cache.getModelerProjectContext(),
                    creates, updates, deletes, new DataElement[0]);
        }
        return null;
    }

    /**
     * Clearing first means a later secondaryUpdate reflects only this group. If a transaction is
     * already open, the group runs inside it and committing or aborting is left to whoever opened
     * it; otherwise this call opens and closes its own.
     */
    public DataElement interpretUpdateGroup(UpdateGroup group) throws Exception
    {
        m_secondaryJotCreates.clear();
        m_secondaryJotUpdates.clear();
        m_secondaryJotDeletes.clear();
        if (m_cache.getTransactionManager().hasTransaction())
        {
            return interpretUpdateGroupInternal(group);
        } else
        {
            return interpretUpdateGroupEnsureTransaction(group);
        }
    }

    /**
     * Runs the group inside a new transaction, aborting it on failure.
     */
    private DataElement interpretUpdateGroupEnsureTransaction(
            UpdateGroup group) throws Exception
    {
        DataElement rc = null;
        ITransactionManager transactManager = m_cache.getTransactionManager();
        try
        {
            // The transaction opens before any task runs. It is closed, and so committed, only
            // after the whole group has been interpreted.
            transactManager.openTransaction();
            rc = interpretUpdateGroupInternal(group);
            final long start = System.currentTimeMillis();
            transactManager.closeTransaction();
        } catch (Throwable e)
        {
            if (e instanceof ValidationException)
            {
            }

            // If any task throws, the close is skipped and the transaction is aborted here. A
            // failing abort is only printed, so the original throwable is the one that propagates.
            try
            {
                transactManager.abortTransaction();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
            // Exceptions and Errors are rethrown unchanged. Any other Throwable is printed and
            // swallowed, and the method returns rc, which is null if the failure came before the
            // group finished.
            if (e instanceof Exception)
            {
                throw (Exception) e;
            } else if (e instanceof Error)
            {
                throw (Error) e;
            } else
            {
                e.printStackTrace();
            }

        }
        return rc;
    }

    protected DataElement interpretUpdateGroupInternal(UpdateGroup group)
            throws Exception
    {
        DataElement context = null;
        DataElement rc = null;
        Object contextObject = null;
        // A precondition task must be an add, sub-group or delete; any other action throws. Its
        // result is both the context for the remaining tasks and the group's return value.
        final UpdateTask pTask = group.getPreconditionTask();
        if (pTask != null)
        {
            if (pTask.getAction() == ActionEnumeration.s_ADD
                    || pTask.getAction() == ActionEnumeration.s_SUB_GROUP
                    || pTask.getAction() == ActionEnumeration.s_DELETE)
            {
                // should be creating context
                context = rc = interpretUpdateTask(null, group, pTask);
            } else
            {
                throw new IllegalStateException(
                        "Don't quite know what to do about this one");
            }
        } else
        {
            // Without a precondition, the group parent is cast to TClassifier and its element is
            // found by full name. rc stays null here, so the group returns null even when the
            // context is found.
            final String ctx = ((TClassifier) group.getGroupParent())
                    .getFullName();
            context = m_cache.findDataElementByName(
                    MMClassifier.ME$,
                    ctx,
                    ".$");
        }
        // A null context is accepted only when the precondition was a delete. interpretDelete
        // always returns null, so in that case the other tasks run with a null context.
        if (context == null
                && (pTask == null || !(pTask.getAction() == ActionEnumeration.s_DELETE)))
        {
            throw new IllegalStateException("Context is null");
        }
        UpdateTask task;
        UpdateTask[] taskList = group.getTaskList();
        // Tasks run in list order against the same context, and their results are not collected.
        for (int i = 0; i < taskList.length; i++)
        {
            task = taskList[i];
            final DataElement ai = interpretUpdateTask(context, group, task);
        }
        return rc;
    }

    protected DataElement interpretUpdateTask(DataElement context,
            UpdateGroup group, UpdateTask task) throws Exception
    {
        // Actions are compared by identity against the enumeration constants. An action matching
        // none of them yields null.
        final ActionEnumeration action = task.getAction();
        if (action == ActionEnumeration.s_ADD)
        {
            return interpretAdd(context, group, task);
        } else if (action == ActionEnumeration.s_UPDATE)
        {
            return interpretUpdate(context, group, task);
        } else if (action == ActionEnumeration.s_DELETE)
        {
            return interpretDelete(context, group, task);
        } else if (action == ActionEnumeration.s_SUB_GROUP)
        {
            // A sub-group recurses into the internal method. It stays in the current transaction,
            // keeps the secondary lists, and resolves its own context instead of using the one
            // passed in.
            return interpretUpdateGroupInternal(task.getUpdateGroup());
        }
        return null;
    }

    protected DataElement interpretAdd(DataElement parent, UpdateGroup group,
            UpdateTask task) throws Exception
    {
        // Only TClassifier and TReference beans are handled, and any other bean yields null.
        // TReference.TBy beans reach interpretAddReference, which returns null for them.
        final TBean bean = task.getPrimaryBean();
        if (bean instanceof TClassifier)
        {
            return interpretAddClassifier(parent, group, task,
                    (TClassifier) bean);
        } else if (bean instanceof TReference)
        {
            return interpretAddReference(parent, group, task, (TReference) bean);
        }
        return null;
    }

    protected DataElement interpretUpdate(DataElement context,
            UpdateGroup group, UpdateTask task) throws Exception
    {
        // Only classifier beans are updated, and the context itself is passed as the element to
        // modify. A classifier update therefore needs the group's context to be that classifier's
        // element.
        final TBean bean = task.getPrimaryBean();
        final TBean pre = task.getSecondaryBean();
        if (bean instanceof TClassifier)
        {
            return interpretUpdateClassifier(context, group, task,
                    (TClassifier) bean, context);
        } else if (bean instanceof TReference.TBy)
        {
            return null;
        }
        return null;

    }

    protected DataElement interpretDelete(DataElement context,
            UpdateGroup group, UpdateTask task) throws Exception
    {
        Object target = null;
        final TBean bean = task.getPrimaryBean();
        if (bean instanceof TClassifier)
        {
            // The extra s_NULL_OBJECT argument is passed here, as in the reference lookup in
            // interpretAddReference.
            target = m_cache.findDataElementByName(
                    MMClassifier.ME$,
                    ((TClassifier) bean).getFullName(),
                    ".$",
                    IUnresolvedElementManager.s_NULL_OBJECT);
            // When the classifier is found, its namespace element is fetched and a message
            // printed. The classifier stays in target and is still deleted below.
            if (target != null)
            {
                m_cache.getReferencedElement(
                        (DataElement) target,
                        MMClassifier.NAMESPACE_REFERENCE);
                System.err.println("How do I delete the main classifier");
            } else
            {
                System.err.println("Can't find classifier to delete");
            }
        } else if (bean instanceof TReference.TBy)
        {
            // For TReference.TBy beans nothing is deleted.
            target = null;
        } else if (bean instanceof TReference)
        {
            // A plain reference deletes the element the bean is mapped to. The cast requires that
            // element to be a DataElement.
            target = (DataElement) ((TReference) bean).getMappedElement();
        } else
        {
            return null;
        }
        if (target != null)
        {
            m_cache.deleteDataElement((DataElement) target);
        }
        // Whatever was deleted, the result is null, and interpretUpdateGroupInternal relies on
        // this when a delete is the precondition.
        return null;
    }

    /**
     * Returns an existing classifier of the same full name unchanged; otherwise
     * creates one, records it in the active transaction and fills in its details.
     */
    protected DataElement interpretAddClassifier(DataElement context,
            UpdateGroup group, UpdateTask task, TClassifier classifierBean)
            throws Exception
    {
        DataElement rc = null;
        Object target = null;
        final String fullName = classifierBean.getFullName();
        DataElement foundClassifier;
        // A classifier already in the cache under this full name is returned as is, without its
        // name, image or namespace being reapplied.
        if ((foundClassifier = (DataElement) PackageUtil
                .findDataElementUsingFullName(
                        m_cache,
                        MMClassifier.ME$,
                        fullName,
                        ".$")) != null)
        {
            return foundClassifier;
        } else
        {
            DataElement addedElement = null;
            boolean created = false;
            String classifierId = classifierBean.getId();
            // An id of "0" is passed to CID.createGuidBased as null rather than as the text "0".
            if ("0".equals(classifierId))
            {
                classifierId = null;
            }
            // The meta type comes from the bean class: TUseCase gives MMUseCase, TScope gives
            // MMSubject, and any other classifier gives MMActor.
            final CID cid = CID.createGuidBased(
                    classifierId,
                    (classifierBean instanceof TUseCase) ? MMUseCase.ME$
                            : ((classifierBean instanceof TScope) ? MMSubject.ME$
                                    : MMActor.ME$),
                    classifierBean.getFullName());
            if (classifierBean instanceof TUseCase)
            {
                addedElement = createDataElement(cid);
                target = addedElement;
                rc = addedElement;
            } else
            {
                addedElement = createDataElement(cid);
                target = addedElement;
                rc = addedElement;
            }
            // The new element is added to a TransactSet kept on the active transaction under a
            // named client property. The first classifier added in a transaction creates and
            // attaches that set, and later ones reuse it.
            TransactSet created_classes = (TransactSet) m_cache
                    .getTransactionManager().getActiveTransaction()
                    .getClientProperty(
                            "oracle.bm.tcp.SpecialCreatedClasses");
            if (created_classes == null)
            {
                created_classes = new TransactSet();
                m_cache.getTransactionManager().getActiveTransaction()
                        .addClientProperty(
                                "oracle.bm.tcp.SpecialCreatedClasses",
                                created_classes);
            }
            created_classes.add(addedElement);
            target = addedElement;
            rc = addedElement;
        }

        // process classifier details
        interpretUpdateClassifier(context, group, task, classifierBean,
                (DataElement) target);
        return rc;
    }

    /**
     * Copies name and image from the bean and sets the namespace to the bean's
     * package, or to the default container if it has none.
     */
    protected DataElement interpretUpdateClassifier(DataElement context,
            UpdateGroup group, UpdateTask task, TClassifier classifierBean,
            DataElement classifierElement) throws Exception
    {
        // The name comes from the bean's identifier, while lookups elsewhere use its full name.
        classifierElement.setProperty(
                MMClassifier.NAME,
                classifierBean.getIdentifier());
        classifierElement.setProperty(
                MMModelElement.IMAGE,
                classifierBean.getImageRepresentation());
        DataElement classifierContainer = null;
        // Only a TPackage container yields a namespace. ensurePackagePath is given the container's
        // identifier and the UML container meta element.
        final TBean c = classifierBean.getContainer();
        if (c != null)
        {
            if (c instanceof TPackage)
            {
                final MetaElement me = MMUMLContainer.ME$;
                classifierContainer = PackageUtil
                        .ensurePackagePath(
                                m_cache,
                                classifierBean.getContainer().getIdentifier(),
                                ".$",
                                me);
            }

        }
        // The namespace reference holds the container element's id, not the element itself.
        if (classifierContainer != null)
        {
            classifierElement.setProperty(
                    MMModelElement.NAMESPACE_REFERENCE,
                    classifierContainer.getId());

        } else
        {
            // With no package container, the namespace falls back to the container that
            // PackageUtil.getContainer returns for the UML container meta element.
            classifierElement.setProperty(
                    MMModelElement.NAMESPACE_REFERENCE,
                    PackageUtil.getContainer(m_cache, MMUMLContainer.ME$)
                            .getId());
        }
        return classifierElement;
    }

    /**
     * Creates a reference element from the context to the bean's type unless an
     * equal reference already exists or the target is not valid.
     */
    protected DataElement interpretAddReference(DataElement context,
            UpdateGroup group, UpdateTask task, TReference referenceBean)
            throws Exception
    {
        // context is the from...
        DataElement rc = null;
        // Identifies the reference's target: the real element's id when it is cached, otherwise a
        // name-based id.
        CID otherCID = null;
        final DataElement classifierElement = m_cache.findDataElementByName(
                MMClassifier.ME$,
                7,
                referenceBean.getType().getFullName(),
                ".$",
                IUnresolvedElementManager.s_NULL_OBJECT);
        // When the target type is not in the cache, a name-based CID is built from the type's meta
        // type and full name, so the reference can still be set.
        if (classifierElement == null)
        {
            otherCID = CID.createNameBased(
                    referenceBean.getType().getMetaType(),
                    referenceBean.getType().getFullName());
        } else
        {
            otherCID = (CID) classifierElement.getId();
        }
        // TReference.TBy beans add nothing, although the target id has already been worked out.
        if (referenceBean instanceof TReference.TBy)
        {
            return null;
        }
        // Existing references from the context are scanned for duplicates. A match is either an
        // equal CID or one with the same meta type and UML path, so a name-based id and a
        // GUID-based id for the same classifier path count as the same target.
        final Iterator itr = m_cache.getReferencingElements(
                context,
                referenceBean.getModelSourceRef()).iterator();
        while (itr.hasNext())
        {
            final DataElement de = (DataElement) itr.next();
            CID cid = (CID) de.getProperty(referenceBean.getModelDestinationRef());
            if (otherCID.equals(cid)
                    || ((otherCID.getMetaType().equals(cid.getMetaType())) && (otherCID
                            .getUMLPath().equals(cid.getUMLPath()))))
            {
                return null;
            }

        }
        // This is true when the model type's owning reference is the very object used as the
        // source reference, since the comparison is by identity.
        boolean setSourceValue = referenceBean.getModelType().getOwningReference() == referenceBean
                .getModelSourceRef();
        // Validity is checked on the opposite end from the owner. If the source owns, the
        // destination reference must accept otherCID; otherwise the source reference must. When
        // the check fails, the result is null.
        if ((setSourceValue == true ? referenceBean
                .getModelDestinationRef() : referenceBean
                .getModelSourceRef()).isValid(otherCID))
        {
            // The reference element is created from its model type alone, with no id passed.
            final DataElement de = (DataElement) m_cache
                    .createDataElement(referenceBean.getModelType());
            try
            {
                // When the source owns, the source is set before the destination; otherwise the
                // destination is set first. Both ends always end up set.
                if (setSourceValue == true)
                {
                    de.setProperty(referenceBean.getModelSourceRef(),
                            context.getId());
                    de.setProperty(referenceBean.getModelDestinationRef(),
                            otherCID);
                } else
                {
                    de.setProperty(referenceBean.getModelDestinationRef(),
                            otherCID);
                    de.setProperty(referenceBean.getModelSourceRef(),
                            context.getId());
                }
                rc = de;
            } catch (Exception e)
            {
                // The exception is rethrown unchanged, and nothing created so far is removed here.
                throw e;
            }
        }
        return rc;
    }

    /**
     * When assertions are enabled for this class, a null id fails with an AssertionError before
     * the cache is called.
     */
    private final DataElement createDataElement(CID id)
    {
        if (!assertionsDisabled && !(id != null))
        {
            throw new AssertionError("Need an id to set");
        }
        return m_cache.createDataElement(id);
    }

    /**
     * True when assertions are disabled for this class, fixed once at class initialisation.
     */
    static final boolean                            assertionsDisabled;

    static
    {
        assertionsDisabled = !CacheUpdateInterpreter.class.desiredAssertionStatus();
    }
    /**
     * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError
     * carrying the same message.
     */
    static Class class$(String class$)
    {
        try
        {
            return Class.forName(class$);
        } catch (ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    /**
     * Resolved while the class initialises, so a failure here surfaces as a NoClassDefFoundError
     * at that point.
     */
    static Class                                    thisClass               = (class$("oracle.bm.ucmodel.html.cache.CacheUpdateInterpreter"));
    static int                                      s_counter               = 0;
    static int                                      s_not_counter           = 0;
}
