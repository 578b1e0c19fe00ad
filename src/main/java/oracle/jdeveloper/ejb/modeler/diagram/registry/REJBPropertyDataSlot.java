/*
 * Handles diagram data slots that stand for EJB properties (fields): it registers the Make Local,
 * Make Remote and Make Web Service checked commands, deletes fields from their bean, and supplies
 * a property signature redactor. Each receiver holds a bit for home elements and one for others.
 * The update handler combines the getter and setter expose masks to decide whether its item shows
 * as checked. The select handler calls setVisibility, which flips that bit in whichever of the two
 * masks has bit 1 set. The field is identified by parsing the slot's reference ID. Updates run in
 * a module transaction that is rolled back on failure, and the owning EJB shape is notified
 * afterwards.
 */
package oracle.jdeveloper.ejb.modeler.diagram.registry;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.typemodel.Util;
import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.EjbFieldInfo;
import oracle.jdeveloper.ejb.EjbUtils;
import oracle.jdeveloper.ejb.modeler.diagram.redact.EJBPropertySignatureRedactor;
import oracle.jdeveloper.ejb.modeler.diagram.util.EJBAttributeHelper;
import oracle.jdeveloper.ejb.modeler.diagram.util.EJBCommands;

/**
 * 
 * EJB property datslot receiver
 */

public class REJBPropertyDataSlot extends oracle.jdeveloper.ejb.modeler.diagram.registry.REJBDataSlot
{

	//register make local/remote/webservice receivers
	protected void registerReceivers()
	{
		super.registerReceivers();
		// Same (home, other) bit pairs as for methods: local 16/8, remote 4/2 and web service
		// 4/32.
		registerReceiver( ACT_MAKELOCAL,		new EJBFieldDataSlotReceiver( 16, 8,			getMakeLocalId() ) );
		registerReceiver( ACT_MAKEREMOTE,		new EJBFieldDataSlotReceiver( 4, 2,		getMakeRemoteId() ) );
		registerReceiver( ACT_MAKEWEBSERVICE,	new EJBFieldDataSlotReceiver( 4, 32,		getMakeWebServiceId() ) );
	}
	
	//helper: toggles the given bits of the exposed getters/setters and updates the EJB
	@SuppressWarnings("unused")
    protected void setVisibility(DiagramElement de, int m_home, int m_notHome) throws Exception
	{
		Object reflMethod = null;
		EjbFieldInfo omi = null;
		// The slot's grandparent is the EJB shape whose primary element resolves to the EjbEngine
		// used for the update.
		DiagramElement deEJB = de.getParentDiagramElement().getParentDiagramElement();
		try
		{
			// If the reference ID cannot be parsed, the toggle returns without changing anything.
			omi = EJBAttributeHelper.parseEJBAttributeString( de.getPrimaryElement().getReferenceID().toString() );
		} catch (Exception e)
		{
			return;
		}
		
		boolean isHomeMethod = de.getPrimaryElement().getType().equals( "EJBHomeMethod");
		
		// The original omi stays unmodified so updateField receives both the old and the new field
		// description.
		EjbFieldInfo nmi = new EjbFieldInfo( omi);
		
		// Bit 1 marks an exposed accessor, and only such a mask is flipped. For example, getters 3
		// with Make Local (bit 8) becomes 11, while setters 0 stay 0 because bit 1 is clear.
		if ((omi.getExposeGetters() & 1) == 1)
			nmi.setExposeGetters(omi.getExposeGetters() ^ (isHomeMethod?m_home:m_notHome));

		if ((omi.getExposeSetters() & 1) == 1)
			nmi.setExposeSetters(omi.getExposeSetters() ^ (isHomeMethod?m_home:m_notHome));
		
		
		//	Update EJB through engine
		CmnAppContext cmnAppContext = (CmnAppContext)de.getDiagram().getApplicationContext();  
		EjbEngine ejbEngine = (EjbEngine)deEJB.getPrimaryElement().getElementReferenced( cmnAppContext, cmnAppContext.getUnresolvedElementManager() );
		try {
			// Commit after a successful update; on any failure roll back and rethrow, so the
			// module is left as it was.
			ejbEngine.updateField( omi, nmi );
			ejbEngine.getEjbModuleEngine().commitTrans();
		} catch (Exception e2) {
			ejbEngine.getEjbModuleEngine().rollbackTrans();
			throw e2;
		}
		
		// notify that the owning EJB has changed
		Util.notifyDataChangeOnObject( deEJB );		
	}


	// Remove Element
	public void removeElement(DiagramElement de, boolean bPath) throws Exception
	{
		removeElement(de, bPath, false);
	}
	/*
	   Process the deletion
	 */
	public void removeElement(DiagramElement de, boolean bPath, boolean isNonPersistantCMP) throws Exception 
	{
		// When bPath is false the field stays in the bean and only the slot's parent is notified.
		if ( bPath ) //only if asked
		{
			EjbFieldInfo omi = EJBAttributeHelper.parseEJBAttributeString( de.getPrimaryElement().getReferenceID().toString() );
			
			// Find the object in the catalog
			DataSlotHolder dEJB = (DataSlotHolder)de.getParentDiagramElement();
			// The bean is found through the holder's alternative owner rather than through the
			// grandparent's primary element.
			EjbEngine ejb = (EjbEngine)dEJB.getAlternativeOwner().getElementReferenced(de.getDiagram().getApplicationContext());
			 List commands = new  ArrayList(); 
			
			// The commands for deleting this attribute are collected first and then processed
			// together against the module engine.
			EJBCommands.createCommandsForAttribute( ( List) commands, ejb, omi, null);
			EJBCommands.processCommands(ejb.getEjbModuleEngine(), (EJBCommands.Command[])commands.toArray(new EJBCommands.Command[commands.size()]));

		}
		// notify the parent of the data slot that it is changed
		Util.notifyDataChangedDataSlotParent(de);

	}
	public boolean isRemovableFromContext(ShapeSet ss,DiagramElement de, boolean finalshape) 
	{ 
		// Removal is permitted only for the final shape, so the result equals finalshape.
		if (!finalshape) {
			// only the final shape can be removed
			return false;
		}
		return true;
	}
	// Receiver for the Make Local / Remote / WebService data slot commands.
	// These work on the exposed getter/setter masks.
	private class EJBFieldDataSlotReceiver extends CmdUIReceiver.Checked 
	{
        /**
         * Bit toggled for home elements; m_notHome is the bit for all others, and m_item is the
         * command id used to choose which state to report.
         */
        private int m_home;
      	private int m_notHome;
      	private int m_item;
	
