package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.JTextField;

import oracle.bm.util.ui.table.StringEditor;

/**
 * Cell editor used to edit a TextField field
 *
 */
public class TextCellEditor extends StringEditor {

	/**
	 * This editor wraps the text field supplied by the caller. The empty setValue below stops the
	 * base class from overwriting that field's text.
	 */
	public TextCellEditor(JTextField theComponent) {
		super(theComponent);
	}

	// ensure that base class doesn't have any effect
	protected void setValue(Component component, Object property) { 
	}
}
