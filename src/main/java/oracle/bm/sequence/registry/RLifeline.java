/*
 * Registry element for sequence-diagram lifelines. Creating a lifeline links its model to the
 * diagram's interaction and creates a property, owned by the diagram's collaboration, that the
 * lifeline REPRESENTS. The classifier a lifeline stands for is held in that property's TYPE, which
 * is set by the attach command (a selection dialog) or by dropping a classifier. The two open
 * commands turn that TYPE into an element reference, find a registered element from any diagram
 * type that handles it, and pass it a proxy shape so the classifier can be edited or its source
 * opened. Cut, copy and paste are refused.
 */
package oracle.bm.sequence.registry;

import java.awt.Frame;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;

import oracle.bm.browse.SelectDialog;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.sequence.Util;
import oracle.bm.sequence.inspector.LifelineSelectedElement;
import oracle.bm.sequence.shape.SMLifeline;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMCollaboration;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMProperty;
import oracle.bm.umljava.metamodel.MMJavaClass;
import oracle.bm.umljava.metamodel.MMJavaEnum;
import oracle.bm.umljava.metamodel.MMJavaInterface;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.jdeveloper.ejb.modeler.EJBConstants;
import oracle.jdeveloper.ejb.modeler.metamodel.MMEntityEJB;
import oracle.jdeveloper.ejb.modeler.metamodel.MMMessageEJB;
import oracle.jdeveloper.ejb.modeler.metamodel.MMSessionEJB;

public class RLifeline extends CRBaseNode
{
    /**
     * These command IDs, actions and receivers are public statics, and RProperty registers the
     * same three receivers, so the commands also work from the property slot inside a lifeline.
     */
    public static int CMD_ATTACH_CLASSIFIER =
    Ide.findOrCreateCmdID( "DgrSeq.AttachClassifier");
    public static IdeAction ACT_ATTACH_CLASSIFIER =
        DiagramConstants.ActionUtil.createAction(RLifeline.CMD_ATTACH_CLASSIFIER,
                                               "oracle.bm.sequence.res.DiagramResource",
                                               "AttachClassifier", null );

    /**
     * Attaches a classifier. The dialog lists classifier metatypes, with collaborations given as
     * the second meta-element array. The chosen CID becomes the TYPE of the property the lifeline
     * REPRESENTS.
     */
    public static CmdUIReceiver CUR_ATTACH_CLASSIFIER_RECEIVER =
        new CmdUIReceiver.Checked()
        {
            public CmdUIReceiver.Result
                onCheckedCmdUIEvent( CmdUIItem cmdUIItem )
                throws Exception
            {
                CmnAppContext applicationContext =
                    (CmnAppContext)cmdUIItem.getApplicationContext();
                CID[] cids =
                    SelectDialog.invoke( applicationContext.getParentFrame(),
                                 applicationContext.getModelerProjectContext().getProject(),
                                 new PartialInheritanceGraph( new MetaElement[]{MMClassifier.ME$}, new MetaElement[] { MMCollaboration.ME$ }, null, null ),
                                 false );
                DiagramElement shape = cmdUIItem.getElement();
                // Climb to the top-level shape, because the command can be invoked on a nested
                // slot such as the name slot, while the primary element that is needed belongs to
                // the lifeline itself.
                while (shape != null && !shape.isTopLevelShape() )
                {
                    shape = shape.getParentDiagramElement();
                }

                // only a single selected classifier is attached
                if( cids.length == 1 )
                {
                    // The lifeline's primary element resolves to its data element, and REPRESENTS
                    // leads from that to the property whose TYPE holds the classifier.
                    DataElement dataElement =
                    (DataElement)shape.getPrimaryElement().getElementReferenced( applicationContext );
                    dataElement = dataElement.getCacheUser().getReferencedElement( dataElement, MMLifeline.REPRESENTS );
                    IDataElementManager cache = applicationContext.getModelerCache();
                    // The write runs inside a transaction. On failure the transaction is aborted,
                    // so it is not left open, and the exception is rethrown to the command
                    // framework.
                    try
                    {
                        cache.getTransactionManager().openTransaction();
                        dataElement.setProperty( MMProperty.TYPE, cids[0] );
                        cache.getTransactionManager().closeTransaction();
                    }
                    catch (Exception e)
                    {
                        cache.getTransactionManager().abortTransaction();
                        throw e;
                    }
                }
                // HANDLED is returned even when the dialog yields zero or several CIDs and nothing
                // changes.
                return CmdUIReceiver.Result.HANDLED;
            }

            public CmdUIReceiver.Result
                onCheckedUpdateCmdUIEvent( CmdUIItem cmdUIItem )
            {
                // The attach command is always enabled, whether or not a classifier is already
                // attached.
                return CmdUIReceiver.Result.ENABLED;
            }
        };

