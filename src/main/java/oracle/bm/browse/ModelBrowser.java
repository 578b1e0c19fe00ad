package oracle.bm.browse;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreeModel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bm.util.ui.HintLabel;
import oracle.ide.help.HelpSystem;
import oracle.javatools.util.BundleLoader;

/** Shows a trimmed down model browser dialog. */
public class ModelBrowser
{
    /** The bundle to pick resources. */
    static private final ResourceBundle RESOURCES = BundleLoader.getBundle("oracle.bm.browse.res.ModelBrowserResources");
    /** Tree height. */
    static private final int TREE_HEIGHT = 200;

    /**
     * Constructor.
     * 
     * @param paParent the parent for the dialog
     * @param paTreeModels the tree models
     * @param pMultiSelect multi select
     * @param paNullable whether the selection of no item is allowed
     * @param paDataFlavors the supported data flavors
     * @param paResourcePrefix the prefix of resource keys
     */
    public ModelBrowser(Component paParent, TreeModel[] paTreeModels, boolean pMultiSelect, boolean paNullable, DataFlavor[] paDataFlavors, String paResourcePrefix)
    {
    	// Resource keys are the prefix, a dot and a suffix, e.g. "SelectDialog.dialogtitle",
    	// "SelectDialog.hinttext" and "SelectDialog.helptag". setLength trims the buffer back to
    	// the prefix and dot before each suffix.
    	StringBuffer aKeyBuf = (new StringBuffer(paResourcePrefix)).append('.');
    	int aHeaderLength = aKeyBuf.length();
    	String aDialogTitleKey = aKeyBuf.append("dialogtitle").toString();
    	
    	aKeyBuf.setLength(aHeaderLength);
    	String aHintTextKey = aKeyBuf.append("hinttext").toString();
    	
    	aKeyBuf.setLength(aHeaderLength);
    	String aHelpTagKey = aKeyBuf.append("helptag").toString();
    	
    	
    	
    	// button flags of the dialog
    	int dialogMode = 7;
    	String aDialogTitle = RESOURCES.getString(aDialogTitleKey);

    	// Walks up the window ancestors until a Dialog or Frame is found to own the dialog. A null
    	// parent, or none of those above it, ends in IllegalArgumentException.
    	while (paParent != null) 
		{
			if (paParent instanceof Dialog) 
			{
				m_dialog = new JEWTDialog((Dialog)paParent, aDialogTitle, dialogMode);
				break;
			} 
			else if (paParent instanceof Frame) 
			{
				m_dialog = new JEWTDialog((Frame)paParent, aDialogTitle, dialogMode);
				break;
			}
			
			paParent = SwingUtilities.getWindowAncestor(paParent);
		}
    	
    	if (m_dialog == null)
    	{
    		throw new IllegalArgumentException("Component should have a dialog or frame as a parent");
    	}
    	
    	m_dialog.setResizable(true);

        m_elementPicker = new ElementPicker(paTreeModels, pMultiSelect, paNullable, paDataFlavors);
        
    	PropertyChangeListener aListener = new PropertyChangeListener()
    	{
    	 	public void propertyChange(PropertyChangeEvent paChangeEvent)
    	{
	       	m_dialog.setOKButtonEnabled(m_elementPicker.isItemSelected());
    	}
    	};
	        
    	// The listener is also called once by hand so the OK button starts in the right state. It
    	// ignores its event, so passing null is fine.
    	m_elementPicker.addPropertyChangeListener(aListener);        
    	((PropertyChangeListener)aListener).propertyChange(null);
	       
    	JPanel aContent = new JPanel();
    	
    	aContent.setLayout(new BorderLayout());
	        
    	HintLabel aHintLabel = new HintLabel(RESOURCES.getString(aHintTextKey));

    	aHintLabel.setBorder(new EmptyBorder(0, 0, 15, 0));
    	aContent.add(aHintLabel, BorderLayout.NORTH);
        
    	JComponent aPickerComp = (JComponent)m_elementPicker.getComponent();
    	
       	// A width of 0 leaves the width to the layout; the height is 200 + 25 = 225.
       	aPickerComp.setPreferredSize(new Dimension(0, TREE_HEIGHT+25));
       	aContent.add(aPickerComp, BorderLayout.CENTER);
       	
    	HelpSystem.getHelpSystem().registerTopic(aContent, RESOURCES.getString(aHelpTagKey));
       	m_dialog.setContent(aContent);
       	
       	m_dialog.setPreferredSize(380, 360);
    }

   	
   	
   	
    /**
     * Shows the dialog as modal.
     * 
     * @return true if ok was clicked
     */
   	public boolean show()
    {
    	// The dialog is disposed whether runDialog returns or throws. The selection is later read
    	// from the element picker, not the dialog.
    	try
    	{
        	return m_dialog.runDialog();
    	}
    	finally
    	{
    		m_dialog.dispose();
    	}
    }

   	
   	
   	
    /**
     * The selected items.
     * 
     * @return the selected items
     */
    public Transferable[] getSelection()
    {
    	return m_elementPicker.getSelectedItems();
    }

    /**
     * The transfer data of the selected items for the given flavor.
     * 
     * @return array of the flavor's representation class, empty if none
     */
    public Object[] getSelection(DataFlavor paFlavor)
    {
    	// Walks backwards, so the result is in reverse order of getSelectedItems. Items that lack
    	// the flavor or give null data are skipped. Items whose transfer fails are printed and
    	// skipped.
    	Transferable[] aTransferables = getSelection();
    	
    	ArrayList aTransferData = new ArrayList(aTransferables.length);
    	
    	for (int i = aTransferables.length-1;i>=0;i--)
    	{
        	try
    		{
    			if (aTransferables[i].isDataFlavorSupported(paFlavor))
    			{
    				Object aData = aTransferables[i].getTransferData(paFlavor);
    				
    				if (aData!=null)
    				{
    					aTransferData.add(aData);
    				}
    			}
    		}
        	catch (IOException e) 
    		{
    			e.printStackTrace();
            } 
        	catch (UnsupportedFlavorException e) 
    		{
    			e.printStackTrace();
    		}
    	}
    	
    	// The array's component type is the flavor's representation class, so callers can cast it,
    	// e.g. to CID[]. Data not of that class makes toArray throw ArrayStoreException.
    	return aTransferData.toArray((Object[])Array.newInstance(paFlavor.getRepresentationClass(), aTransferData.size()));
    }
    
    
    
    
    /** The element picker to pick an element. */
    private ElementPicker m_elementPicker;
    /** The dialog. */
	private JEWTDialog m_dialog;
}