        public EJBFieldDataSlotReceiver( int home, int notHome, 
		                              int item )
		{
			m_home		= home;
			m_notHome	= notHome;
			m_item		= item;
		}
	
	
	
		// Selection
		public CmdUIReceiver.Result onCheckedCmdUIEvent (CmdUIItem item) throws Exception 
		{
            DiagramElement		  deAct = item.getElement();  
			setVisibility(deAct, m_home, m_notHome);
			return CmdUIReceiver.Result.HANDLED;
		}

		// Update
		public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item) 
		{
			DiagramElement deAct = item.getElement();  
			CmnAppContext  cmnAppContext  = (CmnAppContext)deAct.getDiagram().getApplicationContext(); 
			
			DiagramElement deEJB = deAct.getParentDiagramElement().getParentDiagramElement();
			EjbEngine ejbEngine = null;
			try
			{
			    // Disabled for type 1 or 2 beans in version 1 or EJB 3.0 modules. For type 1 beans
			    // in EJB 2.0 modules, only the web service item is disabled.
			    ejbEngine = (EjbEngine)deEJB.getPrimaryElement().getElementReferenced( cmnAppContext,cmnAppContext.getUnresolvedElementManager() );
			    // need to disable the menu if Ejb 1.1 or EJB3.0,
		        // and the WebService item for EJB 2.0 beans of type 1
				if( (ejbEngine.getEjbType() == 2 
					|| ejbEngine.getEjbType() == 1) && 
                      ( Integer.valueOf(1).equals(ejbEngine.getEjbModuleEngine().getEjbVersion()) || 
                       EjbUtils.isEjb30(ejbEngine.getEjbModuleEngine().getEjbVersion()))) 
                    return CmdUIReceiver.Result.DISABLED;
                else if ( ejbEngine.getEjbType() == 1 
                        && EjbUtils.isEjb20(ejbEngine.getEjbModuleEngine().getEjbVersion()) 
                        && m_item == getMakeWebServiceId())
                    return CmdUIReceiver.Result.DISABLED; 						
			} catch( UnresolvedElementException e )
			{
				// A bean that cannot be resolved leaves the item disabled.
				return CmdUIReceiver.Result.DISABLED;
			}
		
			// Need to parse sig...
			Object					reflMethod = null;
			EjbFieldInfo 			omi = null;
			try 
			{
			omi = EJBAttributeHelper.parseEJBAttributeString(deAct.getPrimaryElement().getReferenceID().toString());
			}
			catch (Exception e) 
			{ 
				// A property whose reference ID cannot be parsed shows a disabled item.
				return CmdUIReceiver.Result.DISABLED; 
			}
			
			boolean isHomeMethod = deAct.getPrimaryElement().getType().equals("EJBHomeMethod");
			// OR-ing the two masks means a bit set on either the getters or the setters counts as
			// exposed.
			int exposeMask = omi.getExposeGetters() | omi.getExposeSetters();
			
			// For a non-home field with getters 9 and setters 1, the mask is 9 and 9 & 8 = 8, so
			// it counts as local; 9 & 2 = 0, so it is not remote.
			boolean isLocal			= (exposeMask & (isHomeMethod?16:8)) == 8;
			boolean isRemote		= (exposeMask & (isHomeMethod?4:2)) == 2;
			boolean isWebService	= false;
			// EJB 3.0 modules never show the web service item as checked.
			if (!oracle.jdeveloper.ejb.EjbUtils.isEjb30(ejbEngine.getEjbModuleEngine().getEjbVersion()))
				isWebService		= (exposeMask  & (isHomeMethod?4:32)) == 32;
			
			// Each receiver reports SELECTED only for its own item; otherwise the item is ENABLED.
			if (isLocal && m_item == getMakeLocalId())
				return CmdUIReceiver.Result.SELECTED;
			if (isRemote && m_item == getMakeRemoteId())
				return CmdUIReceiver.Result.SELECTED;
			if (isWebService && m_item == getMakeWebServiceId())
				return CmdUIReceiver.Result.SELECTED;
	
			return CmdUIReceiver.Result.ENABLED;
		}
	}
	
	/*
		Has to redact the property signature for review/update
	 */
	 public Redactor getRedactor(DiagramView diagramView, String diagramElementName, String propertyName) 
	 {
	 	// Unlike the method redactor, no home flag is passed here.
	 	return  new EJBPropertySignatureRedactor(((CmnAppContext)diagramView.getDoc().getApplicationContext()), diagramView);
	 }

}