    // PropertiesAttachClassifier
    public static int CMD_PROPERTIES_ATTACH_CLASSIFIER =
    Ide.findOrCreateCmdID( "DgrSeq.PropertiesAttachClassifier");
    public static IdeAction ACT_PROPERTIES_ATTACH_CLASSIFIER =
        DiagramConstants.ActionUtil.createAction(RLifeline.CMD_PROPERTIES_ATTACH_CLASSIFIER,
                                               "oracle.bm.sequence.res.DiagramResource",
                                               "PropertiesAttachClassifier", null );

    // EditSourceAttachClassifier
    public static int CMD_EDITSOURCE_ATTACH_CLASSIFIER =
    Ide.findOrCreateCmdID( "DgrSeq.EditSourceAttachClassifier");
    public static IdeAction ACT_EDITSOURCE_ATTACH_CLASSIFIER =
        DiagramConstants.ActionUtil.createAction(RLifeline.CMD_EDITSOURCE_ATTACH_CLASSIFIER,
                                               "oracle.bm.sequence.res.DiagramResource",
                                               "EditSourceAttachClassifier", null );

    /**
     * A single receiver class serves both open commands. The flag chooses between editSource
     * (true) and editContents (false) on the registered element that handles the attached
     * classifier.
     */
    private static class OpenAttachedClassifier
        extends CmdUIReceiver.Checked
    {
        private boolean m_isEditSource;
        public OpenAttachedClassifier(boolean isEditSource)
        {
            m_isEditSource = isEditSource;
        }

        public CmdUIReceiver.Result
            onCheckedCmdUIEvent( CmdUIItem cuui )
            throws Exception
        {
            RegisteredElement rde;
            ElementReference er =
            getAttachedElementReference( cuui.getElement() );
            // The handler is looked up from the classifier reference's type, not from the
            // lifeline.
            rde = getAttachedRegisteredElement( cuui.getDiagram(), er );
            // now construct some fake proxy for the actual shape that contains
            // everything that the nameOfShape needs, like the actual primaryElement.
            DiagramElement shape = getFakeProxyElement( cuui.getDiagram(),
                                                      cuui.getElement(), er );

            if( m_isEditSource )
            {
                rde.editSource( cuui.getDiagramView().getParentFrame(), shape );
            }
            else
            {
                rde.editContents( cuui.getDiagramView().getParentFrame(), shape );
            }

            return CmdUIReceiver.Result.HANDLED;
        }

        public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent( CmdUIItem cuui )
            throws Exception
        {
            boolean enabled;
            RegisteredElement rde;
            ElementReference er =
                getAttachedElementReference( cuui.getElement() );

            rde = getAttachedRegisteredElement( cuui.getDiagram(), er );

            // now construct some fake proxy for the actual shape that contains
            // everything that the nameOfShape needs, like the actual primaryElement.
            DiagramElement shape = getFakeProxyElement( cuui.getDiagram(),
                                                      cuui.getElement(), er );
            // The item is enabled when the handler can edit either the contents or the source.
            // With no attached classifier, or no handler for its type, it is disabled.
            if( rde != null )
                enabled = (rde.isEditable( shape ) ||
                    rde.canEditSource( shape ));
            else
                enabled = false;

            return enabled
                   ? CmdUIReceiver.Result.ENABLED
                   : CmdUIReceiver.Result.DISABLED;
        }
    }

    /**
     * Shared instances: the properties variant calls editContents, the source variant calls
     * editSource.
     */
    public static CmdUIReceiver CUR_PROPERTIES_ATTACH_CLASSIFIER =
        new OpenAttachedClassifier( false );

    public static CmdUIReceiver CUR_EDITSOURCE_ATTACH_CLASSIFIER =
        new OpenAttachedClassifier( true );


    /**
     * Created with the default registered shape class,
     * SMLifeline.class.
     */
    public RLifeline()
    {
        // Defaults the shape class to SMLifeline.
        this( SMLifeline.class );
    }


