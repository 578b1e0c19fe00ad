/*
 * Handles diagram data slots that stand for EJB methods: it registers the Make Local, Make Remote
 * and Make Web Service checked commands, deletes methods from their bean, and supplies a signature
 * redactor for editing. Each command receiver holds two bits, one used for home methods and one
 * for all others. Its update handler reads the method's class mask to show the item as checked,
 * enabled or disabled, and its select handler calls setVisibility to flip that bit. The method is
 * identified by parsing the slot's reference ID string. Changes go through the EjbEngine in a
 * module transaction that is committed on success and rolled back on failure, and the owning EJB
 * shape is then notified.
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
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.ejb.EjbUtils;
import oracle.jdeveloper.ejb.modeler.diagram.redact.EJBMethodSignatureRedactor;
import oracle.jdeveloper.ejb.modeler.diagram.util.EJBCommands;
import oracle.jdeveloper.ejb.modeler.diagram.util.EJBMethodHelper;

/**
 * 
 * EJB method datslot receiver
 */

public class REJBMethodDataSlot extends oracle.jdeveloper.ejb.modeler.diagram.registry.REJBDataSlot
{

  //helper: toggles the given class mask bits of the method and updates the EJB
	protected void setVisibility(DiagramElement de, int m_home, int m_notHome) throws Exception
	{
      Object reflMethod = null;
		EjbMethodInfo omi = null;
		// The slot's grandparent is the EJB shape; its primary element resolves to the EjbEngine
		// below. The direct parent is the data slot holder, as removeElement's cast shows.
		DiagramElement deEJB = de.getParentDiagramElement().getParentDiagramElement();
		try {
			// The second argument tells the parser whether the element type is "EJBHomeMethod". If
			// parsing fails, the toggle returns without changing anything.
			omi = EJBMethodHelper.parseEJBMethodString(de.getPrimaryElement().getReferenceID().toString(), de.getPrimaryElement().getType().equals("EJBHomeMethod") );
		}
		catch (Exception e) 
		{
			return;
		}
		
		boolean isHomeMethod = de.getPrimaryElement().getType().equals("EJBHomeMethod");
		
		// The copy is edited, and the untouched original omi is passed to updateEjbMethod so the
		// engine gets both the old and the new description.
		EjbMethodInfo nmi = new EjbMethodInfo( omi);
		
		// XOR flips only the receiver's bit and keeps the others. For example, a non-home method
		// with mask 2 (remote) and Make Local (bit 8) becomes 10; selecting Make Local again gives
		// 2.
		nmi.setClassMask(omi.getClassMask() ^ (isHomeMethod?m_home:m_notHome));
		
		//	Update EJB through engine
		CmnAppContext cmnAppContext = (CmnAppContext)de.getDiagram().getApplicationContext();  

		EjbEngine ejbEngine = (EjbEngine)deEJB.getPrimaryElement().getElementReferenced( cmnAppContext, cmnAppContext.getUnresolvedElementManager() );
		
		try {
			// Commit only after the update succeeds; on any failure the transaction is rolled back
			// and the exception is rethrown to the command framework.
			ejbEngine.updateEjbMethod( omi, nmi );
			ejbEngine.getEjbModuleEngine().commitTrans();
		} catch (Exception e2) {
			ejbEngine.getEjbModuleEngine().rollbackTrans();
			throw e2;
		}
		
		// notify that the owning EJB has changed
		Util.notifyDataChangeOnObject( deEJB );
	}
	
	//register make local/remote/webservice receivers
	protected void registerReceivers()
	{
		super.registerReceivers();
		// Bit pairs are (home, other): local 16/8, remote 4/2 and web service 4/32. The home web
		// service bit is the same as the home remote bit.
		registerReceiver( ACT_MAKELOCAL,			new EJBMethodDataSlotReceiver( 16,			8,				getMakeLocalId() ) );
		registerReceiver( ACT_MAKEREMOTE,			new EJBMethodDataSlotReceiver( 4,			2,				getMakeRemoteId() ) );
		registerReceiver( ACT_MAKEWEBSERVICE,		new EJBMethodDataSlotReceiver( 4,			32,		getMakeWebServiceId() ) );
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

		// When bPath is false, the bean is left unchanged and only the slot's parent is notified.
		if ( bPath ) //only if asked
		{
			EjbMethodInfo omi = EJBMethodHelper.parseEJBMethodString(de.getPrimaryElement().getReferenceID().toString(), de.getPrimaryElement().getType().equals("EJBHomeMethod") );
			
			//	Find the object in the catalog
			DataSlotHolder dEJB = (DataSlotHolder)de.getParentDiagramElement();
			// The bean here comes from the holder's alternative owner, not from the grandparent's
			// primary element as in setVisibility.
			EjbEngine ejb = (EjbEngine)dEJB.getAlternativeOwner().getElementReferenced(de.getDiagram().getApplicationContext());
			 List commands = new  ArrayList(); 
			
			// The helper fills the commands list for deleting this method, and all the commands
			// then run as one batch against the module engine.
			EJBCommands.createCommandsForMethod( ( List) commands, ejb, de.getPrimaryElement().getType().equals("EJBHomeMethod"),omi, null);
			EJBCommands.processCommands(ejb.getEjbModuleEngine(), (EJBCommands.Command[])commands.toArray(new EJBCommands.Command[commands.size()]));

		
		}
		// notify the parent of the data slot that it is changed
		Util.notifyDataChangedDataSlotParent(de);

	}
	
