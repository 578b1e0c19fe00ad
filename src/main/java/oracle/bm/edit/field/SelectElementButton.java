/*
 * Defines a browse button that lets the user pick an element of one of the allowed types in a
 * selection dialog, then hands the first chosen id to a subclass through handleSelection. On
 * click, actionPerformed opens a transaction on the project cache and shows the dialog. It closes
 * the transaction if something was picked and aborts it if not. Validation, unresolved-element and
 * missing-transaction failures are printed and the transaction aborted. Only after this does
 * handleSelection run, and only for a non-empty result.
 */
package oracle.bm.edit.field;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;

import oracle.bm.browse.SelectDialog;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.javatools.util.BundleLoader;

/**
 * A button which allows the selection of a element out of a package hierarchy.
 */
// ------------------------------------------------------------------------------
public abstract class SelectElementButton extends JButton implements
		ActionListener {
	// ------------------------------------------------------------------------------
	// member variables
	// ------------------------------------------------------------------------------
	private PartialInheritanceGraph m_selectableTypes;
	private IModelerProjectContext m_projectContext;

	// ------------------------------------------------------------------------------
	// methods
	// ------------------------------------------------------------------------------
	public SelectElementButton(
			IModelerProjectContext projectContext,
			PartialInheritanceGraph selectableTypes) {
		if (projectContext == null)
			throw new IllegalArgumentException(
					"Select dialog needs project context");

		// The type graph must have at least one member; both null and an empty graph throw here.
		if (selectableTypes == null || selectableTypes.members().size() == 0)
			throw new IllegalArgumentException("Need some selectable types");

		m_projectContext = projectContext;
		m_selectableTypes = selectableTypes;

		ResourceBundle bundle = BundleLoader
				.getBundle("oracle.bm.edit.field.res.FieldResources");

		setName("browsebutton");
		setText(bundle.getString("browsebutton"));
		// Only the first character of the bundle entry is used, so that entry must be non-empty or
		// charAt(0) throws.
		setMnemonic(bundle.getString("browsebutton.mnemonic").charAt(0));
		setDefaultCapable(false);
		addActionListener(this);
	}

	// ------------------------------------------------------------------------------
	/**
	 * Method invoked after an element has been successfully selected.
	 *
	 * @param id The id of the selected element.
	 */
	protected abstract void handleSelection(CID id);

	// ------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		// The transaction is opened before the dialog is shown; the branches below close it on a
		// selection and abort it on an empty result.
		m_projectContext.getCache().openTransaction();
		// Stays null if the dialog throws, which the check after the try relies on.
		CID[] result = null;
		try {
			result = SelectDialog.invoke(this, m_projectContext.getProject(),
					m_selectableTypes, true);
			// An empty array means nothing was chosen, so the transaction is aborted rather than
			// closed.
			if (result.length > 0) {
				m_projectContext.getCache().closeTransaction();
			} else {
				m_projectContext.getCache().abortTransaction();
			}
		} catch (ValidationException ve) {
			handleCacheFailure(ve);
		} catch (UnresolvedElementException ue) {
			handleCacheFailure(ue);
		} catch (NoActiveTransactionException ta) {
			handleCacheFailure(ta);

		}

		// Runs outside the try, after the transaction has been closed, and passes only the first
		// id even if the dialog returned several.
		if (result != null && result.length > 0) {
			handleSelection(result[0]);
		}
	}
	/**
	 * Prints the failure and tries to abort the transaction. If none is active, that second
	 * exception is printed too instead of propagating.
	 */
	private void handleCacheFailure(Exception ex) {
		ex.printStackTrace();
		try {
			m_projectContext.getCache().abortTransaction();

		} catch (NoActiveTransactionException nta) {
			nta.printStackTrace();
		}
	}
}