    /**
     * Created with the given registered shape class.
     */
    public RLifeline( Class shapeClass )
    {
        // The lifeline metatype name identifies this registered element.
        super(shapeClass, MMLifeline.ME$.getName());
    }


    // see similar method in RExecutionOccurrence
    public boolean isRemovableFromContext( ShapeSet contents,
                                           DiagramElement shape,
                                           boolean undoFlag )
    {
        return true;
    }


    // inhibit cut
    public boolean isCutableFromContext( ShapeSet contents,
                                         DiagramElement shape )
    {
        return false;
    }


    // inhibit paste
    public boolean isPasteable( DiagramElement shape )
    {
        return false;
    }


    // inhibit copy
    public boolean isCopyableFromContext( ShapeSet contents,
                                          DiagramElement shape )
    {
        return false;
    }


    public Object getDefaultState()
    {
        // "symbolic" is the only state; getShapeStates offers just this one.
        return "symbolic";
    }


    public MRDimension getDefaultSize( Object key )
    {
        // In the symbolic state a new lifeline is 100 wide and 210 high. Any other key uses the
        // superclass default.
        if( key.equals("symbolic") )
            return new MRDimension(100.0f, 210.0f);
        return super.getDefaultSize(key);
    }


    public boolean hasDefaultCoordinate( DiagramView dgrView,
                                         boolean hori,
                                         Object style )
    {
        boolean result;
        // A default coordinate exists only on the vertical axis, and only once the view already
        // holds an SMLifeline. New lifelines can then take their y from an existing one; the
        // horizontal position is never defaulted.
        if( !hori )
        {
            result = dgrView.getContents().
                            shapes( new Filter.ClassFilter( SMLifeline.class ) ).hasNext();
        }
        else
            result = false;

        return result;
    }


    public float getDefaultCoordinate( DiagramView dgrView,
                                       boolean hori,
                                       Object style )
    {
        // Returns the top y of the first SMLifeline the view's filter yields. It needs at least
        // one lifeline in the view, the same condition hasDefaultCoordinate checks. hori and style
        // are not read.
        float y = ((DiagramElement)dgrView.getContents().
                                    shapes( new Filter.ClassFilter( SMLifeline.class ) ).next())
                                    .getExtent( new Rectangle2D.Float() ).y;

        return y;
    }


    protected void middleCreateUpdate( IProjectCache cache,
                                       DiagramElementContainer cntnr,
                                       DataElement lifeline,
                                       MetaElement hint,
                                       Frame parent )
        throws Exception
    {
        // The lifeline is bound to the diagram's interaction both as INTERACTION and as its
        // namespace, before the superclass update runs.
        DataElement interaction =
        Util.getInteractionForDiagram( cntnr.getDiagram() );

        // set the INTERACTION property on the line for this diagram
        lifeline.setProperty( MMLifeline.INTERACTION,
                              interaction.getId() );
        lifeline.setProperty( MMLifeline.NAMESPACE_REFERENCE, interaction.getId() );
        super.middleCreateUpdate( cache, cntnr, lifeline, hint, parent );

        // set the REPRESENTS property on the line for this diagram
        DataElement collaboration = Util.getCollaborationForDiagram(cntnr.getDiagram());
        // After the superclass update, a deferred property owned by the diagram's collaboration is
        // created. The lifeline will reference it through REPRESENTS, and a later attach or drop
        // sets its TYPE.
        DataElement property = cache.createDeferredDataElement(MMProperty.ME$);
        property.setProperty(MMProperty.OWNER, collaboration.getId());
        // the lifeline shows the property's name: it starts as the lifeline's
        property.setProperty(MMProperty.NAME, lifeline.getProperty(MMLifeline.NAME));

        // REPRESENTS is set last, once the property exists and its name has been copied from the
        // lifeline.
        lifeline.setProperty( MMLifeline.REPRESENTS, property.getId() );
    }


