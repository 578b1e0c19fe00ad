/*
 * Provides a small icon button that clears one reference property of the element being edited.
 * Pressing it asks the given editor to set that reference to null. The constructor checks both
 * arguments and loads the icon from a resource beside the class and the tooltip from the field
 * bundle. It then registers the button as its own action listener, so each click reaches
 * actionPerformed without outside wiring.
 */
package oracle.bm.edit.field;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaReference;
import oracle.javatools.util.BundleLoader;

//------------------------------------------------------------------------------
/**
* A button which removes a reference to a data element.
*/
//------------------------------------------------------------------------------
public class RemoveReferenceButton extends JButton implements ActionListener 
{
	//------------------------------------------------------------------------------
	// member variables
	//------------------------------------------------------------------------------
	protected ElementEditor m_editor;
    protected MetaReference m_reference;
  
    //------------------------------------------------------------------------------
    // methods
 	//------------------------------------------------------------------------------
    public RemoveReferenceButton(ElementEditor editor, MetaReference property) 
    { 
    	// Both checks run before any field is set, so a button never holds a null editor or
    	// reference, which actionPerformed relies on.
    	if (editor == null)
    		throw new IllegalArgumentException("Missing editor");
    	if (property == null)
    		throw new IllegalArgumentException("Missing reference");
    	
    	m_editor = editor;
        m_reference = property;
        
        Class currentClass = RemoveReferenceButton.class;
        // The relative path resolves against this class's package, so the icon is looked up as
        // res/remove.gif next to it.
        setIcon(new ImageIcon(currentClass.getResource("res/remove.gif")));
        setToolTipText(BundleLoader.getBundle("oracle.bm.edit.field.res.FieldResources").getString("remove.tooltip"));
        setDefaultCapable(false);
        // Zero insets keep the button no larger than its icon.
        setMargin(new Insets(0, 0, 0, 0));
        addActionListener(this);
    }
       
    //------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) 
    {
        // Null is the new value that clears the reference; what clearing involves is left to the
        // editor's setProperty.
        m_editor.setProperty(m_reference, null);
    }
}