	public boolean isRemovableFromContext(ShapeSet ss,DiagramElement de, boolean finalshape) 
	{ 

		// Removal is allowed only when finalshape is true, so the result always equals finalshape.
		if (!finalshape) {
			// only the final shape can be removed
			return false;
		}
		return true;
	}

	
	// Receiver for the Make Local / Remote / WebService data slot commands.
	// These work on the method's class mask.
	private class EJBMethodDataSlotReceiver extends CmdUIReceiver.Checked 
	{
		/**
		 * The home-method bit this receiver toggles.
		 */
		private int m_home;
		/**
		 * The bit toggled for non-home methods.
		 */
		private int m_notHome;
		/**
		 * The command id, compared with the getMake*Id values to decide which state this receiver
		 * reports.
		 */
		private int m_item;
		
		public EJBMethodDataSlotReceiver( int home, int notHome, int item )
		{
			m_home		= home;
			m_notHome	= notHome;
			m_item		= item;
		}
		
		// Selection
		public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception 
		{
			// Parse target element
			DiagramElement		  deAct = item.getElement();  
			
			setVisibility(deAct, m_home, m_notHome);
			
			return CmdUIReceiver.Result.HANDLED;
		}

		// Update
		public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item) 
		{
			DiagramElement deAct = item.getElement();  
			CmnAppContext  cmnAppContext  = (CmnAppContext)deAct.getDiagram().getApplicationContext(); 
			
			// find the ejb element container
			DiagramElement deEJB = deAct.getParentDiagramElement().getParentDiagramElement();
			EjbEngine ejbEngine = null;
			try
			{
				// The item is disabled when the bean type is 1 or 2 and the module version is 1 or
				// EJB 3.0. For type 1 beans in EJB 2.0 modules, only the web service item is
				// disabled.
				ejbEngine = (EjbEngine)deEJB.getPrimaryElement().getElementReferenced( cmnAppContext, cmnAppContext.getUnresolvedElementManager() );
				// need to disable the menu if Ejb 1.1 or EJB3.0,
                // and the WebService item for EJB 2.0 beans of type 1
                if( (ejbEngine.getEjbType() == 2 
                    || ejbEngine.getEjbType() == 1) 
                    && ( Integer.valueOf(1).equals(ejbEngine.getEjbModuleEngine().getEjbVersion()) || 
                         EjbUtils.isEjb30(ejbEngine.getEjbModuleEngine().getEjbVersion()))) 
				    return CmdUIReceiver.Result.DISABLED;
				else if ( ejbEngine.getEjbType() == 1 
	                        && EjbUtils.isEjb20(ejbEngine.getEjbModuleEngine().getEjbVersion()) 
	                        && m_item == getMakeWebServiceId())
                        return CmdUIReceiver.Result.DISABLED; 
			} 
			catch( UnresolvedElementException e )
			{
				// A bean that cannot be resolved disables the item instead of failing.
				return CmdUIReceiver.Result.DISABLED;
			}
		
			// Need to parse sig...
			Object					reflMethod = null;
			EjbMethodInfo 			omi = null;
			try 
			{
				omi = EJBMethodHelper.parseEJBMethodString(deAct.getPrimaryElement().getReferenceID().toString(), deAct.getPrimaryElement().getType().equals("EJBHomeMethod"));
			}
			catch (Exception e) 
			{ 
				return null; 
			}
			
			boolean isHomeMethod = deAct.getPrimaryElement().getType().equals("EJBHomeMethod");
			int exposeMask = omi.getClassMask();
			
			// The bit counts as set only if the whole mask bit is present. For example, a non-home
			// mask of 10 gives 10 & 8 = 8, so the method is local; 10 & 2 = 2, so it is also
			// remote.
			boolean isLocal			= (exposeMask & (isHomeMethod?16:8)) == (isHomeMethod?16:8);
			boolean isRemote		= (exposeMask & (isHomeMethod?4:2)) == (isHomeMethod?4:2);
			boolean isWebService	= false;
			// In EJB 3.0 modules the web service state is never read, so that item is never shown
			// as checked.
			if (!oracle.jdeveloper.ejb.EjbUtils.isEjb30(ejbEngine.getEjbModuleEngine().getEjbVersion()))
				isWebService	= (exposeMask & 0x20) == 32;

			
			// Each receiver reports SELECTED only for its own item id; otherwise it stays ENABLED.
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
		Has to redact the method signature for review/update
	 */
	 public Redactor getRedactor(DiagramView diagramView, String diagramElementName, String propertyName) 
	 {
	 	// The home flag comes from the element name passed in being "EJBHomeMethod".
	 	return  new EJBMethodSignatureRedactor(((CmnAppContext)diagramView.getDoc().getApplicationContext()), diagramView, diagramElementName.equals("EJBHomeMethod"));
	 }

}