    public void addPopupItems( DiagramElement shape,
                               ContextMenu menu,
                               PopupMenu ctxMenu )
        throws Exception
    {
        // After the inherited items, the attach item is always added. At most one open item
        // follows: editing the source takes precedence over properties, and neither is added when
        // no handler is found.
        super.addPopupItems( shape, menu, ctxMenu );
        menu.add( menu.createMenuItem( ACT_ATTACH_CLASSIFIER ), 1.0f );
        ElementReference er = getAttachedElementReference( shape );
        RegisteredElement rde =
            getAttachedRegisteredElement( shape.getDiagram(), er );
        if( rde != null )
        {
            DiagramElement proxyShape = getFakeProxyElement( shape.getDiagram(),
                                                             shape, er );
            if( rde.canEditSource( proxyShape ) )
                menu.add( menu.createMenuItem( ACT_EDITSOURCE_ATTACH_CLASSIFIER ), 1.0f );
            else if( rde.isEditable( proxyShape ) )
                menu.add( menu.createMenuItem( ACT_PROPERTIES_ATTACH_CLASSIFIER ), 1.0f );
        }
        // The separator is added even when only the attach item was added.
        menu.addSeparator();
    }


    protected void registerReceivers()
    {
        // The three lifeline commands are added to the inherited receivers; RProperty registers
        // the same set.
        super.registerReceivers();
        registerReceiver( ACT_ATTACH_CLASSIFIER, CUR_ATTACH_CLASSIFIER_RECEIVER );
        registerReceiver( ACT_PROPERTIES_ATTACH_CLASSIFIER, CUR_PROPERTIES_ATTACH_CLASSIFIER );
        registerReceiver( ACT_EDITSOURCE_ATTACH_CLASSIFIER, CUR_EDITSOURCE_ATTACH_CLASSIFIER );
    }


     /**
     * Only classifiers may be dropped onto a lifeline.
     */
    protected boolean isValidDropType( MetaElement hint )
    {
        // Any subtype of classifier qualifies.
        return hint.isTypeOf( MMClassifier.ME$ );
    }


    /**
     * Removes this element from containment.  The superclass
     * handles the removal, always with the dispose flag set.
     *
     * @param toRemove the shape to remove
     * @param dispose
     * @param deleteModelForMeC
     * @throws java.lang.Exception
     */
    public void removeElement( DiagramElement toRemove,
                               boolean dispose,
                               boolean deleteModelForMeC )
        throws Exception
    {
        // The dispose argument is replaced by true. The other arguments are passed through
        // unchanged.
        super.removeElement( toRemove, true, deleteModelForMeC );
    }


    protected final int dropElement( IDataElementManager cache,
                                   DiagramElementContainer target,
                                   DiagramElementContainer dropMap,
                                   DataElement destination ,
                                   MetaElement hint,
                                   DataElement parent,
                                   CID contained,
                                   int index,
                                   boolean objectMap,
                                   boolean create,
                                   boolean undo )
        throws Exception
    {
        // A dropped classifier is attached the same way as through the attach command: its CID
        // becomes the TYPE of the lifeline's REPRESENTS property. No transaction is opened here,
        // and most parameters are unused. The method is final, so subclasses keep this behaviour.
        cache.getReferencedElement( destination, MMLifeline.REPRESENTS )
                  .setProperty( MMProperty.TYPE, contained );
        return 2;
    }


    /**
     * Used to indicate the 'type' or 'reference' property
     * in this instance, when an element is dropped into
     * a particular lifeline.
     */
    protected MetaReference isThisOneOfMyPossibleChildren( MetaElement instance,
                                                           MetaElement child )
    {
        // Classifier children map to the REPRESENTS reference; any other child type gets null.
        return child.isTypeOf(MMClassifier.ME$) ? MMLifeline.REPRESENTS : null;
    }

    public boolean isPresentable()
    {
        // Only an exact RLifeline is presentable. Subclasses report false unless they override
        // this method.
        if( getClass() == RLifeline.class )
            return true;

        return false;
    }

    public Object[] getShapeStates(Object defaultState)
    {
        return new Object[] { "symbolic" };
    }

    public Element getSelectedElement(DiagramElement shape)
    {
        return new LifelineSelectedElement(shape);
    }

    private static RegisteredElement
        getAttachedRegisteredElement( Diagram dgr, ElementReference er )
        throws Exception
    {
        RegisteredElement rde = null;
        if( er == null )
        {
            return null;
        }
        // The current diagram's registry is tried first. If it has no element for the type, the
        // registered diagram of each type in DiagramRoot is tried in turn, stopping at the first
        // match. For example, a Java class may be handled by another diagram type. Null means no
        // handler.
        rde = dgr.getRegisteredDiagram().getRegisteredElement( er.getType() );
        // A classifier of another diagram (a class, a Java class) has that diagram's element.
        for( Iterator types = DiagramRoot.getTypes(); rde == null && types.hasNext(); )
            rde = DiagramRoot.getRegisteredDiagram( (String)types.next() ).getRegisteredElement( er.getType() );

        if( rde != null )
        {
            return rde;
        }
        return null;
    }


    private static ElementReference
        getAttachedElementReference( DiagramElement shape )
            throws Exception
    {
        SMLifeline smLifeline;
        DiagramElement shapeTemp = shape;

        // Climb to the top-level shape. Anything other than an SMLifeline at the top has no
        // attached classifier.
        while( shapeTemp != null && !shapeTemp.isTopLevelShape() )
        {
            shapeTemp = shapeTemp.getParentDiagramElement();
        }

        if( shapeTemp instanceof SMLifeline )
        {
            smLifeline = (SMLifeline)shapeTemp;
        }
        else
        {
            return null;
        }

        // The lifeline's "nameOfShape" slot holds, at index 0, a reference to the data element
        // whose TYPE is read below. A missing slot or reference yields null.
        DataSlotHolder slotHolder =
        (DataSlotHolder)smLifeline.getShape("nameOfShape");
        if( slotHolder == null )
            return null;

        ElementReference nameOfShapeER =
        slotHolder.getSlotElementReference(0);

        if( nameOfShapeER == null )
        {
            return null;
        }

        // Get the datamodel that we want to edit.
        DataElement nameOfShapeDE =
            (DataElement)nameOfShapeER.getElementReferenced( shape.getDiagram().getApplicationContext() );

        // A null TYPE means no classifier is attached.
        CID cid = (CID)nameOfShapeDE.getProperty( MMProperty.TYPE );
        if( cid == null )
            return null;

        ElementReference er = null;

        // The reference is built according to the classifier's metatype. Java classes, interfaces
        // and enums resolve from their UML path, EJB kinds get an EJB bean type, and anything else
        // uses the common conversion.
        if( cid.getMetaType().equals(MMJavaClass.ME$) ||
            cid.getMetaType().equals(MMJavaInterface.ME$) ||
            cid.getMetaType().equals(MMJavaEnum.ME$) )
        {
            er = JCMResolveUtil.makeER( cid.getUMLPath() );
        }
        else if( cid.getMetaType().equals(MMEntityEJB.ME$) ||
                 cid.getMetaType().equals(MMSessionEJB.ME$) ||
                 cid.getMetaType().equals(MMMessageEJB.ME$) )
        {
            // Entity is the default bean type; session and message beans replace it.
            String tempType = EJBConstants.EJB_ENTITY_BEAN;
            if( cid.getMetaType().equals(MMSessionEJB.ME$) )
                tempType = EJBConstants.EJB_SESSION_BEAN;
            else if( cid.getMetaType().equals(MMMessageEJB.ME$) )
                tempType = EJBConstants.EJB_MESSAGE_BEAN;

            er = ElementReference.createElementReference( cid.getID(),
                                                          tempType,
                                                          cid.getUMLPath(),
                                                          tempType );
        }
        else
        {
            er = oracle.bm.common.Util.makeER( cid );
        }

        return er;
    }

    private static DiagramElement getFakeProxyElement( final Diagram dgr,
                                                       final DiagramElement shape,
                                                       final ElementReference er )
    {
        ClassLoader
            cl = RLifeline.class.getClassLoader();
        return (DiagramElement)Proxy.newProxyInstance( cl,
                                                       new Class[] { DiagramElement.class },
                                                       new InvocationHandler()
           {
               public Object invoke( Object proxy, Method method, Object[] invokeArgs )
                   throws Throwable
               {
                    String s = method.getName();
                    if( s.equals("getPrimaryElement") )
                    {
                        return er;
                    }
                    else if( s.equals("getParentDiagramElement") )
                    {
                        return shape;
                    }
                    else if( s.equals("getDiagram") )
                    {
                        return dgr;
                    }
                    else if( s.equals("isDataSlot") )
                    {
                        return Boolean.FALSE;
                    }
                    else
                        throw new NoSuchMethodError("Not stubbed");
                }
           }
       );
   }


    public CID convertElementReferenceToCID( ElementReference er )
    {
        // References identified by a JID become name-based CIDs built from the reference type and
        // the JID's qualified name. All other IDs are converted by the superclass.
        Object id = er.getReferenceID();
        if( id instanceof JID )
            return CID.createNameBased( er.getType(),
                                        ((JID)id).getQualifiedName() );
        return super.convertElementReferenceToCID(er);
    }
}
